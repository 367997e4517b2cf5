/*
 * Collects an appeal against a complaint: a text reason of up to 500 characters plus up to 5
 * images and 3 audio clips, then sends it as a new appeal or as an update to an existing one.
 * parseIntent reads the mode, the complaint id and any existing reason and attachment URLs, and
 * initListeners fills the form from them. Picked files come back through onActivityResult and are
 * uploaded one at a time, with each callback starting the next upload, before they appear in the
 * AddAttachmentView. submitAppeal reads the final reason and attachment URLs back from the views.
 * Removed attachments are deleted on the server at once in add mode, and only after a successful
 * update in update mode.
 */
package com.ixratia.ucar.activity.complaint;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.AudioChooseActivity;
import com.ixratia.ucar.activity.common.ImagePickerActivity;
import com.ixratia.ucar.activity.common.ZoomImageActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.complaint.AddAttachmentView;
import com.ixratia.ucar.view.complaint.AttachmentView;
import com.ixratia.ucar.widget.ExclusiveEmojiEditText;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.AddAppealOperater;
import unnamed.ConfirmCallback;
import unnamed.DeleteUploadFileOperater;
import unnamed.FileListManager;
import unnamed.FileLogger;
import unnamed.ImageCacheManager;
import unnamed.ImageSelectConfig;
import unnamed.ImageUtils;
import unnamed.UpdateAppealOperater;
import unnamed.FileUploadOperater;

