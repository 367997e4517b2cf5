package com.ixratia.refresh;

/**
 * States of {@link KSwipeRefreshLayout}: at rest, pulled down, pulled up, refreshing or loading.
 */
public enum RefreshState {
    DEFAULT, DOWNPULL, UPPULL, REFRESHING
}
