/*
 * Shows a dialog about traffic-restriction fences passed in through the arguments bundle, with a
 * layout chosen by how many fences arrive. initData reads the list, initViews hands it to a
 * RecyclerView adapter, and loadData picks the layout. Several fences get a count title and the
 * list. Exactly one fence gets its name, tip and a restriction toggle, and starts a close
 * countdown. The agree button either saves that single fence, whose restrict flag the toggle edits
 * in place, or opens TrafficRestrictActivity. Each method first asks PatchProxy and skips its own
 * body when the proxy reports the call as supported.
 */
package com.ixratia.ucar.fragment.common;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.trafficrestrict.activity.TrafficRestrictActivity;
import com.ixratia.ucar.trafficrestrict.api.SaveTrafficFenceInfoRequest;
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceVO;

import java.util.ArrayList;
import java.util.List;

import unnamed.DemoCallback;
import unnamed.RequestDispatcher;
import unnamed.TrafficFenceAdapter;

public class TrafficControlFragment extends BaseDialogFragment {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including those made from
     * the anonymous listeners and the handler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("bgRl")
    private RelativeLayout bgRl;
    @ViewInject(required = false, value = "title")
    private TextView title;
    @ViewInject("rv_traffic_fence")
    private RecyclerView rvTrafficFence;
    private TrafficFenceAdapter trafficFenceAdapter;
    @ViewInject("tv_close_tips")
    private TextView tvCloseTips;
    @ViewInject("trafficControl_tb")
    private ToggleButton trafficControlTb;
    @ViewInject("tips")
    private TextView tips;
    @ViewInject("refuse_btn")
    private TextView refuseBtn;
    @ViewInject("agree_btn")
    private TextView agreeBtn;
    private List<TrafficFenceVO> trafficFenceList;
    /**
     * Seconds shown on the close button; the handler lowers it by one per tick and closes the
     * dialog when it reaches 0.
     */
    private int countDown = 10;
    /**
     * Runs the countdown on the main thread. Each what==1 message lowers countDown, then either
     * relabels the close button and reposts itself one second later, or at zero drops pending
     * ticks and closes. Because loadData sends the first message with no delay, the label goes
     * from 10s to 9s at once, and the dialog closes about nine seconds after loadData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6849,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 1) {
                countDown--;
                if (countDown > 0) {
                    refuseBtn.setText("关闭(" + countDown + "s)");
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    removeMessages(1);
                    finish();
                }
            }
        }
    };

    @Override
    public int getContentResId() {
        return 2131493190;
    }


    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6843, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.initListeners();
        // Registering a listener makes the background clickable, so taps on it are consumed and do
        // nothing.
        bgRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6850,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                finish();
            }
        });
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6851,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Only the single-fence case is saved here; null, empty and multi-fence lists go
                // to the restriction screen instead.
                if (trafficFenceList != null && trafficFenceList.size() == 1) {
                    // The dialog stays open if the save fails; it closes only when the callback
                    // reports success.
                    SaveTrafficFenceInfoRequest saveTrafficFenceInfoRequest = new SaveTrafficFenceInfoRequest((BaseActivity) getActivity(), new DemoCallback<Object>() {
                        @Override
                        public void onResult(boolean success, Object data) {
                            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 6852, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                                return;
                            }
                            if (success) {
                                finish();
                            }
                        }
                    });
                    // The list sent carries the restrict flag as last set by the toggle.
                    saveTrafficFenceInfoRequest.setParams(Account.get().serviceCityId, trafficFenceList);
                    RequestDispatcher.sendRequest(saveTrafficFenceInfoRequest);
                } else {
                    startActivity(TrafficRestrictActivity.Companion.createIntent(getActivity()));//跳转到限行界面
                    finish();
                }
            }
        });
        trafficControlTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6853,
                        new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                // Writes the toggle state straight into the first fence, the same object the agree
                // button later saves; the toggle is hidden in the multi-fence layout.
                trafficFenceList.get(0).setTrafficRestrict(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6844, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.initData();
        // Expects an ArrayList of TrafficFenceVO under this key; a missing entry leaves the list
        // null.
        trafficFenceList = (ArrayList<TrafficFenceVO>) getArguments().getSerializable("key_traffic_fence_list");
    }

    @Override
    public void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6845,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        super.initViews(view);
        // Built empty, then given the list stored by initData, so it gets null if that list was
        // never set.
        trafficFenceAdapter = new TrafficFenceAdapter(getActivity(), null);
        rvTrafficFence.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvTrafficFence.setAdapter(trafficFenceAdapter);
        trafficFenceAdapter.setFences(trafficFenceList);
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6846, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.loadData();
        // A null or empty list leaves every view as it was inflated, and no countdown starts.
        if (trafficFenceList != null && trafficFenceList.size() > 0) {
            if (trafficFenceList.size() > 1) {
                // Title shows the number of fences, for example 3 when three were passed.
                title.setText(String.format(getString(2131691230), trafficFenceList.size()));
                rvTrafficFence.setVisibility(View.VISIBLE);
                trafficControlTb.setVisibility(View.GONE);
                tips.setVisibility(View.GONE);
                setHighlightText(2131691229, 2131690721, tvCloseTips);
                agreeBtn.setText(2131690746);
            } else if (trafficFenceList.size() == 1) {
                TrafficFenceVO trafficFenceVO = trafficFenceList.get(0);
                title.setText(String.format(getString(2131691232), trafficFenceVO.getTrafficFenceName()));
                // A restrict value of 1 checks the toggle; any other value leaves it unchecked.
                trafficControlTb.setChecked(trafficFenceVO.getTrafficRestrict() == 1 ? true : false);
                tips.setText(trafficFenceVO.getTrafficFenceTip());
                setHighlightText(2131691227, 2131690722, tvCloseTips);
                // Shows the full starting value before the first tick; the immediate message below
                // replaces it with 9s.
                refuseBtn.setText("关闭(" + countDown + "s)");
                handler.sendEmptyMessage(1);
            }
        }
    }

    //高亮部分文字
    private void setHighlightText(int id, int highlightId, TextView textView) {
        if (PatchProxy.proxy(new Object[]{id, highlightId, textView}, this, changeQuickRedirect,
                false, 6847, new Class[]{int.class, int.class, TextView.class}, void.class).isSupported) {
            return;
        }
        // Colours the first occurrence of the highlight string inside the full string, so the
        // highlight must appear in it. For example, full text "Turn off in Settings" with
        // highlight "Settings" gives start 12 and end 20, and only that word is coloured.
        String highlightStr = getResources().getString(highlightId);
        String result = getResources().getString(id);
        int start = result.indexOf(highlightStr);
        SpannableString ss = new SpannableString(result);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), 2131099765));
        ss.setSpan(span, start, start + highlightStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6848, new Class[0],
                void.class).isSupported) {
            return;
        }
        // 关闭倒计时
        handler.removeCallbacksAndMessages(null);
        // The queue was emptied just above, so no countdown tick can call finish after the
        // fragment is destroyed.
        handler = null;
        super.onDestroy();
    }
}
