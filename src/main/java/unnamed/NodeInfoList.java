package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The push nodes of one kind from the netmanager reply, in their given order.
 */
public class NodeInfoList {
    private final List<NodeInfo> nodes = new ArrayList<NodeInfo>();
    private final Random random = new Random();

    public synchronized void addNode(NodeInfo node) {
        nodes.add(node);
    }

    /**
     * The first node, or null when there is none.
     */
    public synchronized NodeInfo getNode() {
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /**
     * Any one of the nodes, chosen at random to spread the load, or null when there is none.
     */
    public synchronized NodeInfo selectNode() {
        return nodes.isEmpty() ? null : nodes.get(random.nextInt(nodes.size()));
    }
}
