package unnamed;

import java.util.List;

/**
 * Backs the duplicate filter. loadUuids may return null, which starts an empty cache.
 */
public interface UuidStore {

    /**
     * 保存最近处理过的消息的uuid,用来对重复消息进行过滤
     *
     * @param uuids uuid列表
     */
    public void saveUuids(List<String> uuids);

    /**
     * 客户端启动的时候调用,以读取最近的uuid
     *
     * @return 返回最近刚处理过的消息的uuid
     */
    public List<String> loadUuids();
}
