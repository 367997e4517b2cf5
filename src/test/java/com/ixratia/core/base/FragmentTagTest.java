package com.ixratia.core.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixratia.core.http.StandInHostApp;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.widget.jsbridge.DriverBridgeWebViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A screen's fragments under one tag: one added while the last under the tag still closes is the
 * only one that back then takes away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class FragmentTagTest {

    public static class Sheet extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }
    }

    @Test
    public void aSheetAddedWhileTheLastClosesGoesOnBack() {
        BaseCompactActivity screen = Robolectric.setupActivity(DriverBridgeWebViewTest.Page.class);
        screen.addFragment(Sheet.class, "sheet");
        screen.onBackPressed();
        Sheet second = screen.addFragment(Sheet.class, "sheet");

        screen.onBackPressed();
        assertFalse(second.isAdded());
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
    }
}
