package com.ixratia.refresh;

/**
 * Which pulls {@link KSwipeRefreshLayout} allows; the value is its refreshMode attribute.
 */
public enum RefreshMode {
    /** Pull down to refresh only. */
    PULL_DOWN(0),
    /** Pull up to load more only. */
    PULL_UP(1),
    /** Both. */
    BOTH(2);

    private final int mode;

    RefreshMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
