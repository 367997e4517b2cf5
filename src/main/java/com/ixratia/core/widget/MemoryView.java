/*
 * A debug panel that shows memory usage as text and refreshes it every two seconds while it is
 * attached to a window. Attaching posts message 0 to a Handler. The Handler refreshes the text and
 * reposts message 0 with a 2000 ms delay, and detaching clears the pending message, which ends the
 * loop. Each refresh reads figures from DebugSwitch and writes "used/total, max" into tvMemory. It
 * then colors the text by the over-limit check and passes the same strings to
 * DebugSwitch.showMemoryPanel.
 */
package com.ixratia.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.text.DecimalFormat;

import unnamed.DebugSwitch;
import unnamed.ResourceIds;

public class MemoryView extends MRelativeLayout<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("tvmemory")
    private TextView tvMemory;//内存信息展示

    private DecimalFormat decimalFormat = new DecimalFormat("0.0");//内存大小保留一位
    /**
     * Created without a Looper argument, the Handler binds to the looper of the thread that builds
     * the view, so handleMessage and the text updates run on that same thread.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2547, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 0:
                    refreshMemoryInfo();//刷新内存信息展示
                    mHandler.sendEmptyMessageDelayed(0, 2000); //2s循环
                    break;
            }
        }

    };

    public MemoryView(Context context) {
        super(context);
    }

    public MemoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return ResourceIds.ResLayout.widget_memeroy_view;
    }

    @Override
    public void updateView() {

    }

    /**
     *
     * 说明 ：展示视图提交刷新内存信息
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // If the redirect above takes the call, super.onAttachedToWindow and this first message
        // are both skipped, so the refresh loop never starts.
        mHandler.sendEmptyMessage(0);
    }

    /**
     *
     * 说明 ：视图消失，内存刷新任务移除队列
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Passing null removes every callback and message on this Handler, including the delayed
        // message 0, so no queued message keeps the Handler, and with it this view, alive.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     *
     * 说明 ：刷新内存信息
     */
    private void refreshMemoryInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast to double keeps the fraction; the raw figure is divided by 1024 twice and then
        // formatted, so 52,428,800 becomes "50.0".
        String currentMemory = decimalFormat.format(((double) DebugSwitch.getUsedMemory() / 1024) / 1024); //当前已使用内存大小
        String totalMemory = decimalFormat.format(((double) DebugSwitch.getTotalMemory() / 1024) / 1024); //程序已申请内存大小
        String maxMemory = decimalFormat.format(DebugSwitch.getMax());//最大可使用内存大小
        StringBuilder displayMemoryInfo = new StringBuilder();
        // The result reads like "50.0mb/128.0mb, max:256.0mb".
        displayMemoryInfo.append(currentMemory).append("mb").append("/").append(totalMemory).append("mb").append(", max:").append(maxMemory).append("mb");
        tvMemory.setText(displayMemoryInfo.toString());//显示内存情况
        if (DebugSwitch.isMemoryOverLimit()) {
            tvMemory.setTextColor(Color.RED); //大于最大可用内存，面板展示值为红色
        } else {
            tvMemory.setTextColor(Color.GREEN);//内存正常使用，面板展示值为绿色
        }
        DebugSwitch.showMemoryPanel(currentMemory, totalMemory, maxMemory);//内存信息悬浮窗面板展示
        if (ZCConfig.debug) {
            Log.d("DCarMemory", "thread Id: " + Thread.currentThread().getId() + "  " + displayMemoryInfo.toString()); //内存情况跟踪
        }

    }
}
