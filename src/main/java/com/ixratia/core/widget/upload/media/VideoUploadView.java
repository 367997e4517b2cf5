/*
 * Uploads one video as an attachment in stages. startCompress compresses the original through
 * VideoCompressHelper into a new .mp4 under the media cache. onCompressFinish then saves the first
 * frame as a JPEG and uploads it separately, storing its URL on the shared attachment.
 * showProgress splits the compressed file into 4 MiB chunks and sends them one at a time, each
 * success triggering the next. After the last chunk it asks the server to merge the chunks, then
 * polls the merge status after a server-supplied delay until it succeeds or the query limit runs
 * out. The request fields and statusHandler are kept so onMediaRemoving can cancel whichever stage
 * is running.
 */
package com.ixratia.core.widget.upload.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.ixratia.core.widget.upload.request.MergeVideoRequest;
import com.ixratia.core.widget.upload.request.QueryVideoStatusRequest;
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
import unnamed.ResourceIds;
import unnamed.ResultCallback;
import unnamed.ToastUtils;
import unnamed.VideoCompressHelper;

public class VideoUploadView extends BaseMediaUploadMediaView implements VideoCompressListener {

    // Hot-patch hook: when a patch is installed it may take over the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each of these three fields holds the latest request of its stage, so onMediaRemoving can
     * cancel it.
     */
    VideoUploadRequest videoUploadRequest;
    QueryVideoStatusRequest queryVideoStatusRequest;
    MergeVideoRequest mergeVideoRequest;
    /**
     * Set only when a status poll is scheduled. onMediaRemoving clears its pending callbacks.
     */
    private Handler statusHandler;
    /**
     * Counts status queries. queryVideoStatus increments it before each request, and it goes back
     * to 1 only when the limit is exceeded.
     */
    int queryCount = 1;
    /**
     * 1-based index of the chunk being sent. chunks.get(currentIndex - 1) picks its bytes.
     */
    private int currentIndex = 1;
    /**
     * Bytes the server has accepted so far, summed from chunkUploadedSize after each successful
     * chunk. uploadChunks resets it to 0.
     */
    private long uploadedSize;
    /**
     * Length of the compressed file, used as the denominator of overall upload progress.
     */
    private long totalFileSize;
    /**
     * Last totalSize reported by onProgress for the chunk in flight. It is added to uploadedSize
     * once that chunk succeeds.
     */
    private long chunkUploadedSize;
    /**
     * Path of the saved first-frame JPEG. It is only assigned after a save attempt in
     * onCompressFinish that did not throw.
     */
    private String compressedFilePath;
    /**
     * Shared across stages. The first-frame upload fills firstFramePicUrl, and the status poll
     * fills attachmentUrl before the object goes to onUploaded.
     */
    private Attachment attachment = new Attachment();
    /**
     * Compared against queryCount as the limit on status queries. Each accepted chunk overwrites
     * it from queryUploadStatusInterval.
     */
    private int queryInterval = 5;
    /**
     * Seconds between status polls, multiplied by 1000 for postDelayed. Each accepted chunk
     * overwrites it from faceCompareBlockingTime.
     */
    private int delayTime = 5;

    public VideoUploadView(Context context) {
        super(context);
    }

