package com.ixratia.ucar.todotask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.core.AgreementActivity;
import com.ixratia.ucar.activity.core.CoreDriverActivity;
import com.ixratia.ucar.activity.push.dcar.PushDriverSurveyActivity;
import com.ixratia.ucar.activity.user.managecompany.task.activity.TaskAffirmActivity;
import com.ixratia.ucar.activity.user.managecompany.task.fragment.TransferDisagreeFragment;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.framework.push.PushStandIns;
import com.ixratia.ucar.fragment.ConfirmFragment;
import com.ixratia.ucar.activity.navi.AmapNaviActivity;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.ixratia.ucar.main.api.TodoTaskEntry;
import com.ixratia.ucar.todotask.appearance.AppearanceTaskActivity;
import com.ixratia.ucar.activity.push.PushAppearanceTaskActivity;
import com.ixratia.ucar.todotask.appearance.CameraActivity;
import com.ixratia.ucar.todotask.appearance.entry.AppearanceTaskEntry;
import com.ixratia.ucar.todotask.checkcar.CheckCarActivity;
import com.ixratia.ucar.todotask.checkcar.CheckCarCameraActivity;
import com.ixratia.ucar.todotask.checkcar.CheckCarExplainActivity;
import com.ixratia.ucar.todotask.checkcar.CheckCarResultActivity;
import com.ixratia.ucar.todotask.checkcar.CheckCarSubmitMaterialActivity;
import com.ixratia.ucar.todotask.face.LivenessActivity;
import com.ixratia.ucar.view.appearance.CameraPreview;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AccountStore;
import unnamed.AdLinkHandler;
import unnamed.CPushClient;
import unnamed.PushAppearanceTaskHandler;

