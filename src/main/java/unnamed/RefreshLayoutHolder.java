package unnamed;

/**
 * An error or blank view that a loading layout links to itself, so that a click on it reaches
 * the layout's {@link RefreshLayoutListener#onRefresh()}.
 */
public interface RefreshLayoutHolder {
    void setRefreshLayout(RefreshLayoutListener refreshLayout);
}
