/*
 * Shows the details of one leave cancellation, identified by the id read from the intent, and in
 * one mode lets the user attach up to three proof images and submit them. loadDetail fetches the
 * record and showDetail fills the views; certificationPicShowType picks between read-only
 * thumbnails from the server, editable upload slots, or neither. In upload mode, a tap on the next
 * empty slot opens the photo chooser, the picked image is uploaded in onActivityResult, and its
 * local Uri and returned URL are appended to two parallel lists that refreshImages draws.
 * Submitting sends the URL list as JSON and, on success, reloads the detail.
 */
package com.ixratia.ucar.personalManager.apply;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.entry.DestroyLeaveDetailEntry;
import com.ixratia.ucar.personalManager.apply.view.ImageViewUpload;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.MThumbImageView;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.LeaveInfoStyler;
import unnamed.SubmitLeaveCertOperater;
import unnamed.UndoLeaveDetailOperater;
import unnamed.FileUploadOperater;

/**
 * 销假详情，可补充上传证明图片
 */

public class DestroyLeaveDetailActivity extends BaseActivity {
    /**
     * Passed to PatchProxy.proxy by every guarded method here; when the proxy reports a call as
     * supported, the method returns before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty and is replaced in handleIntent by the intent extra; loadDetail and the submit
     * request both send it.
     */
    private String leaveId = "";

    /**
     * 销假状态
     */
    @ViewInject("txt_apply_status")
    private TextView applyStatus;
    /**
     * 请假类型
     */
    @ViewInject("txt_apply_type")
    private TextView applyType;


    @ViewInject("txt_destroy_time")
    private TextView destroyTime;

    @ViewInject("title_off_shift")
    private TextView titleOffShift;

    /**
     * This row is shown only when the actual-end object carries a non-empty planEndDateMark.
     */
    @ViewInject("ll_ahead_destroy_time")
    private LinearLayout llAheadDstroyTime;

    @ViewInject("txt_off_shift")
    private TextView txtOffShift;

    @ViewInject("title_apply_end_time")
    private TextView titleApplyEndTime;

    @ViewInject("txt_actual_end_time")
    private TextView txtActualEndTime;


    @ViewInject("txt_apply_end_title")
    private TextView txtApplyEndTitle;


    @ViewInject("txt_apply_end_time")
    private TextView txtApplyEndTime;


    @ViewInject("title_apply_day_number")
    private TextView tvApplyDayNumbe;

    @ViewInject("txt_actual_day_number")
    private TextView txtActualDayNum;

    @ViewInject("txt_apply_day_number_title")
    private TextView txtApplyDayNumTitle;


    @ViewInject("txt_apply_day_number")
    private TextView txtApplyDayNum;

    /**
     * This row is shown only when the leave-days object carries a non-empty planEndDateMark.
     */
    @ViewInject("ll_ahead_destroy_day")
    private LinearLayout llAheadDstroyDay;
    /**
     * 审核意见
     */
    @ViewInject("txt_approval_opinion")
    private TextView txtApproval;
    /**
     * 文件附件
     */
    @ViewInject("txt_attach")
    private TextView txtAttach;

    @ViewInject("txt_img")
    private TextView txtImg;

    /**
     * Read-only thumbnails filled from certificateUrlList when certificationPicShowType is 1; the
     * other show types hide all three.
     */
    @ViewInject("attach1")
    private MThumbImageView attach1;

    /**
     * 提交按钮
     */
    @ViewInject("submit_btn")
    private Button btnSubmit;

    @ViewInject("attach2")
    private MThumbImageView attach2;

    @ViewInject("attach3")
    private MThumbImageView attach3;

    /**
     * Editable upload slots for positions 1 to 3, used only when certificationPicShowType is 2 and
     * drawn by refreshImages from imageUris.
     */
    @ViewInject("img_first")
    private ImageViewUpload imgFirst;

    @ViewInject("img_second")
    private ImageViewUpload imgSecond;

    @ViewInject("img_third")
    private ImageViewUpload imgThird;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject("content_root")
    private LoadingRelativeLayout contentRoot;

    /**
     * Shown exactly when the submit button is visible, which showDetail limits to show type 2.
     */
    @ViewInject("bottom_view")
    private View bottomView;


    /**
     * Local Uris of the uploaded images, kept index-for-index with imageUrls; refreshImages
     * displays these while counting imageUrls, so every add or remove must touch both lists.
     */
    private List<Uri> imageUris;

