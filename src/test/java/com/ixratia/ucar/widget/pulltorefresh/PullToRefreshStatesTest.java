package com.ixratia.ucar.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ixratia.ucar.widget.pulltorefresh.AbstractPullToRefreshBase.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Pull to refresh over a list: a pull past the strip and a release refresh once, a short pull or a
 * busy list does not, and the screen's onRefreshComplete brings the view back to rest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshStatesTest {
    private AbstractPullToRefreshAdapterViewBase<ListView> view;
    private int refreshes;
    private boolean busy;

    @Before
    public void setUp() {
        view = new AbstractPullToRefreshAdapterViewBase<ListView>(RuntimeEnvironment.getApplication()) {
            @Override
            public ListView createRefreshableView(Context context, AttributeSet attrs) {
                return new ListView(context);
            }

            @Override
            public Orientation getPullToRefreshScrollDirection() {
                return Orientation.VERTICAL;
            }
        };
        view.setOnRefreshListener(new AbstractPullToRefreshBase.RefreshListener<ListView>() {
            @Override
            public boolean canRefresh() {
                return !busy;
            }

            @Override
            public void onRefresh(AbstractPullToRefreshBase<ListView> refreshView) {
                refreshes++;
            }
        });
    }

    @Test
    public void pullPastTheStripRefreshesUntilComplete() {
        pull(4 * view.getHeaderSize());
        assertEquals(State.REFRESHING, view.getState());
        assertEquals(1, refreshes);
        view.onRefreshComplete();
        assertEquals(State.RESET, view.getState());
    }

    @Test
    public void shortPullGoesBackToRest() {
        pull(view.getHeaderSize());
        assertEquals(State.RESET, view.getState());
        assertEquals(0, refreshes);
    }

    @Test
    public void busyListIsNotRefreshed() {
        busy = true;
        pull(4 * view.getHeaderSize());
        assertEquals(State.RESET, view.getState());
        assertEquals(0, refreshes);
    }

    @Test
    public void pullFromTheEndNeedsItsMode() {
        pull(-4 * view.getFooterSize());
        assertEquals(0, refreshes);
        view.setMode(AbstractPullToRefreshBase.Mode.BOTH);
        pull(-4 * view.getFooterSize());
        assertEquals(1, refreshes);
        assertEquals(AbstractPullToRefreshBase.Mode.PULL_FROM_END, view.getCurrentMode());
    }

    /** Drags the finger by dy pixels (positive: down) and lifts it. */
    private void pull(int dy) {
        long t = SystemClock.uptimeMillis();
        float y = 500;
        int step = dy > 0 ? 40 : -40;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int moved = step; Math.abs(moved) <= Math.abs(dy); moved += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y + moved, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y + dy, 0));
    }
}
