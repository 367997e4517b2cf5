/*
 * Runs requests described by RequestSpec through Retrofit and RxJava, reporting start, result and
 * error to a RequestListener on the Android main thread. On each execute call, the request may be
 * wrapped by interceptRequest. A fresh OkHttpClient and Retrofit are then built from the shared
 * config, cookie jar and registered interceptors, and the request's observable is retried
 * according to its own retry settings. Subscriptions of tagged requests are kept per tag in a map
 * so cancelByTag can dispose of them. They are removed again when a request completes or fails.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;
import java.net.CookieManager;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RequestManager implements RequestExecutor, InterceptorProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps each tag to the subscriptions still running for it. The get-or-create in onSubscribe
     * and the removal in removeDisposable run under a lock on this map.
     */
    private ConcurrentHashMap<Object, CompositeDisposable> disposables = new ConcurrentHashMap<>();

    private RequestConfig config;

    /**
     * One in-memory cookie jar for every client this manager builds, so cookies set by one
     * response are sent on later requests.
     */
    private JavaNetCookieJar cookieJar = new JavaNetCookieJar(new CookieManager());

    /**
     * The order of registration is the order in which interceptors are added to each new client.
     */
    private ArrayList<RequestInterceptor> interceptors = new ArrayList<>();

    public RequestManager(RequestConfig config) {
        this.config = config;
    }

    @Override
    public void setInterceptor(RequestInterceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{interceptor}, this, changeQuickRedirect, false, 360, new Class[]{RequestInterceptor.class}, Void.TYPE).isSupported) {
            return;
        }
        // Duplicates, judged by equals, are skipped, so adding the same interceptor twice has no
        // effect.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /**
     * Returns the live list, not a copy; changes to it affect clients built afterwards.
     */
    public List<RequestInterceptor> getInterceptors() {
        return interceptors;
    }

    private Retrofit createRetrofit(RequestSpec httpRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpRequest}, this, changeQuickRedirect, false, 361, new Class[]{RequestSpec.class}, Retrofit.class);
        if (proxy.isSupported) {
            return (Retrofit) proxy.result;
        }
        // The base URL sets both Retrofit's base and, in createOkHttpBuilder, the HTTPS hostname
        // check.
        String baseURL = httpRequest.getBaseURL();
        // The decrypting factory is the only converter, so it must serve request bodies as well as
        // responses. The RxJava 2 adapter is what lets getObservable return an Observable.
        return new Retrofit.Builder()
                .client(createOkHttpBuilder(baseURL).build())
                .addConverterFactory(DecryptingConverterFactory.create(httpRequest.responseDecryptHandler()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseURL)
                .build();
    }

    @Override
    public <T> void execute(RequestSpec httpRequest, final RequestListener<T> listener) {
        if (PatchProxy.proxy(new Object[]{httpRequest, listener}, this, changeQuickRedirect, false, 362, new Class[]{RequestSpec.class, RequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result, which interceptRequest gives for a null request, ends the call without
        // any listener callback.
        final RequestSpec interceptRequest = interceptRequest(httpRequest);
        if (interceptRequest == null) {
            return;
        }
        // There are two subscribeOn calls. The upstream network work and its retries run on the io
        // scheduler. doOnSubscribe sits before the main-thread subscribeOn, so onRequestStart runs
        // on the main thread. observeOn then delivers results and errors on the main thread as
        // well.
        interceptRequest.getObservable(createRetrofit(interceptRequest))
                .retryWhen(new RetryWithDelay(interceptRequest.getRetryCount(), interceptRequest.getRetryDelay(), interceptRequest.getRetryIncreaseDelay()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 374, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        listener.onRequestStart();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 370, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Untagged requests are not tracked, so cancelByTag cannot reach them, and
                        // their disposable field stays null.
                        Object tag = interceptRequest.getTag();
                        if (tag != null) {
                            // The lock makes get-or-create and add a single step with respect to
                            // removeDisposable, so two requests with the same tag share one
                            // container.
                            synchronized (disposables) {
                                CompositeDisposable compositeDisposable = disposables.get(tag);
                                if (compositeDisposable == null) {
                                    compositeDisposable = new CompositeDisposable();
                                    disposables.put(tag, compositeDisposable);
                                }
                                disposable = d;
                                compositeDisposable.add(d);
                            }
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 371, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Called once for each item the request observable emits, on the main
                        // thread.
                        listener.onRequestResult(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 372, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onRequestError(e);
                        }
                        // A tagged request drops its subscription after an error, so the map keeps
                        // no entry for finished work.
                        if (interceptRequest.getTag() != null) {
                            removeDisposable(interceptRequest, disposable);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 373, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // removeDisposable checks the tag itself, so for untagged requests it
                        // returns early.
                        removeDisposable(interceptRequest, disposable);
                    }
                });
    }

    /**
     * Takes one finished subscription out of its tag's container; CompositeDisposable.remove also
     * disposes it. When the container is left empty, the tag's map entry is removed, so a later
     * request with that tag starts a new container.
     */
    private void removeDisposable(RequestSpec interceptRequest, Disposable d) {
        if (PatchProxy.proxy(new Object[]{interceptRequest, d}, this, changeQuickRedirect, false, 363, new Class[]{RequestSpec.class, Disposable.class}, Void.TYPE).isSupported) {
            return;
        }
        Object tag = interceptRequest.getTag();
        if (tag == null) {
            return;
        }
        synchronized (disposables) {
            CompositeDisposable compositeDisposable = disposables.get(tag);
            // The entry may already be gone if cancelByTag removed it first.
            if (compositeDisposable == null) {
                return;
            }
            compositeDisposable.remove(d);
            if (compositeDisposable.size() == 0) {
                compositeDisposable.clear();
                disposables.remove(tag);
            }
        }
    }

    @Override
    public void cancelByTag(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 364, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tag == null) {
            return;
        }
        // The entry is removed before disposing, so a later request with the same tag gets a fresh
        // container instead of this disposed one, which would dispose anything added to it.
        CompositeDisposable compositeDisposable = disposables.remove(tag);
        if (compositeDisposable == null) {
            return;
        }
        // Disposing cancels every running subscription registered under the tag, and their
        // observers get no further callbacks.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    /**
     * Builds the client settings for one base URL: connect, read and write timeouts in seconds
     * from config, the shared cookie jar, the registered interceptors, optional body logging, and
     * an HTTPS hostname verifier.
     */
    private OkHttpClient.Builder createOkHttpBuilder(String baseUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false, 367, new Class[]{String.class}, OkHttpClient.Builder.class);
        if (proxy.isSupported) {
            return (OkHttpClient.Builder) proxy.result;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getTimeout(), TimeUnit.SECONDS)
                .cookieJar(cookieJar);
        for (final RequestInterceptor interceptor : getInterceptors()) {
            // Each interceptor is added in list order, so the first one registered runs outermost
            // and sees the response last.
            builder.addInterceptor(new Interceptor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 376, new Class[]{Interceptor.Chain.class}, Response.class);
                    if (proxy.isSupported) {
                        return (Response) proxy.result;
                    }
                    // Wraps the OkHttp chain so the shared RequestInterceptor type can act on it.
                    return (Response) interceptor.intercept(new InterceptorChain(chain)).getRawResponse();
                }
            });
        }

        // It is added after the custom interceptors, so in debug mode it logs the request as they
        // changed it, and the response before they handle it, with full bodies.
        if (config.isDebug()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
        }

        // When retry is disabled in config, the client connects without any proxy.
        if (!config.isRetryEnabled()) {
            builder.proxy(Proxy.NO_PROXY);
        }

        builder.readTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
        builder.writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS);

        try {
            URL url = new URL(baseUrl);
            String host = url.getHost();
            final String protocol = url.getProtocol();
            if ("https".equalsIgnoreCase(protocol)) {
                verifyHttps(builder, host);
            }
        } catch (MalformedURLException e) {
            // A malformed base URL is only logged; the builder is returned without a custom
            // hostname verifier.
            e.printStackTrace();
            LogUtils.error(e.getMessage());
        }
        return builder;
    }

    /**
     * When HttpPluginManager is disabled, the request is returned unchanged, so a null request
     * passes through as null. When it is enabled, null stays null and any other request is wrapped
     * in HttpRequestProxy.
     */
    private RequestSpec interceptRequest(RequestSpec httpRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{httpRequest}, this, changeQuickRedirect, false, 368, new Class[]{RequestSpec.class}, RequestSpec.class);
        if (proxy.isSupported) {
            return (RequestSpec) proxy.result;
        }
        if (!HttpPluginManager.isEnable()) {
            LogUtils.debug("httpRequestIntercept return by disable");
            return httpRequest;
        }
        if (httpRequest == null) {
            LogUtils.debug("httpRequestIntercept return by null httpRequest");
            return null;
        }
        return new HttpRequestProxy(httpRequest);
    }

    /**
     * For an IPv4 host, the verifier gets the domains MappingManager lists for that address. For
     * any other host, it gets just the host itself. With an empty host, or an IPv4 host with no
     * mapped domains, no verifier is set.
     */
    private static void verifyHttps(OkHttpClient.Builder builder, String host) {
        if (PatchProxy.proxy(new Object[]{builder, host}, null, changeQuickRedirect, true, 369, new Class[]{OkHttpClient.Builder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(host)) {
            LogUtils.debug("httpRequestIntercept https verify return by null host");
            return;
        }
        ArrayList<String> verifyList = new ArrayList<>();
        if (DomainHostnameVerifier.isIPv4Address(host)) {
            List<String> matchDomains = MappingManager.getInstance().getDomainsForHost(host);
            if (matchDomains == null || matchDomains.isEmpty()) {
                LogUtils.debug("httpRequestIntercept https verify return by no match domain");
                return;
            }
            verifyList.addAll(matchDomains);
        } else {
            verifyList.add(host);
        }
        builder.hostnameVerifier(new DomainHostnameVerifier(verifyList));
    }

}
