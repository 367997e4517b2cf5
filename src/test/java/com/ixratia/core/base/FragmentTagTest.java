package com.ixratia.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.http.StandInHostApp;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.widget.jsbridge.DriverBridgeWebViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A screen's fragments under one tag: one added while the last under the tag still closes is the
 * only one that back then takes away; one shown again takes the place of the first; a prompt
 * removed by its tag leaves with its own back-stack entry, without the screen's back key, and under another
 * screen (its state saved) it is only removed.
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

    /** A prompt that closes through the back key, as the app's prompts on the back stack do. */
    public static class Prompt extends BaseDialogFragment {
        @Override
        public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            visibleState = true;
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

    @Test
    public void aSheetShownAgainTakesThePlaceOfTheFirst() {
        BaseCompactActivity screen = Robolectric.setupActivity(DriverBridgeWebViewTest.Page.class);
        screen.addFragment(Sheet.class, "sheet");
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.addFragment(Sheet.class, "sheet");
        screen.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());

        screen.onBackPressed();
        assertTrue(screen.getSupportFragmentManager().getFragments().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPromptRemovedByItsTagLeavesTheScreenOpen() {
        BaseCompactActivity screen = Robolectric.setupActivity(DriverBridgeWebViewTest.Page.class);
        screen.addFragment(Sheet.class, "sheet");
        screen.addFragment(Prompt.class, "prompt");
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.removeFragment("prompt");
        screen.getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, screen.getSupportFragmentManager().getBackStackEntryCount());

        // The prompt's own button closes it, then its callback removes it by its tag (the
        // notification prompt's "去开启").
        BaseDialogFragment prompt = screen.addFragment(Prompt.class, "prompt");
        shadowOf(Looper.getMainLooper()).idle();
        prompt.finish();
        screen.removeFragment("prompt");
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("sheet").isAdded());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPromptTimingOutUnderAnotherScreenIsRemovedWithoutPopping() {
        ActivityController<DriverBridgeWebViewTest.Page> controller = Robolectric.buildActivity(DriverBridgeWebViewTest.Page.class).setup();
        BaseCompactActivity screen = controller.get();
        BaseDialogFragment prompt = screen.addFragment(Prompt.class, "hot_spot");
        screen.getSupportFragmentManager().executePendingTransactions();
        controller.pause().stop();

        screen.removeFragment("hot_spot");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isAdded());
    }
}
