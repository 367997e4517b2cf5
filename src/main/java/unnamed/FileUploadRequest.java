/*
 * Uploads one file or byte array as a multipart POST through Retrofit and RxJava, and reports
 * start, progress, result and errors to a ResultCallback. execute stores the callback, builds a
 * ListenerProgressNotifier on the main looper and calls startUpload. startUpload gets the call
 * from buildCall, adds retries and thread switching, and subscribes. The subscription's Disposable
 * is kept in a field so cancel can dispose it. Callbacks reach the listener on the main thread,
 * where the notifier's completion flag decides whether a response counts as a result or as an
 * error.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class FileUploadRequest extends UploadRequest {
    /**
     * Passed to every PatchProxy.proxy call in this class. Whenever that call reports isSupported,
     * the method returns at once, with proxy.result where a value is needed, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String url;
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * Created anew by each execute before startUpload runs. handleResult reads its completion
     * flag.
     */
    private ListenerProgressNotifier progressNotifier;
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;
    private InterceptorProvider interceptorProvider;
    private ResponseDecryptor decryptHandler;
    /**
     * Each constructor sets only one of file and data. buildCall prefers file when it is non-null,
     * and startUpload reports an error when both are null.
     */
    private File file;
    private byte[] data;
    private ResultCallback listener;
    /**
     * These three retry values are passed unchanged to RetryWithDelay in startUpload.
     */
    private int retryCount;
    private long retryDelay;
    private long retryIncreaseDelay;
    /**
     * Set in onSubscribe and cleared by stop, so it is null before the first subscription and
     * after cancel.
     */
    private Disposable disposable;

    public FileUploadRequest(Context context, String url, File file, Map<String, String> headers) {
        this.context = context;
        this.url = url;
        this.file = file;
        // A null map leaves headers empty. putAll copies the entries, so later changes to the
        // caller's map do not reach this request.
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public FileUploadRequest(Context context, String url, byte[] data, Map<String, String> headers) {
        this.context = context;
        this.url = url;
        this.data = data;
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stop();
    }

    private void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check makes cancel before execute, or a second cancel, do nothing.
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    private <T> void startUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This check runs before any client is built, so no network work happens. The error goes
        // through notifyError and is dropped if no listener is set.
        if (this.file == null && this.data == null) {
            notifyError(new Exception("No file to upload"));
            return;
        }
        Observable<JSONObject> retrying = buildCall(this.progressNotifier)
                .retryWhen(new RetryWithDelay(this.retryCount, this.retryDelay, this.retryIncreaseDelay));
        // subscribeOn(io) nearest the source keeps the network call on an io thread. The later
        // subscribeOn(mainThread) makes the subscription, and so doOnSubscribe, run on the main
        // thread. observeOn(mainThread) delivers onNext and onError there.
        Observable<JSONObject> scheduled = retrying.subscribeOn(Schedulers.io());
        scheduled.unsubscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Disposable disposable) throws Exception {
                // onRequestStart fires when the chain is subscribed, before any response, and is
                // skipped when no listener is set.
                if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 435, new Class[]{Disposable.class}, Void.TYPE).isSupported || FileUploadRequest.this.listener == null) {
                    return;
                }
                FileUploadRequest.this.listener.onRequestStart();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubscribe(Disposable disposable) {
                if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 432, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Kept so that cancel can stop the upload and its retries.
                FileUploadRequest.this.disposable = disposable;
            }

            public void handleResult(final JSONObject result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 433, new Class[]{JSONObject.class}, Void.TYPE).isSupported || FileUploadRequest.this.listener == null) {
                    return;
                }
                // The JSON is converted to the callback's declared type before the completion
                // check, so conversion also runs when an error is reported.
                final Object javaObject = result.toJavaObject(FileUploadRequest.this.listener.getType());
                // Progress runnables and this method both run on the main thread, so isComplete
                // reflects the updates already delivered. The response becomes onRequestResult
                // only if the last delivered update had complete=true; otherwise it becomes
                // onRequestError.
                if (FileUploadRequest.this.progressNotifier == null || !FileUploadRequest.this.progressNotifier.isComplete()) {
                    FileUploadRequest.this.listener.onRequestError(new Exception("File not download complete"));
                } else {
                    FileUploadRequest.this.listener.onRequestResult(javaObject);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 434, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors that get past retryWhen, including conversion failures, are handed to
                // notifyError.
                FileUploadRequest.this.notifyError(e);
            }

            @Override
            public void onNext(Object o) {
                // The stream carries JSONObject values, so this cast holds for each item.
                handleResult((JSONObject) o);
            }
        });
    }

    private void notifyError(Throwable e) {
        if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 428, new Class[]{Throwable.class}, Void.TYPE).isSupported && this.listener != null) {
            this.listener.onRequestError(e);
        }
    }

    @Override
    public <T> void execute(ResultCallback<T> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 429, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = listener;
        // The Handler is bound to the context's main looper, so progress reaches the listener on
        // the main thread. Each new notifier starts with complete=false.
        this.progressNotifier = new ListenerProgressNotifier(new Handler(this.context.getMainLooper()), listener);
        startUpload();
    }

    private Observable<JSONObject> buildCall(ListenerProgressNotifier notifier) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{notifier}, this, changeQuickRedirect, false, 431, new Class[]{ListenerProgressNotifier.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // A new OkHttpClient is built on every call. The timeout fields are applied as seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(this.connectTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(this.readTimeout, TimeUnit.SECONDS);
        builder.readTimeout(this.writeTimeout, TimeUnit.SECONDS);
        if (this.interceptorProvider != null) {
            // Each RequestInterceptor is adapted to an OkHttp Interceptor and added in the order
            // getInterceptors returns them.
            for (final RequestInterceptor interceptor : this.interceptorProvider.getInterceptors()) {
                builder.addInterceptor(new Interceptor() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 436, new Class[]{Interceptor.Chain.class}, Response.class);
                        if (proxy2.isSupported) {
                            return (Response) proxy2.result;
                        }
                        // The OkHttp chain is wrapped in InterceptorChain for the
                        // RequestInterceptor, and its wrapped result is unwrapped back to an
                        // OkHttp Response.
                        return (Response) interceptor.intercept(new InterceptorChain(chain)).getRawResponse();
                    }
                });
            }
        }
        // Retrofit needs a base URL. Because upload takes an @Url argument, an absolute this.url
        // replaces it and a relative one resolves against it. Responses are converted through a
        // factory built from decryptHandler.
        Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl("https://files.example/").client(builder.build()).addConverterFactory(DecryptingConverterFactory.create(this.decryptHandler)).build();
        UploadApi uploadApi = retrofit.create(UploadApi.class);
        RequestBody requestBody = this.file != null ? RequestBody.create(MediaType.parse("multipart/form-data"), this.file) : RequestBody.create(MediaType.parse("multipart/form-data"), this.data);
        // Byte-array uploads have no file name, so they use this fixed name.
        String str = "image.jpg";
        if (this.file != null) {
            str = this.file.getName();
        }
        ProgressResponseBody progressResponseBody = new ProgressResponseBody(requestBody, notifier);
        // Example: for a file named photo.png the key becomes file"; filename="photo.png, which
        // Retrofit writes as form-data; name="file"; filename="photo.png".
        HashMap hashMap = new HashMap(1);
        // The part key also carries the filename into the Content-Disposition header
        hashMap.put("file\"; filename=\"" + str, progressResponseBody);
        // The returned Observable is cold, so nothing is sent until startUpload subscribes to it.
        return uploadApi.upload(this.url, this.headers, hashMap);
    }
}
