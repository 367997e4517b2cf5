package com.ixratia.core.qrscan.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixratia.core.qrscan.CaptureActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

import unnamed.CameraManager;
import unnamed.ResourceIds;

/**
 * Runs the scan of a {@link CaptureActivity}: preview frames are decoded one at a time on a
 * decode thread; a frame without a code asks for the next one, a found code goes to
 * handleDecode on the main thread and the scan stops until restart_preview.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean scanning;

    /**
     * @param decodeFormats the formats to look for; null means QR codes and the common 1D codes
     * @param characterSet  the text encoding of the codes, or null
     */
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats != null && !decodeFormats.isEmpty() ? decodeFormats
                : EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.EAN_13));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(MSG_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(MSG_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == ResourceIds.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == MSG_SUCCEEDED) {
            scanning = false;
            activity.handleDecode((Result) message.obj, null);
        } else if (message.what == MSG_FAILED && scanning) {
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    private void restartPreviewAndDecode() {
        if (!scanning) {
            scanning = true;
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
            activity.drawViewfinder();
        }
    }

    /** Stops the preview and the decode thread; no result arrives after this. */
    public void quitSynchronously() {
        scanning = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }
}
