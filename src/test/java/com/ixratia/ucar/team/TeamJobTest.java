package com.ixratia.ucar.team;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.core.widget.layoutview.RankLayout;
import com.ixratia.ucar.AppHost;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.team.InvokeTransferActivity;
import com.ixratia.ucar.todotask.TodoTaskJobTest;
import com.ixratia.ucar.team.allmember.activity.AllMemberActivity;
import com.ixratia.ucar.team.applycaptain.ApplyCaptainActivity;
import com.ixratia.ucar.team.editteamname.EditTeamNameActivity;
import com.ixratia.ucar.team.formteam.FormTeamActivity;
import com.ixratia.ucar.team.myteam.activity.MyTeamActivity;
import com.ixratia.ucar.team.outmember.activity.OutMemberActivity;
import com.ixratia.ucar.team.personalInfo.activity.TeamPersonalInfoActivity;
import com.ixratia.ucar.team.personhonor.activity.TeamPersonalHonorActivity;
import com.ixratia.ucar.team.selecttime.model.DataModel;
import com.ixratia.ucar.team.selecttime.model.SelectedDays;
import com.ixratia.ucar.team.selecttime.vp.dateview.DayPickerView;
import com.ixratia.ucar.team.selecttime.vp.dateview.MonthView;
import com.ixratia.ucar.team.teamdetail.activity.TeamDetailActivity;
import com.ixratia.ucar.team.teamhonor.activity.TeamHonorActivity;
import com.ixratia.ucar.team.teaminfo.activity.TeamInfoActivity;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;
import com.ixratia.ucar.team.teamsearch.activity.RecommendActivity;
import com.ixratia.ucar.team.transfer.activity.TransferCaptainActivity;
import com.ixratia.ucar.team.transfer.fragment.TransferFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.AdLinkHandler;
import unnamed.BasePresenter2;

