/*
 * Base class for dialog fragments that builds the content view from subclass hooks, runs a fixed
 * setup sequence once the host activity exists, reports resume and pause to Umeng analytics, and
 * reads typed values from the argument bundle with fallbacks. Every method that does more than
 * return a constant or a field first passes its arguments to PatchProxy.proxy together with the
 * shared static changeQuickRedirect. When the returned result reports isSupported, the method
 * returns that result and skips its own body. Subclasses supply the view through getContentResId
 * or getContentView and plug into initData, initViews, initListeners and loadData. Closing and
 * error requests go to the host activity, or for errors the top activity, when it is a
 * BaseCompactActivity.
 */
package com.ixratia.core.base.fragment;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.base.BaseCompactActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import unnamed.ActivityStack;
import unnamed.DebugSwitch;
import unnamed.LogHelper;
import unnamed.ViewInjector;

/**
 * DialogFragment基类
 * <p/>
 */
public abstract class BaseDialogFragment extends DialogFragment{
    /**
     * Static, so one value is shared by all instances and passed as the redirect argument on every
     * PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole body, including super.onCreate, runs only when the proxy result is not
        // supported. initData therefore runs before any view exists, so overrides must not touch
        // views.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 734, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            initData();
            LogHelper.logInfo(this.getClass().getName(), "", "onCreate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 735, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            view = (View) proxyResult.result;
        } else {
            // A nonzero layout id wins and getContentView is never consulted. The subclass is
            // asked to build the view only when getContentResId returns 0.
            int resId = getContentResId();
            if (resId != 0) {
                // attachToRoot is false because the fragment machinery adds the returned view
                // itself; container only supplies layout params.
                view = inflater.inflate(resId, container, false);
            } else {
                view = getContentView(inflater, container, savedInstanceState);
                // Both hooks left at their defaults (0 and null) end here, and creation fails at
                // once instead of showing an empty dialog.
                if (null == view) {
                    throw new IllegalStateException("you should override getContentResId or getContentView method");
                }
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        // An early return when the proxy handles the call, so super.onResume is skipped as well.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Session tracking is reported against the host activity, not against the fragment.
        MobclickAgent.onResume(getActivity());
        LogHelper.logInfo(this.getClass().getName(), "", "onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onPause runs before the analytics call, mirroring onResume where super also comes
        // first.
        super.onPause();
        MobclickAgent.onPause(getActivity());
        LogHelper.logInfo(this.getClass().getName(), "", "onPause");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        StringBuilder logMsg = new StringBuilder();
        DecimalFormat dec = new DecimalFormat("0.0");
        // Used and allocated figures are divided by 1024 twice and formatted to one decimal, so
        // 5,242,880 gives 5.0mb. getMax is appended as returned, with no scaling or formatting.
        logMsg.append("onDestroy(").append(dec.format(DebugSwitch.getUsedMemory() / 1024.0 / 1024.0)).append("mb")
                .append("/").append(dec.format(DebugSwitch.getAllocatedMemory() / 1024.0 / 1024.0)).append("mb")
                .append(", total:").append(DebugSwitch.getMax()).append("mb").append(")");
        LogHelper.logInfo(this.getClass().getName(), "", logMsg.toString());
    }

    /**
     * 初始化Fragment数据
     * <p/>
     */
    public void initData() {
    }

    /**
     * 获取当前Fragment视图资源ID
     * <p/>
     */
    public int getContentResId() {
        // The default 0 means no layout, which makes onCreateView fall back to getContentView.
        return 0;
    }

