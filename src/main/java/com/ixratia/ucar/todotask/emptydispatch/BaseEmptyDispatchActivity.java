/*
 * Base lifecycle for the empty-dispatch screens. It reads the task entry or task id from the
 * intent. On the first resume it either uses that entry directly or fetches it by id, then passes
 * control to the subclass through onSuccess or onError. Subclasses supply the title, button,
 * dialog and voice texts and the next status through abstract getters. From onCreate to onDestroy
 * the activity listens for a local cancel broadcast, and one that carries this task's id finishes
 * the navigator and router screens and then this activity.
 */
package com.ixratia.ucar.todotask.emptydispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.navi.AmapNavigatorEmptyDispatchActivity;
import com.ixratia.ucar.activity.navi.AmapRouterEmptyDispatchActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduNavigatorEmptyDispatchActivity;
import com.ixratia.ucar.activity.navi.baidu.BaiduRouterEmptyDispatchActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.view.TitleBar;

import unnamed.ActivityStack;
import unnamed.EmptyDispatchDetailRequest;

public abstract class BaseEmptyDispatchActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    protected TitleBar mTitleBar;

    /**
     * Set from the intent extra or replaced by each successful fetch; subclasses read it in
     * onSuccess.
     */
    protected EmptyDispatchEntry dispatchEntry;
    /**
     * Id used both for fetching and for matching cancel broadcasts; it is 0 when neither the entry
     * nor the id extra is in the intent.
     */
    protected long dispatchTaskId;
    /**
     * Starts true, so a fetch happens unless initIntentData found a full entry; it is cleared
     * before fetching, so onResume fetches at most once.
     */
    protected boolean needsFetch = true;
    /**
     * Limits the load in onResume to the first resume, so coming back from another screen neither
     * refetches nor rebinds.
     */
    private boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10779, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // cancelReceiver is a field initializer, so it already exists when it is registered
            // here; it stays registered until onDestroy.
            registerCancelReceiver();
        }
    }

    private void registerCancelReceiver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10780, new Class[0], Void.TYPE).isSupported) {
            // The action string must match the one the cancel broadcast is sent with, or the
            // receiver never fires.
            IntentFilter intentFilter = new IntentFilter("com.ixratia.ucar.driver.DISPATCH_TASK_CANCEL");
            DriverApp.getInstance2().registerLocalReceiver(cancelReceiver, intentFilter);
        }
    }

    @Override
    public void initIntentData(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10781, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.initIntentData(intent);
            // An entry in the intent wins over an id. For example, an entry with taskId 42 gives
            // dispatchTaskId 42 and needsFetch false, so no request is made.
            dispatchEntry = (EmptyDispatchEntry) intent.getSerializableExtra("empty_dispatch_entry");
            if (dispatchEntry != null) {
                dispatchTaskId = dispatchEntry.taskId;
                needsFetch = false;
            } else {
                // With no entry, the id extra is used, defaulting to 0 when absent; the fetch on
                // first resume still runs with that value.
                dispatchTaskId = intent.getLongExtra("empty_dispatch_id", 0);
            }
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10782, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (firstResume) {
                firstResume = false;
                if (needsFetch) {
                    needsFetch = false;
                    // Returns at once; onSuccess or onError is called later from the request
                    // callback.
                    fetchEntry();
                    return;
                }
                // The entry came from the intent, so the subclass binds it right away.
                onSuccess();
            }
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10783, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // The title getters in the shown subclasses read only string resources, so the title
            // can be set before any entry is loaded.
            mTitleBar.setTitle(getTitleText());
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10784, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // The title bar's left button finishes the activity; this is the exit path on the
            // screens whose back key does nothing.
            mTitleBar.setLeftOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10790, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });
        }
    }

    public abstract void onSuccess();

    public abstract void onError();

    public abstract String getTitleText();

    public abstract int getNextStatus();

    public abstract String getButtonTxt();

    public abstract String getDialogTxt();

    public abstract String getVoiceTxt();


    /**
     * Issues a new detail request by id every time, even when the current entry came from the
     * intent.
     */
    public void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10785, new Class[0], Void.TYPE).isSupported) {
            fetchEntry();
        }
    }

    public void fetchEntry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10786, new Class[0], Void.TYPE).isSupported) {
            final EmptyDispatchDetailRequest request = new EmptyDispatchDetailRequest(this, dispatchTaskId);
            // The callback replaces dispatchEntry only on success, so a failed request keeps the
            // previous entry and only onError runs.
            request.execute(new BaseOperater.DataCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean isSuccess, Object obj) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 10791, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (isSuccess) {
                            dispatchEntry = request.getEmptyDispatchEntry();
                            onSuccess();
                        } else {
                            onError();
                        }
                    }
                }
            });
        }
    }
    //发送指令关闭所有页面

    public void closeNavigatorPages() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10787, new Class[0], Void.TYPE).isSupported) {
            // Finishes the navigator and router screens for both navigation variants by class
            // name, then finishes this activity itself.
            ActivityStack.getInstance().finishActivityByName(AmapNavigatorEmptyDispatchActivity.class.getName());
            ActivityStack.getInstance().finishActivityByName(AmapRouterEmptyDispatchActivity.class.getName());
            ActivityStack.getInstance().finishActivityByName(BaiduNavigatorEmptyDispatchActivity.class.getName());
            ActivityStack.getInstance().finishActivityByName(BaiduRouterEmptyDispatchActivity.class.getName());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10788, new Class[0], Void.TYPE).isSupported) {
            // Unregistered before super.onDestroy, so no cancel broadcast reaches the activity
            // while it is torn down.
            DriverApp.getInstance2().unregisterLocalReceiver(cancelReceiver);
            super.onDestroy();
        }
    }
    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10789, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                long taskId = intent.getLongExtra("dispatch_task_id", 0);
                // Ignores broadcasts without an id (read as 0), negative ids and other tasks' ids.
                // With dispatchTaskId 42, a broadcast for 42 closes the pages and one for 7 is
                // ignored; if dispatchTaskId is 0, nothing ever matches, because 0 is rejected
                // first.
                if (taskId <= 0 || taskId != dispatchTaskId) {
                    return;
                } else {
                    closeNavigatorPages();
                }
            }
        }
    };
}
