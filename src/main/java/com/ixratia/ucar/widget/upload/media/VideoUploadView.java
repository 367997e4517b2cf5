/*
 * Uploads a video item in stages. startCompress runs the compressor; onCompressFinish uploads a
 * first-frame picture and then calls showUploadProgress, whose startUpload call splits the
 * compressed file into 4 MB chunks and sends them one request at a time. The last segment triggers
 * a merge request, and a successful merge starts status polling, which hands the finished
 * attachment to onAttachmentUploaded. currentIndex, uploadedBytes and totalBytes are shared across
 * the segment callbacks, and the interval and delay values from segment replies govern polling. A
 * failed segment, merge or poll ends in onUploadFailed, and cancelUpload stops the current
 * requests and the pending poll.
 */
package com.ixratia.ucar.widget.upload.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.sz.ucar.video.VideoCompressListener;
import com.sz.ucar.video.VideoInfo;
import com.ixratia.core.abnormalorder.entry.Attachment;
import com.ixratia.core.abnormalorder.entry.QueryVideoResult;
import com.ixratia.core.abnormalorder.player.BasePlayActivity;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.widget.upload.DriverUploadRequest;
import com.ixratia.core.widget.upload.VideoUploadRequest;
import com.ixratia.core.widget.upload.media.CircleProgressBar;
import com.ixratia.core.widget.upload.request.MergeVideoRequest;
import com.ixratia.core.widget.upload.request.QueryVideoStatusRequest;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.DemoCallback;
import unnamed.FileLogger;
import unnamed.ImageUtils;
import unnamed.RequestContext;
import unnamed.RequestDispatcher;
import unnamed.ResultCallback;
import unnamed.ToastUtils;
import unnamed.VideoCompressHelper;

/**
 * 视频上传的View
 **/
