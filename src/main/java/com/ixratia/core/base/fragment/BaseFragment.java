/*
 * Base class for support fragments with the same lifecycle wiring as the dialog base: it builds
 * the content view from subclass hooks, runs a fixed setup sequence after the activity is created,
 * and logs plus reports resume and pause to Umeng analytics. Every method that does more than
 * return a constant first hands its arguments to PatchProxy.proxy with the shared static
 * changeQuickRedirect, and it returns the proxy result instead of running its body when that
 * result reports isSupported. Argument getters read the bundle with typed fallbacks. Loading,
 * error and close requests are forwarded to the host activity, or the top activity, when it is a
 * BaseCompactActivity.
 */
package com.ixratia.core.base.fragment;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment{
    /**
     * Static, so all fragment instances share one redirect value in their PatchProxy.proxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 779, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // initData runs inside onCreate, after super, when arguments are readable but no view
            // has been created yet.
            initData();
            LogHelper.logInfo(this.getClass().getName(), "", "onCreate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 780, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            view = (View) proxyResult.result;
        } else {
            int resId = getContentResId();
            // A nonzero layout id takes priority; getContentView is used only when getContentResId
            // returns 0.
            if (resId != 0) {
                // The view is not attached here; the fragment manager adds it to the container.
                view = inflater.inflate(resId, container, false);
            } else {
                view = getContentView(inflater, container, savedInstanceState);
                if (null == view) {
                    // With neither hook overridden, the defaults lead here and view creation fails
                    // immediately.
                    throw new IllegalStateException("you should override getContentResId or getContentView method");
                }
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Analytics is told about the host activity; if the proxy handles the call, neither super
        // nor this call runs.
        MobclickAgent.onResume(getActivity());
        LogHelper.logInfo(this.getClass().getName(), "", "onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        MobclickAgent.onPause(getActivity());
        LogHelper.logInfo(this.getClass().getName(), "", "onPause");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        StringBuilder logMsg = new StringBuilder();
        DecimalFormat dec = new DecimalFormat("0.0");
        // Used and allocated values are divided by 1024 twice with one decimal, so 1,572,864
        // prints 1.5mb, while getMax is appended unchanged.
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
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 784, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onActivityCreated(savedInstanceState);
            // initComponents needs the view from onCreateView, which has already returned by this
            // point.
            initComponents();
        }
    }

    private void initComponents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Injection comes first so initViews sees what it assigns, listeners follow the views, and
        // loadData is last.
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
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 786, new Class[]{View.class}, Void.TYPE).isSupported) {
            // ViewInjector receives the fragment rather than the view parameter.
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
     * 获取对象参数
     * <p/>
     *
     * @param key
     * @return
     */
    public Object getObjectArgument(String key) {
        Object ret;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 787, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Without a bundle the result is the empty string, but a bundle lacking the key gives
        // null, so callers must handle both.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ret = bundle.get(key);
        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * 获取整型参数
     *
     * @param key 参数key
     * @return 参数值
     */
    public int getIntArgument(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 788, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A missing or unparsable argument returns 0, the same as a stored 0.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 789, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (null != obj) {
                try {
                    // The value is parsed from toString, so a Long 9 gives 9 and "9x" throws
                    // NumberFormatException, is printed, and keeps defaultValue.
                    value = Integer.parseInt(obj.toString());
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
        // The default travels as a Byte of 1 or 0, while the declared type is Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 797, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (null != obj) {
                try {
                    // Only "true", ignoring case, gives true; any other present value, such as
                    // "1", yields false instead of the default.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 798, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null default means an absent key or bundle returns null.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 799, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object obj = bundle.get(key);
            if (null != obj) {
                // Any non-null stored value is converted with toString, so an Integer 5 returns
                // "5".
                defaultValue = obj.toString();
            }
        }
        return defaultValue;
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 802, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        Bundle bundle = getArguments();
        // The unchecked cast defers any type mismatch to the caller's assignment, where
        // ClassCastException surfaces.
        if (bundle == null || (value = (T) bundle.getSerializable(key)) == null) {
            return null;
        }
        return value;
    }

    /**
     * 显示加载框
     * <p/>
     */
    public void showLoading(boolean model) {
        // The flag is boxed as a Byte of 1 or 0 for the proxy while the declared type stays
        // Boolean.TYPE.
        if (!PatchProxy.proxy(new Object[]{new Byte(model ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 804, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Activity activity = getActivity();
            if (activity == null) {
                // A detached fragment falls back to the top of ActivityStack.
                activity = ActivityStack.getInstance().getTopActivity();
            }
            // The model flag is passed through unchanged; a host that is not a
            // BaseCompactActivity, including null, shows nothing.
            if (activity instanceof BaseCompactActivity) {
                ((BaseCompactActivity) activity).showLoading(model);
            }
        }
    }


    /**
     * 关闭页面
     * <p/>
     */
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Activity activity = getActivity();
            // A null activity from a detached fragment fails this test and goes to the
            // key-injection branch.
            if (activity instanceof BaseCompactActivity) {
                activity.onBackPressed();
            } else {
                // The back key is sent from a new thread because sendKeyDownUpSync blocks until
                // the event is delivered.
                Thread thread = new Thread() {
                    // A redirect field of its own, read only by this thread's run method.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 821, new Class[0], Void.TYPE).isSupported) {
                            try {
                                Instrumentation inst = new Instrumentation();
                                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                            } catch (Exception e) {
                                // Any failure of the injection is printed and the thread exits.
                                e.printStackTrace();
                            }
                        }
                    }
                };
                thread.start();
            }
        } catch (IllegalStateException e) {
            // IllegalStateException from the block is printed and swallowed, leaving the page
            // open.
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
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 809, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Code 0 is the only difference from navigateToPageWithCode.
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
        if (!PatchProxy.proxy(new Object[]{action, new Integer(code)}, this, changeQuickRedirect, false, 810, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Activity activity = getActivity();
            if (activity == null) {
                // With no host activity, the top of ActivityStack is used instead.
                activity = ActivityStack.getInstance().getTopActivity();
            }
            // The action and code go to showErrorMessage on a BaseCompactActivity; any other host
            // ignores the call.
            if (activity instanceof BaseCompactActivity) {
                ((BaseCompactActivity) activity).showErrorMessage(action, code);
            }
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
        // The default returns false for every event; subclasses override this and the two key
        // hooks below to act on keys.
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
}
