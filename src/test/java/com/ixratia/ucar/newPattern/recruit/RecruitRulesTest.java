package com.ixratia.ucar.newPattern.recruit;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.Backend;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.TextItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicKeyManager;
import unnamed.EntryCaches;
import unnamed.IdModifyPresenter;
import unnamed.RecruitContract;
import unnamed.RecruitTodoPresenter;
import unnamed.RequestContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rule the tourist's recruitment to-do list rests on (its screens wait for the big group):
 * the server's per-step statuses become the steps' texts, and the double-certificate step is
 * shown only when the server requires it; and the identity change, which a pending application
 * blocks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class RecruitRulesTest {

    private static final String TODO = "/resource/dm/ucar/enlist/getToDoList";

    private final List<List<TextItem>> shown = new ArrayList<>();
    private final List<Integer> removed = new ArrayList<>();

    @Test
    public void theStepsFollowTheServersStatuses() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"code\":1,\"content\":true}");
        DynamicKeyManager.clearKeyType();
        RequestContext app = (RequestContext) HostApplication.getInstance();
        EntryCaches.recruitEntry.setEnlistId(88L);
        RecruitTodoPresenter presenter = new RecruitTodoPresenter();
        presenter.attachView(new RecruitContract.TodoView() {
            @Override
            public void updateAllTodo(List<? extends TextItem> papers) {
                shown.add(new ArrayList<>(papers));
            }

            @Override
            public void removeTodoByIndex(int index) {
                removed.add(index);
            }

            @Override
            public void addTodoByIndex(int index) {
            }

            @Override
            public void showMessageToast(String message) {
            }

            @Override
            public void updateYourId(int id) {
            }

            @Override
            public void refreshTodo() {
            }

            @Override
            public void showLoading(boolean showLoading) {
            }
        });
        assertEquals(5, presenter.buildTodoList(app).size());

        // Registration passed, face check refused, video pending, no double certificate needed.
        Backend.respond(TODO, "{\"code\":1,\"content\":{\"registerStatus\":2,\"faceStatus\":3,"
                + "\"videoStatus\":1,\"vehicleStatus\":0,\"doubleCertificateRequire\":0}}");
        shown.clear();
        presenter.fetchTodoItems(app);
        Backend.waitFor(() -> !shown.isEmpty());

        List<TextItem> steps = shown.get(0);
        assertEquals(4, steps.size());
        assertEquals(1, (int) removed.get(0));
        String title = HostApplication.getInstance().getString(R.string.recruit_todo_title_face);
        assertEquals(title, steps.get(1).title);
        assertEquals(3, steps.get(1).extra1);
        assertEquals(HostApplication.getInstance().getString(R.string.recruit_todo_desc_rejected), steps.get(1).desc);
        assertEquals(HostApplication.getInstance().getString(R.string.recruit_todo_desc_submitted), steps.get(0).desc);
        assertTrue(Backend.lastParams(TODO).contains("88"));
    }

    @Test
    public void aPendingIdentityChangeBlocksAnotherApplication() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"code\":1,\"content\":true}");
        DynamicKeyManager.clearKeyType();
        RequestContext app = (RequestContext) HostApplication.getInstance();
        final List<String> screen = new ArrayList<>();
        IdModifyPresenter presenter = new IdModifyPresenter();
        presenter.attachView(new RecruitContract.IdModifyView() {
            @Override
            public void updateIdDesc(String content, String description, int bgRes) {
            }

            @Override
            public void hideSpecialTag() {
            }

            @Override
            public void updateDriverRequirement(String content) {
                screen.add("driver " + content);
            }

            @Override
            public void updateVehicleRequirement(String content) {
                screen.add("vehicle " + content);
            }

            @Override
            public void updateAvatar(String url) {
            }

            @Override
            public void updateVerifyResult(int result, String submitTime, String reason) {
            }

            @Override
            public void applyEnable(boolean enable, String text) {
                screen.add("apply " + enable + " " + text);
            }

            @Override
            public void refresh() {
            }

            @Override
            public void showSnackBar(String content) {
                screen.add("snack " + content);
            }

            @Override
            public void goToUpgrade() {
            }

            @Override
            public void showToastMessage(String content) {
            }

            @Override
            public IdModifyPresenter getPresenter() {
                return null;
            }
        });
        String path = "/resource/dm/ucar/coDriver/identityChange/getIdentityChangeInfo";
        Backend.respond(path, "{\"code\":1,\"content\":{\"driverStandard\":\"驾龄3年以上\",\"vehicleStandard\":\"\","
                + "\"identityChangeInfo\":{\"approvalStatus\":1,\"submitTime\":\"2024-05-01\"}}}");
        presenter.fetchRequirements(app, 2, 1);
        Backend.waitFor(() -> screen.size() >= 4);
        assertEquals("driver 驾龄3年以上", screen.get(0));
        assertEquals("apply true ", screen.get(1));
        assertEquals("snack " + HostApplication.getInstance().getString(R.string.exist_serving_order_be_patient), screen.get(2));
        assertEquals("apply false " + HostApplication.getInstance().getString(R.string.reapply_for), screen.get(3));

        screen.clear();
        Backend.respond(path, "{\"code\":0,\"msg\":\"系统繁忙\"}");
        presenter.fetchRequirements(app, 2, 1);
        Backend.waitFor(() -> !screen.isEmpty());
        assertEquals("apply false ", screen.get(0));
    }
}
