/*
 * Builds a screen for appealing an abnormal order. The user types a reason of up to 500 characters
 * and attaches pictures, audio and video, each type capped by limits the server supplies. Chosen
 * files come back through onActivityResult and become media views, which are kept in mediaViews
 * and shown in gridLayout. A local broadcast then starts compression on one waiting view at a time
 * and sets canCommit; together with the reason text, canCommit decides whether the submit button
 * is enabled. Paths of uploads that are removed or abandoned are sent for deletion from onDestroy.
 * Every method first calls PatchProxy.proxy and returns early when its result is supported.
 */
package com.ixratia.ucar.activity.abnormalorder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.abnormalorder.entry.Attachment;
import com.ixratia.core.abnormalorder.entry.AttachmentLimitEntry;
import com.ixratia.core.abnormalorder.entry.LocalMedia;
import com.ixratia.core.abnormalorder.entry.OrderIntentEntry;
import com.ixratia.core.abnormalorder.player.AudioPlayActivity;
import com.ixratia.core.abnormalorder.player.ImagePlayActivity;
import com.ixratia.core.abnormalorder.player.VideoPlayActivity;
import com.ixratia.core.abnormalorder.request.AttachmentLimitRequest;
import com.ixratia.core.abnormalorder.request.SubmitAddOrderAppealRequest;
import com.ixratia.core.abnormalorder.view.GridLayout;
import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.common.imagepicker.GlideImageLoader;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.ScrollEditText;
import com.ixratia.core.widget.upload.add.AddView;
import com.ixratia.core.widget.upload.media.AudioUploadView;
import com.ixratia.core.widget.upload.media.BaseMediaUploadMediaView;
import com.ixratia.core.widget.upload.media.PictureUploadView;
import com.ixratia.core.widget.upload.media.VideoUploadView;
import com.ixratia.core.widget.upload.request.AttachmentDeleteRequest;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DemoCallback;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.ImageConfig;
import unnamed.MediaTypeUtils;
import unnamed.MediaUploadCallbacks;
import unnamed.RequestDispatcher;
import unnamed.ToastUtils;

public class AddOrderAppealActivity extends BaseActivity {
    /**
     * Static hook passed to every PatchProxy.proxy call made by this class's own methods; each
     * anonymous class declares its own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titlebar;                      //标题栏
    @ViewInject("tv_position_up")
    private TextView tvPositionUp;                  //位置
    @ViewInject("tv_position_down")
    private TextView tvPositionDown;                //位置
    @ViewInject("tv_position_time")
    private TextView tvPositionTime;                //时间
    @ViewInject("rl_type")
    private RelativeLayout descLayout;              //异常订单类型整体布局
    @ViewInject("tv_type_title")
    private TextView descTitle;                     //异常标题
    @ViewInject("tv_type_content")
    private TextView tvTypeContent;                 //异常内容
    @ViewInject("remaining_word_number")
    private TextView remainingWordNumber;           //剩余可填字数
    @ViewInject("appeal_cause")
    private ScrollEditText appealCause;             //申诉原因
    @ViewInject("gridLayout")
    private GridLayout gridLayout;                  //图片显示和添加容器
    @ViewInject("order_commit")
    private Button orderCommit;                     //提交按钮

    /**
     * Set only by the receiver and read by updateCommitState; it is false while a media view is
     * waiting to compress.
     */
    private boolean canCommit = true;               //是否可以提交 当图片在上传或是压缩的时候不能提交
    /**
     * Paths from the latest chooser result; only onActivityResult reads this.
     */
    private List<String> selectedItems;
    /**
     * Read from the code_order extra in parseIntent. Its orderId feeds the detail request, each
     * media view's bindMedia and the submit request, and its positions and time fill the header.
     */
    OrderIntentEntry orderIntent;
    /**
     * The same list instance is handed to every media view in bindMedia and to the submit request.
     * Its size gates submitting and decides whether leaving asks for confirmation.
     */
    List<Attachment> attachments = new ArrayList<>();//申诉附件列表

    private static final int SELECT_REQUEST_CODE = 100;//请求码，用于标识请求的意图