    /**
     * Server URLs returned by each successful upload, in slot order; this list is what the submit
     * request sends.
     */
    private List<String> imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9178,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492945);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9179, new Class[0],
                void.class).isSupported) {
            return;
        }
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9190,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (!FastClickGuard.isFastClick()) {
                    finish();
                }
            }
        });

        contentRoot.setOnLoadingClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9191,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (!FastClickGuard.isFastClick()) {
                    loadDetail();
                }
            }
        });

    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9180,
                new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        super.handleIntent(intent);
        // getStringExtra returns null when the extra is missing, so leaveId may become null and is
        // passed as is to the detail request.
        leaveId = intent.getStringExtra("apply_destroy_leave");
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9181, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Both image lists are created before the first load because showDetail may call
        // refreshImages, which reads imageUrls.size().
        imageUris = new ArrayList<>();
        imageUrls = new ArrayList<>();
        loadDetail();

    }

    @Override
    public void onClick(final View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9182,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        if (!FastClickGuard.isFastClick()) {
            // The first three ids map to photo slots 1, 2 and 3 in order, and the fourth opens the
            // submit confirmation; other ids are ignored.
            switch (v.getId()) {
                case 2131297007:
                    onPhotoSlotClick(1);
                    break;

                case 2131297021:
                    onPhotoSlotClick(2);
                    break;
                case 2131297028:
                    onPhotoSlotClick(3);
                    break;

                case 2131298163:
                    showSubmitConfirm();
                    break;
            }
        }
    }

    /**
     * 加载页面
     */
    private void loadDetail(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9183, new Class[0],
                void.class).isSupported) {
            return;
        }
        final UndoLeaveDetailOperater undoOperater = new UndoLeaveDetailOperater(this);
        undoOperater.setParams(leaveId);
        // On success the result is read from undoOperater.undoLeaveDetail rather than from data;
        // on failure the error state is shown, and tapping it calls loadDetail again through the
        // listener set in initViews.
        undoOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                        changeQuickRedirect, false, 9192, new Class[]{boolean.class, Object.class},
                        void.class).isSupported) {
                    return;
                }
                if (success) {
                    contentRoot.showContent();
                    showDetail(undoOperater.undoLeaveDetail);
                } else {
                    contentRoot.showLoadError();
                }
            }
        });
    }

    /**
     * 确认后提交证明图片
     */
    private void showSubmitConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9184, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Nothing is sent unless the dialog reports true; the ConfirmCallback value is cast to
        // Boolean, so it must not be null.
        DialogUtils.showConfirmDialog(DestroyLeaveDetailActivity.this, getText(2131689899), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object value) {
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9193,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                if ((Boolean) value) {
                    SubmitLeaveCertOperater submitOperater = new SubmitLeaveCertOperater(DestroyLeaveDetailActivity.this);
                    // Sends the leave id with the uploaded URLs as a JSON array; for example, two
                    // uploads give a two-element array in slot order. On success, loadDetail
                    // redraws the screen from the server's updated record.
                    submitOperater.setLeaveParams(leaveId, toJsonArray(imageUrls));
                    submitOperater.execute(new BaseOperater.DataCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataResult(boolean success, Object data) {
                            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                                    changeQuickRedirect, false, 9194, new Class[]{boolean.class, Object.class},
                                    void.class).isSupported) {
                                return;
                            }
                            if (success) {
                                loadDetail();
                            }
                        }
                    });
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 展示销假详情
     */
    private void showDetail(DestroyLeaveDetailEntry entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 9185,
                new Class[]{DestroyLeaveDetailEntry.class}, void.class).isSupported) {
            return;
        }
        // The status text comes from LeaveInfoStyler with a fixed first argument and two empty
        // strings; only the cancellation situation varies per record.
        applyStatus.setText(LeaveInfoStyler.buildStatusText(9,
                entry.undoLeaveSituation, "", ""));
        destroyTime.setText(entry.undoLeaveDate);
        applyType.setText(entry.leaveTypeName);
        // Leave type 4 shows the schedule name and the takeTime value under their own titles and
        // skips the actual-end block; every other type shows the actual start date and, when
        // actualEndObject is present, the actual and planned end dates.
        if (entry.leaveType == 4) {
            titleOffShift.setText(getResources().getString(2131689639));
            txtOffShift.setText(entry.scheduleName);
            titleApplyEndTime.setText(getResources().getString(2131690646));
            txtActualEndTime.setText(entry.takeTime);

        } else {
            titleOffShift.setText(getResources().getString(2131691101));
            txtOffShift.setText(entry.actualStartDate);
            titleApplyEndTime.setText(getResources().getString(2131690095));
            if (entry.actualEndObject != null) {
               txtActualEndTime.setText(entry.actualEndObject.actualDate);
                // A non-empty actualDateMark from the server replaces the default end-time title
                // set just above, so the resource string is only a fallback.
                if (!TextUtils.isEmpty(entry.actualEndObject.actualDateMark)) {
                   titleApplyEndTime.setText(entry.actualEndObject.actualDateMark);
                }
                // The planned end date and its title are toggled separately: the value hides when
                // planEndDate is empty, while the title and the ahead row follow planEndDateMark.
                if(TextUtils.isEmpty(entry.actualEndObject.planEndDate)) {
                    txtApplyEndTime.setVisibility(View.GONE);
                }else {
                    txtApplyEndTime.setVisibility(View.VISIBLE);
                   txtApplyEndTime.setText(entry.actualEndObject.planEndDate);
                }
                if (TextUtils.isEmpty(entry.actualEndObject.planEndDateMark)) {
                    txtApplyEndTitle.setVisibility(View.GONE);
                    llAheadDstroyTime.setVisibility(View.GONE);
                } else {
                    txtApplyEndTitle.setVisibility(View.VISIBLE);
                    llAheadDstroyTime.setVisibility(View.VISIBLE);
                    txtApplyEndTitle.setText(entry.actualEndObject.planEndDateMark);
                }
            }
        }
        // The leave-days block follows the same rules as the end-time block, but runs for every
        // leave type when leaveDaysObject is present; when it is absent, these views keep whatever
        // state they had.
        if (entry.leaveDaysObject != null) {
            txtActualDayNum.setText(entry.leaveDaysObject.actualDate);
            if (!TextUtils.isEmpty(entry.leaveDaysObject.actualDateMark)) {
                tvApplyDayNumbe.setText(entry.leaveDaysObject.actualDateMark);
            }
            if (!TextUtils.isEmpty(entry.leaveDaysObject.planEndDate)) {
                txtApplyDayNum.setVisibility(View.VISIBLE);
                txtApplyDayNum.setText(entry.leaveDaysObject.planEndDate);
            } else {
                txtApplyDayNum.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(entry.leaveDaysObject.planEndDateMark)) {
                llAheadDstroyDay.setVisibility(View.GONE);
                txtApplyDayNumTitle.setVisibility(View.GONE);
            } else {
                txtApplyDayNumTitle.setText(entry.leaveDaysObject.planEndDateMark);
                txtApplyDayNumTitle.setVisibility(View.VISIBLE);
                llAheadDstroyDay.setVisibility(View.VISIBLE);
            }
        }

        txtApproval.setText(entry.reason);
        // Show type 2 is upload mode: the read-only thumbnails are hidden, the prompt goes into
        // txtImg, and refreshImages sets up the editable slots from the current contents of
        // imageUrls and imageUris.
        if (entry.certificationPicShowType == 2) {
            attach1.setVisibility(View.GONE);
            attach2.setVisibility(View.GONE);
            attach3.setVisibility(View.GONE);
            txtImg.setText(entry.certificationPromptMsg);
            refreshImages();

        }else if(entry.certificationPicShowType == 1) {
            // Show type 1 displays server images: certificateUrlList is split on commas, so "a,b"
            // gives two entries, filling attach1 and attach2 and hiding attach3; an empty list
            // leaves the thumbnails and prompt as they were.
            if (!TextUtils.isEmpty(entry.certificateUrlList)) {
                String[] image;
                image = entry.certificateUrlList.split(",");
                txtAttach.setText(entry.certificationPromptMsg);
                if (image.length == 1) {
                    attach1.setVisibility(View.VISIBLE);
                    attach1.setImageUrl(image[0]);
                    attach2.setVisibility(View.GONE);
                    attach3.setVisibility(View.GONE);
                } else if (image.length == 2) {
                    attach1.setVisibility(View.VISIBLE);
                    attach1.setImageUrl(image[0]);
                    attach2.setVisibility(View.VISIBLE);
                    attach2.setImageUrl(image[1]);
                    attach3.setVisibility(View.GONE);
                } else if (image.length == 3) {
                    attach1.setVisibility(View.VISIBLE);
                    attach1.setImageUrl(image[0]);
                    attach2.setVisibility(View.VISIBLE);
                    attach2.setImageUrl(image[1]);
                    attach3.setVisibility(View.VISIBLE);
                    attach3.setImageUrl(image[2]);
                }
            }
            // Upload slots and their hint are hidden in read-only mode, however many server images
            // there are.
            imgFirst.setVisibility(View.GONE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.GONE);
            imgThird.setVisibility(View.GONE);
        } else {
            // Any other show type hides every image view and both prompt texts.
            attach1.setVisibility(View.GONE);
            attach2.setVisibility(View.GONE);
            attach3.setVisibility(View.GONE);
            txtAttach.setVisibility(View.GONE);

            imgFirst.setVisibility(View.GONE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.GONE);
            imgThird.setVisibility(View.GONE);
        }
        // The submit button's visibility is decided here, but its enabled state is left to
        // refreshImages, which disables it while no image is uploaded.
        if (entry.certificationPicShowType == 2) {
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setText(getResources().getString(2131691136));
        }else {
            btnSubmit.setVisibility(View.GONE);
        }
        if (btnSubmit.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.VISIBLE);
        }else {
            bottomView.setVisibility(View.GONE);
        }

    }


    /**
     * 根据上传的图片刷新列表
     */
    private void refreshImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9186, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The count comes from imageUrls and the pictures from imageUris, relying on the two lists
        // having equal length. Each filled slot shows its image and the slot after the last one is
        // shown empty as the next pick target; for example, with cnt 1, slot 1 shows
        // imageUris.get(0), slot 2 is blank and visible, and slot 3 is hidden.
        int cnt = imageUrls.size();
        // With no image, only the empty first slot and the hint text show, and submit is disabled
        // so an empty list cannot be sent from the button.
        if (cnt == 0) {
            imgFirst.setVisibility(View.VISIBLE);
            txtImg.setVisibility(View.VISIBLE);
            imgSecond.setVisibility(View.GONE);
            imgThird.setVisibility(View.GONE);

            imgFirst.setImageDrawable(null);

            btnSubmit.setEnabled(false);
        }else if (cnt == 1) {
            imgFirst.setVisibility(View.VISIBLE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.GONE);

            imgFirst.setImageURI(imageUris.get(0));
            imgSecond.setImageDrawable(null);

            btnSubmit.setEnabled(true);
        } else if (cnt == 2) {
            imgFirst.setVisibility(View.VISIBLE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.VISIBLE);

            imgFirst.setImageURI(imageUris.get(0));
            imgSecond.setImageURI(imageUris.get(1));
            imgThird.setImageDrawable(null);

            btnSubmit.setEnabled(true);
        } else if (cnt == 3) {
            imgFirst.setVisibility(View.VISIBLE);
            txtImg.setVisibility(View.GONE);
            imgSecond.setVisibility(View.VISIBLE);
            imgThird.setVisibility(View.VISIBLE);
            imgFirst.setImageURI(imageUris.get(0));
            imgSecond.setImageURI(imageUris.get(1));
            imgThird.setImageURI(imageUris.get(2));
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * 图片选项点击：空位选图，已有图片则确认删除
     */
    private void onPhotoSlotClick(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 9187,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // A position equal to size + 1 is the first empty slot and opens the chooser with request
        // code 100; for example, with two images, slot 3 picks a photo. Any lower position holds
        // an image and asks to delete it; higher positions do nothing.
        if (position == imageUrls.size() + 1) {
            Intent intent = new Intent(DestroyLeaveDetailActivity.this, PhotoChooserActivity.class);
            startActivityForResult(intent, 100);
        } else if (position < imageUrls.size() + 1) {
            DialogUtils.showConfirmDialog(DestroyLeaveDetailActivity.this, getText(2131689890), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object value) {
                    if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9195,
                            new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    if ((Boolean) value) {
                        // Removes index position - 1 from both lists so they stay aligned; later
                        // images shift down one slot, and refreshImages redraws them.
                        imageUrls.remove(position - 1);
                        imageUris.remove(position - 1);
                        refreshImages();
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                9188, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }

        switch (requestCode) {
            case 100: {
                // Without result data there is nothing to upload.
                if (data == null) {
                    return;
                }
                final Uri uri = PhotoChooserActivity.getResultUri(DestroyLeaveDetailActivity.this, data);

                if (uri != null) {
                    final FileUploadOperater uploadOperater = new FileUploadOperater(this);
                    // Uploads the picked image with 17 as the second argument; only a successful
                    // upload appends to the lists, so a failed one leaves the slots unchanged and
                    // the user can pick again.
                    uploadOperater.setUploadUri(uri, 17);
                    uploadOperater.executeRequest(new BaseOperater.DataCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataResult(boolean success, Object data) {
                            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                                    changeQuickRedirect, false, 9196, new Class[]{boolean.class, Object.class},
                                    void.class).isSupported) {
                                return;
                            }
                            if (success) {
                                // Uri and URL are appended together so their indexes match; mUrl
                                // is read from the operater after it reports success.
                                imageUris.add(uri);
                                imageUrls.add(uploadOperater.mUrl);
                                refreshImages();
                            }
                        }
                    },true);
                }
            }
            break;
        }
    }


    /**
     * 将图片地址转为JSONArray
     */
    private JSONArray toJsonArray(List<String> urls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 9189,
                new Class[]{List.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // Copies each URL in order; an exception on one element is logged to FileLogger and that
        // element is skipped, so the rest still go in. An empty list gives an empty array.
        JSONArray jsonArray = new JSONArray();
        for (String url : urls) {
            try {
                jsonArray.put(url);
            } catch (Exception e) {
                FileLogger.error("DCar", e.toString());
            }
        }
        return jsonArray;
    }

}
