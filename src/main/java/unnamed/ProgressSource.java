/*
 * A response body wrapper that passes content type and length through from the wrapped body and
 * counts bytes as its source is read. source() wraps the delegate's source once in a
 * ForwardingSource whose read sums the bytes. It calls the listener after each further 1024 bytes
 * or more, and on every end-of-stream read. The counters live in that forwarding source, so
 * progress moves only when the caller reads through source().
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressSource extends ResponseBody {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ResponseBody delegate;
    private ProgressNotifier listener;
    /**
     * Created on the first source() call and returned on later calls, so all reads share one byte
     * count.
     */
    private BufferedSource bufferedSource;

    public ProgressSource(ResponseBody responseBody, ProgressNotifier listener) {
        this.delegate = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 392, new Class[0], MediaType.class);
        if (proxy.isSupported) {
            return (MediaType) proxy.result;
        }
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 393, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // This may be -1 when the length is unknown, and that value is passed on to the listener
        // as the total.
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 394, new Class[0], BufferedSource.class);
        if (proxy.isSupported) {
            return (BufferedSource) proxy.result;
        }
        // Built only once, because a second wrapper would start its counters again at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 395, new Class[]{Source.class}, Source.class);
        if (proxy.isSupported) {
            return (Source) proxy.result;
        }
        return new ForwardingSource(source) {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The running byte total and the total at the last notice, both starting at zero for
            // each wrapper.
            long totalBytesRead = 0L;
            long lastNotifiedBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{sink, new Long(byteCount)}, this, changeQuickRedirect, false, 396, new Class[]{Buffer.class, Long.TYPE}, Long.TYPE);
                if (proxy2.isSupported) {
                    return ((Long) proxy2.result).longValue();
                }
                long bytesRead = super.read(sink, byteCount);
                // -1 marks the end of the stream and is not added to the total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Example: reads of 600 and 600 bytes give a total of 1200. Since 1200 − 0 ≥ 1024,
                // the listener hears 1200 and lastNotifiedBytes becomes 1200. The following -1
                // read notifies again, with the done flag true.
                if (bytesRead == -1 || (totalBytesRead - lastNotifiedBytes) >= 1024) {
                    //throttle it to 1KB
                    lastNotifiedBytes = totalBytesRead;
                    if (listener != null) {
                        // The listener is optional; the counters still advance when it is null.
                        listener.onProgress(totalBytesRead, delegate.contentLength(), bytesRead == -1);
                    }
                }
                // The delegate's result is returned unchanged, so callers still see -1 at the end
                // of the stream.
                return bytesRead;
            }
        };
    }

}
