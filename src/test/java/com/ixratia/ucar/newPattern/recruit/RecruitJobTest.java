package com.ixratia.ucar.newPattern.recruit;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.confirm;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.started;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.AvatarManageActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.login.LoginActivity;
import com.ixratia.ucar.login.ReLoginActivity;
import com.ixratia.ucar.login.view.PasswordEditText;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.personal.activity.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.EntryCaches;

/**
 * Recruitment: a tourist's home, its to-do list and personal screen; a co-driver's identity change from a
 * personal-center link after a direct login, and home's check of a pending change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class RecruitJobTest {

    @Test
    public void aTouristFollowsTheRecruitToDoList() throws Exception {
        signedIn();
        EntryCaches.recruitEntry.setEnlistId(41L);
        Backend.respond("/resource/dm/ucar/enlist/getEnlist", "{\"content\":{\"enlistId\":41,\"valid\":true,\"enlistStatus\":1,\"identityFlag\":2}}");
        Backend.respond("/resource/dm/ucar/enlist/getToDoList", "{\"content\":{\"registerStatus\":1,\"faceStatus\":3,\"status\":0}}");
        Backend.respond("/resource/dm/ucar/enlist/getFaceInfo", "{\"content\":{\"enlistStatus\":3}}");
        TouristMainActivity tourist = Robolectric.setupActivity(TouristMainActivity.class);
        Backend.waitFor(() -> sent("/resource/dm/ucar/enlist/getEnlist").contains("41"));
        Backend.waitFor(() -> tourist.findViewById(R.id.float_todo).hasOnClickListeners());
        tap(tourist.findViewById(R.id.float_todo));

        RecruitTodoActivity todo = next(RecruitTodoActivity.class);
        Backend.waitFor(() -> sent("/resource/dm/ucar/enlist/getToDoList").contains("41"));
        RecyclerView papers = todo.findViewById(R.id.rl_papers);
        // Without a double certificate the answer leaves four rows: register pending, face rejected.
        Backend.waitFor(() -> papers.getAdapter().getItemCount() == 4 && papers.getChildCount() == 4);
        assertEquals(todo.getString(R.string.recruit_todo_desc_pending), ((TextView) papers.getChildAt(0).findViewById(R.id.tv_desc)).getText());
        assertEquals(todo.getString(R.string.recruit_todo_desc_rejected), ((TextView) papers.getChildAt(1).findViewById(R.id.tv_desc)).getText());
        tap(papers.getChildAt(1));
        AvatarManageActivity photo = next(AvatarManageActivity.class);
        assertEquals(302, photo.getIntent().getIntExtra("index", 0));
        assertEquals("头像照片", ((TextView) photo.findViewById(R.id.titlebar_title)).getText().toString());
        Backend.waitFor(() -> sent("/resource/dm/ucar/enlist/getFaceInfo").contains("41"));

        // The tourist's personal screen shows the built-in menus, each asking for the papers first. Its icon
        // sits in the title bar, as on the main screen.
        assertEquals(tourist.findViewById(R.id.titlebar), tourist.findViewById(R.id.titlebar_lefticon).getParent());
        tap(tourist.findViewById(R.id.titlebar_lefticon));
        TouristPersonalActivity personal = next(TouristPersonalActivity.class);
        ViewGroup menus = personal.findViewById(R.id.rl_content);
        Backend.waitFor(() -> menus.getChildCount() == 12);
        tap(menus.getChildAt(7));
        assertEquals("check all papers require", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertNull(shadowOf(personal).getNextStartedActivity());
        assertFalse(sent("/resource/dm/ucar/personalCenter/menuList").contains("\"queryType\":2"));
    }

    @Test
    public void aFailedVideoFaceCheckIsReportedAsFailed() throws Exception {
        signedIn();
        EntryCaches.recruitEntry.setEnlistId(41L);
        Backend.respond("/resource/dm/ucar/enlist/getToDoList", "{\"content\":{\"registerStatus\":1,\"faceStatus\":1,\"videoStatus\":0}}");
        Backend.respond("/resource/dm/ucar/driver/getTencentFaceInfo", "{\"content\":{\"orderNo\":\"F41\",\"license\":\"L\",\"version\":\"1.0.0\","
                + "\"faceId\":\"face41\",\"nonce\":\"n41\",\"sign\":\"s\",\"appId\":\"app\"}}");
        Backend.respond("/resource/dm/ucar/driver/putEnListVideoInfo", "{\"content\":{}}");
        RecruitTodoActivity todo = Robolectric.setupActivity(RecruitTodoActivity.class);
        RecyclerView papers = todo.findViewById(R.id.rl_papers);
        Backend.waitFor(() -> papers.getAdapter().getItemCount() == 4 && papers.getChildCount() == 4);
        // The third row is the video check; the face SDK refuses it, as its stand-in always does.
        tap(papers.getChildAt(2));
        Backend.waitFor(() -> sent("/resource/dm/ucar/driver/putEnListVideoInfo").contains("F41"));
        assertTrue(sent("/resource/dm/ucar/driver/putEnListVideoInfo").contains("\"isVideoSuccess\":false"));
    }

    @Test
    public void aSettledTouristIsLoggedOutToTheLogin() throws Exception {
        signedIn();
        EntryCaches.recruitEntry.setEnlistId(41L);
        Backend.respond("/resource/dm/ucar/enlist/getEnlist", "{\"content\":{\"enlistId\":41,\"valid\":true,\"enlistStatus\":4,\"identityFlag\":2}}");
        Robolectric.setupActivity(TouristMainActivity.class);
        // Three seconds after the answer the driver is logged out, on the main thread.
        started(ReLoginActivity.class);
        assertFalse(Account.get().isLogin());
    }

    @Test
    public void aTouristHomeOutlivesAFailedHomeRequest() throws Exception {
        signedIn();
        Backend.respond("/resource/dm/ucar/home/homeIntegrate", "{\"code\":0,\"msg\":\"系统繁忙\"}");
        // The settled enlist answered to an earlier test here would log out three seconds later, in the next test.
        Backend.respond("/resource/dm/ucar/enlist/getEnlist", "{\"code\":0,\"msg\":\"系统繁忙\"}");
        // The request's answer reaches the screen through RxJava, which hands a callback's
        // exception to the thread's handler: on a phone that ends the app.
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            Robolectric.setupActivity(TouristMainActivity.class);
            Backend.waitFor(() -> !sent("/resource/dm/ucar/home/homeIntegrate").isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(crash[0]);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void aSpecialDriverChangesIdentityFromALinkAfterADirectLogin() throws Exception {
        signedIn();
        // The login hands the identity on; the tourist screen, which also stores it, is never passed.
        Account.get().clear();
        // A fresh process's location manager: one left running by an earlier test in this sandbox
        // had its polls dropped with that test's main looper.
        Field locations = LocationManager.class.getDeclaredField("instance");
        locations.setAccessible(true);
        locations.set(null, null);
        Backend.respond("/resource/dm/ucar/base/startnew", "{\"content\":{\"version\":{\"upgrade\":false}}}");
        Backend.respond("/resource/dm/ucar/base/queryOrderSettings", "{\"content\":{}}");
        Backend.respond("/resource/dm/ucar/driver/login", "{\"content\":{\"checkCode\":1,\"driverId\":7,\"serviceCityId\":\"2\",\"identityFlag\":1}}");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        ((PasswordEditText) login.findViewById(R.id.login_password)).getEditText().setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb_sz_agreement)).setChecked(true);
        tap(login.findViewById(R.id.login_commitbutton));
        Backend.deliverFix(RuntimeEnvironment.getApplication());
        Backend.passLocationPoll();
        Backend.waitFor(Account.get()::isLogin);
        Backend.respond("/resource/dm/ucar/coDriver/identityChange/getIdentityChangeInfo", "{\"content\":{\"driverStandard\":\"驾龄3年以上\",\"vehicleStandard\":\"车龄5年以内\"}}");
        Backend.respond("/resource/dm/ucar/coDriver/identityChange/degrade", "{\"content\":{\"re\":0}}");
        Backend.respond("/resource/dm/ucar/personalCenter/menuList", "{\"content\":{\"menuList\":[{\"menuId\":12,\"menuName\":\"身份变更\","
                + "\"menuType\":1,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"idModify\\\"}\"}]}}");
        ViewGroup menus = Robolectric.setupActivity(PersonalActivity.class).findViewById(R.id.ll_content);
        Backend.waitFor(() -> menus.getChildCount() == 1);
        tap(menus.getChildAt(0));

        IdModifyActivity modify = next(IdModifyActivity.class);
        Backend.waitFor(() -> !sent("/resource/dm/ucar/coDriver/identityChange/getIdentityChangeInfo").isEmpty());
        tap(modify.findViewById(R.id.btn_apply_now));
        confirm(modify);
        Backend.waitFor(() -> !sent("/resource/dm/ucar/coDriver/identityChange/degrade").isEmpty());
        Backend.waitFor(() -> EntryCaches.recruitEntry.getIdModifyFlow() == 3);
        assertTrue(!modify.findViewById(R.id.btn_apply_now).isEnabled());
    }

    @Test
    public void homeFindsAPendingIdentityChangeDoneAndLogsOut() throws Exception {
        signedIn();
        EntryCaches.recruitEntry.setIdModifyFlow(3);
        Backend.respond("/resource/dm/ucar/coDriver/identityChange/isFinishIdentityChange", "{\"content\":{\"successChange\":1}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Backend.waitFor(() -> EntryCaches.recruitEntry.getIdModifyFlow() == 2);
        confirm(main);
        Backend.waitFor(() -> EntryCaches.recruitEntry.getIdModifyFlow() == 8);
    }
}
