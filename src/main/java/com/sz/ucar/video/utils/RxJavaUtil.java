/*
 * Wraps two RxJava patterns behind listener interfaces. run calls
 * OnRxAndroidListener.doInBackground once on the computation scheduler and passes its result or
 * error to onFinish or onError on the Android main thread. It returns nothing, so the caller holds
 * no handle on the work. loop ticks on an interval and tests OnRxLoopListener.takeWhile on each
 * tick. It calls onExecute on the main thread until that test returns false and then calls
 * onFinish. Its returned Disposable stops the ticking. Each step first gives PatchProxy.proxy the
 * chance to return its own result.
 */
package com.sz.ucar.video.utils;

import android.annotation.SuppressLint;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 封装RxJava
 */

public class RxJavaUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> void run(OnRxAndroidListener<T> onRxAndroidListener) {
        if (PatchProxy.proxy(new Object[]{onRxAndroidListener}, null, changeQuickRedirect, true, 572,
                new Class[]{OnRxAndroidListener.class}, void.class).isSupported) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 576,
                        new Class[]{ObservableEmitter.class}, void.class).isSupported) {
                    return;
                }
                // Any Throwable from doInBackground, checked or not, is caught and sent on as
                // onError.
                try {
                    //执行后台任务
                    T t = onRxAndroidListener.doInBackground();
                    // A null result becomes an error because RxJava 2 forbids null onNext values;
                    // a null therefore reaches onError, not onFinish.
                    if (t != null) {
                        //发射结果
                        emitter.onNext(t);
                    } else {
                        //发射异常
                        emitter.onError(new NullPointerException("on doInBackground result not null"));
                    }
                } catch (Throwable e) {
                    emitter.onError(e);
                }

            }
        })
                .subscribeOn(Schedulers.computation())//指定在子线程执行
                .observeOn(AndroidSchedulers.mainThread())//指定在UI线程返回结果
                .subscribe(new Observer<T>() {//订阅观察
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // The Disposable is ignored, so nothing can stop this subscription from
                    // outside.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(T t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 574,
                                new Class[]{Object.class}, void.class).isSupported) {
                            return;
                        }
                        // Called on the main thread because of the observeOn above.
                        onRxAndroidListener.onFinish(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 575,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        onRxAndroidListener.onError(e);
                    }

                    // Left empty because the source never calls onComplete; success is reported
                    // only through onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * period is in milliseconds and is also the first delay. With 1000, takeWhile is tested at
     * about 1 s, 2 s and so on, and the first false completes the loop without calling onExecute
     * for that tick.
     */
    @SuppressLint("CheckResult")
    public static Disposable loop(long period, OnRxLoopListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(period), listener}, null, changeQuickRedirect,
                true, 573, new Class[]{long.class, OnRxLoopListener.class}, Disposable.class);
        if (result.isSupported) {
            return (Disposable) result.result;
        }
        return Observable.interval(period, TimeUnit.MILLISECONDS)
                .takeWhile(new Predicate<Long>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean test(Long aLong) throws Exception {
                        PatchProxyResult testResult = PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect,
                                false, 580, new Class[]{Long.class}, boolean.class);
                        if (testResult.isSupported) {
                            return (Boolean) testResult.result;
                        }
                        // A null Boolean fails on unboxing, and any exception thrown here ends the
                        // loop through onError instead of onFinish.
                        return listener.takeWhile();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNext(Long aLong) {
                        if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 577,
                                new Class[]{Long.class}, void.class).isSupported) {
                            return;
                        }
                        // The tick count in aLong is not passed on; each tick only triggers
                        // onExecute.
                        listener.onExecute();

                    }

                    @Override
                    public void onComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 578, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        // Reached only when takeWhile returns false; disposing the returned
                        // Disposable does not call it.
                        listener.onFinish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 579,
                                new Class[]{Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        // Also runs on the main thread; after it no further ticks arrive.
                        listener.onError(t);

                    }
                });

    }

    /**
     * Callbacks for loop: takeWhile is tested on each tick before switching threads, and the other
     * three run on the main thread.
     */
    public interface OnRxLoopListener {

        Boolean takeWhile() throws Exception;

        void onFinish();

        void onError(Throwable t);

        void onExecute();
    }


    public interface OnRxAndroidListener<T> {
        /**
         * 后台任务，这个方法中运行在子线程，并且实现了异常处理，异常会在 onError 对应回调
         *
         * @return 返回执行结果
         */
        T doInBackground() throws Throwable;

        /**
         * 拿到执行结果之后的回调，这里主线程中运行
         *
         * @param result 执行结果
         */
        void onFinish(T result);

        /**
         * Runs on the main thread. It receives any Throwable from doInBackground, or a
         * NullPointerException when the result was null.
         */
        void onError(Throwable throwable);
    }
}
