/*
 * Hosts a MoreView inside a swipe-aware root and closes the screen on either the title bar's left
 * button or a fling on that root. onCreate sets the content, initViews wires both close paths,
 * initListeners creates the MoreView and attaches it, and onResume asks it to reload its data.
 * Each method first offers the call to PatchProxy and returns early when that reports the call
 * handled.
 */
package com.ixratia.ucar.activity.more;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.main.GestureView;
import com.ixratia.ucar.view.more.MoreView;

public class MoreActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initListeners; onResume dereferences it, so initListeners must have run before
     * the first onResume.
     */
    private MoreView moreView;
    @ViewInject("titlebar")
    private TitleBar titleBar;
    @ViewInject("content")
    private GestureView rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4156, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492987);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4160, new Class[]{View.class}, Void.TYPE).isSupported) {
                    MoreActivity.this.finish();
                }
            }
        });
        // A fling detected by the root GestureView closes the screen the same way as the title
        // bar's left button.
        this.rootView.setCloseListener(new GestureView.SwipeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFling() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4161, new Class[0], Void.TYPE).isSupported) {
                    MoreActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // A new MoreView is made each time initListeners runs and is added as a child of the root.
        this.moreView = new MoreView(this);
        // The view fills the root.
        this.rootView.addView(this.moreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Data is reloaded on every resume, so returning from a screen opened from here shows
        // current values.
        this.moreView.refreshData();
    }
}
