/*
 * Runs work on RxJava's io scheduler in three forms: tasks whose result is dropped and whose
 * exceptions are only logged, tasks bound to a LifecycleOwner whose result is delivered on the
 * main thread, and a batch map that runs one io task per item and hands back the zipped results.
 * Bound tasks are grouped by the owner's toString() key. Each subscription's Disposable is added
 * to that key's CompositeDisposable in taskMap, and an observer kept once per key in
 * lifecycleListeners cancels the whole group on ON_DESTROY. A finished task removes only its own
 * Disposable through releaseTask, and the key's entry is dropped once its group is empty.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 基于 RxJava 的异步任务工具, 支持与生命周期绑定.
 */

public class LifecycleTaskRunner {
	/**
	 * Passed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps an owner key to the disposables of its bound tasks that are still running.
     * runBoundToLifecycle adds entries while holding a lock on this map, and releaseTask and
     * cancelTasks take them out.
     */
    private static final ConcurrentHashMap<String, CompositeDisposable> taskMap = new ConcurrentHashMap<>();
    /**
     * Holds one observer per owner key, so repeated bound calls for the same owner register with
     * its lifecycle only once. cancelTasks removes the entry, so a later call for that key
     * registers again.
     */
    private static final ArrayMap<String, LifecycleObserver> lifecycleListeners = new ArrayMap<>();

    /**
     * Task for runBoundToLifecycle: doInBackground runs on an io thread and onResult runs on the
     * main thread. onResult receives null when doInBackground returned null.
     */
    public interface UiCallbackTask<Result> extends BackgroundTask<Result> {

        void onResult(Result result);
    }

    /**
     * Work run on an io thread; runAsync ignores the returned value.
     */
    public interface BackgroundTask<Result> {
        Result doInBackground();
    }

    /**
     * Callbacks for mapEach: mapItem runs once per item on an io thread and must not return null.
     * Exactly one of onAllResults or onError then runs on the main thread, unless the iterator is
     * null or empty, in which case neither runs.
     */
    public interface BatchMapCallback<T, R> {
        R mapItem(T item) throws Throwable;

        void onAllResults(List<R> list);

        void onError(Throwable error);
    }

