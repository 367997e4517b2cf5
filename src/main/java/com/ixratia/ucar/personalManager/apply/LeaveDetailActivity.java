/*
 * Displays one leave application, fetched by the id taken from the launching intent, and offers
 * the actions its state allows. loadDetail requests the record. On success it stores the record in
 * detailEntry, and bindDetail fills the date rows, audit steps, proof pictures and buttons from
 * it. onClick then reads detailEntry to send the same buttons to editing, cancelling or
 * submitting, and each server action reloads the record when it succeeds. Uploaded proof pictures
 * live in two parallel lists, local URIs for display and returned URLs for submission. Each method
 * that does work first asks PatchProxy and skips its own body when the result reports isSupported;
 * toJsonArray returns the proxy's result instead.
 */
package com.ixratia.ucar.personalManager.apply;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.entry.ApplyDetailInfoEntry;
import com.ixratia.ucar.personalManager.apply.view.ImageViewUpload;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.MThumbImageView;
import com.ixratia.ucar.widget.loading.LoadingLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.CancelLeaveOperater;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.ImageUploadOperater;
import unnamed.LeaveApplyDetailOperater;
import unnamed.LeaveInfoStyler;
import unnamed.SubmitLeaveCertOperater;

public class LeaveDetailActivity extends BaseActivity {
    // hot-patch redirect checked by PatchProxy
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("content_root")
    private LoadingLinearLayout contentRoot;
    @ViewInject("txt_apply_status")
    private TextView applyStatus;
    @ViewInject("txt_apply_type")
    private TextView applyType;
    @ViewInject("img_dot_one")
    private ImageView imgDotOne;
    /**
     * The off-shift and apply-time title/value pairs are reused by bindDetail: for leave type 4
     * they show schedule name and take time, for any other type the begin and end dates.
     */
    @ViewInject("title_off_shift")
    private TextView titleOffShift;
    @ViewInject("txt_off_shift")
    private TextView txtOffShift;

    @ViewInject("title_apply_time")
    private TextView titleApplyTime;
    @ViewInject("txt_apply_time")
    private TextView txtApplyTime;
    /**
     * This row, its title and its value are hidden or shown together, depending only on whether
     * leaveDays is empty.
     */
    @ViewInject("ll_apply_time_line")
    private View layoutApplyDays;
    @ViewInject("title_apply_day_number")
    private TextView titleApplyDays;
    @ViewInject("txt_apply_day_number")
    private TextView txtApplyDays;

    @ViewInject("txt_approval_opinion")
    private TextView txtApproval;
    /**
     * Read-only thumbnails for proof already on record. bindDetail shows them only when
     * certificationPicShowType is 1, one per comma-separated URL, up to three.
     */
    @ViewInject("attach1")
    private MThumbImageView attach1;
    @ViewInject("attach2")
    private MThumbImageView attach2;
    @ViewInject("attach3")
    private MThumbImageView attach3;
    @ViewInject("ll_attach")
    private RelativeLayout llAttach;
    @ViewInject("txt_attach")
    private TextView txtAttach;

    /**
     * Editable upload slots used when certificationPicShowType is 2. onClick maps them to
     * positions 1 to 3, and refreshImages shows the filled slots plus one blank slot while fewer
     * than three pictures exist.
     */
    @ViewInject("img_first")
    private ImageViewUpload imgFirst;
    @ViewInject("txt_img")
    private TextView txtImg;
    @ViewInject("img_second")
    private ImageViewUpload imgSecond;
    @ViewInject("img_third")
    private ImageViewUpload imgThird;

    /**
     * Audit step one. Steps two to four below each add an arrow before them, and bindDetail fills
     * step n from auditProgress index n-1.
     */
    @ViewInject("ll_audit_status_one")
    private View layoutAuditStatusOne;
    @ViewInject("title_apply_audit_one")
    private TextView titleAuditOne;
    @ViewInject("txt_apply_audit_opinion_one")
    private TextView txtAuditOpinionOne;
    @ViewInject("txt_apply_audit_one")
    private TextView txtAuditOne;
    @ViewInject("time_apply_audit_one")
    private TextView timeAuditOne;

    @ViewInject("img_dot_two")
    private ImageView imgDotTwo;
    @ViewInject("img_arrow_two")
    private ImageView arrowTwo;
    @ViewInject("ll_audit_status_two")
    private View layoutAuditStatusTwo;
    @ViewInject("title_apply_audit_two")
    private TextView titleAuditTwo;
    @ViewInject("txt_apply_audit_opinion_two")
    private TextView txtAuditOpinionTwo;
    @ViewInject("txt_apply_audit_two")
    private TextView txtAuditTwo;
    @ViewInject("time_apply_audit_two")
    private TextView timeAuditTwo;

