package com.ixratia.ucar.rank.servicestar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.rank.strategy.StarStrategyActivity;
import com.ixratia.ucar.usercenter.rank.RankActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ActionDispatcher;

/**
 * Service star level: the level and its score parts, the upgrade strategy, and the rankings
 * reached through DL:p=rankList.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ServiceStarJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The push service is not started here: its binding is refused, as when it is not running.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.ixratia.ucar.service.CoreService"));
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Account account = Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.password = "secret1";
        account.checkCode = 1;
        // A company-car driver (type 0): RankOpener opens the rankings for this type only.
        account.driverType = 0;
        account.save();
        Backend.respond("/resource/dm/ucar/driver/getLevelStar", "{\"content\":{\"starSource\":2,\"starVaule\":4,\"scoreValue\":\"92\","
                + "\"baseValue\":\"80\",\"addedValue\":\"12\",\"otherValue\":\"0\",\"updateTime\":\"03/10 08:00\","
                + "\"nextEvaluateTime\":\"2024-04-01\",\"starThree\":\"60\",\"starFour\":\"80\",\"starFive\":\"90\",\"faqUrl\":\"\"}}");
    }

    @Test
    public void levelShowsAndLeadsToTheStrategy() throws Exception {
        ServiceStarActivity screen = Robolectric.buildActivity(ServiceStarActivity.class).setup().get();
        Backend.waitFor(() -> "92".equals(((TextView) screen.findViewById(R.id.tv_honor)).getText().toString()));
        ViewGroup stars = screen.findViewById(R.id.ll_star);
        assertEquals(4, stars.getChildCount());
        // Each star shows on the white page: its colour is far from white (its blue at most half).
        assertTrue((((android.graphics.drawable.GradientDrawable) stars.getChildAt(0).getBackground()).getColor().getDefaultColor() & 0xFF) < 0x80);
        // The score ring is as large as its image: the score and the level under it fit inside it.
        assertTrue(screen.findViewById(R.id.circle_view).getHeight() > 4 * screen.getResources().getDimension(R.dimen.cancel_order_success_text_size));

        screen.findViewById(R.id.tv_strategy).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StarStrategyActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void rankListLinkOpensTheRankings() throws Exception {
        Robolectric.buildActivity(ServiceStarActivity.class).setup();
        ActionDispatcher.dispatch(PTYPE.RANKLIST, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), opened.getComponent().getClassName());
    }
}
