/*
 * Wraps a RequestBody so that writing it reports progress. Type and length come from the wrapped
 * body. writeTo sends the wrapped body's bytes through a counting sink, which calls the listener
 * after each chunk with bytes written so far, the total length, and whether the two are equal.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressResponseBody extends RequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestBody delegate;
    private ListenerProgressNotifier progressListener;
    /**
     * Replaced on every writeTo; holds the buffered wrapper of the latest sink.
     */
    private BufferedSink bufferedSink;

    public ProgressResponseBody(RequestBody delegate, ListenerProgressNotifier listener) {
        this.delegate = delegate;
        this.progressListener = listener;
    }

    @Override
    public MediaType contentType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 452, new Class[0], MediaType.class);
        if (proxy.isSupported) {
            return (MediaType) proxy.result;
        }

        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 453, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }

        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 454, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each writeTo wraps the sink it is given, with a fresh byte counter, so a body written
        // again (a retry) goes to the new sink and counts from 0.
        bufferedSink = Okio.buffer(wrapSink(sink));
        delegate.writeTo(bufferedSink);
        // Flushing pushes the remaining buffered bytes through the counting sink, so the last
        // progress call happens before writeTo returns.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 455, new Class[]{Sink.class}, Sink.class);
        if (proxy.isSupported) {
            return (Sink) proxy.result;
        }

        return new ForwardingSink(sink) {
            public static ChangeQuickRedirect changeQuickRedirect;
            long bytesWritten = 0L;
            long totalBytes = 0L;//总字节长度，避免多次调用contentLength()方法

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (PatchProxy.proxy(new Object[]{source, new Long(byteCount)}, this, changeQuickRedirect, false, 456, new Class[]{Buffer.class, long.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.write(source, byteCount);
                // The length is fetched on the first write and cached; while it is 0 it is fetched
                // again on each write.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;
                // Example: 1000 bytes written as 600 then 400 reports (600, 1000, false), then
                // (1000, 1000, true); done needs exact equality.
                progressListener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
            }
        };
    }
}