    @ViewInject("img_dot_three")
    private ImageView imgDotThree;
    @ViewInject("img_arrow_three")
    private ImageView arrowThree;
    @ViewInject("ll_audit_status_three")
    private View layoutAuditStatusThree;
    @ViewInject("title_apply_audit_three")
    private TextView titleAuditThree;
    @ViewInject("txt_apply_audit_opinion_three")
    private TextView txtAuditOpinionThree;
    @ViewInject("txt_apply_audit_three")
    private TextView txtAuditThree;
    @ViewInject("time_apply_audit_three")
    private TextView timeAuditThree;

    @ViewInject("img_dot_four")
    private ImageView imgDotFour;
    @ViewInject("img_arrow_four")
    private ImageView arrowFour;
    @ViewInject("ll_audit_status_four")
    private View layoutAuditStatusFour;
    @ViewInject("title_apply_audit_four")
    private TextView titleAuditFour;
    @ViewInject("txt_apply_audit_opinion_four")
    private TextView txtAuditOpinionFour;
    @ViewInject("txt_apply_audit_four")
    private TextView txtAuditFour;
    @ViewInject("time_apply_audit_four")
    private TextView timeAuditFour;

    /**
     * bindDetail shows either layoutBtn, with btnLeft's text set, or the single btnSubmit, never
     * both at once. bottomView is visible only when one of them is.
     */
    @ViewInject("ll_button_ly")
    private View layoutBtn;
    @ViewInject("tv_destroy_leave")
    private TextView tvDestroyLeave;
    @ViewInject("tv_certification")
    private TextView tvCertification;
    @ViewInject("bottom_view")
    private View bottomView;

    /**
     * refreshImages enables btnRight only while at least one picture is uploaded. A tap on it goes
     * straight to confirmDeleteLeave, whatever the application's status.
     */
    @ViewInject("single_btn")
    private Button btnSubmit;
    @ViewInject("left_btn")
    private Button btnLeft;
    @ViewInject("right_btn")
    private Button btnRight;

