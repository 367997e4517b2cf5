package com.ixratia.ucar.activity.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "more" list: its rows open the screens of the section; with no hot spots known the queue
 * row stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class MoreJobTest {

    @Test
    public void aRowOpensItsScreen() throws Exception {
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        ViewGroup list = (ViewGroup) ((ViewGroup) more.findViewById(R.id.content)).getChildAt(0);
        assertEquals(View.GONE, list.getChildAt(3).getVisibility());

        Thread.sleep(800);
        TextView settings = (TextView) list.getChildAt(0);
        assertEquals("设置", settings.getText().toString());
        settings.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // With a new version found, the version row keeps its arrow, which has an image and a size.
        com.ixratia.core.http.Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        com.ixratia.core.http.Backend.respond("/resource/dm/ucar/base/startnew",
                "{\"content\":{\"version\":{\"upgrade\":true,\"focus\":false,\"newver\":\"9.9.9\",\"msg\":\"\",\"address\":\"\"}}}");
        SettingsActivity screen = Robolectric.setupActivity(SettingsActivity.class);
        TextView tip = screen.findViewById(R.id.txt_tip);
        com.ixratia.core.http.Backend.waitFor(() -> tip.getText().length() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        android.widget.ImageView arrow = screen.findViewById(R.id.img_arrow_right);
        assertTrue(arrow.isShown() && arrow.getDrawable() != null && arrow.getWidth() > 0);
    }
}