    public VideoUploadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoUploadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Bitmap createThumbnail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2721, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localMedia.originPath);
            // Called with no time argument. A null frame is replaced below by the default
            // attachment icon, which is decoded on every call.
            bitmap = retriever.getFrameAtTime();
            Bitmap defaultBit;
            defaultBit = BitmapFactory.decodeResource(getResources(), ResourceIds.drawable.icon_attachment_default);
            bitmap = bitmap != null ? bitmap : defaultBit;
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    @Override
    public void startCompress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2722, new Class[0], void.class).isSupported) {
            return;
        }

        checkMediaNotNull();
        // The name is the current time in milliseconds, so each compression writes a new file. The
        // cache dir string is concatenated directly, so it must end with a separator.
        tempFilePath = BasePlayActivity.getMediaCacheDir() + System.currentTimeMillis() + ".mp4";
        statusImage.setImageResource(ResourceIds.drawable.icon_media_compressing);
        statusText.setVisibility(VISIBLE);
        statusText.setText("\u538b\u7f29\u4e2d...");
        state = 2;
        // This view is the listener, so the helper reports back through onCompressProgress,
        // onCompressFinish or onCompressError.
        VideoCompressHelper.compressVideo(localMedia.originPath, tempFilePath, mediaInfo, this);
    }

    @Override
    public void showProgress(CircleProgressBar progressBar) {
        if (PatchProxy.proxy(new Object[]{progressBar}, this, changeQuickRedirect, false, 2723, new Class[]{CircleProgressBar.class}, void.class).isSupported) {
            return;
        }

        // Sends tempFilePath, which startCompress filled with the compressed mp4 path.
        uploadChunks();
    }

    @Override
    public void onCompressWait() {

    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressFinish(VideoInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 2724, new Class[]{VideoInfo.class}, void.class).isSupported) {
            return;
        }

        try {
            // The frame is read again from the original file, not from the compressed output.
            Bitmap firstFrame = createThumbnail();
            String imgFileName = UUID.randomUUID().toString().concat(".jpeg");
            // Saved under the app cache dir with a 1 MiB limit. If createThumbnail returned null,
            // an exception follows at the latest on recycle, and the catch swallows it before
            // compressedFilePath is assigned.
            ImageUtils.saveCompressedBitmap(firstFrame, 1048576L, HostApplication.getInstance().getCacheDir().getAbsolutePath(), imgFileName);
            // Here the cache dir is a File, so an explicit separator is added between it and the
            // name.
            compressedFilePath = HostApplication.getInstance().getCacheDir() + File.separator + imgFileName;
            firstFrame.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no frame path, the flow moves on to showCompressing without a first-frame upload.
        if (compressedFilePath == null) {
            showCompressing();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uploadFileType", 50);
        params.put("isRetainFileName", 0);
        // Every outcome of the frame upload ends in showCompressing: success, server error, parse
        // failure or request error. A missing first frame therefore never blocks the video. Only
        // code 1 stores the URL.
        ResultCallback callback = new ResultCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestResult(String response) {
                handleResponse(response);
            }

            @Override
            public void onProgress(long progress, long totalSize) {
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2732, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }

                response = getDecodeResponse(response);
                FileLogger.debug("upload", "onRequestResult " + response);
                try {
                    JSONObject object = JSONObject.parseObject(response);
                    int code = object.getIntValue("code");
                    if (code == 1) {
                        String content = object.getString("content");
                        attachment.firstFramePicUrl = content;
                    }
                    showCompressing();
                } catch (Exception e) {
                    showCompressing();
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2733, new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                showCompressing();
            }

            @Override
            public void onRequestStart() {
            }
        };
        // Kept in a local variable, so onMediaRemoving has no handle to cancel the first-frame
        // upload.
        DriverUploadRequest uploadRequest = new DriverUploadRequest(getContext(), callback);
        uploadRequest.setParams(new File(compressedFilePath), params);
    }

    @Override
    public void onCompressProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 2725, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        // Only logged. The ring shows upload progress, not compression progress.
        FileLogger.debug("BaseUploadMediaView", "onCompressProgress :".concat(String.valueOf(progress)));
    }

    @Override
    public void onCompressCancel() {

    }

    @Override
    public void onCompressError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2726, new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }

        // A compression failure goes straight to the error view, and no chunk upload starts.
        showCompressError();
    }

    private void uploadChunks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2727, new Class[0], void.class).isSupported) {
            return;
        }

        // Both counters are reset, so a retry starts from chunk 1 with zero bytes counted.
        currentIndex = 1;
        uploadedSize = 0;
        // Requests chunks of 4194304 bytes, that is 4 MiB.
        List<byte[]> chunks = VideoCompressHelper.splitFileIntoChunks(tempFilePath, 4194304);
        totalFileSize = new File(tempFilePath).length();
        // A null or empty chunk list skips the upload and offers a retry.
        if (chunks != null && chunks.size() > 0) {
            // One random videoNo ties all chunks, the merge and the status queries to the same
            // video.
            String videoNo = UUID.randomUUID().toString();
            // The suffix has no dot, e.g. "mp4". It is taken from the compressed file, not from the
            // original path.
            String videoSuffix = tempFilePath.substring(tempFilePath.lastIndexOf('.') + 1);
            uploadChunk(videoNo, chunks, videoSuffix);
        } else {
            showReupload();
        }
    }

    /**
     * Sends one chunk and continues from its success callback, so chunks go strictly one after
     * another. Each call builds a fresh callback and request for currentIndex. Only a code-1 reply
     * advances to the next index, or to mergeVideo after the last chunk.
     */
    private void uploadChunk(String videoNo, List<byte[]> chunks, String videoSuffix) {
        if (PatchProxy.proxy(new Object[]{videoNo, chunks, videoSuffix}, this, changeQuickRedirect, false, 2728, new Class[]{String.class, List.class, String.class}, void.class).isSupported) {
            return;
        }

        ResultCallback callback = new ResultCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestResult(String response) {
                handleResponse(response);
            }

            @Override
            public void onRequestError(Throwable error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2736, new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                showReupload();
            }

            @Override
            public void onProgress(long progress, long totalSize) {
                if (PatchProxy.proxy(new Object[]{new Long(progress), new Long(totalSize)}, this, changeQuickRedirect, false, 2734, new Class[]{long.class, long.class}, void.class).isSupported) {
                    return;
                }

                FileLogger.debug("upload", "onRequestResult ".concat(String.valueOf(progress)));
                // This is the current chunk's total size, not the file's. It counts toward
                // uploadedSize only once the server accepts the chunk.
                chunkUploadedSize = totalSize;
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2735, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }

                response = getDecodeResponse(response);
                try {
                    JSONObject obj = JSONObject.parseObject(response);
                    int code = obj.getIntValue("code");
                    String msg = obj.getString("msg");
                    if (code == 1) {
                        JSONObject json = obj.getJSONObject("content");
                        // Each accepted chunk refreshes the polling limit and delay. fastjson's
                        // getIntValue yields 0 when a key is missing.
                        queryInterval = json.getIntValue("queryUploadStatusInterval");
                        delayTime = json.getIntValue("faceCompareBlockingTime");
                        uploadedSize += chunkUploadedSize;
                        // Example: for a 10,000,000-byte file after two accepted 4,194,304-byte
                        // chunks, uploadedSize is 8,388,608. The fraction is about 0.84 and the
                        // truncated label is "83".
                        float value = ((float) uploadedSize) / totalFileSize;
                        progressBar.setProgress(value, String.valueOf((int) (100 * value)));
                        currentIndex++;
                        if (currentIndex <= chunks.size()) {
                            uploadChunk(videoNo, chunks, videoSuffix);
                        } else {
                            // Before merging, the ring is set to full whatever the summed fraction
                            // reached.
                            progressBar.setProgress(1, "100");
                            // orderId is the same value sent as businessNo with every chunk.
                            mergeVideo(orderId, videoNo);
                        }
                    } else {
                        ToastUtils.showToast(msg);
                        showReupload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showReupload();
                }
            }

            @Override
            public void onRequestStart() {
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        params.put("businessNo", orderId);
        // The merge and status requests are given the same 2 through setParam.
        params.put("businessType", 2);
        params.put("videoNo", videoNo);
        params.put("videoCount", chunks.size());
        params.put("videoSuffix", videoSuffix);
        params.put("videoIndex", currentIndex);
        videoUploadRequest = new VideoUploadRequest(getContext(), callback);
        // currentIndex is 1-based, hence the minus one.
        videoUploadRequest.setParams(chunks.get(currentIndex - 1), params);
    }

    private void mergeVideo(final String orderNo, final String videoNo) {
        if (PatchProxy.proxy(new Object[]{orderNo, videoNo}, this, changeQuickRedirect, false, 2729, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // getContext() is cast to RequestContext, so a context that does not implement it throws
        // ClassCastException here.
        mergeVideoRequest = new MergeVideoRequest((RequestContext) getContext(), new DemoCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean result, String data) {
                handleMergeResult(result, data);
            }

            public void handleMergeResult(boolean result, String data) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 2737, new Class[]{boolean.class, String.class}, void.class).isSupported) {
                    return;
                }

                // A successful merge starts status polling. A failed one offers a retry.
                if (result) {
                    queryVideoStatus(orderNo, videoNo);
                } else {
                    showReupload();
                }
            }

        });
        mergeVideoRequest.setParam(orderNo, 2, videoNo);
        // The merge and status requests go through RequestDispatcher, so onMediaRemoving cancels
        // them by tag rather than through getRequest().
        RequestDispatcher.sendRequest(mergeVideoRequest);
    }

    private void queryVideoStatus(final String orderNo, final String videoNo) {
        if (PatchProxy.proxy(new Object[]{orderNo, videoNo}, this, changeQuickRedirect, false, 2730, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // Incremented before sending. Example, starting from 1 with queryInterval 5: queries run
        // at counts 2 to 6, and the failure at count 6 stops polling and resets the count to 1.
        queryCount++;
        queryVideoStatusRequest = new QueryVideoStatusRequest((RequestContext) getContext(), new DemoCallback<QueryVideoResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean result, QueryVideoResult data) {
                handleQueryResult(result, data);
            }

            public void handleQueryResult(boolean result, QueryVideoResult data) {
                if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 2738, new Class[]{boolean.class, QueryVideoResult.class}, void.class).isSupported) {
                    return;
                }

                // Only data decides here. A non-null result whose success() is true completes the
                // upload, with its fid in extraInfo and its URL on the shared attachment.
                if (data != null && data.success()) {
                    extraInfo = data.videoFid;
                    attachment.attachmentUrl = data.videoUrl;
                    onUploaded(attachment);
                } else {
                    if (queryCount > queryInterval) {
                        queryCount = 1;
                        showReupload();
                    } else {
                        // Poll the status again after the server-provided delay
                        Handler handler = new Handler();
                        // new Handler() binds to the calling thread's looper, so this callback
                        // must run on a looper thread. The reference is kept so the poll can be
                        // cancelled.
                        statusHandler = handler;
                        handler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2739, new Class[0], void.class).isSupported) {
                                    return;
                                }

                                queryVideoStatus(orderNo, videoNo);
                            }
                        }, delayTime * 1000);
                    }
                }
            }
        });
        queryVideoStatusRequest.setParam(orderNo, 2, videoNo);
        RequestDispatcher.sendRequest(queryVideoStatusRequest);
    }

    @Override
    public void onMediaRemoving() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2731, new Class[0], void.class).isSupported) {
            return;
        }

        // Each stage is checked separately because it may never have started: the current chunk is
        // cancelled directly, the merge and status requests by tag, and a scheduled poll through
        // the handler.
        if (videoUploadRequest != null && videoUploadRequest.getRequest() != null) {
            videoUploadRequest.getRequest().cancel();
        }
        if (queryVideoStatusRequest != null) {
            RequestDispatcher.cancelRequest(queryVideoStatusRequest.getTag());
        }
        if (mergeVideoRequest != null) {
            RequestDispatcher.cancelRequest(mergeVideoRequest.getTag());
        }
        if (statusHandler != null) {
            // A null token removes every pending callback and message of this handler, including a
            // queued status poll.
            statusHandler.removeCallbacksAndMessages(null);
        }
    }
}