/**
 * To-do tasks on the home page's to-do tab, and the screens their cards open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class TodoTaskJobTest {
    static final String TODO = "/resource/dm/ucar/home/todoTaskList";

    /** A signed-in driver, off duty, whose home has no orders. */
    public static void signedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Account account = Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.password = "secret1";
        account.checkCode = 1;
        account.serviceCityId = "2";
        account.driverType = 0;
        account.save();
        AccountStore.setWorkState(0);
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/home/homeIntegrate", "{\"content\":{}}");
        Backend.respond("/resource/dm/ucar/order/driverOrderList", "{\"content\":{\"orderList\":[]}}");
    }

    /** The start of the given screen that the app asked for last. */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        Backend.waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The screen the last start asked for, built and set up. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Taps OK on the confirm dialog the screen shows. */
    public static void confirm(BaseActivity screen) throws InterruptedException {
        Backend.waitFor(() -> findConfirm(screen) != null);
        tap(findConfirm(screen).getView().findViewById(R.id.ok_btn));
    }

    /** The parameters last sent to the path, or "". */
    public static String sent(String path) {
        try {
            String params = Backend.lastParams(path);
            return params == null ? "" : params;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Taps the view 0.8 s after the last tap, past the fast-click guard. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        view.performClick();
    }

    /** The dialog the screen opened last; the app's own start-up checks open theirs first. */
    private static ConfirmFragment findConfirm(BaseActivity screen) {
        ConfirmFragment found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmFragment && f.getView() != null && !"check_network_time".equals(f.getTag())
                    && !"chknotifylistener_fragment".equals(f.getTag())) {
                found = (ConfirmFragment) f;
            }
        }
        return found;
    }

    /** Opens home with the given to-do task and shows its to-do tab. */
    public static MainActivity home(String task) throws Exception {
        signedIn();
        Backend.respond(TODO, "{\"content\":{\"todoTaskList\":[" + task + "]}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View root = main.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.withText(root, "待办任务(1)") != null);
        return main;
    }

    /** The to-do row of home's list, as its adapter gives it, holding the task's card. */
    public static View card(MainActivity main) {
        ListView list = main.findViewById(R.id.lstorder);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof TodoTaskEntry) {
                View row = rows.getView(i, null, list);
                return ((ViewGroup) row.findViewById(R.id.ll_task)).getChildAt(0);
            }
        }
        throw new AssertionError("no to-do row");
    }

    @Before
    public void setUp() throws Exception {
        // A fresh process's file provider: the roots an earlier test read lie in that test's folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Backend.respond("/resource/dm/ucar/coreDriver/invitationInfo", "{\"content\":{\"contractsUrl\":\"about:blank\",\"remark\":\"请于月底前确认\","
                + "\"invitationInfo\":[{\"invitationMsg\":\"诚邀您成为核心司机\",\"invitationFormat\":2}]}}");
        Backend.respond("/resource/dm/ucar/coreDriver/operInvitation", "{\"content\":{}}");
    }

    @Test
    public void aCoreDriverCardOpensTheInvitationThatIsAccepted() throws Exception {
        MainActivity main = home("{\"taskType\":8,\"taskName\":\"核心司机邀请\",\"taskStatus\":\"待确认\","
                + "\"taskDetail\":{\"content\":\"邀请您成为核心司机\",\"invitationStartTime\":\"2024-01-01\",\"invitationEndTime\":\"2099-12-31\",\"deadLine\":\"2099-12-31\"}}");
        View card = card(main);
        assertNotNull(Backend.withText(card, "邀请您成为核心司机"));
        // The card a finger taps holds the task's words, so laid out across the list it has a size (it was an empty 0 px card).
        card.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 320, card.getMeasuredHeight());
        assertTrue(card.findViewById(R.id.ll_content).getHeight() > 0);
        tap(card.findViewById(R.id.ll_content));

        CoreDriverActivity invitation = next(CoreDriverActivity.class);
        Backend.waitFor(() -> "诚邀您成为核心司机".equals(((TextView) invitation.findViewById(R.id.invite_content1)).getText().toString()));
        tap(invitation.findViewById(R.id.in_btn));
        AgreementActivity agreement = next(AgreementActivity.class);
        agreement.findViewById(R.id.show_tip).performClick();
        tap(agreement.findViewById(R.id.agree_btn));
        confirm(agreement);
        Backend.waitFor(agreement::isFinishing);
        assertEquals("1", Backend.lastParams("/resource/dm/ucar/coreDriver/operInvitation").replaceAll(".*\"operStatus\":(\\d).*", "$1"));
    }

    @Test
    public void aSurveyCardOpensTheQuestionnairePage() throws Exception {
        MainActivity main = home("{\"taskType\":4,\"taskName\":\"司机问卷\",\"taskDetail\":{\"recordId\":31,"
                + "\"questionnaireName\":\"服务调查\",\"questionnaireDesc\":\"请填写本月问卷\",\"startDate\":\"2024-03-01\",\"endDate\":\"2024-03-31\"}}");
        View card = card(main);
        tap(card.findViewById(R.id.tv_survry_content));

        String url = started(DriverBridgeWebViewActivity.class).getStringExtra("web_url");
        assertTrue(url, url.contains("recordId=31") && url.contains("driverId=7"));
    }

    @Test
    public void aSurveyCardWithoutADescriptionOpensTheQuestionnairePage() throws Exception {
        MainActivity main = home("{\"taskType\":4,\"taskName\":\"司机问卷\",\"taskDetail\":{\"recordId\":31,"
                + "\"questionnaireName\":\"服务调查\",\"startDate\":\"2024-03-01\",\"endDate\":\"2024-03-31\"}}");
        View card = card(main);
        tap(card.findViewById(R.id.tv_survry_content));

        String url = started(DriverBridgeWebViewActivity.class).getStringExtra("web_url");
        assertTrue(url, url.contains("recordId=31"));
    }

    @Test
    public void aPushedSurveyOpensTheQuestionnairePage() throws Exception {
        CPushClient.netManagerUrl = null;
        PushStandIns.push().sessions.clear();
        home("{\"taskType\":5,\"taskName\":\"核实证件照\",\"taskDetail\":{}}");
        Backend.waitFor(() -> PushStandIns.push().sessions.poll() != null);
        PushStandIns.deliver("{\"pushType\":20,\"recordId\":32,\"questionnaireName\":\"服务调查\",\"content\":\"请填写本月问卷\","
                + "\"startTime\":1709251200000,\"endTime\":1711843200000}");

        ActivityController<PushDriverSurveyActivity> controller = Robolectric.buildActivity(PushDriverSurveyActivity.class,
                started(PushDriverSurveyActivity.class)).setup();
        PushDriverSurveyActivity survey = controller.get();
        assertEquals("请填写本月问卷", ((TextView) survey.findViewById(R.id.tv_content)).getText().toString());
        tap(survey.findViewById(R.id.accept_btn));
        String url = started(DriverBridgeWebViewActivity.class).getStringExtra("web_url");
        assertTrue(url, url.contains("recordId=32") && url.contains("driverId=7"));
        assertTrue(survey.isFinishing());
        // Closed as the system closes a finished screen, which lets the app's pushes through again.
        controller.pause().stop().destroy();
        CPushClient.stop();
    }

    @Test
    public void aFaceCardOpensLivenessWhoseRefusedLicenceLeavesTheTaskOpen() throws Exception {
        Backend.respond("/resource/dm/ucar/driver/getHeadPortrait", "{\"content\":{\"linkUrl\":\"http://" + Backend.host() + "/face.jpg\",\"auditStatus\":1}}");
        MainActivity main = home("{\"taskType\":5,\"taskName\":\"核实证件照\",\"taskDetail\":{}}");
        tap(card(main).findViewById(R.id.ll_content));

        Intent intent = started(LivenessActivity.class);
        assertTrue(intent.getExtras().toString().contains("face.jpg"));
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class, intent).setup().get();
        confirm(liveness);
        Backend.waitFor(liveness::isFinishing);
        assertTrue(Backend.lastParams("/resource/dm/ucar/order/saveIdentifyResult") == null);
    }

    /** The device's back camera: its shot is a small real JPEG. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        @RealObject Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void anAppearanceCardIsPhotographedUploadedAndSubmitted() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Backend.respond("/resource/dm/ucar/intrDriver/queryAppearanceTask", "{\"content\":{\"recordNum\":\"A1\",\"expiredTime\":\"2099-01-01 12:00\","
                + "\"appearanceVo\":[{\"appearanceType\":1,\"appearanceTypeDesc\":\"左前方\"}]}}");
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/front.jpg\"}");
        Backend.respond("/resource/dm/ucar/intrDriver/uploadAppearance", "{\"content\":{}}");
        MainActivity main = home("{\"taskType\":6,\"taskName\":\"外观拍摄\",\"taskDetail\":{\"recordNum\":\"A1\",\"expiredTime\":\"2099-01-01\"}}");
        tap(card(main).findViewById(R.id.ll_content));

        AppearanceTaskActivity photos = next(AppearanceTaskActivity.class);
        assertTrue(Backend.lastParams("/resource/dm/ucar/intrDriver/queryAppearanceTask").contains("\"recordNum\":\"A1\""));
        tap(photos.findViewById(R.id.btn_save));
        Intent shoot = shadowOf(photos).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().get();
        CameraPreview preview = camera.findViewById(R.id.preview);
        // Robolectric's surface is never created: play the system's call, which opens the camera.
        preview.surfaceCreated(preview.getHolder());
        // While shooting the photo's requirement stands, with no shot and no enlarged sample; with the shot taken the shot stands and the requirement goes.
        View shot = camera.findViewById(R.id.result_image), tips = camera.findViewById(R.id.tips);
        assertTrue(tips.isShown() && !shot.isShown() && !camera.findViewById(R.id.iv_sample_big).isShown());
        camera.findViewById(R.id.take_a_photo_button).performClick();
        Backend.waitFor(() -> camera.findViewById(R.id.confirm_layout).getVisibility() == View.VISIBLE);
        assertTrue(shot.isShown() && !tips.isShown());
        camera.findViewById(R.id.iv_camera_result_confirm).performClick();
        Backend.waitFor(camera::isFinishing);
        // The camera screen's result, handed back to the photo list as the system does.
        shadowOf(photos).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        tap(photos.findViewById(R.id.btn_save));
        Backend.waitFor(photos::isFinishing);
        String sent = Backend.lastParams("/resource/dm/ucar/intrDriver/uploadAppearance");
        assertTrue(sent, sent.contains("A1") && sent.contains("front.jpg"));
    }

    @Test
    public void aLandscapePhotoKeepsItsRequirementOnceTheScreenTurns() throws Exception {
        AppearanceTaskEntry.Item item = new AppearanceTaskEntry.Item();
        item.appearanceTypeDesc = "车尾";
        item.direction = 1;
        item.require = "拍清车尾和车牌";
        Intent shoot = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("photo_list", new java.util.ArrayList<>(java.util.Collections.singletonList(item)));
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup();
        // The item asks for landscape: the screen turns and the camera screen handles the change itself.
        RuntimeEnvironment.setQualifiers("+land");
        camera.configurationChange();
        assertEquals("拍清车尾和车牌", ((TextView) camera.get().findViewById(R.id.tips)).getText().toString());
    }

    @Test
    public void theAppearanceNoticeBoldsItsWholeDeadline() throws Exception {
        Backend.respond("/resource/dm/ucar/intrDriver/queryAppearanceTask", "{\"content\":{\"recordNum\":\"A1\",\"expiredTime\":\"2099-01-01 12:00\","
                + "\"appearanceVo\":[{\"appearanceType\":1,\"appearanceTypeDesc\":\"左前方\"}]}}");
        MainActivity main = home("{\"taskType\":6,\"taskName\":\"外观拍摄\",\"taskDetail\":{\"recordNum\":\"A1\",\"expiredTime\":\"2099-01-01\"}}");
        tap(card(main).findViewById(R.id.ll_content));
        TextView notice = next(AppearanceTaskActivity.class).findViewById(R.id.notice_tv);
        Backend.waitFor(() -> notice.getText().length() > 0);
        Spanned text = (Spanned) notice.getText();
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals("2099-01-01 12:00", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
    }

    @Test
    public void theAppearanceLinkOpensTheDaysTaskAndItsPushLeadsHome() throws Exception {
        Backend.respond("/resource/dm/ucar/intrDriver/queryDailyAppearanceTask", "{\"content\":{\"recordNum\":\"A2\",\"uploadStatus\":1}}");
        Backend.respond("/resource/dm/ucar/intrDriver/queryAppearanceTask", "{\"content\":{\"recordNum\":\"A2\",\"appearanceVo\":[]}}");
        home("{\"taskType\":5,\"taskName\":\"核实证件照\",\"taskDetail\":{}}");
        AdvertiseInfo.AdDetail link = new AdvertiseInfo.AdDetail();
        link.linkUrl = "ucardriver://host/?{\"p\":\"appearance\",\"pa\":{}}";
        AdLinkHandler.handleAdClick(link);
        started(AppearanceTaskActivity.class);
        assertTrue(Backend.lastParams("/resource/dm/ucar/intrDriver/queryAppearanceTask").contains("\"recordNum\":\"A2\""));

        new PushAppearanceTaskHandler().onAction(RuntimeEnvironment.getApplication(), "{\"time\":\"今日18:00前\",\"voiceDesc\":\"请拍摄车辆外观\"}", "u1");
        PushAppearanceTaskActivity push = next(PushAppearanceTaskActivity.class);
        assertEquals("今日18:00前", ((TextView) push.findViewById(R.id.txt_date)).getText().toString());
        tap(push.findViewById(R.id.accept_btn));
        started(MainActivity.class);
        assertTrue(push.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhotoCamera.class)
    public void aCheckCarCardLeadsFromTheRequirementsToTheCommittedCheck() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Backend.respond("/resource/dm/ucar/vehicle/offlineCheckInstruction", "{\"content\":{\"inProcess\":0,\"vehicleId\":5,\"vehicleNo\":\"京A12345\",\"lat\":\"39.9\",\"lon\":\"116.4\","
                + "\"driverName\":\"张三\",\"requiredCerts\":[{\"certName\":\"行驶证\"}]}}");
        Backend.respond("/resource/dm/ucar/vehicle/offlineCheckPreConfirm", "{\"content\":{\"inWorkTime\":1,\"tipMsg\":\"确认前往验车？\"}}");
        Backend.respond("/resource/dm/ucar/vehicle/offlineCheckGoto", "{\"content\":\"ok\"}");
        MainActivity main = home("{\"taskType\":9,\"taskName\":\"线下验车\",\"taskDetail\":{\"vehicleId\":5,\"vehicleNo\":\"京A12345\"}}");
        tap(card(main).findViewById(R.id.ll_content));

        CheckCarExplainActivity explain = next(CheckCarExplainActivity.class);
        assertEquals("京A12345", ((TextView) explain.findViewById(R.id.tv_vehicle_no)).getText().toString());
        tap(explain.findViewById(R.id.accept_btn));
        confirm(explain);
        CheckCarActivity check = next(CheckCarActivity.class);
        assertTrue(Backend.lastParams("/resource/dm/ucar/vehicle/offlineCheckGoto").contains("5"));
        // The map takes the page's room under the address, and 导航 (startnavi) stands on the screen under it and opens the route.
        shadowOf(Looper.getMainLooper()).idle();
        View navi = check.findViewById(R.id.startnavi);
        int[] at = new int[2];
        navi.getLocationInWindow(at);
        assertTrue(check.findViewById(R.id.checkCarMapView).getHeight() > check.findViewById(R.id.check_view).getHeight() / 2
                && navi.getHeight() > 0 && at[1] + navi.getHeight() <= check.getWindow().getDecorView().getHeight());
        tap(navi);
        started(AmapNaviActivity.class);

        // At the check point the driver photographs the materials, which are uploaded and committed: 提交验车材料 is the band under the map.
        View bottom = check.findViewById(R.id.ll_bottom);
        assertTrue(bottom.getTop() >= check.findViewById(R.id.checkCarMapView).getBottom() && bottom.getHeight() > 0
                && bottom.getBottom() == ((View) bottom.getParent()).getHeight());
        tap(bottom);
        CheckCarSubmitMaterialActivity material = next(CheckCarSubmitMaterialActivity.class);
        tap(material.findViewById(R.id.ll_take_photo));
        Intent shoot = shadowOf(material).getNextStartedActivityForResult().intent;
        CheckCarCameraActivity camera = Robolectric.buildActivity(CheckCarCameraActivity.class, shoot).setup().get();
        // Confirming needs a shot first; the shot (past the requirements) offers it.
        assertFalse(camera.findViewById(R.id.iv_camera_result_ok).isShown());
        shadowOf(camera.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraPreview preview = camera.findViewById(R.id.camera_preview);
        preview.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.iv_hide_requestments).performClick();
        camera.findViewById(R.id.iv_take_photo).performClick();
        Backend.waitFor(camera.findViewById(R.id.iv_camera_result_ok)::isShown);
        camera.findViewById(R.id.iv_camera_result_ok).performClick();
        Backend.waitFor(camera::isFinishing);
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/check.jpg\"}");
        Backend.respond("/resource/dm/ucar/vehicle/offlineCheckCommit", "{\"content\":\"ok\"}");
        assertFalse(material.findViewById(R.id.btn_submit_material).isEnabled());
        shadowOf(material).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Backend.waitFor(material.findViewById(R.id.btn_submit_material)::isEnabled);
        tap(material.findViewById(R.id.btn_submit_material));
        assertEquals("http://img.example/check.jpg", started(CheckCarResultActivity.class).getStringExtra("photoUrl"));
        assertTrue(Backend.lastParams("/resource/dm/ucar/vehicle/offlineCheckCommit").contains("\"vehicleId\":5"));
    }

    @Test
    public void aTransferCardIsRefusedOnlyWithAReason() throws Exception {
        Backend.respond("/resource/dm/ucar/changeCompany/getChangeFlow", "{\"content\":{\"recordId\":12,\"operType\":0,\"buttonStatus\":1,"
                + "\"changeFlow\":{\"transFrom\":\"甲公司\",\"transTo\":\"乙公司\",\"changeFlowNodes\":[]}}}");
        Backend.respond("/resource/dm/ucar/changeCompany/applyAudit", "{\"content\":{}}");
        MainActivity main = home("{\"taskType\":7,\"taskName\":\"转签确认\",\"taskDetail\":{}}");
        tap(card(main).findViewById(R.id.ll_content));

        TaskAffirmActivity affirm = next(TaskAffirmActivity.class);
        tap(affirm.findViewById(R.id.tv_disagree));
        String tag = TransferDisagreeFragment.class.getName();
        Backend.waitFor(() -> affirm.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment reason = affirm.getSupportFragmentManager().findFragmentByTag(tag);
        assertFalse(reason.getView().findViewById(R.id.tv_disagree).isEnabled());
        ((EditText) reason.getView().findViewById(R.id.et_input)).setText("不同意转签");
        tap(reason.getView().findViewById(R.id.tv_disagree));
        Backend.waitFor(() -> sent("/resource/dm/ucar/changeCompany/applyAudit").contains("不同意转签"));
        assertTrue(sent("/resource/dm/ucar/changeCompany/applyAudit").contains("12"));
    }
}
