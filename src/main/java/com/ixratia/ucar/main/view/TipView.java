/*
 * Shows a block of top tips in a ViewFlipper, with one inflated item per TopTipInfo in the data
 * source, plus a message bar whose visibility follows AppStatusMonitor. updateView rebuilds the
 * flipper's children and lets them cycle only when there is more than one tip.
 * updateMessageVisibility shows or hides the message bar. Both methods end in
 * updateFlipperVisibility, which reads the bar's current visibility, so the flipper is never shown
 * while the bar is. A tap on a tip's button goes to the listener set through
 * setOnBtnClickListener. onClick opens AppStatisticsActivity when the view it receives is the
 * message bar.
 */
package com.ixratia.ucar.main.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.AppStatisticsActivity;
import com.ixratia.ucar.main.api.HomeIntegrateResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppStatusMonitor;
import unnamed.LogHelper;

public class TipView extends MRelativeLayout<ArrayList<HomeIntegrateResponse.TopTipInfo>> implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy guard in this class; a guarded method runs its body only
     * when the returned result reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the tapped tip's tipType and gotoUrl, both read from the TopTipInfo that the item
     * was built from.
     */
    public interface TipActionListener {
        void onButtonClick(int tipType, String gotoUrl);
    }

    @ViewInject(value = "tvmessage")
    private TextView tvmessage;

    @ViewInject(value = "vf_content", autoInject = false)
    private ViewFlipper vfContent;

    /**
     * May be null; button taps do nothing until a listener is set.
     */
    private TipActionListener buttonListener;

    public TipView(Context context) {
        super(context);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_tip_layout;
    }

    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7543, new Class[0], Void.TYPE).isSupported) {
            super.onViewReady();
        }
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7544, new Class[0], Void.TYPE).isSupported) {
            // Old children are removed first, so repeated updates don't stack items. With null or
            // empty data the flipper is left empty and is then hidden.
            vfContent.removeAllViews();
            if (dataSource != null && dataSource.size() > 0) {
                // With two or more tips the flipper cycles through them; with exactly one tip it
                // is stopped, so that single item stays in place.
                if (dataSource.size() > 1) {
                    vfContent.startFlipping();
                } else {
                    vfContent.stopFlipping();
                }
                LayoutInflater inflate = LayoutInflater.from(getContext());
                Iterator<HomeIntegrateResponse.TopTipInfo> it = dataSource.iterator();
                while (it.hasNext()) {
                    // Declared final so that each button's click listener captures the tip from
                    // its own pass of the loop.
                    final HomeIntegrateResponse.TopTipInfo tipInfo = it.next();
                    // Inflated without a parent, so the item's root layout attributes are not
                    // applied; the flipper gives the item default params in addView.
                    View view = inflate.inflate(R.layout.widget_tip_item_layout, null);
                    final TextView mTvTipInfo = (TextView) view.findViewById(R.id.tv_content);
                    TextView textViewBtnMsg = (TextView) view.findViewById(R.id.tv_button);
                    mTvTipInfo.setText(tipInfo.content);
                    // Only showButton == 1 shows the button; any other value hides it, but its
                    // text and listener are still set.
                    textViewBtnMsg.setVisibility(tipInfo.showButton == 1 ? View.VISIBLE : View.GONE);
                    textViewBtnMsg.setText(tipInfo.buttonName);
                    textViewBtnMsg.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            // buttonListener is read at tap time, so a listener set after
                            // updateView still receives taps on items that already exist.
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7548, new Class[]{View.class}, Void.TYPE).isSupported && buttonListener != null) {
                                buttonListener.onButtonClick(tipInfo.tipType, tipInfo.gotoUrl);
                            }
                        }
                    });
                    this.vfContent.addView(view);
                    // Each update logs one view event per tip of type 1 or 2; tips of any other
                    // type are added but not logged.
                    if (tipInfo.tipType == 1) {
                        LogHelper.logDebug("", "P_Homepage_NotificationBar_Activity_View", "");
                    } else if (tipInfo.tipType == 2) {
                        LogHelper.logDebug("", "P_Homepage_NotificationBar_Return_View", "");
                    }
                }
            }
            // Runs on the empty-data path too, so an empty flipper is also hidden.
            updateFlipperVisibility();
        }
    }

    /**
     * Hides the message bar when AppStatusMonitor reports available and shows it otherwise, then
     * recomputes the flipper, since the flipper's visibility depends on the bar.
     */
    public void updateMessageVisibility() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7545, new Class[0], Void.TYPE).isSupported) {
            if (AppStatusMonitor.getInstance().isAvailable()) {
                this.tvmessage.setVisibility(View.GONE);
            } else {
                this.tvmessage.setVisibility(View.VISIBLE);
            }
            updateFlipperVisibility();
        }
    }

    // The tips flipper is only shown while the message bar is hidden and there are tips to show.
    private void updateFlipperVisibility() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7546, new Class[0], Void.TYPE).isSupported) {
            // Any state other than GONE counts as showing, INVISIBLE included. Example: bar GONE
            // with three tips gives a VISIBLE flipper; bar VISIBLE with three tips gives a GONE
            // flipper.
            if (tvmessage.getVisibility() != View.GONE) {
                vfContent.setVisibility(View.GONE);
            } else if (this.dataSource == null || this.dataSource.size() <= 0) {
                vfContent.setVisibility(View.GONE);
            } else {
                vfContent.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnBtnClickListener(TipActionListener listener) {
        this.buttonListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the message bar open AppStatisticsActivity; other views are ignored.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7547, new Class[]{View.class}, Void.TYPE).isSupported && view == tvmessage) {
            Intent intent = new Intent(getContext(), AppStatisticsActivity.class);
            getContext().startActivity(intent);
        }
    }
}
