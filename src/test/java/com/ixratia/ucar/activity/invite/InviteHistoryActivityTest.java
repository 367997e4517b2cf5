package com.ixratia.ucar.activity.invite;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The driver's invitation history against the backend stand-in: the totals of the server's answer
 * show at the top, its rows under them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class InviteHistoryActivityTest {

    @Test
    public void theServersTotalsAndRowsAreShown() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/de/ucar/invitation/driver/getRecordAndRewardHistory",
                "{\"content\":{\"rewardAmount\":\"12.5\",\"invitationNum\":3,\"historylList\":[{\"driverName\":\"李师傅\","
                        + "\"inviteRewardAmount\":\"5\",\"invitationRewardId\":\"r1\",\"validBtn\":1},{\"driverName\":\"王师傅\"}],"
                        + "\"shareRewardList\":[{\"rewardMoney\":\"20\"},{\"rewardMoney\":\"15\"}]}}");
        final InviteHistoryActivity screen = Robolectric.setupActivity(InviteHistoryActivity.class);
        final TextView number = screen.findViewById(R.id.tv_invite_number);
        Backend.waitFor(() -> "3人".equals(number.getText().toString()));
        assertEquals("12.5元", ((TextView) screen.findViewById(R.id.tv_invite_money)).getText().toString());
        // Each row is as tall as its content, so the second one shows under the first.
        Backend.waitFor(() -> Backend.withText(screen.getWindow().getDecorView(), "王师傅") != null);
        // So is each share reward's, the sign before the amount.
        Backend.waitFor(() -> Backend.withText(screen.getWindow().getDecorView(), "¥15") != null);
    }

    @Test
    public void theTwoTabsFollowThePagerBothWays() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/de/ucar/invitation/driver/getRecordAndRewardHistory", "{\"content\":{}}");
        InviteHistoryActivity screen = Robolectric.setupActivity(InviteHistoryActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tab);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("邀请记录", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("分享奖励", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // A swipe back selects the first tab (before, getTabAt gave null here).
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
