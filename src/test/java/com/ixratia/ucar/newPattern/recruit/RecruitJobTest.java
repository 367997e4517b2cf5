package com.ixratia.ucar.newPattern.recruit;

import static com.ixratia.ucar.todotask.TodoTaskJobTest.confirm;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.personal.activity.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdLinkHandler;
import unnamed.EntryCaches;

/**
 * Recruitment: a tourist's home and its to-do list, and a co-driver's identity change from a link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class RecruitJobTest {

    @Test
    public void aTouristFollowsTheRecruitToDoList() throws Exception {
        signedIn();
        EntryCaches.recruitEntry.setEnlistId(41L);
        Backend.respond("/resource/dm/ucar/enlist/getEnlist", "{\"content\":{\"enlistId\":41,\"valid\":true,\"enlistStatus\":1,\"identityFlag\":2}}");
        Backend.respond("/resource/dm/ucar/enlist/getToDoList", "{\"content\":{\"registerStatus\":1,\"faceStatus\":0,\"status\":0}}");
        TouristMainActivity tourist = Robolectric.setupActivity(TouristMainActivity.class);
        Backend.waitFor(() -> sent("/resource/dm/ucar/enlist/getEnlist").contains("41"));
        Backend.waitFor(() -> tourist.findViewById(R.id.float_todo).hasOnClickListeners());
        tap(tourist.findViewById(R.id.float_todo));

        RecruitTodoActivity todo = next(RecruitTodoActivity.class);
        Backend.waitFor(() -> sent("/resource/dm/ucar/enlist/getToDoList").contains("41"));
        RecyclerView papers = todo.findViewById(R.id.rl_papers);
        Backend.waitFor(() -> papers.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aSpecialDriverChangesIdentityFromALink() throws Exception {
        signedIn();
        EntryCaches.recruitEntry.setDriverIdentity(1);
        Backend.respond("/resource/dm/ucar/coDriver/identityChange/getIdentityChangeInfo", "{\"content\":{\"driverStandard\":\"驾龄3年以上\",\"vehicleStandard\":\"车龄5年以内\"}}");
        Backend.respond("/resource/dm/ucar/coDriver/identityChange/degrade", "{\"content\":{\"re\":0}}");
        Robolectric.setupActivity(PersonalActivity.class);
        AdvertiseInfo.AdDetail link = new AdvertiseInfo.AdDetail();
        link.linkUrl = "ucardriver://host/?{\"p\":\"idModify\"}";
        AdLinkHandler.handleAdClick(link);

        IdModifyActivity modify = next(IdModifyActivity.class);
        Backend.waitFor(() -> !sent("/resource/dm/ucar/coDriver/identityChange/getIdentityChangeInfo").isEmpty());
        tap(modify.findViewById(R.id.btn_apply_now));
        confirm(modify);
        Backend.waitFor(() -> !sent("/resource/dm/ucar/coDriver/identityChange/degrade").isEmpty());
        Backend.waitFor(() -> EntryCaches.recruitEntry.getIdModifyFlow() == 3);
        assertTrue(!modify.findViewById(R.id.btn_apply_now).isEnabled());
    }
}
