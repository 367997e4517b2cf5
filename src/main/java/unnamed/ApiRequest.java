/*
 * Configures and runs one multipart upload through Retrofit and RxJava. Callers set the URL,
 * parameters, files, timeouts, retry values and response decryptor, then call execute. Each
 * execute builds a new OkHttp client and Retrofit service through createService and wraps the call
 * in RetryWithDelay. The upload runs on the io scheduler, and start, result and error reach a
 * ResultCallback on the Android main thread. Interceptors from interceptorProvider are turned into
 * OkHttp interceptors by way of InterceptorChain and ResponseWrapper. The setters must run before
 * execute, because createService reads the fields only at that point.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiRequest extends Uploader {
    /**
     * When PatchProxy.proxy reports isSupported, a guarded method returns early with the proxy's
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String url;
    //用于存储重试次数
    private int retryCount;
    /**
     * Holds the subscription of the latest execute, set in onSubscribe; each execute overwrites
     * it.
     */
    private Disposable disposable;
    /**
     * The callback of the latest execute. notifyError reads it, while results go to the callback
     * captured inside execute.
     */
    private ResultCallback listener;
    /**
     * Passed to DecryptingConverterFactory each time the service is built; it is null if
     * setTokenProvider was never called.
     */
    private ResponseDecryptor tokenProvider;
    /**
     * Optional source of RequestInterceptor instances; when null, the client gets no added
     * interceptors.
     */
    private RequestManager interceptorProvider;
    /**
     * Multipart parts keyed by name; setFiles replaces the whole map instead of merging into it.
     */
    private HashMap<String, RequestBody> files = new HashMap<>();
    /**
     * Form parameters. addParams merges into this map, and a later value replaces an earlier one
     * with the same key.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * The three timeouts are read as seconds in createService; an unset one stays 0, which OkHttp
     * treats as no timeout.
     */
    private int connectTimeout;
    private int writeTimeout;
    private int readTimeout;
    /**
     * Handed to RetryWithDelay together with retryCount; RetryWithDelay decides how they are used.
     */
    private long retryInterval;
    private long maxRetryInterval;
    
    public void setContext(Context context) {
        this.context = context;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public void setFiles(HashMap<String, RequestBody> files) {
        this.files = files;
    }
    
    /**
     * Merges instead of replacing: with params {a=1} and _params {a=2, b=3}, params becomes {a=2,
     * b=3}; a null map changes nothing.
     */
    public void addParams(HashMap<String, String> _params) {
        if (PatchProxy.proxy(new Object[]{_params}, this, changeQuickRedirect, false, 439, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (_params != null) {
            this.params.putAll(_params);
        }
    }
    
    
    public void setRetryCount(int _retryCount) {
        retryCount = _retryCount;
    }
    
    public void setConnectTimeout(int _connectTimeout) {
        connectTimeout = _connectTimeout;
    }
    
    public void setWriteTimeout(int _writeTimeout) {
        writeTimeout = _writeTimeout;
    }
    
    public void setReadTimeout(int _readTimeout) {
        readTimeout = _readTimeout;
    }
    
    public void setRetryInterval(long _retryInterval) {
        retryInterval = _retryInterval;
    }
    
    public void setMaxRetryInterval(long _maxRetryInterval) {
        maxRetryInterval = _maxRetryInterval;
    }
    
    public void setTokenProvider(ResponseDecryptor _tokenProvider) {
        tokenProvider = _tokenProvider;
    }
    
    /**
     * retryWhen sits above both subscribeOn calls, so each retry resubscribes to the Retrofit
     * observable. The first subscribeOn(io) runs the upload on the io scheduler. The later
     * subscribeOn(mainThread) makes the doOnSubscribe hook run on the main thread.
     * observeOn(mainThread) delivers onNext and onError there.
     */
    @Override
    public <T> void execute(final ResultCallback<T> _callback) {
        if (PatchProxy.proxy(new Object[]{_callback}, this, changeQuickRedirect, false, 440, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous classes below capture this callback, so a result goes to the callback of
        // its own execute even if listener is replaced later.
        ResultCallback<T> callback = _callback;
        listener = callback;
        // A new client and Retrofit instance are built on every execute, so setter calls made
        // before this point take effect.
        Observable service = createService();
        service
                .retryWhen(new RetryWithDelay(retryCount, retryInterval, maxRetryInterval))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
            
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (PatchProxy.proxy(new Object[]{disposable}, this, changeQuickRedirect, false, 450, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs on the main thread because of the subscribeOn(mainThread) placed
                        // after this operator.
                        notifyRequestStart(callback);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
            
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 446, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        disposable = d;
                    }
            
                    @Override
                    public void onNext(JSONObject _t) {
                        // Arrives on the main thread through observeOn, then passes through
                        // handleResult and deliverResult, each with its own PatchProxy check.
                        handleResult(_t);
                    }
            
                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 449, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Reached once retryWhen stops resubscribing. The error goes to listener,
                        // the callback of the most recent execute.
                        notifyError(e);
                    }
            
                    @Override
                    public void onComplete() {
                    }
            
            
                    public void handleResult(JSONObject _t) {
                        if (PatchProxy.proxy(new Object[]{_t}, this, changeQuickRedirect, false, 447, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        deliverResult(_t);
                    }
            
                    private void deliverResult(JSONObject _t) {
                        if (PatchProxy.proxy(new Object[]{_t}, this, changeQuickRedirect, false, 448, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            // fastjson converts the JSON object into the callback's declared type;
                            // when callback is null the result is dropped without conversion.
                            T t = _t.toJavaObject(callback.getType());
                            callback.onRequestResult(t);
                        }
                    }
                });
    }
    
    /**
     * 开始请求
     */
    private <T> void notifyRequestStart(final ResultCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 442, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onRequestStart();
        }
    }
    
    /**
     * 网络请求
     */
    private Observable<JSONObject> createService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 444, new Class[0], Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        // Each RequestInterceptor is added as an OkHttp application interceptor in list order, and
        // OkHttp runs them in the order they were added.
        if (interceptorProvider != null) {
            List<RequestInterceptor> interceptors = interceptorProvider.getInterceptors();
            for (final RequestInterceptor interceptor : interceptors) {
                builder.addInterceptor(new Interceptor() {
                    public static ChangeQuickRedirect changeQuickRedirect;
        
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 451, new Class[]{Interceptor.Chain.class}, Response.class);
                        if (proxy.isSupported) {
                            return (Response) proxy.result;
                        }
            
                        // The interceptor sees only RequestWrapper and ResponseWrapper. Its result
                        // is cast back from getRawResponse, so it must wrap an OkHttp Response.
                        InterceptorChain rv = new InterceptorChain(chain);
                        ResponseWrapper responseWrapper = interceptor.intercept(rv);
                        return (Response) responseWrapper.getRawResponse();
                    }
                });
            }
        }
        // tokenProvider goes to DecryptingConverterFactory. upload reads url, params and files as
        // they are now, so setter calls after execute do not change a request already started.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://download.cdn.example/")
                .client(builder.build())
                .addConverterFactory(DecryptingConverterFactory.create(tokenProvider))
                .build()
                .create(UploadApi.class)
                .upload(url, params, files);
    }
    
    
    /**
     * 响应错误
     */
    private void notifyError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 445, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null listener, errors are dropped.
        if (listener != null) {
            listener.onRequestError(throwable);
        }
    }
}