    /**
     * Created in initData with type codes 0, 1 and 2. Each one sits in the grid only while its
     * type is below its limit.
     */
    private AddView picAddView, audioAddView, videoAddView;//图片 音频 视频添加
    /**
     * Created in initListeners and kept in insertion order, which decides which waiting view the
     * receiver compresses first.
     */
    private List<BaseMediaUploadMediaView> mediaViews;//添加的图片 音频 视频 集合

    /**
     * These defaults hold until loadAttachmentLimit succeeds, which replaces all three with server
     * values.
     */
    public int picMaxCount = 3;                     //图片最大数量
    public int videoMaxCount = 3;                   //视频最大数量
    public int audioMaxCount = 3;                   //音频最大数量
    /**
     * Filled by recordUploadedPath and sent by deleteAttachments from onDestroy; the list is never
     * cleared.
     */
    private List<String> uploadedFilePaths = new ArrayList();//记录上传过的文件地址，用于退出时删除相应文件
    private List<String> uploadedVideoPaths = new ArrayList();//记录上传过的视频地址，用于退出时删除相应文件

    /**
     * Holds the view built in the latest loop pass of onActivityResult.
     */
    BaseMediaUploadMediaView currentMediaView = null;//当前媒体视图

    /**
     * 广播接收处理相应的媒体回调
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Walks mediaViews in order, re-allowing submit for each view that is not waiting. At the
        // first waiting view it blocks submit, starts that view's compression and stops, so each
        // broadcast starts at most one compression. Example: views [done, waiting, waiting] set
        // canCommit true, then false, and only the second view compresses.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3016, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("com.ixratia.ucar.VIEW_NOTIFY".equals(intent.getAction())) {

                //遍历媒体集合 当媒体是等待状态时 更改提交按钮的状态
                for (BaseMediaUploadMediaView mediaView : mediaViews) {
                    if (!mediaView.isWaiting()) {
                        canCommit = true;
                        updateCommitState();
                    } else {
                        canCommit = false;
                        updateCommitState();
                        //如果是等待状态开始压缩
                        try {
                            mediaView.startCompress();
                        } catch (Exception e) {
                            e.printStackTrace();
                            //如果出现异常说明文件格式错误
                            ToastUtils.showToast("当前媒体格式错误");
                            mediaView.showCompressError();
                        }
                        break;
                    }
                }
                // With no media views the loop sets nothing, so submit is re-allowed here.
                if (mediaViews == null || mediaViews.size() == 0) {
                    canCommit = true;
                    updateCommitState();
                }
            }
        }
    };
    /**
     * Registers the receiver for VIEW_NOTIFY through the application's local broadcast helper;
     * onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2994, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appeal_layout);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.VIEW_NOTIFY");
        HostApplication.getInstance().registerLocalReceiver(receiver, intentFilter);
    }
    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2995, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);
        orderIntent = (OrderIntentEntry) intent.getSerializableExtra("code_order");
        // A missing code_order extra closes the screen.
        if (orderIntent == null) {
            finish();
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();

        // These add views must exist before initViews sets their click listeners and before
        // initListeners puts them in the grid.
        picAddView = new AddView(this);
        picAddView.setType(0);

        audioAddView = new AddView(this);
        audioAddView.setType(1);

        videoAddView = new AddView(this);
        videoAddView.setType(2);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        // The title bar's back button asks for confirmation when a reason has been typed or the
        // attachments list has entries; otherwise it closes the screen at once. onKeyDown applies
        // the same test to the back key.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3013, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String s = appealCause.getText().toString();
                if ((attachments != null && attachments.size() > 0) || !TextUtils.isEmpty(s)) {
                    confirmExit();
                } else {
                    finish();
                }
            }
        });
        // A single filter enforces the 500-character cap as text is typed or pasted.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // source[start,end) is the text being inserted and dest[dstart,dend) is the span it
            // replaces. The method returns "" to reject the insertion, null to accept it as is, or
            // a shorter prefix to accept it in part.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, Integer.valueOf(start), Integer.valueOf(end), dest, Integer.valueOf(dstart), Integer.valueOf(dend)}, this, changeQuickRedirect, false, 3020, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                if (proxy.isSupported) {
                    return (CharSequence) proxy.result;
                }
                int startLength;
                int endLength;
                int dstartLength;
                int dendLength;
                // countTextLength returns the plain char count, so startLength equals start and
                // endLength equals end. The inserted length is endLength - startLength, and the
                // replaced span is dendLength - dstartLength.
                if (start != 0) {
                    startLength = countTextLength(source.subSequence(0, start));
                } else {
                    startLength = 0;
                }
                if (end != 0) {
                    endLength = countTextLength(source.subSequence(0, end));
                } else {
                    endLength = 0;
                }
                int destLength = countTextLength(dest);
                if (dstart != 0) {
                    dstartLength = countTextLength(dest.subSequence(0, dstart));
                } else {
                    dstartLength = 0;
                }
                if (dend != 0) {
                    dendLength = countTextLength(dest.subSequence(0, dend));
                } else {
                    dendLength = 0;
                }
                // Inserted length plus current length, less the span being replaced, over 500
                // shows the limit toast. The insertion may still be accepted in part below.
                if ((endLength - startLength) + destLength - (dendLength - dstartLength) > 500) {
                    DialogUtils.showToast(MessageFormat.format(AddOrderAppealActivity.this.getText(R.string.appeal_cause_sensitive_word).toString(), 500));
                }
                // Room is 500 minus the current length plus the span being replaced
                // (dstart..dend). Example: 495 chars present, nothing selected, 10 pasted gives
                // room 5.
                int spaceLeft = 500 - destLength;
                int negativeReplacedLength = dstartLength - dendLength;
                // negativeReplacedLength is zero or negative, so subtracting it adds the replaced
                // span back as room. Zero or less means the field is full, and the insertion is
                // dropped.
                if (spaceLeft - negativeReplacedLength <= 0) {
                    return "";
                }
                // Per the InputFilter contract, returning null keeps the source text unchanged
                // because the whole insertion fits.
                if (spaceLeft - negativeReplacedLength >= endLength - startLength) {
                    return null;
                }
                // Scans for the longest prefix of the insertion that fits the room. It starts a
                // quarter of the room past start and checks at each step that one more char would
                // overflow.
                int scanOffset = (spaceLeft - negativeReplacedLength) / 4;
                for (int keepEnd = start + scanOffset; keepEnd <= start + spaceLeft - negativeReplacedLength; keepEnd++) {
                    // Example: room 5 with 10 chars pasted gives scanOffset 1. keepEnd runs from
                    // start+1 to start+5; at start+5 the kept length is 5 and one more char would
                    // make 6, so the first five pasted chars are returned.
                    if (countTextLength(source.subSequence(start, keepEnd)) <= spaceLeft - negativeReplacedLength) {
                        int nextLength = countTextLength(source.subSequence(start, keepEnd + 1));
                        if (nextLength > spaceLeft - negativeReplacedLength) {
                            return source.subSequence(start, keepEnd);
                        }
                    }
                }
                return source.subSequence(start, start + spaceLeft - negativeReplacedLength + 1);
            }
        };
        appealCause.setFilters(filters);
        appealCause.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 3021, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // After each change, formats the current char count of the whole field into a
                // string resource and shows it.
                remainingWordNumber.setText(MessageFormat.format(getText(R.string.appeal_cause_length_hint).toString(), countTextLength(appealCause.getText())));
            }

            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3022, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps the submit button in step with whether the reason is empty.
                updateCommitState();
            }
        });

        appealCause.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3023, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The hint is cleared while the field has focus and restored when focus leaves.
                if (hasFocus) {
                    appealCause.setHint("");
                } else {
                    appealCause.setHint(R.string.input_appeal_reason);
                }
            }
        });

        orderCommit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3024, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Submitting is allowed only when there are no more media views than attachment
                // entries. Example: two views with one entry shows the wait toast at the end of
                // this method instead of the dialog.
                if (mediaViews == null || attachments == null || mediaViews.size() <= attachments.size()) {
                    DialogUtils.showCancelConfirmDialog(AddOrderAppealActivity.this, "异常订单仅支持申诉1次，提交后无法修改，是否确认提交申诉？", new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3025, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The dialog result is a Boolean, and true means the user confirmed.
                            // The request is built and sent only then.
                            if (((Boolean) result).booleanValue()) {
                                SubmitAddOrderAppealRequest request = new SubmitAddOrderAppealRequest(AddOrderAppealActivity.this, new DemoCallback<String>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onResult(boolean success, String data) {
                                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3026, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Only a successful response closes the screen. onDestroy
                                        // still runs and sends the delete request with any paths
                                        // recorded so far.
                                        if (success) {
                                            AddOrderAppealActivity.this.finish();
                                        }
                                    }
                                });
                                // Sends the order id, the raw reason text and the shared
                                // attachments list.
                                request.setParam(orderIntent.orderId, appealCause.getText().toString(), attachments);
                                RequestDispatcher.sendRequest(request);
                            }
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                    return;
                }
                showToastMessage("请在附件全部传输完成后提交");
            }
        });

        picAddView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3027, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // FastClickGuard drops rapid repeat taps, so one tap opens one chooser. The type
                // codes are the same as AddView.setType: 0 is picture, 1 is audio and 2 is video.
                if (!FastClickGuard.isFastClick()) {
                    openMediaChooser(0);
                }
            }
        });
        audioAddView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3028, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!FastClickGuard.isFastClick()) {
                    openMediaChooser(1);
                }
            }
        });
        videoAddView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3029, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!FastClickGuard.isFastClick()) {
                    openMediaChooser(2);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();

        // Fills the header from orderIntent. Media views are later inserted at index 0, ahead of
        // these three add views.
        tvPositionUp.setText(orderIntent.startPosition);
        tvPositionDown.setText(orderIntent.endPosition);
        tvPositionTime.setText(orderIntent.time);

        gridLayout.addView(picAddView);
        gridLayout.addView(audioAddView);
        gridLayout.addView(videoAddView);

        // mediaViews stays null until this line runs, and openMediaChooser and updateAddViews both
        // iterate it.
        mediaViews = new ArrayList<>();

        //加载后台配置的限制
        loadAttachmentLimit();

        //加载异常订单的基本信息（异常大类、异常小类、异常明细），用于申述页面展示
        loadOrderDetail();
    }

    /**
     * @param s 输入字符串
     * @return 输入字符串的长度（CharSequence）
     */
    private int countTextLength(CharSequence s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2999, new Class[]{CharSequence.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts as two
        // toward the 500 cap.
        return s.toString().length();
    }

    /**
     * 更新提交按钮的状态
     */
    private void updateCommitState() {
        // Called after every text edit and from the receiver whenever canCommit changes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 如果内容为空或者有图片正在上传或是在压缩状态时，不能提交
        if (TextUtils.isEmpty(appealCause.getText().toString()) || !canCommit) {
            orderCommit.setEnabled(false);
        } else {
            orderCommit.setEnabled(true);
        }
    }

    /**
     * 根据类型选择器
     *
     * @param viewType 0 图片，1 音频，2 视频
     */
    private void openMediaChooser(int viewType) {
        ImageConfig imageChooser;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 3001, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean isImgSelect = false;
        boolean isAudioSelect = false;
        boolean isVideoSelect = false;

        String title = "图片选择器";
        // Sets the chooser title and which kind of media it shows. Any code other than 1 or 2 is
        // treated as a picture.
        if (2 == viewType) {
            title = "视频选择器";
            isVideoSelect = true;
        } else if (1 == viewType) {
            title = "音频选择器";
            isAudioSelect = true;
        } else {
            isImgSelect = true;
        }

        // The remaining slots per type start from the current limits and drop by one for each
        // existing view. Any type other than 1 or 2 counts as a picture. Example: picMaxCount 3
        // with two picture views leaves 1.
        int max_select_pic = picMaxCount;
        int max_select_video = videoMaxCount;
        int max_select_audio = audioMaxCount;
        for (BaseMediaUploadMediaView media : mediaViews) {
            final LocalMedia localMedia = media.getLocalMedia();
            if (localMedia.getType() == 2) {
                max_select_video--;
            } else if (localMedia.getType() == 1) {
                max_select_audio--;
            } else {
                max_select_pic--;
            }
        }

        // The camera is offered for pictures and video but not for audio. Multi-select is on, and
        // only the chosen media type is listed.
        ImageConfig imageConfig = ImageConfig
                .getInstance()
                .setTitle(title)
                .setShowCamera(isImgSelect || isVideoSelect)
                .setShowImage(isImgSelect)
                .setShowVideo(isVideoSelect)
                .setShowAudio(isAudioSelect)
                .setMultiSelect(true)
                .setSingleType(false)
                .setImageLoader(new GlideImageLoader());
        // From here on, viewType is reused to hold the remaining count for the chosen type instead
        // of the type code.
        if (isVideoSelect) {
            imageChooser = imageConfig;
            viewType = max_select_video;
        } else if (isAudioSelect) {
            imageChooser = imageConfig;
            viewType = max_select_audio;
        } else {
            imageChooser = imageConfig;
            viewType = max_select_pic;
        }
        startChooser(imageChooser, viewType);
    }

    /**
     * @param mediaChooser 媒体选择器
     * @param maxCount     最大数量
     */
    private void startChooser(ImageConfig mediaChooser, int maxCount) {
        // Starts the chooser only when the proxy does not handle the call. Its result comes back
        // to onActivityResult under SELECT_REQUEST_CODE.
        if (!PatchProxy.proxy(new Object[]{mediaChooser, Integer.valueOf(maxCount)}, this, changeQuickRedirect, false, 3002, new Class[]{ImageConfig.class, Integer.TYPE}, Void.TYPE).isSupported) {
            mediaChooser
                    .setMaxCount(maxCount)
                    .start(this, SELECT_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 3003, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        //处理多媒体选择器返回的结果
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_REQUEST_CODE) {
            // data is read only for RESULT_OK on this request code, and the chosen paths arrive
            // under selectItems. An empty result still reaches updateAddViews below.
            selectedItems = data.getStringArrayListExtra("selectItems");
            if (selectedItems != null && selectedItems.size() > 0) {

                //根据文件类型，创建不同的MediaView
                for (String selectedItem : selectedItems) {
                    // The type LocalMedia reports picks the view class: 0 gives a picture view, 1
                    // an audio view and 2 a video view.
                    final LocalMedia localMedia = new LocalMedia(selectedItem);
                    if (localMedia.getType() == 0) {
                        currentMediaView = new PictureUploadView(this, 50);
                    } else if (localMedia.getType() == 1) {
                        currentMediaView = new AudioUploadView(this, 51);
                    } else if (localMedia.getType() == 2) {
                        currentMediaView = new VideoUploadView(this);
                    }

                    // bindMedia receives the order id and the shared attachments list that submit
                    // later sends.
                    currentMediaView.bindMedia(localMedia, orderIntent.orderId, attachments);
                    // Closing a view removes it from mediaViews, re-shows any add buttons that are
                    // now under their limit, and records its uploaded path for deletion in
                    // onDestroy.
                    currentMediaView.setCloseClickListener(new MediaUploadCallbacks.OnMediaViewListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onMediaView(BaseMediaUploadMediaView mediaView) {
                            if (PatchProxy.proxy(new Object[]{mediaView}, this, changeQuickRedirect, false, 3030, new Class[]{BaseMediaUploadMediaView.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            mediaViews.remove(mediaView);
                            updateAddViews();
                            recordUploadedPath(mediaView);
                        }
                    });
                    // Tapping the view or its media area opens the preview. localMedia is captured
                    // separately on each loop pass, so each view previews its own file.
                    currentMediaView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3014, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            previewMedia(localMedia);
                        }
                    });
                    currentMediaView.setMediaViewClickListener(new MediaUploadCallbacks.OnMediaClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3015, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            previewMedia(localMedia);
                        }
                    });

                    //添加MediaView到集合中，并更新GridLayout
                    mediaViews.add(currentMediaView);
                    // Inserting at index 0 puts the newest media first, ahead of earlier media and
                    // the add buttons.
                    gridLayout.addView(currentMediaView, 0);
                }

                //广播通知界面更新
                Intent intent = new Intent("com.ixratia.ucar.VIEW_NOTIFY");
                // Sent once, after all new views are added, so the receiver can block submit and
                // start compressing the first waiting view.
                HostApplication.getInstance().sendLocalBroadcast(intent);
            }

            //更新添加按钮的显示情况
            updateAddViews();
        }
    }

    /**
     * 预览图片、音频、视频
     *
     * @param localMedia 媒体Bean
     */
    private void previewMedia(LocalMedia localMedia) {
        if (PatchProxy.proxy(new Object[]{localMedia}, this, changeQuickRedirect, false, 3004, new Class[]{LocalMedia.class}, Void.TYPE).isSupported) {
            return;
        }

        // Picks the player from the file path through MediaTypeUtils, not from LocalMedia.getType.
        // Anything not recognised as video or audio opens the image viewer, and each player gets
        // the path under media_path.
        if (MediaTypeUtils.isVideo(localMedia.originPath)) {
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("media_path", localMedia.originPath);
            startActivity(intent);
        } else if (MediaTypeUtils.isAudio(localMedia.originPath)) {
            Intent intent = new Intent(this, AudioPlayActivity.class);
            intent.putExtra("media_path", localMedia.originPath);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ImagePlayActivity.class);
            intent.putExtra("media_path", localMedia.originPath);
            startActivity(intent);
        }
    }

    /**
     * 更新添加按钮显示情况
     */
    private void updateAddViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3005, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //根据已添加的情况，更新GridLayout中的add布局是否显示
        int vc = 0;
        int ac = 0;
        int pc = 0;
        // Counts the current views by exact type code; a type outside 0 to 2 counts toward none.
        for (BaseMediaUploadMediaView media : mediaViews) {
            final LocalMedia localMedia = media.getLocalMedia();
            if (localMedia.getType() == 0) {
                pc++;
            } else if (localMedia.getType() == 1) {
                ac++;
            } else if (localMedia.getType() == 2) {
                vc++;
            }
        }
        // At or over the limit, the add button is removed, and removing one that is already gone
        // does nothing. Below the limit, it is appended at the end only if absent. Example: with
        // three pictures at limit 3, closing one gives a count of 2, so picAddView comes back
        // after the audio and video buttons.
        if (pc >= picMaxCount) {
            gridLayout.removeView(picAddView);
        } else {
            int pcc = gridLayout.indexOfChild(picAddView);
            if (pcc == -1) {
                gridLayout.addView(picAddView);
            }
        }

        if (ac >= audioMaxCount) {
            gridLayout.removeView(audioAddView);
        } else {
            int acc = gridLayout.indexOfChild(audioAddView);
            if (acc == -1) {
                gridLayout.addView(audioAddView);
            }
        }

        if (vc >= videoMaxCount) {
            gridLayout.removeView(videoAddView);
        } else {
            int vcc = gridLayout.indexOfChild(videoAddView);
            if (vcc == -1) {
                gridLayout.addView(videoAddView);
            }
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        // Pairs with the registration in onCreate, so no broadcast reaches the receiver after the
        // views are gone.
        HostApplication.getInstance().unregisterLocalReceiver(receiver);

        //销毁界面时，删除未提交的附件
        deleteAttachments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 3007, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String s = appealCause.getText().toString();
        // The confirm dialog is shown only when text or attachments
        // exist.
        if (keyCode == KeyEvent.KEYCODE_BACK && (attachments.size() > 0 || !TextUtils.isEmpty(s))) {
            confirmExit();
            // Returning true consumes the back key, so the screen stays until the dialog is
            // confirmed. Other keys, or back with nothing entered, go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showCancelConfirmDialog(this, "填写内容未提交，返回后不会保留，是否确认返回？", new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3017, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirming records each view's path and calls onMediaRemoving on it before
                // finish, so the delete request in onDestroy covers every media view. Cancelling
                // leaves the screen unchanged.
                if (((Boolean) result).booleanValue()) {
                    for (BaseMediaUploadMediaView media : mediaViews) {
                        recordUploadedPath(media);
                        media.onMediaRemoving();
                    }
                    finish();
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 加载申诉附件限制
     */
    private void loadAttachmentLimit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestDispatcher.sendRequest(new AttachmentLimitRequest(this, new DemoCallback<AttachmentLimitEntry>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, AttachmentLimitEntry data) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3018, new Class[]{Boolean.TYPE, AttachmentLimitEntry.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure or empty data, the defaults of 3 for each type stay in place.
                if (success && data != null) {
                    AddOrderAppealActivity.this.picMaxCount = data.picMaxCount;
                    AddOrderAppealActivity.this.audioMaxCount = data.audioMaxCount;
                    AddOrderAppealActivity.this.videoMaxCount = data.videoMaxCount;
                    // Computes the rows needed for every media slot plus the three add buttons at
                    // three per row, rounded up. With limits 3, 3 and 3 this is (9 + 3 + 2) / 3 =
                    // 4.
                    gridLayout.setNumRows(((picMaxCount + audioMaxCount + videoMaxCount + 3 + 2) / 3));
                }
            }
        }));
    }

    /**
     * 加载异常订单的基本信息（异常大类、异常小类、异常明细）
     */
    private void loadOrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderDetailRequest request = new OrderDetailRequest(this, new DemoCallback<SimpleOrderDetail>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, SimpleOrderDetail data) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3019, new Class[]{Boolean.TYPE, SimpleOrderDetail.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success && data != null) {

                    //解析相应格式的数据，判断是否需要展示该异常信息
                    String typeDesc = data.riskAbnormalTypeDesc;
                    // The type block is shown only when the type description is not empty;
                    // otherwise descLayout keeps the visibility the layout gave it.
                    if (!TextUtils.isEmpty(typeDesc)) {

                        //显示异常订单的基本信息（异常大类、异常小类、异常明细）
                        descLayout.setVisibility(View.VISIBLE);
                        descTitle.setText(typeDesc);

                        //设置异常明细
                        StringBuilder sb = new StringBuilder();
                        String judgeLabels = data.getJudgeLabels();
                        String content = data.riskAbnormalContent;
                        // Joins the labels and the content with a newline only when both are
                        // present, so labels A and content B give A, a newline, then B. If both
                        // are empty, tvTypeContent keeps its old text.
                        if (!TextUtils.isEmpty(judgeLabels)) {
                            sb.append(judgeLabels);
                        }
                        if (!TextUtils.isEmpty(content)) {
                            if (!TextUtils.isEmpty(judgeLabels)) {
                                sb.append("\n");
                            }

                            sb.append(content);
                        }
                        content = sb.toString();
                        if (!TextUtils.isEmpty(content)) {
                            tvTypeContent.setText(content);
                        }

                    }
                }
            }
        });

        // The request uses the order id from the intent, so orderIntent must be set before
        // initListeners runs.
        request.setParam(orderIntent.orderId);
        RequestDispatcher.sendRequest(request);
    }

    /**
     * 记录已上传的附件路径
     *
     * @param mediaView 附件视图
     */
    private void recordUploadedPath(BaseMediaUploadMediaView mediaView) {
        if (PatchProxy.proxy(new Object[]{mediaView}, this, changeQuickRedirect, false, 3011, new Class[]{BaseMediaUploadMediaView.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // extraInfo is the value queued for deletion, and an empty one queues nothing. Video
            // paths go to their own list, and the two lists are passed separately to the delete
            // request.
            String originPath = mediaView.extraInfo;
            if (!TextUtils.isEmpty(originPath)) {
                if (mediaView instanceof VideoUploadView) {
                    uploadedVideoPaths.add(originPath);
                } else {
                    uploadedFilePaths.add(originPath);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so closing a view or exiting carries on.
            e.printStackTrace();
        }
    }

    /**
     * 退出界面的时候把已经上传过但是没有提交的附件删除
     */
    private void deleteAttachments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The callback ignores the outcome, and a failure to build or send the request only
            // prints the stack trace.
            AttachmentDeleteRequest request = new AttachmentDeleteRequest(this, new DemoCallback<String>() {
                @Override
                public void onResult(boolean success, String data) {
                    onDeleteResult(success, data);
                }

                public void onDeleteResult(boolean success, String message) {
                }
            });
            // Both lists may be empty, for example after a submit with no views closed, and the
            // request is still sent.
            request.setParams(uploadedFilePaths, uploadedVideoPaths);
            RequestDispatcher.sendRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
