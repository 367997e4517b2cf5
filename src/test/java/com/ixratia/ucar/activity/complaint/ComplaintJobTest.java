package com.ixratia.ucar.activity.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.view.complaint.ComplaintListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Passenger complaints (performance key "complaints"): the list, a complaint's detail leading to
 * a new appeal, and an appeal that can't be sent without a reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ComplaintJobTest {
    private static final String LIST = "/resource/de/ucar/appeal/queryComplainList";
    private static final String ADD = "/resource/de/ucar/appeal/addAppeal";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The push service is not started here: its binding is refused, as when it is not running.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.ixratia.ucar.service.CoreService"));
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        Backend.respond(LIST, "{\"content\":{\"complainList\":[{\"id\":\"C1\",\"recordNo\":\"KS001\",\"adjustmentTypeName\":\"服务态度\","
                + "\"servicesTypeName\":\"接送机\",\"variableFieldName\":\"投诉时间\",\"variableFieldValue\":\"2024-03-10\","
                + "\"punishAmount\":\"50\",\"complainStatus\":3,\"complainStatusDsc\":\"待申诉\"}]}}");
        Backend.respond("/resource/de/ucar/appeal/queryComplainDetail", "{\"content\":{\"id\":\"C1\",\"recordNo\":\"KS001\","
                + "\"complainStatus\":3,\"complainStatusDsc\":\"待申诉\",\"punishAmount\":\"50\",\"appealOperationType\":1,\"appealStatus\":0}}");
        Backend.respond(ADD, "{\"content\":{}}");
    }

    private static String sent() {
        try {
            return Backend.lastParams(LIST);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void complaintOpensItsDetailAndTheDetailANewAppeal() throws Exception {
        ComplaintListActivity list = Robolectric.buildActivity(ComplaintListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.first(root, ComplaintListItem.class) != null);
        assertTrue(Backend.lastParams(LIST).contains("\"queryTimeType\":0"));

        // The title's drop-down picks the time type: the last three months are type 2.
        Thread.sleep(850);
        // The title row holds the range and its arrow, so a finger finds it.
        assertTrue(list.findViewById(R.id.ll_title).getHeight() > 0);
        list.findViewById(R.id.ll_title).performClick();
        Thread.sleep(850);
        GridView grid = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        ListAdapter types = grid.getAdapter();
        for (int i = 0; i < types.getCount(); i++) {
            if ("近三个月".equals(types.getItem(i))) {
                types.getView(i, null, grid).performClick();
            }
        }
        Backend.waitFor(() -> sent().contains("\"queryTimeType\":2"));
        Backend.waitFor(() -> Backend.first(root, ComplaintListItem.class) != null);
        Thread.sleep(850);
        Backend.first(root, ComplaintListItem.class).performClick();
        Intent detail = Backend.nextStarted();
        assertEquals(ComplaintDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1", detail.getStringExtra("complaint_id"));

        ComplaintDetailActivity screen = Robolectric.buildActivity(ComplaintDetailActivity.class, detail).setup().get();
        Backend.waitFor(() -> "KS001".equals(((TextView) screen.findViewById(R.id.txt_complaint_id)).getText().toString()));
        // The number stands after its word 投诉编号, in one row.
        View idLabel = Backend.withText(screen.getWindow().getDecorView(), "投诉编号");
        assertTrue(idLabel != null && idLabel.getParent() == screen.findViewById(R.id.txt_complaint_id).getParent()
                && idLabel.getRight() <= screen.findViewById(R.id.txt_complaint_id).getLeft());
        // The right button names the action its question (确定撤销申诉吗？) asks about, in the question's words.
        String right = ((TextView) screen.findViewById(R.id.right_btn)).getText().toString();
        assertTrue(right, !right.isEmpty() && screen.getString(R.string.complaint_detail_dialog).contains(right));
        screen.findViewById(R.id.left_btn).performClick();
        Intent appeal = Backend.nextStarted();
        assertEquals(AddAppealActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals("C1", appeal.getStringExtra("complaint_id"));
    }

    @Test
    public void anAppealDetailStandsRightUnderItsTitle() throws Exception {
        Backend.respond("/resource/de/ucar/appeal/queryAppealDetail", "{\"content\":{\"currentStatus\":1,\"currentStatusDesc\":\"申诉审核中\","
                + "\"appealList\":[{\"appealTime\":\"2024-03-11\",\"appealStatus\":1,\"appealStatusDesc\":\"审核中\",\"appealReason\":\"wrong pickup point\"}]}}");
        Intent intent = new Intent(app, AppealDetailActivity.class).putExtra("complaint_id", "C1");
        AppealDetailActivity screen = Robolectric.buildActivity(AppealDetailActivity.class, intent).setup().get();
        TextView status = screen.findViewById(R.id.status_appeal);
        Backend.waitFor(() -> "申诉审核中".equals(status.getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // The status, 撤销申诉 and the list stand inside the loading container, from its top: no blank band above them.
        int[] statusAt = new int[2];
        int[] contentAt = new int[2];
        status.getLocationInWindow(statusAt);
        screen.findViewById(R.id.base_content).getLocationInWindow(contentAt);
        assertEquals(contentAt[1], statusAt[1]);
    }

    @Test
    public void appealNeedsAReason() throws Exception {
        Intent intent = new Intent(app, AddAppealActivity.class).putExtra("complaint_id", "C1").putExtra("appeal_status", 0);
        AddAppealActivity screen = Robolectric.buildActivity(AddAppealActivity.class, intent).setup().get();
        View submit = screen.findViewById(R.id.btn_save);
        assertFalse(submit.isEnabled());

        ((EditText) screen.findViewById(R.id.appeal_cause)).setText("wrong pickup point");
        assertTrue(submit.isEnabled());
        ((EditText) screen.findViewById(R.id.appeal_cause)).setText("");
        assertFalse(submit.isEnabled());
        assertNull(Backend.lastParams(ADD));

        ((EditText) screen.findViewById(R.id.appeal_cause)).setText("wrong pickup point");
        Thread.sleep(850);
        submit.performClick();
        Backend.waitFor(screen::isFinishing);
        assertTrue(Backend.lastParams(ADD).contains("wrong pickup point"));
    }

    @Test
    public void aPictureThatIsNoFileEndsTheAppealsLoading() throws Exception {
        Intent intent = new Intent(app, AddAppealActivity.class).putExtra("complaint_id", "C1").putExtra("appeal_status", 0);
        AddAppealActivity screen = Robolectric.buildActivity(AddAppealActivity.class, intent).setup().get();
        // The picker answers with a picture's content Uri, which no File names: nothing goes up, and the loading goes.
        screen.onActivityResult(100, 1004, new Intent().putExtra("extra_result_items",
                new ArrayList<>(Collections.singletonList(Uri.parse("content://media/external/images/media/1")))));
        assertEquals(0, ReflectionHelpers.<FrameLayout>getField(screen, "overlayLayout").getChildCount());
    }

    @Test
    public void aReasonAtTheLimitCanBeTypedOverWhole() throws Exception {
        Intent intent = new Intent(app, AddAppealActivity.class).putExtra("complaint_id", "C1").putExtra("appeal_status", 0);
        AddAppealActivity screen = Robolectric.buildActivity(AddAppealActivity.class, intent).setup().get();
        EditText cause = screen.findViewById(R.id.appeal_cause);
        cause.setText(new String(new char[500]).replace('\0', 'a'));
        cause.getText().replace(0, cause.length(), "wrong pickup point");
        assertEquals("wrong pickup point", cause.getText().toString());
    }
}
