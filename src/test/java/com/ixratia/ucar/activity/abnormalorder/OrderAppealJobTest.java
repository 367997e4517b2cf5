package com.ixratia.ucar.activity.abnormalorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.core.imagechooser.activity.ImageChooseActivity;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.order.FinishedOrderDetailActivity;
import com.ixratia.ucar.application.BackendDriverApp;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ImageConfig;
import unnamed.ListenerProgressNotifier;
import unnamed.ProgressResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.agree;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.sent;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.signIn;
import static com.ixratia.ucar.activity.order.status.OrderRunJobTest.tap;

/**
 * Appealing a risk-judged order from its finished detail: no reason, no appeal; the media chooser
 * lets pick no more than the server's limit; a picked photo is uploaded; the appeal is sent with it once confirmed.
 * An appealed order's detail opens the appeal's detail, with its outcome and reasons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class OrderAppealJobTest {
    private static final String COMMIT = "/resource/de/ucar/appeal/commitAppeal";

    @Test
    public void riskJudgedOrderIsAppealedWithAReason() throws Exception {
        Application app = signIn();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":9,\"orderId\":\"O1\",\"type\":1,"
                + "\"start_position\":\"首都机场\",\"end_position\":\"国贸\",\"riskJudgeStatus\":4,\"riskAbnormalTypeDesc\":\"绕路\"}}");
        Backend.respond("/resource/de/ucar/appeal/appealAttachmentLimit", "{\"content\":{\"picMaxCount\":2,\"videoMaxCount\":1,\"audioMaxCount\":1}}");
        Backend.respond(COMMIT, "{\"content\":\"ok\"}");
        Intent intent = new Intent(app, FinishedOrderDetailActivity.class).putExtra("orderId", "O1");
        FinishedOrderDetailActivity order = Robolectric.buildActivity(FinishedOrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> order.orderDetail != null);
        order.findViewById(R.id.ll_risk_abnormal_type_desc).performClick();
        Intent appeal = shadowOf(app).getNextStartedActivity();
        assertEquals(AddOrderAppealActivity.class.getName(), appeal.getComponent().getClassName());

        AddOrderAppealActivity screen = Robolectric.buildActivity(AddOrderAppealActivity.class, appeal).setup().get();
        Backend.waitFor(() -> sent("/resource/de/ucar/appeal/appealAttachmentLimit"));
        assertFalse(screen.findViewById(R.id.order_commit).isEnabled());

        ViewGroup grid = screen.findViewById(R.id.gridLayout);
        tap(grid.getChildAt(0));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageChooseActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(2, ImageConfig.getInstance().getMaxCount());

        // A picked photo is uploaded and goes with the appeal.
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://127.0.0.1/img/route.jpg\"}");
        File photo = new File(app.getCacheDir(), "route.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Backend.waitFor(() -> sent("/resource/du/ucar/base/uploadFile"));

        ((EditText) screen.findViewById(R.id.appeal_cause)).setText("乘客要求绕行");
        Backend.waitFor(() -> screen.findViewById(R.id.order_commit).isEnabled());
        tap(screen.findViewById(R.id.order_commit));
        agree(screen, screen::isFinishing);
        assertTrue(Backend.lastParams(COMMIT).contains("乘客要求绕行"));
        assertTrue(Backend.lastParams(COMMIT).contains("http://127.0.0.1/img/route.jpg"));
    }

    @Test
    public void twoRecordingsWithTheSameFileNameEachPlayTheirOwn() throws Exception {
        Application app = signIn();
        for (String n : new String[]{"1", "2"}) {
            Backend.file("/appeal/" + n + "/voice.mp3", ("recording " + n).getBytes("UTF-8"));
            Intent intent = new Intent(app, com.ixratia.core.abnormalorder.player.AudioPlayActivity.class)
                    .putExtra("media_url", "http://" + Backend.host() + "/appeal/" + n + "/voice.mp3");
            Activity player = Robolectric.buildActivity(com.ixratia.core.abnormalorder.player.AudioPlayActivity.class, intent).setup().get();
            Backend.waitFor(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(player, "downloaded"));
            String played = org.robolectric.util.ReflectionHelpers.getField(player, "cachePath");
            assertEquals("recording " + n, new String(java.nio.file.Files.readAllBytes(new File(played).toPath()), "UTF-8"));
        }
    }

    @Test
    public void appealedOrderShowsItsAppealsDetail() throws Exception {
        Application app = signIn();
        Backend.respond("/resource/dm/ucar/order/driverOrderDetail", "{\"content\":{\"status\":9,\"orderId\":\"O2\",\"type\":1,"
                + "\"start_position\":\"首都机场\",\"end_position\":\"国贸\",\"riskJudgeStatus\":6,\"riskAbnormalTypeDesc\":\"绕路\"}}");
        Backend.respond("/resource/de/ucar/appeal/queryAppeal", "{\"content\":{\"status\":7,"
                + "\"commitAppealInfo\":{\"date\":\"2026-12-01 10:00\",\"driverAppealInfo\":\"乘客要求绕行\",\"appealAttachmentList\":[]},"
                + "\"failAppealInfo\":{\"date\":\"2026-12-02 10:00\",\"descList\":[\"轨迹不符\"],\"appealAttachmentList\":[]}}}");
        Intent intent = new Intent(app, FinishedOrderDetailActivity.class).putExtra("orderId", "O2");
        FinishedOrderDetailActivity order = Robolectric.buildActivity(FinishedOrderDetailActivity.class, intent).setup().get();
        Backend.waitFor(() -> order.orderDetail != null);
        // The appeal line, under the order's details, comes onto the screen as a finger scrolls.
        android.view.View line = order.findViewById(R.id.ll_risk_abnormal_type_desc);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        line.requestRectangleOnScreen(new android.graphics.Rect(0, 0, line.getWidth(), line.getHeight()), true);
        assertTrue(line.getGlobalVisibleRect(new android.graphics.Rect()));
        line.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderAppealDetailActivity.class.getName(), detail.getComponent().getClassName());

        OrderAppealDetailActivity screen = Robolectric.buildActivity(OrderAppealDetailActivity.class, detail).setup().get();
        TextView status = screen.findViewById(R.id.tv_status_txt);
        Backend.waitFor(() -> "申诉失败".contentEquals(status.getText()));
        assertEquals("乘客要求绕行", ((TextView) screen.findViewById(R.id.appealReason)).getText().toString());
        assertEquals("轨迹不符\n", ((TextView) screen.findViewById(R.id.resultReason)).getText().toString());
        // The failure's reason stands shown in its result box.
        assertTrue(screen.findViewById(R.id.resultReason).isShown());
    }

    @Test
    public void anUploadBodyWrittenAgainGoesToTheNewSink() throws Exception {
        // OkHttp writes the body again on a retry or a redirect, each time to a fresh sink.
        ProgressResponseBody body = new ProgressResponseBody(RequestBody.create(MediaType.parse("multipart/form-data"), "photo"),
                new ListenerProgressNotifier(null, null));
        body.writeTo(new Buffer());
        Buffer second = new Buffer();
        body.writeTo(second);
        assertEquals("photo", second.readUtf8());
    }
}
