/*
 * Base activity that wraps each content view in a new RelativeLayout root, runs a one-time init
 * chain and manages tagged fragments in a container that is added on first use. Each
 * setContentView variant passes the view through wrapWithLayout and then calls ensureInitialized,
 * which runs initBase, initData, initViews and initListeners once per instance. Fragment add,
 * replace and remove calls share fragmentManager and the fragment tag. Adding the container keeps
 * an overlay layer on top. Key events go first to the topmost visible BaseFragment or
 * BaseDialogFragment. Most methods begin by calling PatchProxy.proxy and return its result without
 * running their body when it reports isSupported. Lifecycle callbacks log the activity stack, pair
 * analytics resume and pause, and keep the screen on from onCreate until onDestroy.
 */
package com.ixratia.core.base;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.widget.MemoryView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import unnamed.DebugSwitch;
import unnamed.LogHelper;
import unnamed.RequestContext;
import unnamed.ApiClient;
import unnamed.ResourceIds;
import unnamed.ViewInjector;

/**
 * 基础Activity
 */
public abstract class BaseCompactActivity extends FragmentActivity implements ApiClient {

    /**
     * Static handle passed to each PatchProxy.proxy call below; this class only reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate; the fragment methods dereference it, so they must not run before onCreate.
     */
    protected FragmentManager fragmentManager;
    /**
     * Becomes true once ensureInitialized has run the whole init chain, so later setContentView
     * calls skip it.
     */
    protected boolean mInitialized;
    /**
     * Replaced by wrapWithLayout on each setContentView; addOverlayLayout and addMemoryView add to
     * it directly, so they need setContentView to have run first.
     */
    protected RelativeLayout contentLayout;
    /**
     * Null until the first fragment add or replace; once created, it is moved by wrapWithLayout
     * into each new root, so fragments survive a later setContentView.
     */
    protected FrameLayout fragmentContainer;
    /**
     * Null until addOverlayLayout; addFragmentContainer inserts the container below it when it is
     * the root's last child.
     */
    protected FrameLayout overlayLayout;


    public boolean allowsBackNavigation() {
        return true;
    }

    /**
     * 添加统计
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The proxy check comes before the super call, so when it reports support the whole body,
        // super.onCreate included, is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 695, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The decor background comes from getBackgroundColorRes, so a subclass changes it by
        // overriding that method rather than this one.
        getWindow().getDecorView().setBackgroundResource(getBackgroundColorRes());

        LogHelper.info("ActivityStack", "onCreate " + this.getClass().getName());
        fragmentManager = getSupportFragmentManager();
        // A missing launch intent is replaced by an empty one, so handleIntent overrides never
        // receive null.
        handleIntent(getIntent() == null ? new Intent() : getIntent());
        // Volume keys adjust the music stream while this activity is in front; onDestroy switches
        // back to the ring stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Keeps the screen on for the activity's lifetime; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 日志信息
        LogHelper.logInfo(this.getClass().getName(), "", "onCreate");
    }

    /**
     * Default decor background used by onCreate; override it to give a screen another colour.
     */
    @ColorRes
    public int getBackgroundColorRes() {
        return ResourceIds.ResColor.color_313339;
    }

    /**
     * 设置内容布局
     */
    @Override
    public void setContentView(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 696, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with no parent drops the layout's own root layout params; wrapWithLayout sizes
        // the view MATCH_PARENT in both directions instead.
        super.setContentView(wrapWithLayout(LayoutInflater.from(this).inflate(resId, null)));
        // The init chain runs after the wrapped view is set as content, so the init hooks already
        // find the layout's views.
        ensureInitialized();
    }