    /**
     * Registers, at most once per key, an observer that cancels the key's tasks when the owner
     * reaches ON_DESTROY. Null arguments, or a key that already has an observer, return without
     * any change.
     */
    private static void addLifecycleListener(final String key, final LifecycleOwner owner) {
        // When the PatchProxy call reports isSupported, the method returns here and none of the
        // code below runs. Every method in this file opens with the same check, and getters return
        // the proxy's result instead.
        if(PatchProxy.proxy(new Object[]{key,owner},null,changeQuickRedirect,true,2025,new Class[]{String.class,LifecycleOwner.class},Void.TYPE).isSupported) return;
        if ((key == null) || (owner == null)) {
            return;
        }
        if (lifecycleListeners.get(key) != null) {
            return;
        }
        FileLogger.debug("RxJavaUtil", "添加 life listener : " + key);
        GenericLifecycleObserver lifecycleObserver = new GenericLifecycleObserver() {
			public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if(PatchProxy.proxy(new Object[]{source,event},this,changeQuickRedirect,false,2032,new Class[]{LifecycleOwner.class,Lifecycle.Event.class},Void.TYPE).isSupported) return;
                if (Lifecycle.Event.ON_DESTROY == event) {
                    // Disposing the key's group stops pending onResult deliveries. Removing the
                    // observer afterwards detaches this listener from the owner.
                    cancelTasksForKey(key);
                    source.getLifecycle().removeObserver(this);
                }
            }
        };
        // The entry is recorded first, so later calls with the same key stop at the duplicate
        // check above.
        lifecycleListeners.put(key, lifecycleObserver);
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Adapts a Runnable to runAsync. A null task is ignored, and exceptions thrown by run() are
     * caught and logged inside runAsync.
     */
    public static void runInBackground(final Runnable task) {
        if(PatchProxy.proxy(new Object[]{task},null,changeQuickRedirect,true,2026,new Class[]{Runnable.class},Void.TYPE).isSupported) return;
        if (task == null) {
            return;
        }
        runAsync(new BackgroundTask<Void>() {
			public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Void doInBackground() {
            	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2034, new Class[0], Void.class);
        		if(proxyResult.isSupported) return (Void) proxyResult.result;
                task.run();
                return null;
            }
        });
    }

    /**
     * Runs doInBackground once on an io thread with no observer, and no Disposable is kept. The
     * task therefore cannot be cancelled, and its return value is dropped.
     */
    public static <T> void runAsync(final BackgroundTask<T> task) {
        if(PatchProxy.proxy(new Object[]{task},null,changeQuickRedirect,true,2027,new Class[]{BackgroundTask.class},Void.TYPE).isSupported) return;
        if (task == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
			public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                if(PatchProxy.proxy(new Object[]{emitter},this,changeQuickRedirect,false,2035,new Class[]{ObservableEmitter.class},Void.TYPE).isSupported) return;
                FileLogger.debug("RxJavaUtil", "IoTask is working ...");
                // Only Exception is caught and logged, so onComplete still follows a failing task.
                try {
                    task.doInBackground();
                } catch (Exception ex) {
                    FileLogger.debug("RxJavaUtil", "IoTask is fail ... " + ex.toString());
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 与 Activity/Fragment 生命周期绑定的异步任务: 在后台线程执行 doInBackground, 在主线程回调 onResult.
     * 生命周期销毁时取消尚未完成的任务, 不再回调.
     */
    public static <T> void runBoundToLifecycle(final Object boundTarget, final UiCallbackTask<T> task) {
        if(PatchProxy.proxy(new Object[]{boundTarget,task},null,changeQuickRedirect,true,2028,new Class[]{Object.class,UiCallbackTask.class},Void.TYPE).isSupported) return;
        if (boundTarget == null) {
            return;
        }
        if (task == null) {
            return;
        }
        // Targets that are null, are not a LifecycleOwner, or are already DESTROYED are dropped
        // silently: the task never runs and onResult is never called.
        if (!(boundTarget instanceof LifecycleOwner)) {
            return;
        }
        final LifecycleOwner boundOwner = (LifecycleOwner) boundTarget;
        Lifecycle.State currenState = boundOwner.getLifecycle().getCurrentState();
        if (currenState == Lifecycle.State.DESTROYED) {
            // 生命周期已经不存活, 无需进行任何操作.
            return;
        }
        // The key is the target's toString(), so two targets with equal toString() share one task
        // group and one lifecycle observer.
        final String key = boundTarget.toString();
        // Observer registration is posted to the main looper, so it runs on the main thread after
        // the current message even when this method is called from a background thread. The task
        // below is subscribed right away and does not wait for registration.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2036,new Class[0],Void.TYPE).isSupported) return;
                if (boundOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    // The owner was destroyed before the observer could be registered.
                    cancelTasksForKey(key);
                    return;
                }
                addLifecycleListener(key, boundOwner);
            }
        });
        // Exceptions thrown by doInBackground are not caught here; Observable.create routes them
        // to onError below.
        Observable.create(new ObservableOnSubscribe<T>() {
			public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                if(PatchProxy.proxy(new Object[]{emitter},this,changeQuickRedirect,false,2041,new Class[]{ObservableEmitter.class},Void.TYPE).isSupported) return;
                FileLogger.debug("RxJavaUtil", "IoUiTask is working ...");
                T result = task.doInBackground();
                // RxJava 2 rejects null items, so a null result is skipped here and reported as
                // onResult(null) by onComplete.
                if (result != null) {
                    emitter.onNext(result);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
			public static ChangeQuickRedirect changeQuickRedirect;

            // Kept so that onError and onComplete remove exactly this subscription from the key's
            // group.
            Disposable disposable;
            // Set by onNext, so onComplete knows whether onResult has already been called.
            boolean done = false;

            @Override
            public void onSubscribe(Disposable disposable) {
                if(PatchProxy.proxy(new Object[]{disposable},this,changeQuickRedirect,false,2037,new Class[]{Disposable.class},Void.TYPE).isSupported) return;
                this.disposable = disposable;
                // The lookup and the insert happen under one lock on taskMap, the same lock
                // releaseTask uses, so two tasks starting for one key cannot each create a
                // separate group.
                synchronized (taskMap) {
                    CompositeDisposable compositeDisposable = taskMap.get(key);
                    if (compositeDisposable == null) {
                        compositeDisposable = new CompositeDisposable();
                        taskMap.put(key, compositeDisposable);
                    }
                    compositeDisposable.add(disposable);
                }
            }

            @Override
            public void onNext(T result) {
                if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,2038,new Class[]{Object.class},Void.TYPE).isSupported) return;
                done = true;
                task.onResult(result);
                FileLogger.debug("RxJavaUtil", "onNext()");
            }

            @Override
            public void onError(Throwable e) {
                if(PatchProxy.proxy(new Object[]{e},this,changeQuickRedirect,false,2039,new Class[]{Throwable.class},Void.TYPE).isSupported) return;
                // On error, onResult is not called; the subscription is only released and the
                // error logged.
                releaseTask(key, disposable);
                disposable = null;
                FileLogger.errorWithStackTrace("RxJavaUtil", "onError() ", e);
            }

            @Override
            public void onComplete() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2040,new Class[0],Void.TYPE).isSupported) return;
                // If doInBackground returned null, onNext never ran and done is still false, so
                // the caller gets onResult(null). A result such as 5 reaches onResult once through
                // onNext and is not repeated here.
                if (!done) {
                    task.onResult(null);
                }
                FileLogger.debug("RxJavaUtil", "onComplete()");
                // The release happens after onResult, so the group stays registered until the
                // callback has run.
                releaseTask(key, disposable);
                disposable = null;
            }
        });
    }

    @SuppressLint("CheckResult")
    public static <T, R> void mapEach(final Iterator<T> iterator, final BatchMapCallback<T, R> callback) {
        if(PatchProxy.proxy(new Object[]{iterator,callback},null,changeQuickRedirect,true,2029,new Class[]{Iterator.class,BatchMapCallback.class},Void.TYPE).isSupported) return;
        if (iterator == null) {
            return;
        }
        if (!iterator.hasNext()) {
            return;
        }
        // Every item is read from the iterator on the calling thread before any mapping starts.
        List<Observable<R>> list = new ArrayList<>();
        while (iterator.hasNext()) {
            final T item = iterator.next();
            Observable<R> task = Observable.create(new ObservableOnSubscribe<R>() {
				public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void subscribe(ObservableEmitter<R> emitter) throws Exception {
                    if(PatchProxy.proxy(new Object[]{emitter},this,changeQuickRedirect,false,2042,new Class[]{ObservableEmitter.class},Void.TYPE).isSupported) return;
                    // Skips mapItem if the zip was already disposed, for example after another
                    // item failed.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    try {
                        R result = callback.mapItem(item);
                        // A null result becomes an IllegalStateException, because RxJava 2 rejects
                        // null items and zip needs one item from each source.
                        if (result == null) {
                            throw new IllegalStateException("result is null");
                        }
                        // zip emits only after every source has produced an item. A source that
                        // completed without onNext would end the zip without calling onAllResults
                        // or onError.
                        emitter.onNext(result);//为什么必须要emit一个值??
                        emitter.onComplete();
                    } catch (Throwable ex) {
                        // The emitter is disposed once another source's error has already ended
                        // the zip, and this error is then not delivered.
                        if (!emitter.isDisposed()) {
                            emitter.onError(ex);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io());
            list.add(task);
        }
        // zip combines items by position, so the array follows the order of list and therefore of
        // the iterator. For example, items a, b, c mapped to 1, 2, 3 give [1, 2, 3] even if c
        // finishes first.
        Observable.zip(list, new Function<Object[], List<Object>>() {
			public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<Object> apply(Object[] objects) throws Exception {
            	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 2033, new Class[]{Object[].class}, List.class);
        		if(proxyResult.isSupported) return (List) proxyResult.result;
                return Arrays.asList(objects);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Object>>() {
			public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(List<Object> objects) throws Exception {
                if(PatchProxy.proxy(new Object[]{objects},this,changeQuickRedirect,false,2043,new Class[]{List.class},Void.TYPE).isSupported) return;
                // The unchecked cast holds because every element came from mapItem and so has type
                // R.
                callback.onAllResults((List<R>) (List) objects);
            }
        }, new Consumer<Throwable>() {
			public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Throwable throwable) throws Exception {
                if(PatchProxy.proxy(new Object[]{throwable},this,changeQuickRedirect,false,2044,new Class[]{Throwable.class},Void.TYPE).isSupported) return;
                callback.onError(throwable);
            }
        });
    }

    /**
     * Called when one bound task finishes. It removes that task's Disposable from the key's group
     * and drops the group from taskMap once the group is empty.
     */
    private static void releaseTask(String key, Disposable disposable) {
        if(PatchProxy.proxy(new Object[]{key,disposable},null,changeQuickRedirect,true,2030,new Class[]{String.class,Disposable.class},Void.TYPE).isSupported) return;
        FileLogger.debug("RxJavaUtil", "releaseTask " + key);
        if ((key == null)) {
            return;
        }
        synchronized (taskMap) {
            CompositeDisposable compositeDisposable = taskMap.get(key);
            if (compositeDisposable == null) {
                return;//没有任务需要取消
            }
            // CompositeDisposable.remove also disposes the removed item; a Disposable not in the
            // group leaves the group unchanged.
            compositeDisposable.remove(disposable);
            // Other tasks for the key are still running, so the group and its map entry stay.
            if (compositeDisposable.size() != 0) {
                return;
            }
            compositeDisposable.clear();
            // Removing the entry means the next bound task for this key starts a new group.
            taskMap.remove(key);
        }
    }

    /**
     * Cancels every bound task for the key by taking its group out of taskMap and disposing it. It
     * also drops the observer record, so the key can register again.
     */
    private static void cancelTasks(String key) {
        if(PatchProxy.proxy(new Object[]{key},null,changeQuickRedirect,true,2031,new Class[]{String.class},Void.TYPE).isSupported) return;
        FileLogger.debug("RxJavaUtil", "cancelTasks " + key);
        if (key == null) {
            return;
        }
        lifecycleListeners.remove(key);
        CompositeDisposable compositeDisposable = taskMap.remove(key);
        if (compositeDisposable == null) {
            return;
        }
        // Disposing cancels each subscription in the group, so unfinished tasks deliver no onNext,
        // onError or onComplete to their observers.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    /**
     * Public entry for cancelling a key's tasks, where the key is the toString() of the owner
     * passed to runBoundToLifecycle. The lifecycle observer also calls it on ON_DESTROY.
     */
    public static void cancelTasksForKey(String key) {
        cancelTasks(key);
    }

}
