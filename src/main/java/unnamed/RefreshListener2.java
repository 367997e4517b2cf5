package unnamed;

public interface RefreshListener2 {
    /**
     * Takes no arguments, so implementers must fetch any state themselves.
     */
    void onRefresh();
}
