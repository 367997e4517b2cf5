/*
 * A retry policy for RxJava's retryWhen: it answers each error from a request with either a timer
 * or the error itself. A timer makes retryWhen resubscribe after the delay, while the error ends
 * the request with that error. Errors are numbered from 1 by zipping them with a range, and the
 * delay grows linearly with that number. Only I/O and timeout errors are retried, up to retryCount
 * times.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

public class RetryWithDelay<T> implements Function<Observable<Throwable>, Observable> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The number of retries after the first attempt; both delays are in milliseconds.
     */
    private int retryCount;
    private long retryDelay;
    private long retryIncreaseDelay;

    @Override
    public Observable apply(Observable<Throwable> o) throws Exception {
        return buildRetryFlow(o);
    }

    public RetryWithDelay(int retryCount, long retryDelay, long retryIncreaseDelay) {
        this.retryCount = retryCount;
        this.retryDelay = retryDelay;
        this.retryIncreaseDelay = retryIncreaseDelay;
    }

    public Observable buildRetryFlow(Observable<Throwable> attempts) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attempts}, this, changeQuickRedirect, false, 377, new Class[]{Observable.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return attempts
                .zipWith(Observable.range(1, retryCount + 1), new BiFunction() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public Object apply(Object error, Object index) throws Exception {
                        return createAttempt((Throwable) error, (Integer) index);
                    }

                    public RetryAttempt createAttempt(Throwable error, Integer index) throws Exception {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{error, index}, this, changeQuickRedirect, false, 380, new Class[]{Throwable.class, Integer.class}, RetryAttempt.class);
                        if (proxy2.isSupported) {
                            return (RetryAttempt) proxy2.result;
                        }
                        return new RetryAttempt(error, index.intValue());
                    }
                }).flatMap(new Function() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public Object apply(Object obj) throws Exception {
                        return delayOrError((RetryAttempt) obj);
                    }

                    public Observable<Long> delayOrError(RetryAttempt attempt) {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{attempt}, this, changeQuickRedirect, false, 379, new Class[]{RetryAttempt.class}, Observable.class);
                        if (proxy2.isSupported) {
                            return (Observable) proxy2.result;
                        }
                        // Example: retryDelay 1000 and retryIncreaseDelay 500 give waits of 1000,
                        // 1500 and 2000 ms for attempts 1, 2 and 3.
                        return shouldRetry(attempt) ? Observable.timer(retryDelay + (attempt.index - 1) * retryIncreaseDelay, TimeUnit.MILLISECONDS) : Observable.error(attempt.error);
                    }
                });
    }

    private boolean shouldRetry(RetryAttempt attempt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attempt}, this, changeQuickRedirect, false, 378, new Class[]{RetryAttempt.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // ConnectException, SocketTimeoutException, SSLHandshakeException and ProtocolException
        // are all IOException subclasses. In effect, any IOException or TimeoutException counts as
        // retryable, and anything else fails at once.
        if (!(attempt.error instanceof ConnectException) && !(attempt.error instanceof SocketTimeoutException) && !(attempt.error instanceof TimeoutException) && !(attempt.error instanceof SSLHandshakeException) && !(attempt.error instanceof ProtocolException) && !(attempt.error instanceof IOException)) {
            return false;
        }
        // With retryCount 3, errors 1 to 3 are retried and error 4 fails. With retryCount 0, the
        // first error fails.
        if (attempt.index < retryCount + 1) {
            return true;
        }
        return false;
    }

    /**
     * Pairs an error with its 1-based attempt number. It is an inner class, so each instance
     * refers to its RetryWithDelay.
     */
    public class RetryAttempt {
        private Throwable error;
        private int index;

        public RetryAttempt(Throwable error, int index) {
            this.index = index;
            this.error = error;
        }
    }

}