    /**
     * 设置内容布局
     */
    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 697, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setContentView(wrapWithLayout(view));
        ensureInitialized();
    }

    /**
     * 设置内容布局
     */
    @Override
    public void setContentView(View view, LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 698, new Class[]{View.class, LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The params apply to the wrapper root, not to the passed view, which wrapWithLayout
        // always sizes MATCH_PARENT.
        super.setContentView(wrapWithLayout(view), params);
        ensureInitialized();
    }

    /**
     * Builds the root that becomes the activity's content: the given view first, then any existing
     * fragment container above it, then the memory view when enabled.
     */
    public View wrapWithLayout(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 699, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A new root is created on every call and replaces contentLayout; views added only to the
        // old root are not carried over.
        contentLayout = new RelativeLayout(getBaseContext());
        contentLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (fragmentContainer != null) {
            // A view that still has a parent cannot be added to another ViewGroup, so the
            // container is detached from the previous root first.
            if (fragmentContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragmentContainer.getParent()).removeView(fragmentContainer);
            }
            // Added after the content view, so fragments draw above the layout.
            contentLayout.addView(fragmentContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // The memory view is added last, above both the content and the fragment container, only
        // when this config flag is on.
        if (ZCConfig.showMemory) {
            addMemoryView();
        }

        return contentLayout;
    }

    public void addMemoryView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MemoryView memoryView = new MemoryView(this);
        // Requires contentLayout from wrapWithLayout; added without params, so RelativeLayout
        // gives it default wrap-content sizing.
        contentLayout.addView(memoryView);
    }

    public void addFragmentContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before setContentView (no root yet) or once the container exists, so
        // repeated fragment calls share one container.
        if (fragmentContainer == null && contentLayout != null) {
            fragmentContainer = (FrameLayout) LayoutInflater.from(this).inflate(ResourceIds.ResLayout.fragment_container, null);
            // The insert index defaults to the end; e.g. with children [content, overlay] the
            // count 2 drops to 1 below, placing the container between them.
            int index = contentLayout.getChildCount();
            // 保持覆盖层在最上面
            if (index > 0 && contentLayout.getChildAt(index - 1).equals(overlayLayout)) {
                index -= 1;
            }
            contentLayout.addView(fragmentContainer, index, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void addOverlayLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created once and added as the root's last child, so it sits above everything added so
        // far; it needs contentLayout, so it must be called after setContentView.
        if (overlayLayout == null) {
            overlayLayout = new FrameLayout(this);
            contentLayout.addView(overlayLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * synchronized on the activity, so concurrent callers cannot both pass the flag check and run
     * the chain twice.
     */
    public synchronized void ensureInitialized() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Later setContentView calls return here, so the init hooks are not rerun for a new
        // layout.
        if (mInitialized) {
            return;
        }
        // Fixed order: base setup, then data, then views, then listeners, so initViews can use
        // loaded data and initListeners can attach to views that already exist.
        initBase();
        initData();
        initViews();
        initListeners();

        // Set only after all four hooks return; if one throws, the next call runs the whole chain
        // again from initBase.
        mInitialized = true;
    }

    /**
     * 初始化Intent
     */
    public void handleIntent(Intent intent) {
    }

    /**
     * 初始化基本变量
     */
    public void initBase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewInjector.injectViews(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 初始化视图
     */
    public void initViews() {
    }

    /**
     * 初始化监听器
     */
    public void initListeners() {
    }

    /**
     * 加载内容
     */
    public abstract void loadContent();

    /**
     * 启动页面
     */
    public void launchActivity(Class<?> cls) {
        if (PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, 705, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        startActivity(new Intent(this, cls));
    }

    /**
     * 启动页面
     */
    public void launchWithIntent(Class<?> cls, Intent intent) {
        if (PatchProxy.proxy(new Object[]{cls, intent}, this, changeQuickRedirect, false, 707, new Class[]{Class.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent starts nothing and raises no error; the same holds in
        // launchForResultWithIntent.
        if (intent == null) {
            return;
        }
        // setClass replaces any component already on the intent but keeps its extras and action.
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 启动页面
     */
    public void launchForResult(Class<?> cls, int requestCode) {
        if (PatchProxy.proxy(new Object[]{cls, new Integer(requestCode)}, this, changeQuickRedirect, false, 709, new Class[]{Class.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /*
    启动页面
     */
    public void launchForResultWithIntent(Class<?> cls, Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{cls, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 711, new Class[]{Class.class, Intent.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 添加
     */
    public <T extends Fragment> T addFragment(Class<T> cls, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, name}, this, changeQuickRedirect, false, 713, new Class[]{Class.class, String.class}, Fragment.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Adds into frame_container with a back-stack entry named by the tag.
        return addFragmentToContainer(cls, name, ResourceIds.ResId.frame_container);
    }

    /**
     * 添加
     */
    public <T extends Fragment> T addFragmentToContainer(Class<T> cls, String name, int containerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, name, new Integer(containerId)}, this, changeQuickRedirect, false, 714, new Class[]{Class.class, String.class, Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Always asks for a back-stack entry, so back removes fragments added this way.
        return addFragmentOnMainThread(cls, name, containerId, true);
    }


    /**
     * Adds the fragment only on the main thread; from any other thread it adds nothing and returns
     * null.
     */
    public <T extends Fragment> T addFragmentOnMainThread(final Class<T> cls, final String name, final int containerId, final boolean addToBackStack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, name, new Integer(containerId), new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 715, new Class[]{Class.class, String.class, Integer.TYPE, Boolean.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // myLooper equals the main looper only on the UI thread; a worker thread without a looper
        // gets null, which never matches.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return addFragmentNow(cls, name, containerId, addToBackStack);
        }
        return null;
    }

    public <T extends Fragment> T addFragmentNow(Class<T> cls, String name, int containerId, boolean addToBackStack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, name, new Integer(containerId), new Byte(addToBackStack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 716, new Class[]{Class.class, String.class, Integer.TYPE, Boolean.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null without touching fragments once the activity is finishing.
        if (isFinishing()) {
            return null;
        }
        // Makes sure the container exists before the transaction targets it; without a root from
        // setContentView none is created.
        addFragmentContainer();
        Fragment f = fragmentManager.findFragmentByTag(name);
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // The same slide-in and slide-out pair serves enter, exit, pop-enter and pop-exit.
        trans.setCustomAnimations(ResourceIds.ResAnim.bottom_in, ResourceIds.ResAnim.bottom_out, ResourceIds.ResAnim.bottom_in, ResourceIds.ResAnim.bottom_out);
        // A fragment shown under this tag is removed first, so only one fragment holds the tag
        // afterwards; one already closing is left to close.
        if (f != null && f.isAdded()) {
            removeFragment(name);
        }
        Fragment newF = null;
        try {
            // When instantiation throws, the exception is only printed and newF stays null for the
            // add below.
            newF = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The tag is what replaceFragment and removeFragment look up later; it also names the
        // back-stack entry, which removeFragment pops for a dialog fragment.
        trans.add(containerId, newF, name);
        if (addToBackStack) {
            trans.addToBackStack(name);
        }
        // Allows the commit after the state has been saved; commits run asynchronously, so the
        // returned fragment is not yet attached when this method returns.
        trans.commitAllowingStateLoss();
        return (T) newF;
    }

    /**
     * 替换
     */
    public <T extends Fragment> T replaceFragment(Class<T> cls, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, name}, this, changeQuickRedirect, false, 717, new Class[]{Class.class, String.class}, Fragment.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Targets frame_container; unlike addFragment no back-stack entry is made.
        return replaceFragmentInContainer(cls, name, ResourceIds.ResId.frame_container);
    }

    /**
     * 替换
     */
    public <T extends Fragment> T replaceFragmentInContainer(Class<T> cls, String name, int containerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, name, new Integer(containerId)}, this, changeQuickRedirect, false, 718, new Class[]{Class.class, String.class, Integer.TYPE}, Fragment.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null without touching fragments once the activity is finishing.
        if (isFinishing()) {
            return null;
        }
        addFragmentContainer();

        FragmentTransaction trans = fragmentManager.beginTransaction();
        // An existing fragment under the tag is reused instead of a new instance, so replacing
        // with the same tag keeps that fragment and its state.
        Fragment f = fragmentManager.findFragmentByTag(name);
        if (f == null) {
            try {
                f = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // replace removes every other fragment in the container and adds this one; with no
        // back-stack entry, back does not undo it.
        trans.replace(containerId, f, name);
        trans.commitAllowingStateLoss();
        return (T) f;
    }


    /**
     * 删除
     */
    public void removeFragment(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 719, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is removed once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        FragmentTransaction trans = fragmentManager.beginTransaction();
        Fragment f = fragmentManager.findFragmentByTag(name);
        if (f != null) {
            // A dialog fragment on the back stack leaves with its own entry, not through the back
            // key, which would pop another entry or close the screen; then it is removed and detached.
            // The entry is the last one under the tag now: one a pending add puts under the same
            // tag (a dialog opened from the closing dialog's own button) stays. After the screen
            // has saved its state (stopped) no entry may be popped: the fragment is only removed.
            // Any other fragment is only removed and its entry stays: a page added just before
            // (the take-over form in place of its detail) would leave with the pop.
            for (int i = !(f instanceof BaseDialogFragment) || fragmentManager.isStateSaved() ? -1 : fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
                // Example: entries named [home, dlg, dlg] with index 2 newest; i starts at 2,
                // matches, and the inclusive pop removes entry 2 and any entries above it, leaving
                // entry 1.
                if (name.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                    fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                }
            }
            // Committed with state loss allowed, so the fragment also leaves after the state is
            // saved, when the loop above pops nothing.
            trans.remove(f).detach(f).commitAllowingStateLoss();
        }
    }

    /**
     * 获得可视的Fragment
     */
    public Fragment getTopVisibleFragment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 723, new Class[0], Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Walks the manager's fragment list from its end and takes the last visible fragment as
        // topmost; returns null when the list is null or empty or no fragment is visible.
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().size() > 0) {
            for (int i = fragmentManager.getFragments().size() - 1; i >= 0; i--) {
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 724, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Returns the application context rather than this activity.
        return getApplicationContext();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogHelper.info("ActivityStack", "onResume " + this.getClass().getName());
        // Analytics session start, paired with the call in onPause.
        MobclickAgent.onResume(this);

        // 日志信息
        LogHelper.logInfo(this.getClass().getName(), "", "onResume");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        LogHelper.info("ActivityStack", "onPause " + this.getClass().getName());
        MobclickAgent.onPause(this);

        // 日志信息
        LogHelper.logInfo(this.getClass().getName(), "", "onPause");
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 727, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // BaseFragment拦截点击事件
        Fragment topVisibleFragment = getTopVisibleFragment();
        // The topmost visible fragment gets the event first; when it reports the event handled,
        // the activity's own dispatch is skipped.
        if (topVisibleFragment != null) {
            if (topVisibleFragment instanceof BaseFragment && ((BaseFragment) topVisibleFragment).dispatchKeyEvent(event)) {
                return true;
            }
            if (topVisibleFragment instanceof BaseDialogFragment && ((BaseDialogFragment) topVisibleFragment).dispatchKeyEvent(event)) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 728, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // BaseFragment拦截点击事件
        Fragment topVisibleFragment = getTopVisibleFragment();
        if (topVisibleFragment != null) {
            // A fragment returning true consumes the key before the activity's default handling;
            // onKeyUp below follows the same order.
            if (topVisibleFragment instanceof BaseFragment && ((BaseFragment) topVisibleFragment).onKeyDown(keyCode, event)) {
                return true;
            }
            if (topVisibleFragment instanceof BaseDialogFragment && ((BaseDialogFragment) topVisibleFragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 729, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // BaseFragment拦截点击事件
        Fragment topVisibleFragment = getTopVisibleFragment();
        if (topVisibleFragment != null) {
            if (topVisibleFragment instanceof BaseFragment && ((BaseFragment) topVisibleFragment).onKeyUp(keyCode, event)) {
                return true;
            }
            if (topVisibleFragment instanceof BaseDialogFragment && ((BaseDialogFragment) topVisibleFragment).onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An Exception from the default back handling is printed and swallowed instead of crashing
        // the activity.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes the music stream and keep-screen-on settings from onCreate before super.onDestroy
        // runs.
        setVolumeControlStream(AudioManager.STREAM_RING);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
        LogHelper.info("ActivityStack", "onDestroy " + this.getClass().getName());

        // 日志信息
        StringBuilder description = new StringBuilder();
        // Example: 52428800 used bytes / 1024 / 1024 = 50.0, giving text like
        // onDestroy(50.0mb/…mb, total:…mb); the max value is appended unformatted.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        description.append("onDestroy(").append(decimalFormat.format(DebugSwitch.getUsedMemory() / 1024.0 / 1024.0)).append("mb").append("/")
                .append(decimalFormat.format(DebugSwitch.getFreeMemory() / 1024.0 / 1024.0)).append("mb, total:")
                .append(DebugSwitch.getMax()).append("mb").append(")");

        LogHelper.logInfo(this.getClass().getName(), "", description.toString());
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * Request handling, error display and loadContent are abstract, so each concrete screen must
     * supply them.
     */
    public abstract void handleRequest(BaseRequest data);

    public abstract void showErrorMessage(String message, int requestCode);

}