public class VideoUploadView extends BaseMediaUploadMediaView implements VideoCompressListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The latest request of each kind, kept so cancelUpload can stop it.
     */
    VideoUploadRequest segmentUploadRequest;
    QueryVideoStatusRequest queryStatusRequest;
    MergeVideoRequest mergeRequest;
    /**
     * Recreated for each retry poll; cancelUpload clears its pending callbacks.
     */
    private Handler statusHandler;
    /**
     * Counts status queries; it is incremented before each query, so the first query sees 2, and
     * it is reset to 1 only when polling gives up.
     */
    int queryAttempts = 1;
    /**
     * 1-based number of the segment being sent; segments.get(currentIndex - 1) picks its bytes and
     * it is sent as videoIndex.
     */
    private int currentIndex = 1;
    // 视频总字节数
    private long totalBytes;
    private String thumbnailPath;
    /**
     * Size last reported by onProgress for the segment in flight, added to uploadedBytes when that
     * segment succeeds.
     */
    private long segmentBytes;
    private long uploadedBytes;
    // 上传完成后的视频附件
    private Attachment videoAttachment = new Attachment();


    // 上传后状态查询的最大次数
    private int queryUploadInterval = 5;
    // 默认人脸比对阻塞时间
    private int delayTime = 5;

    public VideoUploadView(Context context) {
        super(context);
    }

    public VideoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Grabs a frame from the original video with MediaMetadataRetriever and falls back to the
     * default_bg drawable when no frame comes back; if the retriever throws, it returns null. The
     * retriever is released on both paths.
     */
    @Override
    public Bitmap createThumbnail() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14777, new Class[0], Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        Bitmap thumbnail = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(localMedia.originPath);
            thumbnail = mmr.getFrameAtTime();
            Bitmap defaultBg = BitmapFactory.decodeResource(getResources(), R.drawable.default_bg);
            if (thumbnail == null) {
                thumbnail = defaultBg;
            }
            mmr.release();
        } catch (Exception mmre) {
            mmre.printStackTrace();
            thumbnail = null;
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        return thumbnail;
    }

    /**
     * Starts the chain: state 2 while the helper compresses, with this view as the listener that
     * later receives onCompressFinish or onCompressError.
     */
    public void startCompress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ensureMediaSet();

        // 拼接压缩文件路径
        compressedPath = BasePlayActivity.getMediaCacheDir() + System.currentTimeMillis() + ".mp4";

        statusIcon.setImageResource(R.drawable.jg_compressing_icon);
        statusText.setVisibility(VISIBLE);
        statusText.setText("压缩中...");
        state = 2;
        VideoCompressHelper.compressVideo(localMedia.originPath, compressedPath, compressState, this);
    }

    /**
     * Ignores the bar it is given; segment progress goes to the inherited progressBar, which is
     * the one showUploadProgress passes in.
     */
    @Override
    public void startUpload(CircleProgressBar currentProgressBar) {
        if (PatchProxy.proxy(new Object[]{currentProgressBar}, this, changeQuickRedirect, false, 14779, new Class[]{CircleProgressBar.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadVideoSegments();
    }

    @Override
    public void onCompressWait() {

    }

    @Override
    public void onCompressStart() {

    }

    /**
     * Ignores videoInfo. It saves the first frame as a JPEG in the app cache, uploads it, and
     * calls showUploadProgress whether that upload succeeds, fails or is skipped, so the video
     * upload does not wait on the picture.
     */
    @Override
    public void onCompressFinish(final VideoInfo videoInfo) {
        if (PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 14780, new Class[]{VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions are swallowed; thumbnailPath stays null only if the failure comes before its
        // assignment, which sends the flow to the direct upload below.
        try {
            Bitmap firstFrame = createThumbnail();
            String firstName = UUID.randomUUID().toString() + ".jpeg";
            ImageUtils.saveCompressedBitmap(firstFrame, 1024L * 1024, HostApplication.getInstance().getCacheDir().getAbsolutePath(), firstName);
            thumbnailPath = HostApplication.getInstance().getCacheDir() + File.separator + firstName;
            // 释放缩略图
            firstFrame.recycle();
        } catch (Exception e) {

        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uploadFileType", 50);
        // 不保留原文件名
        params.put("isRetainFileName", 0);
        // 首帧图片未能保存时直接上传视频
        if (thumbnailPath == null) {
            showUploadProgress();
            return;
        }
        // Each outcome below leads to showUploadProgress; only a reply code of 1 stores the
        // returned content as firstFramePicUrl.
        DriverUploadRequest driverUploadRequest = new DriverUploadRequest(getContext(), new ResultCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestResult(String result) {
                handleResponse(result);
            }

            public void handleResponse(final String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14788, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                String data = getDecodeResponse(response);
                FileLogger.debug("upload", "onRequestResult " + data);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(data);
                    int code = jsonObject.getIntValue("code");
                    if (code == 1) {
                        final String content = jsonObject.getString("content");
                        videoAttachment.firstFramePicUrl = content;
                    }
                    showUploadProgress();
                } catch (Exception e) {
                    showUploadProgress();
                }
            }


            @Override
            public void onProgress(long currentProgress, long totalProgress) {

            }

            @Override
            public void onRequestError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 14789, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                showUploadProgress();
            }
        });
        driverUploadRequest.setParams(new File(thumbnailPath), params);
    }


    @Override
    public void onCompressProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 14781, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compression progress is only logged; the UI keeps the compressing status until finish or
        // error.
        FileLogger.debug("BaseUploadMediaView", "onCompressProgress :" + progress);
    }

    @Override
    public void onCompressCancel() {

    }

    @Override
    public void onCompressError(final Throwable cause) {
        if (PatchProxy.proxy(new Object[]{cause}, this, changeQuickRedirect, false, 14782, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes to the base failure handling, which deletes any partial compressed file and sets
        // state 3.
        onCompressFailed();
    }

    // 将压缩后的视频按 4MB 切分并开始上传
    private void uploadVideoSegments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset so a retry after onUploadFailed starts again from the first segment with no bytes
        // counted.
        currentIndex = 1;
        uploadedBytes = 0;
        // Chunk size is 4 * 1024 * 1024 = 4,194,304 bytes; totalBytes is the whole compressed file
        // length, used below for the progress ratio.
        List<byte[]> segments = VideoCompressHelper.splitFileIntoChunks(compressedPath, 4 * 1024 * 1024);
        File file = new File(compressedPath);
        totalBytes = file.length();
        // A null or empty chunk list fails at once, before any request is made.
        if (segments == null || segments.size() <= 0) {
            onUploadFailed();
            return;
        }
        // One random videoNo ties all segments, the merge and the status queries together; each
        // retry gets a new one.
        String videoNo = UUID.randomUUID().toString();
        // The suffix is the text after the last dot of the compressed file: "/x/clip.mp4" gives
        // "mp4". A path without a dot yields the whole path.
        uploadSegment(videoNo, segments, compressedPath.substring(compressedPath.lastIndexOf('.') + 1));
    }

    // 上传当前分段，成功后递归上传下一段
    private void uploadSegment(final String videoNo, final List<byte[]> segments, final String videoSuffix) {
        // Sends segment currentIndex with the total count and suffix; each successful reply
        // advances currentIndex and calls this method again, so segments go strictly one after
        // another.
        if (PatchProxy.proxy(new Object[]{videoNo, segments, videoSuffix}, this, changeQuickRedirect, false, 14784, new Class[]{String.class, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The same businessType 4 is passed to the merge and status requests.
        params.put("businessNo", orderId);
        params.put("businessType", 4);
        params.put("videoNo", videoNo);
        params.put("videoCount", segments.size());
        params.put("videoSuffix", videoSuffix);
        params.put("videoIndex", currentIndex);
        segmentUploadRequest = new VideoUploadRequest(getContext(), new ResultCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestResult(String result) {
                handleResponse(result);
            }

            @Override
            public void onProgress(long currentProgress, long totalProgress) {
                if (PatchProxy.proxy(new Object[]{new Long(currentProgress), new Long(totalProgress)}, this, changeQuickRedirect, false, 14790, new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
                    return;
                }
                FileLogger.debug("upload", "onRequestResult " + currentProgress);
                // Stores the request's total size, not the bytes sent so far, so each success adds
                // one whole segment to uploadedBytes.
                segmentBytes = totalProgress;
            }

            public void handleResponse(final String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14791, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                String data = getDecodeResponse(response);
                try {
                    JSONObject result = JSONObject.parseObject(data);
                    int code = result.getIntValue("code");
                    String msg = result.getString("msg");
                    if (code == 1) {
                        JSONObject content = result.getJSONObject("content");
                        // Both values are refreshed by every segment reply, so the last segment's
                        // reply decides the polling limit and delay.
                        queryUploadInterval = content.getIntValue("queryUploadStatusInterval");
                        delayTime = content.getIntValue("faceCompareBlockingTime");

                        uploadedBytes += segmentBytes;
                        // Example: after two 4 MB segments of a 10 MB file, 8/10 = 0.8 and the bar
                        // shows 80.
                        float progress = (float) uploadedBytes / (float) totalBytes;
                        progressBar.setProgress(progress, String.valueOf((int) (progress * 100)));
                        currentIndex++;
                        // currentIndex is already incremented, so with 3 segments the third
                        // success makes it 4 and the merge starts.
                        if (currentIndex <= segments.size()) {
                            // 继续上传下一个文件段
                            uploadSegment(videoNo, segments, videoSuffix);
                        } else {
                            // Sets the bar to full whatever the summed byte ratio came to.
                            progressBar.setProgress(1, String.valueOf(100));
                            // 全部上传成功，通知服务器合并文件
                            mergeVideo(orderId, videoNo);
                        }
                    } else {
                        ToastUtils.showToast(msg);
                        // A non-1 code, like a transport error, ends in onUploadFailed.
                        onUploadFailed();
                    }
                } catch (Exception e) {
                    // A parse error, such as a missing content object when code is 1, ends the
                    // same way as a failure code.
                    e.printStackTrace();
                    onUploadFailed();
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 14792, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onUploadFailed();
            }
        });
        // 设置要上传的参数
        segmentUploadRequest.setParams(segments.get(currentIndex - 1), params);
    }

    // 通知服务端合并已上传的分段，失败时提示重新上传
    private void mergeVideo(final String businessId, final String videoNo) {
        // Asks the server to combine all segments of videoNo; success moves on to polling, and
        // anything else calls onUploadFailed. getContext() is cast to RequestContext, so the view
        // has to live in a context of that type.
        if (PatchProxy.proxy(new Object[]{businessId, videoNo}, this, changeQuickRedirect, false, 14785, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mergeRequest = new MergeVideoRequest((RequestContext) getContext(), new DemoCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, String result) {
                handleMergeResult(success, result);
            }

            public void handleMergeResult(boolean success, String result) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), result}, this,
                        changeQuickRedirect, false, 14793, new Class[]{boolean.class, String.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (success) {
                    queryVideoStatus(businessId, videoNo);
                } else {
                    // 合并请求失败，提示重新上传
                    onUploadFailed();
                }
            }
        });
        mergeRequest.setParam(businessId, 4, videoNo);
        RequestDispatcher.sendRequest(mergeRequest);
    }

    // 查询合并后的视频状态，未完成时延时重试
    private void queryVideoStatus(final String businessId, final String videoNo) {
        // Each call sends one status query; a result that is not a success is retried after
        // delayTime seconds until queryAttempts passes queryUploadInterval. With the default 5,
        // the attempts count 2, 3, 4, 5 and 6, and the result of the query that reached 6 gives
        // up, so five queries run in all.
        if (PatchProxy.proxy(new Object[]{businessId, videoNo}, this, changeQuickRedirect, false, 14786, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        queryAttempts++;
        queryStatusRequest = new QueryVideoStatusRequest((RequestContext) getContext(), new DemoCallback<QueryVideoResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, QueryVideoResult result) {
                handleQueryResult(success, result);
            }

            public void handleQueryResult(boolean success, QueryVideoResult result) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), result}, this,
                        changeQuickRedirect, false, 14794, new Class[]{boolean.class, QueryVideoResult.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                // A null result is treated like an unfinished one and retried, not handled as an
                // error.
                if (result != null && result.success()) {
                    // 保存视频合并结果
                    videoFid = result.videoFid;
                    videoAttachment.attachmentUrl = result.videoUrl;
                    videoAttachment.extraFlag = result.videoFid;
                    onAttachmentUploaded(videoAttachment);
                } else if (queryAttempts > queryUploadInterval) {
                    // Reset so a later retry counts from 1 again.
                    queryAttempts = 1;
                    onUploadFailed();
                } else {
                    // 等待后重新查询
                    statusHandler = new Handler();
                    statusHandler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14795, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            queryVideoStatus(businessId, videoNo);
                        }
                    }, delayTime * 1000);
                }
            }
        });
        queryStatusRequest.setParam(businessId, 4, videoNo);
        RequestDispatcher.sendRequest(queryStatusRequest);
    }

    /**
     * Stops whichever stages are in flight: the current segment's underlying request, the merge
     * and status requests by tag, and any delayed poll. Compression started by startCompress is
     * not stopped here; if it finishes after a close, showUploadProgress returns early because
     * closed is set.
     */
    @Override
    public void cancelUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (segmentUploadRequest != null && segmentUploadRequest.getRequest() != null) {
            segmentUploadRequest.getRequest().cancel();
        }
        if (queryStatusRequest != null) {
            RequestDispatcher.cancelRequest(queryStatusRequest.getTag());
        }
        if (mergeRequest != null) {
            RequestDispatcher.cancelRequest(mergeRequest.getTag());
        }
        if (statusHandler != null) {
            statusHandler.removeCallbacksAndMessages(null);
        }
    }
}
