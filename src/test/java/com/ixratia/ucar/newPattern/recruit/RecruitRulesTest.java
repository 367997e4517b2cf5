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
import unnamed.RecruitContract;
import unnamed.RecruitTodoPresenter;
import unnamed.RequestContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rule the tourist's recruitment to-do list rests on (its screens wait for the big group):
 * the server's per-step statuses become the steps' texts, and the double-certificate step is
 * shown only when the server requires it.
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
}
