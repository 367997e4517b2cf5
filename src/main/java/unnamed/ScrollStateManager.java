package unnamed;

/**
 * Whether a list of the app is flinging, as its scroll listener reports.
 */
public class ScrollStateManager {

    private static final ScrollStateManager INSTANCE = new ScrollStateManager();
    private volatile boolean scrolling;

    public static ScrollStateManager getInstance() {
        return INSTANCE;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
