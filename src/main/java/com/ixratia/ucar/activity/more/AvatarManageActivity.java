/*
 * Lets a driver view the review state of an avatar and upload a new photo. The int extra "index"
 * is stored in source (default 300), and source then picks the title, the avatar type sent with an
 * upload, which status source is read, and what happens after a successful upload. initListeners
 * calls reloadStatus, which either draws a fixed local state for 301 or fetches status through
 * GetFaceInfoOperater (302) or PortraitAuditOperater (all other values), and every path ends in
 * updateView. The upload button opens PhotoChooserActivity with request 1001, the returned URI
 * goes to uploadAvatar, and a success reloads the status for most sources. initListeners reads
 * source and avatarId, so parseIntent must already have set them.
 */
package com.ixratia.ucar.activity.more;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.MThumbImageView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.EntryCaches;
import unnamed.GetFaceInfoOperater;
import unnamed.FileUploadOperater;
import unnamed.LogHelper;
import unnamed.PortraitAuditOperater;
import unnamed.RecruitHelper;

/**
 * 司机头像管理界面
 */

public class AvatarManageActivity extends BaseActivity {

    /**
     * Every method passes this to PatchProxy.proxy first; when the returned result reports
     * isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("photochooser_camera")
    private Button btnTake;

    @ViewInject("photochooser_album")
    private Button btnPick;

    @ViewInject("ll_photochooser_button")
    private View photochooserLayout;

    @ViewInject(value = "titlebar", autoInject = false)
    private TitleBar titlebar;

    @ViewInject("img_driver_photo")
    private MThumbImageView mDriverHead;

    @ViewInject("hint_avatar_rule")
    private View mTvHintAvatarRule;

    @ViewInject("upload_bt")
    private Button uploadBtn;

    @ViewInject("ll_avatar_status")
    private View avatarStatusLayout;

    @ViewInject("status_avatar")
    private TextView statusTxt;

    @ViewInject("avatar_sample_correct")
    private TextView mAvatarSampleCorrect;

    @ViewInject("avatar_sample_error1")
    private TextView mAvatarSampleError1;

    @ViewInject("avatar_sample_error2")
    private TextView mAvatarSampleError2;

    @ViewInject("avatar_mask")
    private TextView maskBoard;

    @ViewInject("hint_avatar_warn")
    private ImageView warnImg;

    @ViewInject("driver_photo_ll")
    private View driverPhotoLayout;

    /**
     * Loading container whose showLoading, showContent and showError states are switched by the
     * two status requests; its loading click listener retries reloadStatus.
     */
    @ViewInject("content_root")
    protected RelativeLayout mContentRoot;

    @ViewInject("tv_verify_result")
    private TextView mTvVerifyResult;

    @ViewInject("tv_avatar_rule_first")
    private View mTvAvatarRuleFirst;

    @ViewInject("tv_avatar_rule_second")
    private View mTvAvatarRuleSecond;

    @ViewInject("tv_avatar_rule_three")
    private TextView mTvAvatarRuleThree;

    @ViewInject("tv_avatar_rule_four")
    private View mTvAvatarRuleFour;

    @ViewInject("iv_avatar_rule_explain_whole")
    private View mIvAvatarRuleExplainWhole;

    @ViewInject("view_empty_left")
    private View mViewEmptyLeft;

    @ViewInject("view_empty_right")
    private View mViewEmptyRight;

    /**
     * Starts at 300 and is overwritten in parseIntent; updateTitle, getAvatarType, reloadStatus
     * and the upload callback all branch on 301 and 302 and treat every other value alike.
     */
    private int source = 300;