    /**
     * 获取Fragment视图
     * <p/>
     *
     * @param inflater
     * @return
     */
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default null, combined with getContentResId left at 0, makes onCreateView throw
        // IllegalStateException.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 739, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onActivityCreated(savedInstanceState);
            // This runs after super.onActivityCreated, by which time onCreateView has returned, so
            // getView() holds the created view.
            initComponents();
        }
    }

    private void initComponents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The order is injection, then views, then listeners, with data loading last. This way
        // anything injection assigns on this fragment is in place before initViews reads it.
        injectViews(getView());
        initViews(getView());
        initListeners();
        loadData();
    }

    /**
     * 注入视图
     * <p/>
     *
     * @param view
     */
    public void injectViews(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 741, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The fragment itself is passed, not the view argument; the view only reaches the
            // proxy call.
            ViewInjector.injectViews(this);
        }
    }

    /**
     * 初始化视图
     * <p/>
     *
     * @param view
     */
    public void initViews(View view) {
    }

    /**
     * 初始化监听器
     * <p/>
     */
    public void initListeners() {
    }

    /**
     * 加载数据
     * <p/>
     */
    public void loadData() {
    }

    /**
     * 获取整型参数
     *
     * @param key 参数key
     * @return 参数值
     */
    public int getIntArgument(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 743, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A missing bundle, a missing key or unparsable text all yield 0, so a stored 0 cannot be
        // told apart from an absent argument.
        return getIntArgumentOrDefault(key, 0);
    }

    /**
     * 获取整型参数
     * <p/>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public int getIntArgumentOrDefault(String key, int defaultValue) {
        int value = defaultValue;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 744, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Any stored type is accepted and parsed from its toString, so an Integer 7 and a
            // String "7" both give 7.
            Object obj = bundle.get(key);
            if (null != obj) {
                try {
                    // Text such as "7.5", "abc" or a number beyond int range throws
                    // NumberFormatException. The exception is printed and swallowed, leaving
                    // defaultValue.
                    value = Integer.parseInt(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 获取长整型参数
     * <p/>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public long getLongArgumentOrDefault(String key, long defaultValue) {
        long value = defaultValue;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, this, changeQuickRedirect, false, 746, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (null != obj) {
                try {
                    // Values are parsed from text, so a Double 3.0 becomes "3.0", fails parseLong
                    // and falls back to defaultValue, while an Integer 42 yields 42L.
                    value = Long.parseLong(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 获取单精度型参数
     * <p/>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public float getFloatArgumentOrDefault(String key, float defaultValue) {
        float value = defaultValue;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Float(defaultValue)}, this, changeQuickRedirect, false, 748, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (proxyResult.isSupported) {
            return ((Float) proxyResult.result).floatValue();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (null != obj) {
                try {
                    // parseFloat accepts integer and decimal text, so a Double 1.5 gives 1.5f and
                    // an Integer 2 gives 2.0f; unparsable text keeps defaultValue.
                    value = Float.parseFloat(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 获取布尔型参数
     * <p/>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean getBooleanArgumentOrDefault(String key, boolean defaultValue) {
        boolean value = defaultValue;
        // The boolean default is boxed as a Byte of 1 or 0 in the argument array, while the
        // declared parameter type stays Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 752, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (null != obj) {
                try {
                    // parseBoolean does not throw. Only "true" in any letter case gives true, so a
                    // stored "yes" or "1" returns false rather than defaultValue.
                    value = Boolean.parseBoolean(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 获取字符串参数
     *
     * @param key 参数key
     * @return 字符串
     */
    public String getStringArgument(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 753, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With a null default, callers get null whenever the bundle or key is missing.
        return getStringArgumentOrDefault(key, null);
    }

    /**
     * 获取字符串参数
     * <p/>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String getStringArgumentOrDefault(String key, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 754, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (null != obj) {
                // Any non-null value is stringified, so an Integer 42 returns "42"; only a missing
                // bundle or key returns defaultValue.
                defaultValue = obj.toString();
            }
        }
        return defaultValue;
    }

    /**
     * 获取CharSequence对象
     *
     * @param key 参数key
     * @return CharSequence对象
     */
    public CharSequence getCharSequenceArgument(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 755, new Class[]{String.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        return getCharSequenceArgumentOrDefault(key, null);
    }

    /**
     * 获取CharSequence对象
     * <p/>
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public CharSequence getCharSequenceArgumentOrDefault(String key, CharSequence defaultValue) {
        CharSequence defaultValue2;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 756, new Class[]{String.class, CharSequence.class}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This getter reads through getCharSequence instead of get plus toString. A value
            // stored under a non-CharSequence type comes back null from the bundle, and the
            // default is returned.
            CharSequence charSequence = bundle.getCharSequence(key);
            if (null != charSequence) {
                defaultValue2 = charSequence;
                return defaultValue2;
            }
        }
        defaultValue2 = defaultValue;
        return defaultValue2;
    }

    /**
     * 获取序列化参数
     * <p/>
     *
     * @param key
     * @param <T>
     * @return
     */
    public <T> T getSerializableArgument(String key) {
        T value;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 759, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        Bundle bundle = getArguments();
        // The cast to T is unchecked, so a stored object of another type is not caught here; it
        // fails with ClassCastException where the caller assigns the result.
        if (bundle == null || (value = (T) bundle.getSerializable(key)) == null) {
            return null;
        }
        return value;
    }

    /**
     * 关闭页面
     * <p/>
     */
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // getActivity() returns null once the fragment is detached. null fails the instanceof
            // test and takes the key-injection branch.
            Activity activity = getActivity();
            if (activity instanceof BaseCompactActivity) {
                // A BaseCompactActivity closes through its own back handling on the calling
                // thread.
                activity.onBackPressed();
            } else {
                // Otherwise a back key press is synthesized. sendKeyDownUpSync waits for delivery,
                // so it runs on a fresh thread instead of the caller's.
                Thread thread = new Thread() {
                    // A separate static redirect, consulted only by this thread's run method.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 778, new Class[0], Void.TYPE).isSupported) {
                            try {
                                Instrumentation inst = new Instrumentation();
                                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                            } catch (Exception e) {
                                // Injection failures are printed and swallowed, and the thread
                                // ends without anything being closed.
                                e.printStackTrace();
                            }
                        }
                    }
                };
                thread.start();
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException from this block is caught. It is printed, and finish
            // returns without closing.
            e.printStackTrace();
        }
    }

    /**
     * 以code 0调用navigateToPageWithCode
     * <p/>
     *
     * @param url
     */
    public void navigateToPage(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 766, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Passing code 0 is the only difference from calling navigateToPageWithCode directly.
            navigateToPageWithCode(url, 0);
        }
    }

    /**
     * 交由当前Activity处理, 无当前Activity时使用栈顶Activity
     * <p/>
     *
     * @param action
     * @param code
     */
    public void navigateToPageWithCode(String action, int code) {
        if (!PatchProxy.proxy(new Object[]{action, new Integer(code)}, this, changeQuickRedirect, false, 767, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Activity activity = getActivity();
            if (activity == null) {
                // When detached, this falls back to the top of ActivityStack so the request can
                // still reach an activity.
                activity = ActivityStack.getInstance().getTopActivity();
            }
            // The action and code are handed to showErrorMessage. A host that is not a
            // BaseCompactActivity, including null, drops the request without notice.
            if (activity instanceof BaseCompactActivity) {
                ((BaseCompactActivity) activity).showErrorMessage(action, code);
            }
        }
    }

    /**
     * 启动Activity
     * <p/>
     *
     * @param cls
     */
    public void launchActivity(Class<?> cls) {
        if (!PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 770, new Class[]{Class.class}, Void.TYPE).isSupported) {
            // getActivity() supplies the Intent context, and the support Fragment's startActivity
            // throws IllegalStateException when the fragment is not attached.
            startActivity(new Intent(getActivity(), cls));
        }
    }

    /**
     * 分发事件
     * <p/>
     *
     * @param event
     * @return
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The default is false for every event; dispatchKeyEvent, onKeyDown and onKeyUp do nothing
        // until a subclass overrides them.
        return false;
    }

    /**
     * 响应按键按下事件
     * <p/>
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 响应按键抬起事件
     * <p/>
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 获取Fragment可见状态
     * <p/>
     *
     * @return true: 可见, false: 不可见
     */
    public boolean isVisibleState() {
        // This returns the protected visibleState field as stored; this class keeps no other
        // record of visibility.
        return this.visibleState;
    }

    /**
     * Fragment可见状态
     */
    protected boolean visibleState;
}