import static com.ixratia.ucar.activity.order.FeeSettleJobTest.withoutPrompts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two team jobs from the home screen's "myTeam" link: a driver without a team forms or joins
 * one; a driver with a team runs it (team info, and quitting only after confirming); an empty team
 * name or search keyword goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class TeamJobTest {
    private static final String MY_TEAM = "/resource/de/ucar/driverteam/myTeamInfo";
    private static final String TEAM = "{\"teamId\":\"31\",\"teamName\":\"黑马车队\",\"teamSize\":2,\"ifCaptain\":1,"
            + "\"applyEntryCnt\":1,\"teamAchieveCnt\":1,\"memberAchieveCnt\":0,\"teamMembers\":["
            + "{\"driverId\":\"7\",\"driverName\":\"张三\",\"ifCaptain\":1},{\"driverId\":\"8\",\"driverName\":\"李四\",\"ifCaptain\":0}]}";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Backend.signIn();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Robolectric.setupActivity(MainActivity.class);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the screens the home screen opened by itself
        }
    }

    @Test
    public void withoutATeamTheDriverAppliesToBeCaptainOrLooksForATeam() throws Exception {
        Backend.respond(MY_TEAM, "{\"content\":null}");
        openMyTeamLink();
        assertEquals(FormTeamActivity.class.getName(), opened().getComponent().getClassName());

        Backend.respond("/resource/de/ucar/driverteam/qualifyForCaptain",
                "{\"content\":{\"busiStatus\":0,\"result\":1,\"defaultTeamName\":\"黑马车队\",\"resultDetail\":[{\"auditLevel\":\"服务分\",\"result\":1,\"resultDesc\":\"达标\"}]}}");
        Backend.respond("/resource/de/ucar/driverteam/joinTeamPreCheck", "{\"content\":{\"result\":1}}");
        FormTeamActivity form = Robolectric.setupActivity(FormTeamActivity.class);
        form.findViewById(R.id.btn_create_team).performClick();
        Intent captain = opened();
        assertEquals(ApplyCaptainActivity.class.getName(), captain.getComponent().getClassName());
        assertNotNull(captain.getSerializableExtra("CAPATIAN_DATA"));
        // The passed check plays its row, then the driver names the team or goes to it.
        ApplyCaptainActivity check = Robolectric.buildActivity(ApplyCaptainActivity.class, captain).setup().get();
        // While checking, the result box hides its buttons with it; the result shows them.
        assertFalse(check.findViewById(R.id.bt_name_team).isShown() || check.findViewById(R.id.bt_join_other_team).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_form_team_ok).getVisibility());
        assertTrue(check.findViewById(R.id.bt_name_team).isShown());
        check.findViewById(R.id.bt_name_team).performClick();
        assertEquals(EditTeamNameActivity.class.getName(), opened().getComponent().getClassName());
        check.findViewById(R.id.btn_goto_my_team).performClick();
        assertEquals(MyTeamActivity.class.getName(), opened().getComponent().getClassName());

        form.findViewById(R.id.btn_join_team).performClick();
        assertEquals(RecommendActivity.class.getName(), opened().getComponent().getClassName());

        // 个人信息's day line says what its figure (hireDays) is: the days since joining, not this month's attendance.
        Backend.respond("/resource/de/ucar/driverteam/queryPersonalInfo", "{\"content\":{\"driverName\":\"王师傅\",\"hireDays\":412}}");
        ((TitleBar) form.findViewById(R.id.titlebar)).getRightTextView().performClick();
        TeamPersonalInfoActivity own = TodoTaskJobTest.next(TeamPersonalInfoActivity.class);
        Backend.waitFor(() -> "王师傅".contentEquals(((TextView) own.findViewById(R.id.tv_driver_name)).getText()));
        assertEquals("入职天数：412天", ((TextView) own.findViewById(R.id.tv_day)).getText().toString());
    }

    @Test
    public void withATeamTheDriverSeesItAndQuitsOnlyAfterConfirming() throws Exception {
        Backend.respond(MY_TEAM, "{\"content\":" + TEAM + "}");
        openMyTeamLink();
        Intent myTeam = opened();
        assertEquals(MyTeamActivity.class.getName(), myTeam.getComponent().getClassName());
        assertNotNull(myTeam.getSerializableExtra("LEFT_OPEN_INTENT"));

        TeamInfoActivity info = openOwnTeam();
        // The loaded team shows no load-failure prompt under it.
        assertFalse(info.findViewById(R.id.loading_failed).isShown());
        // 队长 stands on its captain's line (张三), and the members' names stand on one line under sized heads.
        View root = info.getWindow().getDecorView(), tag = Backend.withText(root, "队长");
        int[] captain = new int[2], member = new int[2], tagAt = new int[2];
        Backend.withText(root, "张三").getLocationOnScreen(captain);
        Backend.withText(root, "李四").getLocationOnScreen(member);
        tag.getLocationOnScreen(tagAt);
        int middle = tagAt[1] + tag.getHeight() / 2;
        assertTrue(captain[1] == member[1] && middle > captain[1] && middle < captain[1] + Backend.withText(root, "张三").getHeight()
                && tagAt[0] >= captain[0] && info.findViewById(R.id.iv_head).getHeight() > 0);

        info.findViewById(R.id.tv_quit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Backend.withText(info.getWindow().getDecorView(), info.getString(R.string.team_quit_confirm)) != null
                || info.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        assertFalse(Backend.paths().contains("/resource/de/ucar/driverteam/quitTeam"));
    }

    @Test
    public void theMembersGridTakesANewColumnCountOnTheShownPage() throws Exception {
        TeamInfoActivity info = openOwnTeam();
        RankLayout grid = info.findViewById(R.id.rl_list);
        shadowOf(Looper.getMainLooper()).idle();
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        assertTrue(second.getLeft() > first.getLeft());
        // One column: 李四 moves under 张三.
        grid.setColumnCount(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(second.getLeft() == first.getLeft() && second.getTop() >= first.getBottom());
    }

    @Test
    public void aTileAddedToTheMembersGridTakesItsCellInOneMeasure() throws Exception {
        TeamInfoActivity info = openOwnTeam();
        RankLayout grid = info.findViewById(R.id.rl_list);
        shadowOf(Looper.getMainLooper()).idle();
        // A tile comes full width, as the page adds them; one measure of the grid gives it a third of the grid.
        View tile = android.view.LayoutInflater.from(info).inflate(R.layout.team_include_member_item, null);
        grid.addView(tile);
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getTop() + grid.getMeasuredHeight());
        assertEquals(grid.getWidth() / 3, tile.getWidth());
    }

    @Test
    public void aMembersRowOpensTheirPageWithoutTheApplyAnswersAndTheirHonours() throws Exception {
        Backend.respond(MY_TEAM, "{\"content\":" + TEAM + "}");
        openMyTeamLink();
        MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class, opened()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(850);
        // The captain's row (张三) shows its sized mark, with his name whole under it; 李四's row shows none.
        android.view.ViewGroup rows = myTeam.findViewById(R.id.rv_list);
        android.widget.ImageView captain = rows.getChildAt(1).findViewById(R.id.iv_captain);
        TextView captainName = rows.getChildAt(1).findViewById(R.id.tv_name);
        assertTrue(captain.isShown() && captain.getWidth() > 0 && captain.getDrawable() != null && "张三".contentEquals(captainName.getText())
                && captainName.getWidth() >= captainName.getPaint().measureText("张三") && !rows.getChildAt(2).findViewById(R.id.iv_captain).isShown());
        rows.getChildAt(1).performClick();

        Backend.respond("/resource/de/ucar/driverteam/queryMemberInfo", "{\"content\":{\"driverName\":\"李四\","
                + "\"entryDate\":\"2024-03-05\",\"mobile\":\"13900000000\",\"ifCaptain\":0,\"personalAchieveCnt\":\"3\",\"personalData\":["
                + "{\"typeDesc\":\"完单量\",\"value\":\"43\"},{\"typeDesc\":\"服务分\",\"value\":\"4.8\"}]}}");
        TeamPersonalInfoActivity member = TodoTaskJobTest.next(TeamPersonalInfoActivity.class);
        View page = member.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.withText(page, "2024年03月05日加入车队") != null);
        // Each figure stands right under its word (服务分 over 4.8), in a cell beside the other's.
        for (String[] pair : new String[][]{{"完单量", "43"}, {"服务分", "4.8"}}) {
            View word = Backend.withText(page, pair[0]), figure = Backend.withText(page, pair[1]);
            int[] w = new int[2], f = new int[2];
            word.getLocationOnScreen(w);
            figure.getLocationOnScreen(f);
            assertTrue(pair[1], figure.isShown() && f[0] == w[0] && f[1] == w[1] + word.getHeight());
        }
        assertTrue(Backend.withText(page, "服务分").getLeft() >= Backend.withText(page, "完单量").getRight());
        assertFalse(Backend.withText(page, "忽略").isShown());
        assertFalse(Backend.withText(page, "同意").isShown());

        // Their honours list a row each, as tall as its texts, so the second shows under the first.
        Backend.respond("/resource/de/ucar/driverteam/memberQueryMemberAchieve",
                "{\"content\":{\"achieveList\":[{\"achieveName\":\"服务之星\"},{\"achieveName\":\"月度之星\"}]}}");
        // The honour count stands after its word, on its row.
        View honourWord = Backend.withText(page, "个人成就："), honourCount = member.findViewById(R.id.tv_honor_number);
        assertTrue(honourWord.isShown() && "3".contentEquals(((android.widget.TextView) honourCount).getText())
                && honourWord.getParent() == honourCount.getParent() && honourWord.getRight() <= honourCount.getLeft());
        TodoTaskJobTest.tap(member.findViewById(R.id.tv_honor_number));
        TeamPersonalHonorActivity honors = TodoTaskJobTest.next(TeamPersonalHonorActivity.class);
        Backend.waitFor(() -> Backend.withText(honors.getWindow().getDecorView(), "月度之星") != null);
        // On 我的车队 the captain's mark stands beside his name: his row is as tall as 李四's.
        assertEquals(rows.getChildAt(2).getHeight(), rows.getChildAt(1).getHeight());

        // With the team's figures over the list, the third member's row is made only once a finger drags the list up far enough; it opens their page.
        String figure = "{\"type\":1,\"typeDesc\":\"完单量\",\"value\":\"120\"}";
        Backend.respond(MY_TEAM, "{\"content\":" + TEAM.replace("\"teamSize\":2,", "\"teamSize\":3,\"dateSelectBegin\":\"2024-03-01\",\"dateSelectEnd\":\"2024-03-07\","
                + "\"teamData\":[" + String.join(",", java.util.Collections.nCopies(4, figure)) + "],")
                .replace("}]}", "},{\"driverId\":\"9\",\"driverName\":\"王五\",\"ifCaptain\":0}]}") + "}");
        // The phone's automatic time and the app's notification access are on, so no prompt stands over the page.
        withoutPrompts();
        openMyTeamLink();
        MyTeamActivity full = Robolectric.buildActivity(MyTeamActivity.class, opened()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View list = full.findViewById(R.id.rv_list);
        assertTrue(Backend.withText(list, "王五") == null);
        for (int i = 0; i < 5 && Backend.withText(list, "王五") == null; i++) {
            AppHost.drag(list, true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View third = Backend.withText(list, "王五");
        while (!third.isClickable()) {
            third = (View) third.getParent();
        }
        TodoTaskJobTest.tap(third);
        assertEquals("9", TodoTaskJobTest.started(TeamPersonalInfoActivity.class).getStringExtra("DRIVER_ID"));
    }

    @Test
    public void aCaptainsCustomRangePickedOnTheCalendarReloadsTheTeamWithIt() throws Exception {
        Backend.respond(MY_TEAM, "{\"content\":" + TEAM.replace("\"teamSize\":2,",
                "\"teamSize\":2,\"dateSelectBegin\":\"2024-03-01\",\"dateSelectEnd\":\"2024-03-07\",") + "}");
        openMyTeamLink();
        MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class, opened()).setup().get();
        View root = myTeam.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.withText(root, "自定义") != null && Backend.withText(root, "自定义").isShown());
        // A finger on 自定义 lands on its nearest clickable ancestor, the custom-range option.
        View custom = Backend.withText(root, "自定义");
        while (!custom.isClickable()) {
            custom = (View) custom.getParent();
        }
        assertEquals(R.id.ll_other, custom.getId());
        TodoTaskJobTest.tap(custom);
        shadowOf(Looper.getMainLooper()).idle();
        View picker = myTeam.getSupportFragmentManager().findFragmentByTag("select_date").getView();
        // The picker lies over the team page with a solid background, so the page doesn't show through.
        assertEquals(255, picker.getBackground().getAlpha());

        // A finger picks days at their points of the laid-out month: seven columns across its width, rows of
        // month_height under a title band of twice its header padding. The 6th starts a range to the preset 7th,
        // the 2nd a new one, which the 4th ends.
        for (int day : new int[]{6, 2, 4}) {
            MonthView month = (MonthView) ((android.view.ViewGroup) picker.findViewById(R.id.dpv_calendar)).getChildAt(0);
            Calendar first = new GregorianCalendar(2024, Calendar.MARCH, 1);
            int cell = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7 + day - 1;
            float row = month.getResources().getDimension(R.dimen.month_height);
            float top = 2 * (int) month.getResources().getDimension(R.dimen.cancel_order_success_text_size);
            AppHost.tap(month, (cell % 7 + 0.5f) * month.getWidth() / 7, top + (cell / 7 + 0.5f) * row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 确定 stands at the right of the picker's title bar (its right icon is gone), not over the back icon.
        View confirm = picker.findViewById(R.id.titlebar_righttext);
        assertTrue(confirm.getLeft() > ((View) confirm.getParent()).getWidth() / 2);
        TodoTaskJobTest.tap(picker.findViewById(R.id.titlebar_righttext));
        Backend.waitFor(() -> Backend.withText(root, "2024/03/02 — 2024/03/04") != null);
        String sent = Backend.lastParams(MY_TEAM);
        assertTrue(sent, sent.contains("\"beginDate\":\"2024-03-02\"") && sent.contains("\"endDate\":\"2024-03-04\""));
    }

    @Test
    public void theCalendarOpensOnTheMonthOfTheRangesEndInTheNextYear() throws Exception {
        // November to February: the preset end day (the 15th) stands in the fourth month, which the list shows.
        View picker = openCalendar("2023-11-01", "2024-02-15");
        assertNotNull(((RecyclerView) picker.findViewById(R.id.dpv_calendar)).findViewHolderForAdapterPosition(3));
    }

    @Test
    public void aSecondModelOnTheCalendarShowsItsMonthsAndTellsItsListener() throws Exception {
        DayPickerView calendar = openCalendar("2024-03-01", "2024-03-07").findViewById(R.id.dpv_calendar);
        DataModel model = new DataModel();
        model.minDate = new GregorianCalendar(2025, Calendar.JANUARY, 1);
        model.maxDate = new GregorianCalendar(2025, Calendar.FEBRUARY, 28);
        SelectedDays[] picked = new SelectedDays[1];
        calendar.setModel(model, (days, day) -> picked[0] = days);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calendar.getAdapter().getItemCount());
        // A finger on January's middle row picks a day for the new listener.
        View month = calendar.getChildAt(0);
        AppHost.tap(month, month.getWidth() / 2f, 2 * (int) month.getResources().getDimension(R.dimen.cancel_order_success_text_size)
                + 2.5f * month.getResources().getDimension(R.dimen.month_height));
        assertNotNull(picked[0]);
    }

    @Test
    public void theTeamPageOpensAllMembersAndBothHonourListsShowTheirAnswers() throws Exception {
        Backend.respond("/resource/de/ucar/driverTeam/teamQueryTeamAchieve", "{\"content\":{\"teamAchieves\":[{\"achieveName\":\"月度冠军车队\",\"rewardAmt\":\"500\",\"rank\":1},"
                + "{\"achieveName\":\"季度冠军车队\",\"rewardAmt\":\"300\",\"rank\":2}]}}");
        Backend.respond("/resource/de/ucar/driverTeam/teamQueryMemberAchieve", "{\"content\":{\"memberAchieves\":[{\"driverName\":\"张三\",\"vehicleNo\":\"京Q3H668\","
                + "\"driverId\":\"80362\",\"achieveName\":\"服务之星\",\"rewardAmt\":\"100\",\"headPicUrl\":\"\"}],\"authStatus\":200}}");
        TeamInfoActivity info = openOwnTeam();
        info.findViewById(R.id.ll_all_member).performClick();
        assertEquals(AllMemberActivity.class.getName(), shadowOf(info).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Thread.sleep(850);
        // The page's honour row holds its count (the member tiles hold hidden views of the same id); a finger reaches it.
        View honorRow = (View) info.findViewById(R.id.tv_honor_number).getParent();
        assertEquals(R.id.ll_honor, honorRow.getId());
        assertTrue(honorRow.getHeight() > 0);
        honorRow.performClick();
        TeamHonorActivity honor = TodoTaskJobTest.next(TeamHonorActivity.class);
        View root = honor.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.withText(root, "季度冠军车队") != null && Backend.withText(root, "季度冠军车队").isShown());
        // The tab bar is as tall as its tabs, so the lists keep the page.
        assertTrue(honor.findViewById(R.id.tabbar).getHeight() < root.getHeight() / 4);
        // The driver turns to 队员成就 by its tab, as a finger does.
        TodoTaskJobTest.tap((View) Backend.withText(root, "队员成就").getParent());
        Backend.waitFor(() -> Backend.withText(root, "服务之星") != null && Backend.withText(root, "服务之星").isShown());
    }

    @Test
    public void aLaterHonourPageWithoutRowsEndsTheLoadingAndKeepsTheList() throws Exception {
        Backend.respond("/resource/de/ucar/driverTeam/teamQueryTeamAchieve", "{\"content\":{\"teamAchieves\":[{\"achieveName\":\"月度冠军车队\",\"rewardAmt\":\"500\",\"rank\":1}]}}");
        Backend.respond("/resource/de/ucar/driverTeam/teamQueryMemberAchieve", "{\"content\":{\"authStatus\":200}}");
        TeamInfoActivity info = openOwnTeam();
        Thread.sleep(850);
        ((View) info.findViewById(R.id.tv_honor_number).getParent()).performClick();
        TeamHonorActivity honor = TodoTaskJobTest.next(TeamHonorActivity.class);
        View root = honor.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.withText(root, "月度冠军车队") != null && Backend.withText(root, "月度冠军车队").isShown());
        // The next page has no rows, so the server leaves its list out.
        Backend.respond("/resource/de/ucar/driverTeam/teamQueryTeamAchieve", "{\"content\":{}}");
        // The team list's own pull layout, the one that holds the shown row.
        View holder = Backend.withText(root, "月度冠军车队");
        while (!(holder instanceof SmartRefreshLayout)) {
            holder = (View) holder.getParent();
        }
        SmartRefreshLayout list = (SmartRefreshLayout) holder;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 100, 0));
        assertEquals(RefreshState.Loading, list.getState());
        Backend.waitFor(() -> list.getState() == RefreshState.None);
        assertTrue(Backend.withText(root, "月度冠军车队").isShown());
    }

    @Test
    public void aCaptainTransfersTheTeamOnceTheCheckAllowsIt() throws Exception {
        Backend.respond("/resource/de/ucar/driverteam/judgeCaptain", "{\"content\":{\"result\":1,\"notes\":\"可以转让\","
                + "\"resultDetail\":[{\"auditLevel\":\"服务分\",\"result\":1,\"resultDesc\":\"达标\"},{\"auditLevel\":\"完单量\",\"result\":1,\"resultDesc\":\"达标\"}]}}");
        Backend.respond("/resource/de/ucar/driverTeam/transferCaptain", "{\"content\":{}}");
        TeamInfoActivity info = openOwnTeam();
        // The page's row, not the member tiles' hidden views of the same id.
        TodoTaskJobTest.tap((View) Backend.withText(info.getWindow().getDecorView(), "转让队长").getParent());
        TransferCaptainActivity transfer = TodoTaskJobTest.next(TransferCaptainActivity.class);
        android.view.ViewGroup members = transfer.findViewById(R.id.rv_list);
        Backend.waitFor(() -> members.getChildCount() > 0);
        // 李四 has no photo: his row shows the placeholder head, and his name whole under it; 确定 starts lighter
        // than it turns once he is picked, and the picked row shows its mark.
        TextView right = ((TitleBar) transfer.findViewById(R.id.titlebar)).getRightTextView();
        View head = members.getChildAt(0).findViewById(R.id.civ_header), name = members.getChildAt(0).findViewById(R.id.tv_name);
        assertTrue(head.getHeight() > 0 && head.getBackground() != null && name.getWidth() >= ((TextView) name).getPaint().measureText("李四"));
        int idle = right.getCurrentTextColor(), unpicked = members.getChildAt(0).getHeight();
        TodoTaskJobTest.tap(members.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The pick mark stands at the row's side: the picked row keeps its height.
        assertEquals(unpicked, members.getChildAt(0).getHeight());
        android.widget.ImageView mark = members.getChildAt(0).findViewById(R.id.view_select);
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(idle, hsv);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getDrawable() != null && hsv[1] < 0.1f
                && android.graphics.Color.luminance(idle) > android.graphics.Color.luminance(right.getCurrentTextColor()) + 0.2f);
        TodoTaskJobTest.tap(((TitleBar) transfer.findViewById(R.id.titlebar)).getRightTextView());
        String tag = TransferFragment.class.getName();
        Backend.waitFor(() -> transfer.getSupportFragmentManager().findFragmentByTag(tag) != null
                && transfer.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View ok = transfer.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.tv_ok);
        // The check's rows stand one under another in a panel at the bottom, so 确定转让 shows on the screen.
        assertTrue(ok.getGlobalVisibleRect(new android.graphics.Rect()));
        // 取消 and 确定转让 are buttons side by side, and a failed condition's mark has an image to show.
        View panel = transfer.getSupportFragmentManager().findFragmentByTag(tag).getView(), cancel = panel.findViewById(R.id.tv_cancle);
        assertTrue(cancel.getBackground() != null && cancel.getTop() == ok.getTop() && cancel.getRight() <= ok.getLeft()
                && ((android.widget.ImageView) panel.findViewById(R.id.fail_icon)).getDrawable() != null);
        TodoTaskJobTest.tap(ok);
        Backend.waitFor(transfer::isFinishing);
        assertTrue(Backend.lastParams("/resource/de/ucar/driverTeam/transferCaptain").contains("\"newCaptainId\":\"8\""));
    }

    @Test
    public void anOutsideTeamLinkLoadsTheTeamAndOpensItsPage() throws Exception {
        Backend.respond("/resource/de/ucar/driverteam/queryTeamBaseInfo", "{\"content\":{\"teamId\":302,\"inTeamId\":0,\"teamName\":\"白马车队\","
                + "\"createDate\":\"2019-03-05\",\"teamData\":[{\"type\":1,\"typeDesc\":\"完单量\",\"value\":\"120\"},"
                + "{\"type\":2,\"typeDesc\":\"服务分\",\"value\":\"4.9\"}]}}");
        Robolectric.buildActivity(InvokeTransferActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("ucardriver://sjfd/teamInfo?teamID=302"))).setup();
        Intent team = TodoTaskJobTest.started(TeamDetailActivity.class);
        assertEquals("302", team.getStringExtra("team_id"));
        assertTrue(Backend.lastParams("/resource/de/ucar/driverteam/queryTeamBaseInfo").contains("302"));

        // Two team figures show their cells with their values and words, side by side in the figures' row; the empty cells and
        // the captain's line (no captain) show none of theirs.
        TeamDetailActivity page = Robolectric.buildActivity(TeamDetailActivity.class, team).setup().get();
        Backend.waitFor(() -> "120".contentEquals(((TextView) page.findViewById(R.id.tv_data_1_value)).getText()));
        assertTrue(page.findViewById(R.id.tv_data_1_value).isShown() && page.findViewById(R.id.tv_data_1_key).isShown());
        View first = page.findViewById(R.id.ll_data_1), second = page.findViewById(R.id.ll_data_2);
        assertTrue(second.isShown() && second.getParent() == page.findViewById(R.id.ll_data) && first.getParent() == second.getParent()
                && second.getTop() == first.getTop() && second.getLeft() >= first.getRight());
        assertFalse(page.findViewById(R.id.tv_data_3_value).isShown() || page.findViewById(R.id.tv_data_4_key).isShown()
                || page.findViewById(R.id.tv_name).isShown());
    }

    @Test
    public void aTeamsCaptainWithoutAPhotoShowsThePlaceholderHead() throws Exception {
        Backend.respond("/resource/de/ucar/driverteam/queryTeamBaseInfo", "{\"content\":{\"teamId\":302,\"teamName\":\"白马车队\",\"createDate\":\"2019-03-05\","
                + "\"currentCaptain\":{\"driverName\":\"王队长\",\"headPicUrl\":\"\"}}}");
        TeamDetailActivity page = Robolectric.buildActivity(TeamDetailActivity.class, new Intent().putExtra("team_id", "302")).setup().get();
        Backend.waitFor(() -> "王队长".contentEquals(((TextView) page.findViewById(R.id.tv_name)).getText()));
        View head = page.findViewById(R.id.civ_header);
        assertTrue(head.isShown() && head.getWidth() > 0 && head.getHeight() > 0 && head.getBackground() != null);
        // The captain's grade mark shows too: a sized placeholder mark, not a full-width line without height.
        android.widget.ImageView grade = page.findViewById(R.id.iv_grade);
        assertTrue(grade.isShown() && grade.getHeight() > 0 && grade.getWidth() < head.getWidth() * 2 && grade.getDrawable() != null);
    }

    @Test
    public void anEmptyTeamNameCannotBeConfirmedAndAnEmptyKeywordSearchesNothing() throws Exception {
        EditTeamNameActivity edit = Robolectric.setupActivity(EditTeamNameActivity.class);
        EditText name = edit.findViewById(R.id.edtInput);
        TextView confirm = ((TitleBar) edit.findViewById(R.id.titlebar)).getRightTextView();
        name.setText("黑马");
        assertTrue(confirm.isEnabled());
        name.setText("");
        assertFalse(confirm.isEnabled());

        String list = "/resource/de/ucar/driverteam/queryTeamList";
        Backend.respond(list, "{\"content\":{\"teamList\":[]}}");
        RecommendActivity recommend = Robolectric.setupActivity(RecommendActivity.class);
        Backend.waitFor(() -> count(list) == 1);
        recommend.findViewById(R.id.fl_search).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText keyword = recommend.getSupportFragmentManager().findFragmentByTag("serach_team").getView().findViewById(R.id.cet_text);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        keyword.setText("黑马");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> count(list) == 2);
        assertTrue(Backend.lastParams(list).contains("黑马"));
    }

    @Test
    public void theTeamPagesLetGoOfTheirPresentersWhenTheyClose() throws Exception {
        Backend.respond(MY_TEAM, "{\"content\":" + TEAM + "}");
        openMyTeamLink();
        ActivityController<MyTeamActivity> myTeam = Robolectric.buildActivity(MyTeamActivity.class, opened()).setup();
        BasePresenter2<?> records = (BasePresenter2<?>) myTeam.get().getPresenter();
        myTeam.pause().stop().destroy();
        assertNull(records.getView());

        ActivityController<OutMemberActivity> out = Robolectric.buildActivity(OutMemberActivity.class, new Intent().putExtra("TEAM_INFO", new TeamInfo())).setup();
        BasePresenter2<?> members = (BasePresenter2<?>) out.get().getPresenter();
        out.pause().stop().destroy();
        assertNull(members.getView());
    }

    /** The driver's own team page, loaded: it asks myTeamManage (queryTeamBaseInfo is another team's page). */
    private static TeamInfoActivity openOwnTeam() throws Exception {
        Backend.respond("/resource/de/ucar/driverteam/myTeamManage", "{\"content\":" + TEAM + "}");
        TeamInfoActivity info = Robolectric.buildActivity(TeamInfoActivity.class,
                new Intent().putExtra("team_id", "31")).setup().get();
        Backend.waitFor(() -> Backend.withText(info.getWindow().getDecorView(), "黑马车队") != null);
        return info;
    }

    /** The captain's custom-range picker over 我的车队, opened on a team whose range runs from begin to end. */
    private static View openCalendar(String begin, String end) throws Exception {
        Backend.respond(MY_TEAM, "{\"content\":" + TEAM.replace("\"teamSize\":2,",
                "\"teamSize\":2,\"dateSelectBegin\":\"" + begin + "\",\"dateSelectEnd\":\"" + end + "\",") + "}");
        openMyTeamLink();
        MyTeamActivity myTeam = Robolectric.buildActivity(MyTeamActivity.class, opened()).setup().get();
        View root = myTeam.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.withText(root, "自定义") != null && Backend.withText(root, "自定义").isShown());
        TodoTaskJobTest.tap(myTeam.findViewById(R.id.ll_other));
        shadowOf(Looper.getMainLooper()).idle();
        return myTeam.getSupportFragmentManager().findFragmentByTag("select_date").getView();
    }

    private static int count(String path) {
        try {
            return java.util.Collections.frequency(Backend.paths(), path);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void openMyTeamLink() {
        AdvertiseInfo.AdDetail link = new AdvertiseInfo.AdDetail();
        link.linkUrl = "ucardriver://host/?{\"p\":\"myTeam\",\"pa\":{}}";
        AdLinkHandler.handleAdClick(link);
    }

    private static Intent opened() throws InterruptedException {
        final Intent[] opened = new Intent[1];
        Backend.waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    opened[0] = next;
                    return true;
                }
            }
            return false;
        });
        return opened[0];
    }

}
