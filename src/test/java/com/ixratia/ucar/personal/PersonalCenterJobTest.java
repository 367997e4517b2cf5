package com.ixratia.ucar.personal;

import static com.ixratia.ucar.personal.PersonalManageJobTest.press;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.confirm;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.next;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.sent;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.signedIn;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.started;
import static com.ixratia.ucar.todotask.TodoTaskJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWalletParttime;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.activity.more.AvatarManageActivity;
import com.ixratia.ucar.activity.more.FeedbackActivity;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.activity.user.managecompany.ManageCompanyActivity;
import com.ixratia.ucar.activity.user.managecompany.TransformCompanyActivity;
import com.ixratia.ucar.activity.user.managecompany.transfering.activity.TransferingActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.personalManager.manage.PersonalManagePtActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.personal.activity.PersonalActivity;
import com.ixratia.ucar.personalManager.superstar.activity.SuperStarCertifySettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The personal center from home's avatar, its settings and the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class PersonalCenterJobTest {
    static final String DRIVER_INFO = "/resource/dm/ucar/personalCenter/driverInfo";

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAvatarLeadsToSettingsAndAFeedbackThatMustNotBeBlank() throws Exception {
        signedIn();
        Backend.respond(DRIVER_INFO, "{\"content\":{\"driverName\":\"王师傅\",\"vehicleNo\":\"京A12345\",\"authDriver\":1}}");
        Backend.respond("/resource/dm/ucar/base/feedbackItem", "{\"content\":[{\"code\":\"3\",\"name\":\"派单问题\"}]}");
        Backend.respond("/resource/dm/ucar/base/feedback", "{\"content\":{}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main.findViewById(R.id.titlebar_lefticon));

        PersonalActivity personal = next(PersonalActivity.class);
        Backend.waitFor(() -> "王师傅".equals(((TextView) personal.findViewById(R.id.tv_name)).getText().toString()));
        tap(personal.findViewById(R.id.titlebar_righticon));
        SettingsActivity settings = next(SettingsActivity.class);
        tap(settings.findViewById(R.id.ll_feedback));

        FeedbackActivity feedback = next(FeedbackActivity.class);
        ViewGroup types = feedback.findViewById(R.id.flex_box_layout);
        Backend.waitFor(() -> types.getChildCount() == 1);
        // The empty photo slot is a tile a finger finds, with its word.
        View slot = feedback.findViewById(R.id.img_first).findViewById(R.id.placeholder_layout);
        assertTrue(slot.getHeight() > 0 && "添加图片".equals(((TextView) slot.findViewById(R.id.btn_image_view)).getHint().toString()));
        // A picked photo as big as a phone's shows in a tile of the placeholder's size (it took a slot
        // 500 px high), and 提交 stays on the screen.
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/f.jpg\"}");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(feedback.findViewById(R.id.img_first));
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(pick, 1, new Intent().setData(Uri.fromFile(photo)));
        Backend.waitFor(() -> feedback.findViewById(R.id.img_second).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        View image = feedback.findViewById(R.id.img_first).findViewById(R.id.image);
        View submit = feedback.findViewById(R.id.btn_submit);
        Rect shown = new Rect();
        assertTrue(image.getWidth() == slot.getWidth() && image.getHeight() == slot.getHeight()
                && submit.getGlobalVisibleRect(shown) && shown.height() == submit.getHeight());
        tap(types.getChildAt(0));
        ((EditText) feedback.findViewById(R.id.et_advice)).setText("   ");
        tap(feedback.findViewById(R.id.btn_submit));
        confirm(feedback);
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_advice)).getText().toString());
        assertEquals("", sent("/resource/dm/ucar/base/feedback"));

        ((EditText) feedback.findViewById(R.id.et_advice)).setText("派单太远");
        tap(feedback.findViewById(R.id.btn_submit));
        Backend.waitFor(() -> sent("/resource/dm/ucar/base/feedback").contains("\"content\":\"派单太远\""));
        confirm(feedback);
        Backend.waitFor(feedback::isFinishing);
    }

    @Test
    public void thePointsRowOpensThePointsScreen() throws Exception {
        signedIn();
        Backend.respond(DRIVER_INFO, "{\"content\":{\"driverName\":\"王师傅\",\"totalBp\":\"320\"}}");
        Backend.respond("/resource/dw/ucar/bi/queryAccountBonusPoints", "{\"content\":{\"totalBp\":\"320\"}}");
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        Backend.waitFor(() -> "320".equals(((TextView) personal.findViewById(R.id.tv_integral)).getText().toString()));
        tap(personal.findViewById(R.id.ll_integral));

        ActivityWalletParttime wallet = next(ActivityWalletParttime.class);
        Backend.waitFor(() -> "320".equals(((TextView) wallet.findViewById(R.id.tv_score_num)).getText().toString()));
    }

    /** A part-time driver of 甲公司 taps the company row of the personal management screen, reached from the personal page. */
    private static void tapCompanyRow() throws Exception {
        signedIn();
        Account.get().driverType = 1;
        Account.get().save();
        Backend.respond(DRIVER_INFO, "{\"content\":{\"driverName\":\"王师傅\",\"companyName\":\"甲公司\"}}");
        Account.get().driverInfo = null;
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        Backend.waitFor(() -> Account.get().driverInfo != null);
        tap(personal.findViewById(R.id.rl_driver_info));
        PersonalManagePtActivity manage = next(PersonalManagePtActivity.class);
        tap(manage.findViewById(R.id.ll_transformCop));
    }

    @Test
    public void aPartTimeDriverAppliesToChangeCompany() throws Exception {
        Backend.respond("/resource/dm/ucar/changeCompany/tempFork", "{\"content\":{\"changeProcessFlag\":1}}");
        Backend.respond("/resource/dm/ucar/changeCompany/applyPreCheck", "{\"content\":{\"recordId\":0,\"tips1\":\"可申请变更\"}}");
        Backend.respond("/resource/dm/ucar/changeCompany/applySubmit", "{\"content\":{\"needConfirm\":0}}");
        Backend.respond("/resource/dm/ucar/changeCompany/getChangeFlow", "{\"content\":{\"recordId\":13,\"operType\":1,"
                + "\"changeFlow\":{\"transFrom\":\"甲公司\",\"transTo\":\"乙公司\",\"changeFlowNodes\":[]}}}");
        tapCompanyRow();

        ManageCompanyActivity company = next(ManageCompanyActivity.class);
        tap(company.findViewById(R.id.btn_transform));
        TransformCompanyActivity transform = next(TransformCompanyActivity.class);
        // A driver who is not classification 5 gets no type choice and no out-reason.
        assertFalse(transform.findViewById(R.id.cb_company).isShown() || transform.findViewById(R.id.et_out_reason).isShown());
        // The empty form's submit takes a finger's tap without sending.
        press(transform.findViewById(R.id.btn_commit));
        ((EditText) transform.findViewById(R.id.et_company)).setText("乙公司");
        ((EditText) transform.findViewById(R.id.et_out_reason)).setText("离家近");
        ((EditText) transform.findViewById(R.id.et_in_reason)).setText("离家近");
        tap(transform.findViewById(R.id.btn_commit));
        started(TransferingActivity.class);
        assertTrue(sent("/resource/dm/ucar/changeCompany/applySubmit").contains("乙公司"));
        assertEquals(1, Collections.frequency(Backend.paths(), "/resource/dm/ucar/changeCompany/applySubmit"));
    }

    @Test
    public void aCancelAnsweredAsChangedReloadsTheFlowAFailedReloadIsRetriedAndAChangedOneCloses() throws Exception {
        String flow = "/resource/dm/ucar/changeCompany/getChangeFlow";
        Backend.respond("/resource/dm/ucar/changeCompany/tempFork", "{\"content\":{\"changeProcessFlag\":2}}");
        Backend.respond(flow, "{\"content\":{\"recordId\":14,\"operType\":1,"
                + "\"changeFlow\":{\"transFrom\":\"甲公司\",\"transTo\":\"乙公司\",\"changeFlowNodes\":[{\"nodeName\":\"提交申请\",\"confirmStatus\":2}]}}}");
        Backend.respond("/resource/dm/ucar/changeCompany/applyCancel", "{\"code\":9,\"msg\":\"申请状态已变更\"}");
        tapCompanyRow();
        TransferingActivity transfering = next(TransferingActivity.class);

        // The cancel is answered with code 9: the flow is reloaded, and that reload fails.
        Backend.respond(flow, "{\"code\":0,\"msg\":\"\"}");
        tap(transfering.findViewById(R.id.tv_cancle));
        confirm(transfering);
        Backend.waitFor(() -> transfering.findViewById(R.id.loading_failed).isShown());
        Backend.respond(flow, "{\"content\":{\"recordId\":14,\"operType\":1,"
                + "\"changeFlow\":{\"transFrom\":\"甲公司\",\"transTo\":\"乙公司\",\"changeFlowNodes\":[{\"nodeName\":\"申请已撤回\",\"confirmStatus\":3}]}}}");
        tap(transfering.findViewById(R.id.tv_load));
        Backend.waitFor(() -> Backend.withText(transfering.findViewById(R.id.ll_content), "申请已撤回") != null);
        assertFalse(transfering.findViewById(R.id.loading_failed).isShown());

        // A reload answered with code 9 too (the flow is gone) closes the screen.
        Backend.respond(flow, "{\"code\":9,\"msg\":\"申请状态已变更\"}");
        tap(transfering.findViewById(R.id.tv_cancle));
        confirm(transfering);
        Backend.waitFor(transfering::isFinishing);
    }

    @Test
    public void theAvatarIsReplacedByAChosenPhoto() throws Exception {
        signedIn();
        Backend.respond(DRIVER_INFO, "{\"content\":{\"driverName\":\"王师傅\"}}");
        Backend.respond("/resource/dm/ucar/driver/getHeadPortrait", "{\"content\":{\"uploadButtonStatus\":1,\"descriptionCopyWriting\":\"请上传头像\"}}");
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/a.jpg\"}");
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        tap(personal.findViewById(R.id.iv_header));
        AvatarManageActivity avatar = next(AvatarManageActivity.class);
        TextView status = avatar.findViewById(R.id.status_avatar);
        Backend.waitFor(() -> "请上传头像".contentEquals(status.getText()));
        assertFalse(avatar.findViewById(R.id.photochooser_camera).isShown());
        // A loaded photo as big as a phone's leaves 上传 on the screen (it filled the screen).
        ((ImageView) avatar.findViewById(R.id.img_driver_photo)).setImageBitmap(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(avatar.findViewById(R.id.upload_bt).getGlobalVisibleRect(new Rect()));

        tap(avatar.findViewById(R.id.upload_bt));
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertEquals(PhotoChooserActivity.class.getName(), pick.getComponent().getClassName());
        Backend.respond("/resource/dm/ucar/driver/getHeadPortrait", "{\"content\":{\"auditStatusForFront\":1,\"linkUrl\":\"http://img.example/a.jpg\","
                + "\"descriptionCopyWriting\":\"审核中\"}}");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(avatar).receiveResult(pick, 1, new Intent().putExtra("data_uri", Uri.fromFile(photo)));
        Backend.waitFor(() -> "审核中".contentEquals(status.getText()));
        assertTrue(sent("/resource/du/ucar/base/uploadFile").contains("39"));
        assertEquals(1, shadowOf(avatar).getResultCode());
    }

    @Test
    public void aSuperStarLabelIsHiddenAndSaved() throws Exception {
        signedIn();
        Backend.respond(DRIVER_INFO, "{\"content\":{\"driverName\":\"王师傅\",\"superStarCertifyFlag\":true,\"superStarCertifySettingsList\":["
                + "{\"id\":1,\"name\":\"准时\",\"userDisplayStatus\":1},{\"id\":2,\"name\":\"干净\",\"userDisplayStatus\":1}]}}");
        Backend.respond("/resource/dm/ucar/driver/updateSuperStarCertify", "{\"content\":{}}");
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        Backend.waitFor(() -> personal.findViewById(R.id.cl_super_star_label_list).getVisibility() == android.view.View.VISIBLE);
        // The two labels stand apart: each on its own background, a gap between them.
        android.view.View label1 = personal.findViewById(R.id.tv_label_1), label2 = personal.findViewById(R.id.tv_label_2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(label1.getBackground() != null && label2.getLeft() > label1.getRight());
        tap(personal.findViewById(R.id.cl_super_star_label_list));
        SuperStarCertifySettingsActivity settings = next(SuperStarCertifySettingsActivity.class);

        RecyclerView shown = settings.findViewById(R.id.rv_labels_display);
        Backend.waitFor(() -> shown.getChildCount() == 2);
        tap(shown.getChildAt(0).findViewById(R.id.iv_remove));
        android.view.View save = settings.findViewById(R.id.title_bar).findViewById(R.id.titlebar_righttext);
        assertTrue(save.isShown());
        tap(save);
        Backend.waitFor(() -> sent("/resource/dm/ucar/driver/updateSuperStarCertify").contains("干净"));
        assertTrue(sent("/resource/dm/ucar/driver/updateSuperStarCertify").contains("\"notShowLabels\":\"准时\""));
    }
}
