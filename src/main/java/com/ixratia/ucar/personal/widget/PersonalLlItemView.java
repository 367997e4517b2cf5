/*
 * Shows one menu entry as a row with a name, an icon and a note on the right. updateView copies
 * menuName, iconUrl and menuNote from the bound MenuResponse. onDataChanged installs the listener
 * given to setBlockClickListener, or else a default one that opens menuUrl through AdLinkHandler
 * and logs a debug event for menu id 13. getMenuId and getAnchorLocation let callers identify the
 * row and find a screen point just above its name text.
 */
package com.ixratia.ucar.personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MFrameLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.personal.api.MenuResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import unnamed.AdLinkHandler;
import unnamed.LogHelper;
import unnamed.RequestFactory;

public class PersonalLlItemView extends MFrameLayout<MenuResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PersonalLlItemView(Context context) {
        super(context);
    }

    public PersonalLlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalLlItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_personal_ll_item_view;
    }

    @ViewInject(value = "tv_name", AI = false)
    private TextView tvName;

    @ViewInject(value = "iv_icon", AI = false)
    private ImageView ivIcon;

    @ViewInject(value = "tv_right", AI = false)
    private TextView tvRight;

    /**
     * Read only inside onDataChanged, so it must be set before the data change it should apply to.
     */
    private View.OnClickListener blockClickListener = null;

    public void setBlockClickListener(View.OnClickListener blockClickListener) {
        this.blockClickListener = blockClickListener;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9108, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDataChanged();
        if (blockClickListener != null) {
            setOnClickListener(blockClickListener);
        } else {
            setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9111, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;

                    // Unlike PersonalItemView, this listener has no fast-click guard, so each
                    // rapid tap opens the link again.
                    if (dataSource == null) return;

                    AdvertiseInfo.AdDetail info = new AdvertiseInfo.AdDetail();
                    info.linkUrl = dataSource.menuUrl;
                    AdLinkHandler.handleAdClick(info);

                    // The debug event is logged after the link has been handed off, and only for
                    // menu id 13.
                    if (dataSource.menuId == 13) {
                        LogHelper.logDebug("", "P_UserCenter_Recommend_Click", "");
                    }
                }
            });
        }
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9109, new Class[0], Void.TYPE).isSupported)
            return;
        // Without data nothing is set; tvRight shows menuNote as given, so a null note shows empty
        // text.
        if (dataSource == null) return;
        tvName.setText(dataSource.menuName);
        RequestFactory.load(dataSource.iconUrl).into(getContext(), ivIcon);
        tvRight.setText(dataSource.menuNote);
    }

    /**
     * 获取菜单ID
     *
     * @return 菜单ID
     */
    public int getMenuId() {
        // Returns -1 when no data is bound, so callers can tell an unbound row from a real id.
        return dataSource != null ? dataSource.menuId : -1;
    }

    /**
     * 获取名称文本在屏幕上的位置，向上偏移10dp。
     *
     * @return 位置
     */
    public int[] getAnchorLocation() {
        // A supported PatchProxy result supplies the array directly and the layout lookup is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9110, new Class[0], int[].class);
        if (proxyResult.isSupported)
            return (int[]) proxyResult.result;
        // Converts 10dp to pixels for the current display density; at density 3.0, for example,
        // this gives 30px.
        float dpOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        int[] location = new int[2];
        // Fills location with the screen coordinates of tvName's top-left corner; the values are
        // only meaningful once the view is attached and laid out.
        tvName.getLocationOnScreen(location);
        // x is shifted right by tvName's start padding.
        location[0] = location[0] + tvName.getPaddingStart();
        // y moves up by the offset and is truncated to an int; a name at y=500 with a 30px offset
        // gives 470.
        location[1] = (int) (location[1] - dpOffsetY);
        return location;
    }
}
