package com.ixratia.ucar.team.teamhonor.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The team honour list's pulls: down refreshes, up loads the next page, and after the last page
 * (setNoMoreData) pulling up loads nothing until the next refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class TeamHonorViewTest {
    private TeamHonorView honorView;
    private View refreshLayout;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        honorView = new TeamHonorView(RuntimeEnvironment.getApplication());
        honorView.setTeamHonorListener(new TeamHonorView.TeamHonorListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                calls.add("more");
            }
        });
        refreshLayout = honorView.findViewById(R.id.srl_view);
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        pull(400);
        honorView.finishRefreshAndLoadMore();
        pull(-400);
        honorView.finishRefreshAndLoadMore();
        assertEquals(List.of("refresh", "more"), calls);
    }

    @Test
    public void noMoreDataStopsLoadingUntilTheNextRefresh() {
        pull(-400);
        honorView.setNoMoreData();
        pull(-400);
        pull(400);
        honorView.finishRefreshAndLoadMore();
        pull(-400);
        assertEquals(List.of("more", "refresh", "more"), calls);
    }

    private void pull(int dy) {
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 500 + dy / 2f, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 500 + dy, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 500 + dy, 0));
    }
}
