/*
 * Runs a zxing barcode decoding loop on its own thread. The constructor builds the decode hints:
 * the formats, an optional character set and a result point callback. run prepares a Looper on
 * this thread, creates a DecodeHandler with the activity and the hints, releases a latch and then
 * loops. getHandler waits on that latch, so a caller on another thread gets a handler bound to
 * this thread's looper instead of null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.ixratia.core.qrscan.CaptureActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {
    private final CaptureActivity activity;
    private Handler handler;
    /**
     * Count of one, released in run only after the handler field is assigned.
     */
    private final CountDownLatch initLatch;
    private final Hashtable<DecodeHintType, Object> decodeHints = new Hashtable<>(3);

    public static ChangeQuickRedirect changeQuickRedirect;

    public DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback) {
        this.activity = activity;
        this.initLatch = new CountDownLatch(1);
        // A null or empty format list falls back to all 1D formats plus QR Code and Data Matrix.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        this.decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            this.decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Hashtable rejects null values, so resultPointCallback must be non-null or this put
        // throws NullPointerException.
        this.decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    public Handler getHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1408, new Class[0], Handler.class);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        // Wait until run() has created the handler on this thread's looper
        try {
            // Blocks indefinitely if the thread is never started; after an interrupt the handler
            // is returned as it stands, which may still be null.
            this.initLatch.await();
        } catch (InterruptedException e) {
        }
        return this.handler;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The looper must be prepared before DecodeHandler is created so the handler binds to this
        // thread's looper.
        Looper.prepare();
        this.handler = new DecodeHandler(this.activity, this.decodeHints);
        // Counted down after the handler is assigned, so a thread that returns from await sees the
        // assignment.
        this.initLatch.countDown();
        // Blocks here, processing messages, until the looper quits.
        Looper.loop();
    }
}
