package com.ixratia.ucar.widget.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.R;
import com.ixratia.ucar.view.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The loading layout's states through the web banner: one of loading, content, blank and error
 * shows at a time, and a click on the error view asks the screen to load again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class LoadingStatesTest {
    private BannerView banner;
    private View content;
    private final List<View> reloads = new ArrayList<>();

    @Before
    public void setUp() {
        banner = new BannerView(RuntimeEnvironment.getApplication());
        banner.setOnLoadingClickListener(reloads::add);
        content = banner.findViewById(R.id.header);
    }

    @Test
    public void loadingKeepsTheBannerContentVisible() {
        banner.showLoading();
        assertEquals(View.VISIBLE, banner.loadingView.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        banner.showContent();
        assertEquals(View.GONE, banner.loadingView.getVisibility());
    }

    @Test
    public void errorHidesTheContentAndItsClickReloads() {
        banner.showLoading();
        banner.showError();
        assertEquals(View.VISIBLE, banner.errorView.getVisibility());
        assertEquals(View.GONE, banner.loadingView.getVisibility());
        assertEquals(View.INVISIBLE, ((View) content.getParent()).getVisibility());

        banner.errorView.performClick();
        assertEquals(1, reloads.size());
        assertSame(banner, reloads.get(0));

        banner.showContent();
        assertEquals(View.GONE, banner.errorView.getVisibility());
        assertEquals(View.VISIBLE, ((View) content.getParent()).getVisibility());
    }

    @Test
    public void blankReplacesTheErrorView() {
        banner.showError();
        banner.showBlankView();
        assertNotNull(banner.mBlankView);
        assertEquals(View.VISIBLE, banner.mBlankView.getVisibility());
        assertEquals(View.GONE, banner.errorView.getVisibility());
    }
}
