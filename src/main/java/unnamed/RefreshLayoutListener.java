package unnamed;

/**
 * Told when a loading layout's error or blank view is clicked to load again.
 */
public interface RefreshLayoutListener {
    void onRefresh();
}
