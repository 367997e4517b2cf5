package unnamed;

/**
 * Told when a swipe-refresh layout is pulled down to refresh or up to load more.
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