    /**
     * Used only to choose the sample images in updateSampleImages.
     */
    private int avatarId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4087, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492916);
        // Stretches the window to full width and height after the content view is set.
        getWindow().setLayout(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4088, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the "index" extra is missing, the value is 300 and the default path is taken
        // everywhere.
        this.source = intent.getIntExtra("index",
                300);
        // Only 300 reads the identity from the cached recruit entry; any other source, 301 and 302
        // included, reads the "id" extra and falls back to 1.
        if (this.source == 300) {
            avatarId = EntryCaches.recruitEntry.getDriverIdentity();
        } else {
            avatarId = intent.getIntExtra("id", 1);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4099, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        // After a failed status request, tapping the error state reruns reloadStatus for the same
        // source.
        mContentRoot.setOnLoadingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4100, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                reloadStatus();
            }
        });

        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4101, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Asks for a cropped 295 by 295 square, compressed to the same size; request code
                // 1001 is matched again in onActivityResult.
                Intent intent = new Intent(AvatarManageActivity.this, PhotoChooserActivity.class);
                intent.putExtra("cropwidth",295);
                intent.putExtra("cropheight",295);
                intent.putExtra("compresswidth",295);
                intent.putExtra("compressheight",295);
                intent.putExtra("crop", true);
                intent.putExtra("customtakephoto", true);
                startActivityForResult(intent, 1001);
            }
        });

    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Status, sample images and title are set in this order; for source 301 reloadStatus draws
        // at once, while 302 and the rest draw only when the request answers.
        reloadStatus();
        updateSampleImages(avatarId);
        updateTitle(source);
    }

    private void updateTitle(int source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4091, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 301 and 302 each get their own title string; 300 and any other value fall through to the
        // default title.
        switch(source){
            case 301:
                titlebar.setTitle(getString(2131691263));
                break;
            case 302:
                titlebar.setTitle(getString(2131689682));
                break;
            default:
                titlebar.setTitle(getString(2131689670));
                break;
		}
    }

    /**
     * isSpecialId(id) picks one of two sets of three sample avatars and one of two texts for the
     * third rule, while the correct and error icons are the same for both sets.
     */
    private void updateSampleImages(int id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 4092, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable correctIconDrawable = getDrawable(2131231224);
        Drawable errorIconDrawable = getDrawable(2131231233);
        Drawable correctAvatarDrawable;
        Drawable error1AvatarDrawable;
        Drawable error2AvatarDrawable;
        if(RecruitHelper.isSpecialId(id)){
            mTvAvatarRuleThree.setText(getString(2131689680));
            correctAvatarDrawable = getDrawable(2131231127);
            error1AvatarDrawable = getDrawable(2131231125);
            error2AvatarDrawable = getDrawable(2131231126);
        }else{
            mTvAvatarRuleThree.setText(getString(2131689677));
            correctAvatarDrawable = getDrawable(2131231123);
            error1AvatarDrawable = getDrawable(2131231121);
            error2AvatarDrawable = getDrawable(2131231122);
        }
        // The relative drawable order is start, top, end, bottom, so each sample avatar sits above
        // its text with its icon below it; both error samples share the same error icon.
        mAvatarSampleCorrect.setCompoundDrawablesRelativeWithIntrinsicBounds(null,correctAvatarDrawable,null,correctIconDrawable);
        mAvatarSampleError1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,error1AvatarDrawable,null,errorIconDrawable);
        mAvatarSampleError2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,error2AvatarDrawable,null,errorIconDrawable);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true without calling super, so every touch that no child view consumes is
        // reported as handled at the activity level.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 4093, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // An upload starts only for request 1001 with result code 1; any other code, such as
        // leaving the chooser without a photo, changes nothing.
        if (requestCode == 1001) {
            switch (resultCode) {
                case 1 :
                    Uri uri = data.getParcelableExtra("data_uri");
                    LogHelper.logDebug("", "P_BaseInfo_Avatar_Upload", "photo uri:" + uri);
                    uploadAvatar(uri);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns with no effect when uri is null. The upload type comes from getAvatarType(source).
     * 302 also sends the cached enlist id and keeps the file name, 301 only keeps the file name,
     * and any other source sets neither. Exceptions thrown while the request is built or started
     * are printed and swallowed, so the screen stays as it was.
     */
    public void uploadAvatar(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 4094, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uri == null) {
            return;
        }
        try {
            FileUploadOperater avatarUploadOperater = new FileUploadOperater(this);
            avatarUploadOperater.setUploadUri(uri, getAvatarType(source));
            if (302 == source) {
                avatarUploadOperater.setEnlistId(EntryCaches.recruitEntry.getEnlistId());
                avatarUploadOperater.setRetainFileName();
            } else if (301 == source) {
                avatarUploadOperater.setRetainFileName();
            }
            avatarUploadOperater.executeRequest(new BaseOperater.DataCallback() {

                @Override
                public void onDataResult(boolean isSucc, Object obj) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSucc ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 4102, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Source 301 finishes with RESULT_OK on success. On failure every source stays
                    // open with no message, so the upload can be tried again.
                    if (isSucc) {
                        // On success, 302 shows a toast and other non-301 sources set result code
                        // 1; both then fall through to reloadStatus so the new review state is
                        // shown.
                        if (source == 302) {
                            showToastResFlagged(2131691267);
                        }else if(source == 301){
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }else{
                            setResult(1);
                        }
                        reloadStatus();
                    } else {
                        // Only 301 sets a result on failure; other sources leave whatever result
                        // was set before.
                        if(source == 301){
                            setResult(RESULT_CANCELED);
                        }
                    }
                }

            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the source to the upload type, for example 301 to 56, 302 to 55, and 300 or any other
     * value to 39.
     */
    private int getAvatarType(int resourceId) {
        int type;
        switch (resourceId) {
            case 301:
                type = 56;
                break;
            case 302:
                type = 55;
                break;
            default:
                type = 39;
                break;
        }
        return type;
    }

    private void reloadStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (this.source){
            case 301:
                // Makes no request: an empty url, empty text and status 0 lead updateView into its
                // last branch, which shows the placeholder background, while the upload button and
                // the rules are shown.
                updateView("", "", 0, 1, 1);
                break;
            case 302:
                loadVerifiedAvatar();
                break;
            default:
                loadAvatarInfo();
                break;
        }
    }

    /**
     * Shows the loading state and asks for the face info of the cached enlist id. On success the
     * five fields read from the operater feed updateView, and on failure the error state is shown,
     * which can be tapped to retry.
     */
    private void loadVerifiedAvatar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContentRoot.showLoading();
        final GetFaceInfoOperater GetFaceInfoOperater = new GetFaceInfoOperater(this);
        GetFaceInfoOperater.setShowLoading(true);
        GetFaceInfoOperater.setEnlistIdParams(EntryCaches.recruitEntry.getEnlistId());
        GetFaceInfoOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSucc, Object obj) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSucc ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 4103, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSucc) {
                    mContentRoot.showContent();
                    updateView(GetFaceInfoOperater.mUrl, GetFaceInfoOperater.descriptionCopyWriting, GetFaceInfoOperater.auditStatusForFront, GetFaceInfoOperater.uploadButtonStatus,GetFaceInfoOperater.portraitSpecificationStatus);
                } else {
                    mContentRoot.showError();
                }
            }
        });
    }


    private void loadAvatarInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContentRoot.showLoading();
        // Same flow as loadVerifiedAvatar but reads the portrait audit result with no enlist id;
        // the operater's own loading display is switched off here.
        final PortraitAuditOperater portraitOperater = new PortraitAuditOperater(this);
        portraitOperater.setParams(3);
        portraitOperater.setShowLoading(false);
        portraitOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSucc, Object obj) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSucc ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 4104, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSucc) {
                    mContentRoot.showContent();
                    updateView(portraitOperater.mUrl, portraitOperater.descriptionCopyWriting, portraitOperater.auditStatusForFront, portraitOperater.uploadButtonStatus,portraitOperater.portraitSpecificationStatus);
                } else {
                    mContentRoot.showError();
                }

            }
        });
    }

    /**
     * UI更新
     */
    private void updateView(final String url, String buttonText, int status, int isShow,int avatarRuleSowFlag) {
        // isShow 0 hides the upload button and any other value shows it. avatarRuleSowFlag 0 hides
        // all six rule views and any other value shows them. status then picks one of three image
        // states: 2, 3, or anything else.
        if (PatchProxy.proxy(new Object[]{url, buttonText, new Integer(status), new Integer(isShow), new Integer(avatarRuleSowFlag)}, this, changeQuickRedirect, false, 4098, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isShow == 0) {
            uploadBtn.setVisibility(View.GONE);
        } else {
            uploadBtn.setVisibility(View.VISIBLE);
        }

        // The status text is always replaced, so an empty buttonText, as sent for source 301,
        // clears it.
        statusTxt.setText(buttonText);
        // Reset on each call so the result text shown for status 3 does not stay after a later
        // redraw with another status.
        mTvVerifyResult.setVisibility(View.GONE); //图片下方审核结果默认为隐藏

        if(0 == avatarRuleSowFlag){//不显示头像规则
            mTvHintAvatarRule.setVisibility(View.GONE);
            mTvAvatarRuleFirst.setVisibility(View.GONE);
            mTvAvatarRuleSecond.setVisibility(View.GONE);
            mTvAvatarRuleThree.setVisibility(View.GONE);
            mTvAvatarRuleFour.setVisibility(View.GONE);
            mIvAvatarRuleExplainWhole.setVisibility(View.GONE);
        }else{
            mTvHintAvatarRule.setVisibility(View.VISIBLE);
            mTvAvatarRuleFirst.setVisibility(View.VISIBLE);
            mTvAvatarRuleSecond.setVisibility(View.VISIBLE);
            mTvAvatarRuleThree.setVisibility(View.VISIBLE);
            mTvAvatarRuleFour.setVisibility(View.VISIBLE);
            mIvAvatarRuleExplainWhole.setVisibility(View.VISIBLE);
        }
        // Status 2 shows the image at full opacity with the status row but without the mask or the
        // warning icon.
        if (2 == status) {
            mDriverHead.setImageUrl(url);
            mDriverHead.setAlpha(1.0f);
            maskBoard.setVisibility(View.GONE);
            avatarStatusLayout.setVisibility(View.VISIBLE);
            warnImg.setVisibility(View.GONE);
            statusTxt.setTextColor(getResources().getColor(2131099711));
            driverPhotoLayout.setBackgroundColor(getResources().getColor(2131099929));
        } else if (3 == status) {
            mDriverHead.setImageUrl(url);
            mDriverHead.setAlpha(0.8f);
            mTvVerifyResult.setVisibility(View.VISIBLE);
            maskBoard.setText(getResources().getText(2131689832));
            maskBoard.setTextColor(getResources().getColor(2131100243));
            maskBoard.setVisibility(View.VISIBLE);
            avatarStatusLayout.setVisibility(View.VISIBLE);
            warnImg.setVisibility(View.GONE);
            driverPhotoLayout.setBackgroundColor(getResources().getColor(2131099929));
            statusTxt.setTextColor(getResources().getColor(2131099828));
            maskBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4105, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // performClick runs the upload button's listener, so tapping the mask opens
                    // the photo chooser just as the button does.
                    uploadBtn.performClick();
                }
            });
        } else {
            // Any other status: with no url, a placeholder background replaces the photo and the
            // status row is hidden; with a url, the photo is shown together with the warning icon.
            if(TextUtils.isEmpty(url)){
                maskBoard.setVisibility(View.GONE);
                avatarStatusLayout.setVisibility(View.GONE);
                mDriverHead.setBackgroundResource(2131231124);
                mDriverHead.setAlpha(1.0f);
                driverPhotoLayout.setBackgroundDrawable(null);
            } else {
                mDriverHead.setImageUrl(url);
                mDriverHead.setAlpha(1.0f);
                maskBoard.setVisibility(View.GONE);
                avatarStatusLayout.setVisibility(View.VISIBLE);
                warnImg.setVisibility(View.VISIBLE);
                driverPhotoLayout.setBackgroundColor(getResources().getColor(2131099929));

                //有头像地址时隐藏空白区域
                mViewEmptyLeft.setVisibility(View.GONE);
                mViewEmptyRight.setVisibility(View.GONE);
            }
        }
    }
}
