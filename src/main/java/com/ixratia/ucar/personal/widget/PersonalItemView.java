/*
 * Shows one personal-center menu entry as a tile with a name, an icon and a red-point badge.
 * updateView fills the views from the bound MenuResponse and decides whether the badge shows.
 * onDataChanged installs the click listener: a listener passed to setBlockClickListener replaces
 * the default one. The default listener opens the entry's menuUrl through AdLinkHandler; for menu
 * id 20 it also hides a visible badge and turns FeatureSwitch off. onDataChanged reads the block
 * listener only when it runs, so a listener set later takes effect at the next data change.
 */
package com.ixratia.ucar.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MFrameLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.personal.api.MenuResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import unnamed.AdLinkHandler;
import unnamed.FastClickGuard;
import unnamed.FeatureSwitch;
import unnamed.RequestFactory;

public class PersonalItemView extends MFrameLayout<MenuResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PersonalItemView(Context context) {
        super(context);
    }

    public PersonalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_mine_func_view;
    }

    @ViewInject(value = "tv_name", AI = false)
    private TextView tvName;

    @ViewInject(value = "iv_icon", AI = false)
    private ImageView ivIcon;

    @ViewInject(value = "point", AI = false)
    private View point;

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9104, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDataChanged();
        if (blockClickListener != null) {
            setOnClickListener(blockClickListener);
        } else {
            setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9107, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;

                    // Fast repeated taps are dropped before any link is handled.
                    if (FastClickGuard.isFastClick()) return;
                    if (dataSource == null) return;
                    // menuUrl is handed to AdLinkHandler inside a new AdDetail whose only field
                    // set is linkUrl.
                    AdvertiseInfo.AdDetail info = new AdvertiseInfo.AdDetail();
                    info.linkUrl = dataSource.menuUrl;
                    AdLinkHandler.handleAdClick(info);

                    // The switch is turned off only while the badge is showing; once the badge is
                    // hidden, a click just opens the link.
                    if (dataSource.menuId == 20
                            && point != null
                            && point.getVisibility() == VISIBLE) {
                        FeatureSwitch.setFeatureEnabled(false);
                        setPointVisible(false);
                    }
                }
            });
        }
    }

    /**
     * Null means onDataChanged builds the default link-opening listener.
     */
    private OnClickListener blockClickListener = null;

    public void setBlockClickListener(OnClickListener blockClickListener) {
        this.blockClickListener = blockClickListener;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9105, new Class[0], Void.TYPE).isSupported)
            return;

        // With no bound data nothing is updated, so the views keep their previous contents.
        if (dataSource == null) return;
        tvName.setText(dataSource.menuName);
        RequestFactory.load(dataSource.iconUrl).into(getContext(), ivIcon);
        // With orderRedPoint present, the badge shows when servicing plus pending is above zero,
        // and processed counts only feed the abnormal flag. For example, 0 servicing and 2 pending
        // gives a count of 2, so the badge is VISIBLE. Without orderRedPoint, redPointVal alone
        // decides.
        if (dataSource.orderRedPoint != null) {
            // The flag becomes 1 when the processed or pending abnormal count is positive and 0
            // otherwise, and it is rewritten on each update of this view.
            MainActivity.setAbnormalFlag(dataSource.orderRedPoint.processedAbnormalCount > 0 || dataSource.orderRedPoint.pendingAbnormalCount > 0 ? 1 : 0);
            int count = dataSource.orderRedPoint.servicingCount + dataSource.orderRedPoint.pendingAbnormalCount;
            point.setVisibility(count <= 0 ? GONE : VISIBLE);
        } else {
            point.setVisibility(dataSource.redPointVal <= 0 ? GONE : VISIBLE);
        }
    }

    /**
     * Unlike updateView, this ignores the data counts and sets the badge directly; a null point is
     * skipped.
     */
    public void setPointVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9106, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        if (point != null) {
            point.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
