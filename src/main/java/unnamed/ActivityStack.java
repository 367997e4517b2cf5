/*
 * Tracks the app's activities as an ordered stack of weak references, so callers can find the top
 * screen, finish screens by class name or all but the top, and end the process. pop and
 * finishOtherActivities kill the process once the list is empty, and exitApp kills it after
 * finishing every screen. Each public method first offers its call to PatchProxy.proxy and, when
 * that reports isSupported, returns its result instead of running the body. All instance methods
 * synchronize on the single shared instance.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @类名 : ActivityStack
 * @介绍 : 页面堆栈管理类
 */
public class ActivityStack {
    /**
     * Shared by all instances and passed to each PatchProxy.proxy call below, alongside a number
     * that differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile ActivityStack instance = null;

    /**
     * Ordered bottom to top: push appends, so the last entry is the top. Weak references let a
     * destroyed activity be collected even if it never pops, and the scans below drop cleared
     * entries as they meet them.
     */
    private final ArrayList<WeakReference<Activity>> activities;

    private ActivityStack() {
        activities = new ArrayList<WeakReference<Activity>>();
    }

    /**
     * Lazily creates the single instance. The first null check skips locking once the instance
     * exists, and the second check, under the class lock, stops two racing threads from both
     * creating one.
     */
    public static final ActivityStack getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1224, new Class[]{}, ActivityStack.class);
        if (proxyResult.isSupported) {
            return (ActivityStack) proxyResult.result;
        }
        if (null == instance) {
            synchronized (ActivityStack.class) {
                if (null == instance) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Finishes and removes every live activity whose class name exactly equals activityName, so
     * subclasses do not match; a null or empty name does nothing. The top-down scan also drops
     * cleared references, and removing by index while counting down keeps the indices not yet
     * visited valid.
     */
    public synchronized void finishActivityByName(String activityName) {
        if (!PatchProxy.proxy(new Object[]{activityName}, this, changeQuickRedirect, false, 1225, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(activityName)) {
                int i = 0;
                for (i = activities.size() - 1; i >= 0; i--) {
                    WeakReference<Activity> reference = activities.get(i);
                    if (reference == null || reference.get() == null) {
                        activities.remove(i);
                    } else {
                        if (activityName.equals(reference.get().getClass().getName()))
                            activities.remove(i).get().finish();
                    }
                }
            }
        }
    }

    /**
     * 获取栈顶的Activity的名字
     */
    public synchronized String getTopActivityName() {
        // Returns the class name of getTopActivity, or an empty string when no live, unfinished
        // activity is tracked.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1226, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Activity topActivity = getTopActivity();
        return topActivity != null ? topActivity.getClass().getName() : "";
    }

    /**
     * 获取栈顶的Activity实例
     */
    public synchronized Activity getTopActivity() {
        // Walks from the top down and returns the first entry that is still referenced and not
        // finishing, so a screen already finishing is passed over for the one beneath it. Returns
        // null when no entry qualifies. Unlike the other scans, it removes nothing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1227, new Class[]{}, Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        Activity activity = null;
        if (activities.size() > 0) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                WeakReference<Activity> reference = activities.get(i);
                if (reference != null) {
                    activity = reference.get();
                    if (activity != null && !activity.isFinishing()) {
                        return activity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 填入的Activity是不是栈顶页面
     */
    public synchronized boolean isTopActivity(Activity activity) {
        // Compares by identity with getTopActivity, so a null argument yields true when no live,
        // unfinished activity is tracked.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1228, new Class[]{Activity.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return activity == getTopActivity();
    }

    /**
     * 入栈
     */
    public synchronized void push(Activity activity) {
        // Ignores null and any activity already present by equals, so pushing twice leaves one
        // entry; otherwise the new reference becomes the top.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1230, new Class[]{Activity.class}, Void.TYPE).isSupported) return;
        if (activity != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                WeakReference<Activity> reference = activities.get(i);
                if (reference != null) {
                    Activity temp = reference.get();
                    if (temp != null && temp.equals(activity)) {
                        return;
                    }
                }
            }

            activities.add(new WeakReference<Activity>(activity));
        }
    }

    /**
     * 出栈
     */
    public synchronized void pop(Activity activity) {
        // Searches from the top down and removes the first match, then stops. Cleared references
        // met above it are removed too, and if the activity is not found, every cleared entry in
        // the list is dropped. A null argument does nothing.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1231, new Class[]{Activity.class}, Void.TYPE).isSupported) return;
        if (activity != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                WeakReference<Activity> reference = activities.get(i);
                if (reference != null && reference.get() != null) {
                    if (reference.get().equals(activity)) {
                        activities.remove(i);
                        break;
                    }
                } else {
                    activities.remove(i);
                }
            }

            // An emptied stack means no tracked screen is left, so the process is ended here.
            if (activities.size() < 1) {
                //退出相关操作
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * 销毁除栈顶状态外的所有Activity
     */
    public synchronized void finishOtherActivities() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1232, new Class[]{}, Void.TYPE).isSupported) return;
        // With zero or one entry, there is nothing beneath the top to finish.
        if (activities.size() > 1) {
            // Starting at size minus two leaves the last entry alone; for example, with four
            // entries the loop visits indices 2, 1 and 0. Each live activity is removed from the
            // list before finish is called on it.
            for (int i = activities.size() - 2; i >= 0; i--) {
                Activity activity = null;
                WeakReference<Activity> reference = activities.get(i);
                if (reference != null) {
                    activity = reference.get();
                    if (activity != null) {
                        activities.remove(i);
                        activity.finish();
                    }
                }
            }

            if (activities.size() < 1) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * 销毁所有Activity并结束进程
     */
    public synchronized void exitApp() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1233, new Class[]{}, Void.TYPE).isSupported) return;
        // Finishes every live activity from the top down, removing each one before calling finish
        // on it.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = null;
            WeakReference<Activity> reference = activities.get(i);
            if (reference != null) {
                activity = reference.get();
                if (activity != null) {
                    activities.remove(i);
                    activity.finish();
                }
            }
        }
        // The app config's exit hook runs after the screens are finished and before killProcess,
        // since nothing in this process runs after that call.
        HostApplication.getInstance().getAppConfig().onAppExit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 是否存在相关的Activity。
     *
     * @param cls 判断是否存在的Activity类类型；
     * @return true:存在，false:不存在；
     */
    public synchronized boolean hasActivityOfClasses(Class<?>... cls) {
        // Returns true as soon as any live activity is an instance of any given class, so
        // subclasses count. An empty class list or an empty stack gives false, and finishing
        // activities still count, unlike in getTopActivity.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 1234, new Class[]{Class[].class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int i = 0;
        for (i = activities.size() - 1; i >= 0; i--) {
            Activity activity = null;
            WeakReference<Activity> reference = activities.get(i);
            if (reference != null) {
                activity = reference.get();
                if (activity != null) {
                    for (int j = 0; j < cls.length; j++) {
                        if (cls[j].isInstance(activity)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