public class AddAppealActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState){
        // Most methods here open the same way: PatchProxy.proxy is asked first, and when it
        // reports the call as supported, the method returns at once, passing back the proxy's
        // result where it has one, and the normal body is skipped.
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this, changeQuickRedirect, false, 3510, new Class[]{Bundle.class}, Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appeal);
    }
    /**
     * Static, so every instance and every anonymous listener below hands the same object to
     * PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 添加申诉状态 **/
    private int appealStatus = 0;

    /** 投诉id **/
    private String complaintId = "";

    /** 原因描述 **/
    private String cause = "";

    /** 原因附件 **/
    private ArrayList<String> appealImageUrls;
    /**
     * Prefill only: initListeners copies these URLs into the attachment view, and submission reads
     * URLs back from that view, not from these lists.
     */
    private ArrayList<String> appealAudioUrls;
    /**
     * Batch returned by the image picker, walked in order by imageIndex during the chained upload.
     */
    private ArrayList<Uri> pendingImageUris;
    /**
     * Batch taken from FileListManager after the audio chooser returns, walked in order by
     * audioIndex.
     */
    private ArrayList<File> pendingAudioFiles;

    /** 待删除的附件 **/
    private ArrayList<String> pendingAppealAttachments = new ArrayList<>();


    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject("attach")
    private AddAttachmentView addAttach;

    @ViewInject(value = "remaining_word_number", required = false)
    private TextView mRemainingWordNumber;

    @ViewInject(value = "appeal_cause", required = false)
    private ExclusiveEmojiEditText mAppealCause;

    @ViewInject(value = "btn_save", required = false)
    private Button btnSubmit;


    @Override
    public void parseIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3511, new Class[]{Intent.class}, Void.TYPE).isSupported){
            return;
        }
        super.parseIntent(intent);
        // getStringExtra returns null when an extra is absent, so complaintId and cause can become
        // null here despite their empty-string defaults; cause is later read only behind
        // TextUtils.isEmpty.
        this.appealStatus = intent.getIntExtra("appeal_status", 0);
        this.complaintId = intent.getStringExtra("complaint_id");
        this.cause = intent.getStringExtra("appeal_cause");
        this.appealImageUrls = (ArrayList<String>) intent.getSerializableExtra("appeal_image_urls");
        this.appealAudioUrls = (ArrayList<String>) intent.getSerializableExtra("appeal_audio_urls");
    }

    /**
     * Positions in the current pending batches; onActivityResult resets them to 0 before each new
     * chain starts.
     */
    private int imageIndex = 0;
    private int audioIndex = 0;

    @Override
    public void initListeners() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3512, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        super.initListeners();
        // Mode 0 shows the "submit" labels and mode 1 the "update" labels; the same button leads
        // to submitAppeal in both cases.
        if (appealStatus == 0) {
            titlebar.setTitle(R.string.complaint_appeal_label);
            btnSubmit.setText(R.string.add_appeal_submit_appeal);
        } else if (appealStatus == 1) {
            titlebar.setTitle(R.string.complaint_appeal_reason_label);
            btnSubmit.setText(R.string.add_appeal_update_appeal);
        }
        // Existing attachments get the same click and delete listeners as new uploads, so deleting
        // one follows the same add/update rules.
        if (appealImageUrls != null && appealImageUrls.size() > 0) {
            addAttach.addImages(appealImageUrls, imageClickListener, imageRemoveListener);
        }
        if (appealAudioUrls != null && appealAudioUrls.size() > 0) {
            addAttach.addAudios(appealAudioUrls, audioClickListener, audioRemoveListener);
        }
        // Setting the text passes through the length filter and text watcher, as long as they are
        // already installed by this point.
        if (!TextUtils.isEmpty(cause)) {
            mAppealCause.setText(cause);
        }
    }

    @Override
    public void initViews() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3513, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        super.initViews();
        // The back arrow only finishes the activity, so no result is set and deferred deletions
        // are dropped.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3537, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                finish();
            }
        });

        // 投诉原因的editText过滤器
        InputFilter[] sku_content_filters = new InputFilter[1];
        // The filter runs before each edit is applied: source[start, end) is the new text and
        // dest[dstart, dend) is the span it replaces. Returning null accepts the edit unchanged,
        // and any other value takes its place.
        sku_content_filters[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // A single limit drives the toast, the room check and the truncation below.
                int destSize = 500;//允许投诉内容的总长度

                PatchProxyResult result = PatchProxy.proxy(new Object[]{source, start, new Integer(end),dest,dstart,dend}, this, changeQuickRedirect, false, 3538, new Class[]{CharSequence.class,int.class,int.class,Spanned.class,int.class,int.class}, CharSequence.class);
                if(result.isSupported) {
                    return (CharSequence) result.result;
                }

                // srcLen minus tempSrcLen is the length of the inserted text, and lastDstLen minus
                // tempDstLen is the length of the selection being replaced; getTextLength counts
                // Java chars.
                int tempSrcLen = (start == 0 ? 0 : getTextLength(source.subSequence(0, start)));
                int srcLen = (end == 0 ? 0 : getTextLength(source.subSequence(0, end)));
                int dstLen = getTextLength(dest);
                int tempDstLen = (dstart == 0 ? 0 : getTextLength(dest.subSequence(0, dstart)));
                int lastDstLen = (dend == 0 ? 0 : getTextLength(dest.subSequence(0, dend)));
                // The toast fires when the inserted length plus the current length, less the
                // selection being replaced, is over 500. The text kept is decided by keep below.
                int sum = srcLen - tempSrcLen + dstLen - (lastDstLen - tempDstLen);
                if (sum > destSize) {
                    String alertinfo = MessageFormat.format(
                            getText(R.string.information_limit_length)
                                    .toString(), destSize);
                    DialogUtils.showToast(alertinfo);
                }
                // Room left is the limit minus the current length, plus whatever the selection
                // being replaced frees up. With 498 chars and nothing selected, keep = 500 - 498 +
                // 0 = 2.
                int keep = destSize - dstLen + (lastDstLen - tempDstLen); // 这个范围内允许输入
                // No room left, so the whole insertion is dropped; the empty string takes the
                // place of the edit.
                if (keep <= 0) {
                    return "";
                } else if (keep >= srcLen - tempSrcLen) {
                    // The whole insertion fits within the room left, so the edit is kept as typed.
                    return null;
                } else {
                    // 找到输入内容中刚好不超过剩余长度的截断位置
                    int cIndex;
                    // The loop starts keep/4 chars into the insertion and moves forward until it
                    // reaches the longest prefix no longer than keep. Example: 498 chars already
                    // present, pasting "abcde" with start 0: keep is 2 and cIndex begins at 0;
                    // prefixes "", "a" and "ab" fit and "abc" does not, so the loop stops at 2 and
                    // only "ab" is inserted.
                    for (cIndex = keep / 4 + start; cIndex <= keep + start
                            && (getTextLength(source.subSequence(start, cIndex)) > keep
                            || getTextLength(source.subSequence(start, cIndex + 1)) <= keep); cIndex++) {
                    }
                    return source.subSequence(start, cIndex);
                }
            }
        };
        // setFilters replaces any filters already on the field, including one set from the layout.
        mAppealCause.setFilters(sku_content_filters);
        mAppealCause.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if(PatchProxy.proxy(new Object[]{charSequence,new Integer(start),new Integer(before),new Integer(count)}, this, changeQuickRedirect, false, 3539, new Class[]{CharSequence.class,int.class,int.class,int.class}, Void.TYPE).isSupported){
                    return ;
                }
                // Shows the current character count through the remaining_length format string
                // after every change.
                mRemainingWordNumber.setText(getString(R.string.remaining_length,
                        getTextLength(mAppealCause.getText())));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 3540, new Class[]{Editable.class}, Void.TYPE).isSupported){
                    return;
                }
                // Runs after each edit, so the button's enabled state always follows whether the
                // reason is empty.
                updateSubmitState();
            }
        });

        mAppealCause.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(PatchProxy.proxy(new Object[]{view,new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3541, new Class[]{View.class,boolean.class}, Void.TYPE).isSupported){
                    return;
                }
                // The hint is cleared while the field has focus and put back when focus leaves.
                if (b) {
                    mAppealCause.setHint("");
                } else {
                    mAppealCause.setHint(R.string.complaint_appeal_hint);
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3542, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                submitAppeal();
            }
        });

        addAttach.setAddImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3526, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // The picker's limit is the room left out of 5 images. With 3 already attached, at
                // most 2 more can be chosen; request code 100 matches the image branch of
                // onActivityResult.
                ImageSelectConfig.getInstance().setSelectLimit(5 - addAttach.getImageCount());
                Intent intent = new Intent(AddAppealActivity.this, ImagePickerActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        addAttach.setAddAudioListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3527, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // The same idea for audio, with a cap of 3 clips passed through setMode; request
                // code 200 matches the audio branch.
                FileListManager.getInstance().setMode(3 - addAttach.getAudioCount());
                Intent intent = new Intent(AddAppealActivity.this, AudioChooseActivity.class);
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data}, this, changeQuickRedirect, false, 3514, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported){
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The image branch only needs a non-null data Intent, whatever the result code. The audio
        // branch needs RESULT_OK and reads the files from FileListManager rather than from the
        // Intent.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // Replaces any earlier batch; the first upload is started here and each later
                    // one is started from the previous upload's callback.
                    pendingImageUris = (ArrayList<Uri>) data.getSerializableExtra("extra_result_items");
                    imageIndex = 0;
                    if (pendingImageUris != null && pendingImageUris.size() > 0) {
                        // The loading state set here is cleared only when the chain ends or an
                        // upload fails.
                        showLoading(true);
                        uploadImage(pendingImageUris.get(imageIndex));
                    }
                }
                break;
            case 200:
                if (resultCode == RESULT_OK) {
                    pendingAudioFiles = FileListManager.getInstance().getFiles();
                    audioIndex = 0;
                    if (pendingAudioFiles != null && pendingAudioFiles.size() > 0) {
                        showLoading(true);
                        uploadAudio(pendingAudioFiles.get(audioIndex));
                    }
                }
                break;
        }
    }
    /**
     * 上传图片
     */
    private void uploadImage(final Uri uri) {
        if(PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 3515, new Class[]{Uri.class}, Void.TYPE).isSupported){
            return;
        }
        final FileUploadOperater uploader = new FileUploadOperater(this);
        // The number given with the URI is passed through to FileUploadOperater as it stands; the
        // audio upload uses a different one.
        uploader.setUploadUri(uri, 43);
        // Loading is turned off per request because the activity keeps its own loading state on
        // for the whole batch.
        uploader.setShowLoading(false);
        uploader.executeRequest(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if(PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0),data}, this, changeQuickRedirect, false, 3528, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported){
                    return;
                }
                // On success the image is shown under its local URI and the server URL from
                // uploader.mUrl, and the next URI in the batch is uploaded. Example: with 3
                // picked, indexes 0, 1 and 2 upload in turn, and after the third, imageIndex is 3
                // and loading stops.
                if (success) {
                    // Puts the local bitmap into the cache under the new remote URL so the
                    // thumbnail need not be fetched back from the server; skipped when no cache
                    // exists.
                    if (ImageCacheManager.getInstance().getImageCache() != null)
                        ImageCacheManager.getInstance().getImageCache().put(uploader.mUrl, ImageUtils.loadBitmapDrawable(AddAppealActivity.this, uri));
                    addAttach.addImage(uri, uploader.mUrl, imageClickListener, imageRemoveListener);
                    imageIndex++;
                    if (imageIndex < pendingImageUris.size()) {
                        uploadImage(pendingImageUris.get(imageIndex));
                    } else {
                        showLoading(false);
                    }
                } else {
                    // A failed upload ends the chain: images already uploaded stay attached and
                    // the rest of the batch is not uploaded.
                    showLoading(false);
                }
            }
        }, true);
    }

    /**
     * 上传语音
     */
    private void uploadAudio(final File file) {
        if(PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 3516, new Class[]{File.class}, Void.TYPE).isSupported){
            return;
        }
        final FileUploadOperater uploader = new FileUploadOperater(this);
        uploader.setUploadFile(file, 44);
        uploader.executeRequest(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if(PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0),data}, this, changeQuickRedirect, false, 3529, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported){
                    return;
                }
                if (success){
                    Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            FileProvider.getUriForFile(AddAppealActivity.this,
                                    HostApplication.getInstance().getFileProviderAuthority(),
                                    file) : Uri.fromFile(file);
                    // The local path is passed with the URI and the server URL, so the view keeps
                    // both for each clip.
                    addAttach.addAudio(fileUri, uploader.mUrl, audioClickListener, audioRemoveListener, file.getPath());
                    audioIndex++;
                    if (audioIndex < pendingAudioFiles.size()) {
                        uploadAudio(pendingAudioFiles.get(audioIndex));
                    } else {
                        showLoading(false);
                    }
                } else {
                    // As with images, one failure stops the remaining audio uploads and ends the
                    // loading state.
                    showLoading(false);
                }
            }
        }, true);
    }

    private AttachmentView.OnItemClickListener imageClickListener = new AttachmentView.OnItemClickListener() {
        @Override
        public void onItemClick(Uri localFile, String remoteFile, int position) {
            if(PatchProxy.proxy(new Object[]{localFile,remoteFile,new Integer(position)}, this, changeQuickRedirect, false, 3525, new Class[]{Uri.class, String.class, int.class}, Void.TYPE).isSupported){
                return;
            }
            Intent intent = new Intent(AddAppealActivity.this, ZoomImageActivity.class);
            // Passes every image URL now attached along with the tapped position, so the zoom
            // screen can open on that image and page through the rest.
            intent.putExtra("intent_url", addAttach.getImageUrls().toArray(new String[addAttach.getImageUrls().size()]));
            intent.putExtra("intent_index", position);
            startActivity(intent);
        }
    };

    private AttachmentView.OnDeleteListener imageRemoveListener = new AttachmentView.OnDeleteListener() {
        @Override
        public void onDelete(Uri localFile, String remoteFile, int position) {
            if(PatchProxy.proxy(new Object[]{localFile,remoteFile,new Integer(position)}, this, changeQuickRedirect, false, 3534, new Class[]{Uri.class, String.class, int.class}, Void.TYPE).isSupported){
                return;
            }
            // The image leaves the view at once, so it is no longer part of what submitAppeal
            // sends.
            addAttach.removeImage(remoteFile);
            // In update mode the server deletion waits for a successful update; in any other mode
            // it is sent right away.
            if (appealStatus == 1) {
                pendingAppealAttachments.add(remoteFile);
            } else {
                submitAppealAttachment(remoteFile);
            }

        }
    };

    private AttachmentView.OnItemClickListener audioClickListener = new AttachmentView.OnItemClickListener() {
        @Override
        public void onItemClick(Uri localFile, String remoteFile, int position) {
            if(PatchProxy.proxy(new Object[]{localFile,remoteFile,new Integer(position)}, this, changeQuickRedirect, false, 3535, new Class[]{Uri.class, String.class, int.class}, Void.TYPE).isSupported){
                return;
            }
            // Clips added in this session have a local URI; prefilled ones have only a remote URL,
            // which is parsed and used instead.
            Uri fileUri = localFile == null ? Uri.parse(remoteFile) : localFile;
            // Any exception from starting the player, such as no app handling audio, is caught and
            // ignored, so the tap does nothing.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(fileUri, "audio/*");
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    };

    private AttachmentView.OnDeleteListener audioRemoveListener = new AttachmentView.OnDeleteListener() {
        @Override
        public void onDelete(Uri localFile, String remoteFile, int position) {
            if(PatchProxy.proxy(new Object[]{localFile,remoteFile,new Integer(position)}, this, changeQuickRedirect, false, 3536, new Class[]{Uri.class, String.class, int.class}, Void.TYPE).isSupported){
                return;
            }
            // Same deferred or immediate deletion rule as for images, keyed by the clip's remote
            // URL.
            addAttach.removeAudio(remoteFile);
            if (appealStatus == 1) {
                pendingAppealAttachments.add(remoteFile);
            } else {
                submitAppealAttachment(remoteFile);
            }
        }
    };

    /**
     * 提交列表上删除的申诉附件
     */
    private void submitAppealAttachment(String complaint_Id) {
        if(PatchProxy.proxy(new Object[]{complaint_Id}, this, changeQuickRedirect, false, 3517, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Callers pass the removed attachment's remote URL, not a complaint id. The callback is
        // empty, so the outcome of the deletion is never checked and never shown.
        final DeleteUploadFileOperater deleteOperater = new DeleteUploadFileOperater(this);
        deleteOperater.setparams(complaint_Id);
        deleteOperater.setShowLoading(false);
        deleteOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {

            }
        });
    }

    private int getTextLength(CharSequence source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3518, new Class[]{CharSequence.class}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // Counts UTF-16 chars, so a character outside the BMP, such as many emoji, counts as 2
        // toward the 500 limit.
        return source.toString().length();
    }

    /**
     * 更新提交按钮的点击状态
     */
    private void updateSubmitState() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3519, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        // A reason with any text, even whitespace only, enables the button.
        if (TextUtils.isEmpty(mAppealCause.getText().toString())) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * 提交申诉
     */
    private void submitAppeal() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3520, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        // Both branches send the complaint id, the current reason text and the image and audio
        // URLs read back from the attachment view, converted to JSON arrays.
        if (appealStatus == 0) {
            //添加申诉
            final AddAppealOperater addOperater = new AddAppealOperater(this);
            addOperater.setParams(complaintId, mAppealCause.getText().toString(),
                    toJsonArray(addAttach.getImageUrls()),
                    toJsonArray(addAttach.getAudioUrls()), 1);
            addOperater.execute(new BaseOperater.DataCallback() {
                @Override
                public void onDataResult(boolean success, Object data) {
                    if(PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0),data}, this, changeQuickRedirect, false, 3530, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported){
                        return;
                    }
                  if (success) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        // Only business code "2" gets a dialog; any other failure leaves the user
                        // on the screen with no feedback from this code.
                        if ("2".equals(addOperater.getBusiCode())) {
                            // 重复添加申诉的提示
                            DialogUtils.showConfirmDialog(AddAppealActivity.this,
                                    getResources().getString(R.string.add_appeal_repeat_appeal),
                                    new ConfirmCallback() {
                                        @Override
                                        public void onResult(Object data) {
                                            if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3531, new Class[]{Object.class}, Void.TYPE).isSupported){
                                                return;
                                            }
                                            // The dialog result is cast to boolean; the screen
                                            // closes only when it is true.
                                            if((boolean) data){
                                                setResult(RESULT_CANCELED);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    });

                        }
                    }
                }
            });
        } else if (appealStatus == 1) {
            //更新申诉
            final UpdateAppealOperater updateOperater = new UpdateAppealOperater(this);
            updateOperater.setParams(complaintId, mAppealCause.getText().toString(),
                    toJsonArray(addAttach.getImageUrls()),
                    toJsonArray(addAttach.getAudioUrls()), 1);
            updateOperater.execute(new BaseOperater.DataCallback() {
                @Override
                public void onDataResult(boolean success, Object data) {
                    if(PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0),data}, this, changeQuickRedirect, false, 3532, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported){
                        return;
                    }
                    if (success) {
                        setResult(RESULT_CANCELED);
                        // Deferred deletions go out only after the update succeeds, so a failed
                        // update leaves the removed files on the server.
                        submitPendingAttachments();
                        finish();
                    } else {
                        // 更新申诉的提示
                        if ("2".equals(updateOperater.getBusiCode())) {
                            DialogUtils.showConfirmDialog(AddAppealActivity.this,
                                    getResources().getString(R.string.complaint_appeal_not_handled),
                                    new ConfirmCallback() {
                                        @Override
                                        public void onResult(Object data) {
                                            if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3533, new Class[]{Object.class}, Void.TYPE).isSupported){
                                                return;
                                            }
                                            if((boolean) data){
                                                setResult(RESULT_CANCELED);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3522, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        super.onDestroy();
        // Clears the shared picker and file-list singletons, so limits and chosen files from this
        // screen do not carry over to the next user of those pickers.
        FileListManager.getInstance().clear();
        ImageSelectConfig.getInstance().clear();
    }

    private void submitPendingAttachments() {
      if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3523, new Class[]{}, Void.TYPE).isSupported){
          return;
      }
        // Each URL is sent as a separate delete request, and the list is cleared without waiting
        // for any of the replies.
        for (int i = 0;i < pendingAppealAttachments.size();i++) {
            submitAppealAttachment(pendingAppealAttachments.get(i));
        }
        pendingAppealAttachments.clear();
    }


    private JSONArray toJsonArray(List<String> array) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 3524, new Class[]{List.class}, JSONArray.class);
        if(result.isSupported){
            return (JSONArray) result.result;
        }
        // Keeps the list order, so the server gets attachments in the order the view returns them.
        JSONArray jsonArray = new JSONArray();
        for (String url : array) {
            try {
                jsonArray.put(url);
            } catch (Exception e) {
                FileLogger.error("DCar", e.toString());
            }
        }
        return jsonArray;
    }
}