    /**
     * Replaced in parseIntent by the intent extra, which is null when the extra is absent. The
     * same value is the parameter for loading, cancelling and submitting.
     */
    private String leaveId = "";
    /**
     * Never null. It starts as an empty entry so onClick and refreshImages can read its fields
     * before the first load, and loadDetail replaces it only after a successful fetch.
     */
    private ApplyDetailInfoEntry detailEntry = new ApplyDetailInfoEntry();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9197, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the listeners, the intent id and the first load come from
        // the other overridden hooks below.
        setContentView(R.layout.activity_leave_detail);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back arrow closes the screen. When FastClickGuard.isFastClick() returns true the tap
        // is dropped before anything runs, here and in the retry listener below.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9212, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                LeaveDetailActivity.this.finish();
            }
        });
        contentRoot.setOnLoadingClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9213, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                // Retrying from the loading view is the only way to fetch again after a failed
                // load, since the failure branch in loadDetail only shows the failed state.
                LeaveDetailActivity.this.loadDetail();
            }
        });
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9199, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);
        this.leaveId = intent.getStringExtra("apply_destroy_leave");
    }

    /**
     * Index i of imageUris is the local picture shown in slot i+1, and index i of imageUrls is the
     * server URL returned for it. Both are appended in the same upload callback and removed in the
     * same delete callback, so their sizes match.
     */
    private List<Uri> imageUris;
    private List<String> imageUrls;

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The lists must exist before loadDetail, because a successful load can reach
        // refreshImages, which reads imageUrls.size().
        imageUris = new ArrayList<>();
        imageUrls = new ArrayList<>();
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped here too, before the id switch, so a double tap cannot
        // start two dialogs or two editors.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9201, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // The left button is shown only when certificationPicShowType is 2. Status 1 opens the
            // editor, and status 6 or 0 asks to cancel the application.
            case R.id.left_btn:
                if (this.detailEntry.auditStatus == 1 && this.detailEntry.certificationPicShowType == 2) {
                    // 修改销假单
                    openEditDestroy();

                } else if ((this.detailEntry.auditStatus == 6 || this.detailEntry.auditStatus == 0) && this.detailEntry.certificationPicShowType == 2) {
                    // 撤销
                    confirmUndoLeave();
                }
                break;
            // The single button's label comes from bindDetail under the same conditions. The last
            // branch runs only with show type 2, because status 1 with any other show type is
            // caught by the first branch. Example: auditStatus 1, isAllowUndoLeave 0, show type 2
            // shows the submit label and reaches confirmDeleteLeave. Status 1 with
            // isAllowUndoLeave 1 and another show type carries the undo label but opens the
            // editor.
            case R.id.single_btn:

                if (this.detailEntry.auditStatus == 1 && this.detailEntry.certificationPicShowType != 2) {
                    // 仅销假
                    openEditDestroy();

                } else if ((this.detailEntry.auditStatus == 6 || this.detailEntry.auditStatus == 0) && this.detailEntry.certificationPicShowType != 2) {
                    // 撤销
                    confirmUndoLeave();
                } else if (this.detailEntry.auditStatus == 1 && this.detailEntry.isAllowUndoLeave == 0) {
                    confirmDeleteLeave();
                }
                break;
            // Asks to submit with whatever pictures imageUrls holds at this moment.
            case R.id.right_btn:
                confirmDeleteLeave();
                break;
            // Slot numbers are 1-based. handleImageSlot compares them with the number of uploaded
            // pictures to choose between adding and deleting.
            case R.id.img_first:
                handleImageSlot(1);
                break;
            case R.id.img_second:
                handleImageSlot(2);
                break;
            case R.id.img_third:
                handleImageSlot(3);
                break;
        }
    }

    private void openEditDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies the fields the editor needs from detailEntry into one Bundle under
        // apply_destroy_leave_content. The Bundle's keys and types must match what
        // AddDestroyActivity reads.
        Intent mintent = new Intent(this, AddDestroyActivity.class);
        Bundle contentBundle = new Bundle();
        contentBundle.putString("leaveTypeName", detailEntry.leaveTypeName);
        contentBundle.putString("createDate", detailEntry.createDate);
        contentBundle.putInt("leaveType", detailEntry.leaveType);
        contentBundle.putString("scheduleName", detailEntry.scheduleName);
        contentBundle.putString("takeTime", detailEntry.takeTime);
        contentBundle.putString("beginDate", detailEntry.beginDate);
        contentBundle.putString("id", detailEntry.id);
        contentBundle.putString("beginDateMillisecond", detailEntry.beginDateMillisecond);
        contentBundle.putInt("scheduleId", detailEntry.scheduleId);
        mintent.putExtra("apply_destroy_leave_content", contentBundle);
        // Finishing this screen means Back from the editor does not return here; a fresh detail
        // screen must be opened to see the updated record.
        startActivity(mintent);
        finish();
    }

    private void loadDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a new operater, and the callback reads applyDetail from that same
        // instance, so the data bound is what this request fetched. If reloads overlap, whichever
        // finishes last is shown.
        final LeaveApplyDetailOperater detailOperater = new LeaveApplyDetailOperater(this);
        detailOperater.setParams(leaveId);
        detailOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9214, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    if (success) {
                        contentRoot.showContent();
                        // detailEntry is replaced before bindDetail because refreshImages, called
                        // from bindDetail, and later clicks read detailEntry rather than the
                        // argument.
                        detailEntry = detailOperater.applyDetail;
                        bindDetail(detailOperater.applyDetail);
                    } else {
                        // The previous detailEntry stays in place; only the view switches to its
                        // failed state.
                        contentRoot.showLoadFailed();
                    }
                }
            }
        });
    }

    private void confirmUndoLeave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent until the user confirms; dismissing the dialog does nothing, as
        // onDismiss is empty.
        DialogUtils.showConfirmDialog(this, getText(R.string.leave_confirm_undo), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
            }

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9215, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog reports its choice as a Boolean that is unboxed here, and only true
                // sends the cancel request for leaveId.
                if ((Boolean) (result)) {
                    final CancelLeaveOperater cancelOperater = new CancelLeaveOperater(LeaveDetailActivity.this);
                    cancelOperater.setParams(leaveId);
                    cancelOperater.execute(new BaseOperater.DataCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataResult(boolean success, Object data) {
                            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9216, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (success) {
                                loadDetail();
                            } else {
                                // A failure whose busi code is "-3" also reloads, like success.
                                // Any other failure leaves the screen unchanged.
                                if ("-3".equals(cancelOperater.getBusiCode())) {
                                    loadDetail();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void confirmDeleteLeave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Submits the uploaded proof for this application after confirmation; both btnRight and
        // the submit-labelled btnSubmit lead here.
        DialogUtils.showConfirmDialog(this, getText(R.string.leave_confirm_destory_submit), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
            }

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9217, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if ((Boolean) (result)) {
                    final SubmitLeaveCertOperater submitOperater = new SubmitLeaveCertOperater(LeaveDetailActivity.this);
                    // Passes the uploaded URLs in slot order through toJsonArray, so no pictures
                    // pass an empty array. The lists are not cleared afterwards, so if the reload
                    // shows the upload slots again they still hold these pictures.
                    submitOperater.setLeaveParams(leaveId, toJsonArray(imageUrls));
                    submitOperater.execute(new BaseOperater.DataCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataResult(boolean success, Object data) {
                            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9218, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only success reloads; a failed submit keeps the current screen and
                            // the chosen pictures.
                            if (success) {
                                loadDetail();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the sections from the given entry in a fixed order: header, date rows, days, reason,
     * proof, audit steps, then buttons. The proof section may call refreshImages, which sets the
     * buttons' enabled state, while their visibility is decided only at the end.
     */
    private void bindDetail(ApplyDetailInfoEntry detailInfoEntry) {
        if (PatchProxy.proxy(new Object[]{detailInfoEntry}, this, changeQuickRedirect, false, 9206, new Class[]{ApplyDetailInfoEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        applyStatus.setText(LeaveInfoStyler.buildStatusText(detailInfoEntry.auditStatus, detailInfoEntry.auditStatusDesc, "", ""));
        applyType.setText(detailInfoEntry.leaveTypeName);

        // Leave type 4 relabels the two rows for schedule name and take time; endDate is not shown
        // for that type.
        if (detailInfoEntry.leaveType == 4) {
            titleOffShift.setText(getResources().getString(R.string.leave_guest_name_other));
            txtOffShift.setText(detailInfoEntry.scheduleName);

            titleApplyTime.setText(getResources().getString(R.string.leave_use_time));
            txtApplyTime.setText(detailInfoEntry.takeTime);
        } else {
            titleOffShift.setText(getResources().getString(R.string.leave_apply_start_time));
            txtOffShift.setText(detailInfoEntry.beginDate);

            titleApplyTime.setText(getResources().getString(R.string.leave_apply_end_time));
            txtApplyTime.setText(detailInfoEntry.endDate);
        }

        // TextUtils.isEmpty treats null and "" alike, so either hides the whole days row.
        if (TextUtils.isEmpty(detailInfoEntry.leaveDays)) {
            layoutApplyDays.setVisibility(View.GONE);
            titleApplyDays.setVisibility(View.GONE);
            txtApplyDays.setVisibility(View.GONE);
        } else {
            layoutApplyDays.setVisibility(View.VISIBLE);
            titleApplyDays.setVisibility(View.VISIBLE);
            txtApplyDays.setVisibility(View.VISIBLE);
            txtApplyDays.setText(detailInfoEntry.leaveDays);
        }

        txtApproval.setText(detailInfoEntry.reason);

        // certificationPicShowType picks one of three proof layouts: 2 shows the editable upload
        // slots, 1 shows stored thumbnails read-only, and any other value hides both.
        if (detailInfoEntry.certificationPicShowType == 2) {
            attach1.setVisibility(View.GONE);
            attach2.setVisibility(View.GONE);
            attach3.setVisibility(View.GONE);
            // In upload mode the prompt goes into txtImg beside the slots, and txtAttach is left
            // as it is. refreshImages then decides which slots, hint and buttons apply.
            txtImg.setText(detailInfoEntry.certificationPromptMsg);
            refreshImages();
        } else if (detailInfoEntry.certificationPicShowType == 1) {
            // With no stored URLs, neither the thumbnails nor txtAttach are changed in this mode.
            if (!TextUtils.isEmpty(detailInfoEntry.certificateUrlList)) {
                // String.split drops trailing empty pieces, so "a,b," gives two. Example: "u1,u2"
                // shows attach1 and attach2 and hides attach3. More than three pieces matches none
                // of the branches below, leaving the thumbnails' visibility as it was.
                String[] arrData = detailInfoEntry.certificateUrlList.split(",");
                if (!TextUtils.isEmpty(detailInfoEntry.certificationPromptMsg)) {
                    txtAttach.setText(detailInfoEntry.certificationPromptMsg);
                    txtAttach.setVisibility(View.VISIBLE);
                } else {
                    txtAttach.setVisibility(View.GONE);
                }
                if (arrData.length == 1) {
                    attach1.setVisibility(View.VISIBLE);
                    attach1.setImageUrl(arrData[0]);
                    attach2.setVisibility(View.GONE);
                    attach3.setVisibility(View.GONE);
                } else if (arrData.length == 2) {
                    attach1.setVisibility(View.VISIBLE);
                    attach1.setImageUrl(arrData[0]);
                    attach2.setVisibility(View.VISIBLE);
                    attach2.setImageUrl(arrData[1]);
                    attach3.setVisibility(View.GONE);
                } else if (arrData.length == 3) {
                    attach1.setVisibility(View.VISIBLE);
                    attach1.setImageUrl(arrData[0]);
                    attach2.setVisibility(View.VISIBLE);
                    attach2.setImageUrl(arrData[1]);
                    attach3.setVisibility(View.VISIBLE);
                    attach3.setImageUrl(arrData[2]);
                }
            }
            // The upload slots and their hint are hidden in read-only mode, whether or not
            // thumbnails were found.
            imgFirst.setVisibility(View.GONE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.GONE);
            imgThird.setVisibility(View.GONE);
        } else {
            attach1.setVisibility(View.GONE);
            attach2.setVisibility(View.GONE);
            attach3.setVisibility(View.GONE);
            txtAttach.setVisibility(View.GONE);

            // 隐藏凭证
            imgFirst.setVisibility(View.GONE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.GONE);
            imgThird.setVisibility(View.GONE);
        }

        // 根据列表
        if (detailInfoEntry.auditProgress.size() == 2) {
            // Only 2, 3 or 4 audit steps are laid out. Step n comes from auditProgress index n-1,
            // later steps and their arrows are hidden, and the last shown step's dot is coloured
            // by the application's overall auditStatus. Any other count, including 0 or 1, hides
            // every step.
            layoutAuditStatusOne.setVisibility(View.VISIBLE);
            titleAuditOne.setText(detailInfoEntry.auditProgress.get(0).auditLevel);
            txtAuditOne.setText(detailInfoEntry.auditProgress.get(0).auditStatusDesc);
            txtAuditOne.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(detailInfoEntry.auditProgress.get(0).auditStatus)));
            timeAuditOne.setText(detailInfoEntry.auditProgress.get(0).operationDate);

            arrowTwo.setVisibility(View.VISIBLE);
            layoutAuditStatusTwo.setVisibility(View.VISIBLE);
            titleAuditTwo.setText(detailInfoEntry.auditProgress.get(1).auditLevel);
            txtAuditOpinionTwo.setText(detailInfoEntry.auditProgress.get(1).auditOpinion);
            txtAuditTwo.setText(detailInfoEntry.auditProgress.get(1).auditStatusDesc);
            txtAuditTwo.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(detailInfoEntry.auditProgress.get(1).auditStatus)));
            timeAuditTwo.setText(detailInfoEntry.auditProgress.get(1).operationDate);

            arrowThree.setVisibility(View.GONE);
            layoutAuditStatusThree.setVisibility(View.GONE);
            arrowFour.setVisibility(View.GONE);
            layoutAuditStatusFour.setVisibility(View.GONE);

            setDotBackground(detailInfoEntry, imgDotTwo);

        } else if (detailInfoEntry.auditProgress.size() == 3) {
            layoutAuditStatusOne.setVisibility(View.VISIBLE);
            titleAuditOne.setText(detailInfoEntry.auditProgress.get(0).auditLevel);
            txtAuditOne.setText(detailInfoEntry.auditProgress.get(0).auditStatusDesc);
            txtAuditOne.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(detailInfoEntry.auditProgress.get(0).auditStatus)));
            timeAuditOne.setText(detailInfoEntry.auditProgress.get(0).operationDate);

            arrowTwo.setVisibility(View.VISIBLE);
            layoutAuditStatusTwo.setVisibility(View.VISIBLE);
            titleAuditTwo.setText(detailInfoEntry.auditProgress.get(1).auditLevel);
            txtAuditOpinionTwo.setText(detailInfoEntry.auditProgress.get(1).auditOpinion);
            txtAuditTwo.setText(detailInfoEntry.auditProgress.get(1).auditStatusDesc);
            // With three steps, step two's colour follows step three's status: 2 gives colour 2,
            // and any of 3, 4 or 5 gives colour 3. Otherwise step two uses its own status.
            // Example: statuses [1, 1, 4] colour step two with getSecondaryColor(3).
            if (detailInfoEntry.auditProgress.get(2).auditStatus == 2) {
                txtAuditTwo.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(2)));

            } else if (detailInfoEntry.auditProgress.get(2).auditStatus == 3 || detailInfoEntry.auditProgress.get(2).auditStatus == 4 || detailInfoEntry.auditProgress.get(2).auditStatus == 5) {
                txtAuditTwo.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(3)));

            } else {
                txtAuditTwo.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(detailInfoEntry.auditProgress.get(1).auditStatus)));
            }
            timeAuditTwo.setText(detailInfoEntry.auditProgress.get(1).operationDate);

            arrowThree.setVisibility(View.VISIBLE);
            layoutAuditStatusThree.setVisibility(View.VISIBLE);
            titleAuditThree.setText(detailInfoEntry.auditProgress.get(2).auditLevel);
            txtAuditOpinionThree.setText(detailInfoEntry.auditProgress.get(2).auditOpinion);
            txtAuditThree.setText(detailInfoEntry.auditProgress.get(2).auditStatusDesc);
            txtAuditThree.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(detailInfoEntry.auditProgress.get(2).auditStatus)));
            timeAuditThree.setText(detailInfoEntry.auditProgress.get(2).operationDate);

            arrowFour.setVisibility(View.GONE);
            layoutAuditStatusFour.setVisibility(View.GONE);

            setDotBackground(detailInfoEntry, imgDotThree);
        } else if (detailInfoEntry.auditProgress.size() == 4) {
            layoutAuditStatusOne.setVisibility(View.VISIBLE);
            titleAuditOne.setText(detailInfoEntry.auditProgress.get(0).auditLevel);
            txtAuditOpinionOne.setText(detailInfoEntry.auditProgress.get(0).auditOpinion);
            txtAuditOne.setText(detailInfoEntry.auditProgress.get(0).auditStatusDesc);
            txtAuditOne.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(detailInfoEntry.auditProgress.get(0).auditStatus)));
            timeAuditOne.setText(detailInfoEntry.auditProgress.get(0).operationDate);

            arrowTwo.setVisibility(View.VISIBLE);
            layoutAuditStatusTwo.setVisibility(View.VISIBLE);
            titleAuditTwo.setText(detailInfoEntry.auditProgress.get(1).auditLevel);
            txtAuditOpinionTwo.setText(detailInfoEntry.auditProgress.get(1).auditOpinion);
            txtAuditTwo.setText(detailInfoEntry.auditProgress.get(1).auditStatusDesc);
            // With four steps, steps two and three both follow step four's status by the same
            // rule: 2 keeps colour 2, 3 to 5 map to colour 3, and anything else falls back to the
            // step's own status. Step four always uses its own status.
            if (detailInfoEntry.auditProgress.get(3).auditStatus == 2) {
                txtAuditTwo.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(2)));

            } else if (detailInfoEntry.auditProgress.get(3).auditStatus == 3 || detailInfoEntry.auditProgress.get(3).auditStatus == 4 || detailInfoEntry.auditProgress.get(3).auditStatus == 5) {
                txtAuditTwo.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(3)));

            } else {
                txtAuditTwo.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(detailInfoEntry.auditProgress.get(1).auditStatus)));

            }
            timeAuditTwo.setText(detailInfoEntry.auditProgress.get(1).operationDate);

            arrowThree.setVisibility(View.VISIBLE);
            layoutAuditStatusThree.setVisibility(View.VISIBLE);
            titleAuditThree.setText(detailInfoEntry.auditProgress.get(2).auditLevel);
            txtAuditOpinionThree.setText(detailInfoEntry.auditProgress.get(2).auditOpinion);
            txtAuditThree.setText(detailInfoEntry.auditProgress.get(2).auditStatusDesc);
            if (detailInfoEntry.auditProgress.get(3).auditStatus == 2) {
                txtAuditThree.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(2)));

            } else if (detailInfoEntry.auditProgress.get(3).auditStatus == 3 || detailInfoEntry.auditProgress.get(3).auditStatus == 4 || detailInfoEntry.auditProgress.get(3).auditStatus == 5) {
                txtAuditThree.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(3)));

            } else {
                txtAuditThree.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(detailInfoEntry.auditProgress.get(2).auditStatus)));
            }
            timeAuditThree.setText(detailInfoEntry.auditProgress.get(2).operationDate);

            arrowFour.setVisibility(View.VISIBLE);
            layoutAuditStatusFour.setVisibility(View.VISIBLE);
            titleAuditFour.setText(detailInfoEntry.auditProgress.get(3).auditLevel);

            txtAuditOpinionFour.setText(detailInfoEntry.auditProgress.get(3).auditOpinion);
            txtAuditFour.setText(detailInfoEntry.auditProgress.get(3).auditStatusDesc);
            txtAuditFour.setTextColor(getResources().getColor(LeaveInfoStyler.getSecondaryColor(detailInfoEntry.auditProgress.get(3).auditStatus)));
            timeAuditFour.setText(detailInfoEntry.auditProgress.get(3).operationDate);

            setDotBackground(detailInfoEntry, imgDotFour);

        } else {

            layoutAuditStatusOne.setVisibility(View.GONE);
            arrowTwo.setVisibility(View.GONE);
            layoutAuditStatusTwo.setVisibility(View.GONE);
            arrowThree.setVisibility(View.GONE);
            layoutAuditStatusThree.setVisibility(View.GONE);
            arrowFour.setVisibility(View.GONE);
            layoutAuditStatusFour.setVisibility(View.GONE);
        }

        // The buttons depend on auditStatus, certificationPicShowType and isAllowUndoLeave.
        // onClick repeats these conditions to pick each action, so both places must change
        // together. Example: status 0 with show type 1 shows only btnSubmit, labelled as cancel.
        if (detailInfoEntry.auditStatus == 6 || detailInfoEntry.auditStatus == 0) {
            if (detailInfoEntry.certificationPicShowType == 2) {
                layoutBtn.setVisibility(View.VISIBLE);
                btnLeft.setText(getResources().getString(R.string.leave_cancel_apply));
                btnSubmit.setVisibility(View.GONE);
            } else {
                layoutBtn.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setText(getResources().getString(R.string.leave_cancel_apply));
            }
        } else if (detailInfoEntry.auditStatus == 1) {

            // isAllowUndoLeave 1 gives an undo-labelled button that onClick sends to
            // openEditDestroy. With 0, only show type 2 gets a button, the submit one, and other
            // show types get none.
            if (detailInfoEntry.isAllowUndoLeave == 1) {
                if (detailInfoEntry.certificationPicShowType == 2) {
                    layoutBtn.setVisibility(View.VISIBLE);
                    btnLeft.setText(getResources().getString(R.string.leave_undo_apply));
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    layoutBtn.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnSubmit.setText(getResources().getString(R.string.leave_undo_apply));
                }
            } else {
                if (detailInfoEntry.certificationPicShowType == 2) {
                    layoutBtn.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnSubmit.setText(getResources().getString(R.string.leave_destroy_submit));
                } else {
                    layoutBtn.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                }
            }
        } else {
            layoutBtn.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
        // bottomView follows whichever button area is visible, so it disappears when no action
        // applies.
        if (layoutBtn.getVisibility() == View.VISIBLE || btnSubmit.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the last shown audit step's dot by the overall auditStatus. Statuses 1 and 3 give
     * blue, 4 and 5 red, and 6 gray. Any other value, such as 0 or 2, leaves the dot's background
     * unchanged.
     */
    private void setDotBackground(ApplyDetailInfoEntry detailInfoEntry, ImageView dotView) {
        if (PatchProxy.proxy(new Object[]{detailInfoEntry, dotView}, this, changeQuickRedirect, false, 9207, new Class[]{ApplyDetailInfoEntry.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (detailInfoEntry.auditStatus == 1) {

            dotView.setBackground(getDrawable(R.drawable.icon_apply_result_dot_blue));
        } else if (detailInfoEntry.auditStatus == 3) {
            dotView.setBackground(getDrawable(R.drawable.icon_apply_result_dot_blue));

        } else if (detailInfoEntry.auditStatus == 3) {
            dotView.setBackground(getDrawable(R.drawable.icon_apply_result_dot_golden));

        } else if (detailInfoEntry.auditStatus == 4) {
            dotView.setBackground(getDrawable(R.drawable.icon_apply_result_dot_red));

        } else if (detailInfoEntry.auditStatus == 5) {
            dotView.setBackground(getDrawable(R.drawable.icon_apply_result_dot_red));

        } else if (detailInfoEntry.auditStatus == 6) {
            dotView.setBackground(getDrawable(R.drawable.icon_apply_result_dot_gray));

        }
    }

    /**
     * Rebuilds the upload slots from imageUrls.size() and handles 0 to 3 pictures. A blank slot
     * follows the filled ones as the next add target until all three hold pictures. btnRight is
     * enabled only with at least one picture. btnSubmit follows the same rule, but only in the
     * status 1, isAllowUndoLeave 0, show type 2 case, where bindDetail made it the submit button.
     */
    private void refreshImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int size = imageUrls.size();
        if (size == 0) {
            imgFirst.setVisibility(View.VISIBLE);
            txtImg.setVisibility(View.VISIBLE);
            imgSecond.setVisibility(View.GONE);
            imgThird.setVisibility(View.GONE);
            // Clearing the drawable removes any picture left from a longer list, so the blank slot
            // really looks blank.
            imgFirst.setImageDrawable(null);

            btnRight.setEnabled(false);
            if (detailEntry.auditStatus == 1 && detailEntry.isAllowUndoLeave == 0 && detailEntry.certificationPicShowType == 2) {
                btnSubmit.setEnabled(false);
            }
        } else if (size == 1) {
            imgFirst.setVisibility(View.VISIBLE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.GONE);
            // Example: one picture fills slot one from imageUris[0] and shows slot two blank.
            // Tapping slot two gives position 2 = size + 1, which handleImageSlot treats as an
            // add.
            imgFirst.setImageURI(imageUris.get(0));
            imgSecond.setImageDrawable(null);

            btnRight.setEnabled(true);
            if (detailEntry.auditStatus == 1 && detailEntry.isAllowUndoLeave == 0 && detailEntry.certificationPicShowType == 2) {
                btnSubmit.setEnabled(true);
            }
        } else if (size == 2) {
            imgFirst.setVisibility(View.VISIBLE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.VISIBLE);
            imgFirst.setImageURI(imageUris.get(0));
            imgSecond.setImageURI(imageUris.get(1));
            imgThird.setImageDrawable(null);

            btnRight.setEnabled(true);
            if (detailEntry.auditStatus == 1 && detailEntry.isAllowUndoLeave == 0 && detailEntry.certificationPicShowType == 2) {
                btnSubmit.setEnabled(true);
            }
        } else if (size == 3) {
            imgFirst.setVisibility(View.VISIBLE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.VISIBLE);
            imgFirst.setImageURI(imageUris.get(0));
            imgSecond.setImageURI(imageUris.get(1));
            imgThird.setImageURI(imageUris.get(2));

            btnRight.setEnabled(true);
            if (detailEntry.auditStatus == 1 && detailEntry.isAllowUndoLeave == 0 && detailEntry.certificationPicShowType == 2) {
                btnSubmit.setEnabled(true);
            }
        }
    }

    private void handleImageSlot(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9209, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position is 1-based. position == size + 1 is the blank slot after the last picture and
        // opens the photo chooser with request code 100, which onActivityResult matches. A lower
        // position is a filled slot and asks to delete it. Example: with two pictures, slot 3 adds
        // and slot 1 deletes index 0, moving the second picture into slot one.
        if (position == imageUrls.size() + 1) {
            // 添加
            startActivityForResult(new Intent(this, PhotoChooserActivity.class), 100);
        } else if (position < imageUrls.size() + 1) {
            // 删除
            DialogUtils.showConfirmDialog(this, getText(R.string.leave_confirm_delete_img), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                }

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9219, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if ((Boolean) (result)) {
                        // Both lists drop the same index so each URI stays paired with its URL,
                        // and refreshImages redraws the shifted slots.
                        imageUrls.remove(position - 1);
                        imageUris.remove(position - 1);

                        refreshImages();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9210, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only request code 100 from handleImageSlot is handled. resultCode is not read; a null
        // Intent or a null URI from getResultUri is what stops the upload.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    final Uri photoUri = PhotoChooserActivity.getResultUri(this, data);
                    if (photoUri != null) {
                        ImageUploadOperater uploadOperater = new ImageUploadOperater(this);
                        // The picture is uploaded first. Nothing is added to the lists unless the
                        // upload succeeds, so a failure leaves the slots unchanged.
                        uploadOperater.setUploadUri(photoUri, 17);
                        final ImageUploadOperater finalOperater = uploadOperater;
                        uploadOperater.executeRequest(new BaseOperater.DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDataResult(boolean success, Object data) {
                                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 9220, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (success) {
                                    // The URI and the URL returned by the operater are appended
                                    // together, keeping the lists paired and in pick order, before
                                    // the slots are redrawn.
                                    imageUris.add(photoUri);
                                    imageUrls.add(finalOperater.mUrl);
                                    refreshImages();
                                }
                            }
                        }, true);
                    }
                }
                break;
        }
    }

    private JSONArray toJsonArray(List<String> list) {
        // Converts the URL list for the submit request, keeping its order; an empty list gives an
        // empty JSONArray.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9211, new Class[]{List.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray arr = new JSONArray();
        for (String str : list) {
            try {
                arr.put(str);
            } catch (Exception e) {
                // A failure on one entry is logged and that entry skipped, while the rest are
                // still added.
                FileLogger.error("DCar", e.toString());
            }
        }
        return arr;
    }
}
