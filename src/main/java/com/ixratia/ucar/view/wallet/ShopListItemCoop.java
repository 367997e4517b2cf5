/*
 * Renders one ShopInfoEntry as a shop list row. updateView loads the product picture with rounded
 * corners and a fallback image, shows the name and score, and turns on badge images from
 * comma-separated codes in the label field. It shows the custom label only when that label has
 * text. onDataChanged makes the whole row clickable; a click opens the product detail page for the
 * entry's salePlanId in the bridge web view.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.ShopInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.H5UrlProvider;
import unnamed.RequestFactory;

/**
 * The parent supplies the bound entry through the dataSource field, which both updateView and the
 * click handler read.
 */
public class ShopListItemCoop extends MRelativeLayout<ShopInfoEntry> {
    /**
     * Robust changeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("tv_goods_name")
    private TextView tv_goods_name;

    @ViewInject("iv_new_goods")
    private TextView iv_new_goods;

    @ViewInject("tv_score_num")
    private TextView tv_score_num;

    @ViewInject("iv_goods")
    private ImageView iv_goods;

    @ViewInject("tv_label")
    private TextView tv_label;

    @ViewInject("iv_hot_good")
    private ImageView iv_hot_good;

    @ViewInject("iv_on_sale")
    private ImageView iv_on_sale;

    public ShopListItemCoop(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_shop_list_coop;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // dataSource is read when the click happens, so a row that has been rebound opens the
        // entry it currently shows.
        setOnClickListener(new View.OnClickListener() {
            /**
             * Robust changeQuickRedirect
             */
            public  ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13392, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent mIntent = new Intent(getContext(), DriverBridgeWebViewActivity.class);
                mIntent.putExtra("web_url", H5UrlProvider.getProductDetailUrl(dataSource.salePlanId));
                getContext().startActivity(mIntent);
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The corner radius dimension is cast to int, so any fractional pixel is dropped; if the
        // picture fails to load, the default logo drawable is shown.
        RequestFactory.fromUri(Uri.parse(dataSource.picPath)).roundedCorners((int) getContext().getResources().getDimension(R.dimen.rounded_corner)).errorPlaceHolder(R.drawable.default_vehicle_logo).into(getContext(), iv_goods);
        tv_goods_name.setText(dataSource.name);
        // The score is shown as its plain decimal string with no formatting.
        tv_score_num.setText(String.valueOf(dataSource.salePlanScore));
        // All three badges are reset to GONE before the label is scanned, so a badge from a
        // previously bound entry cannot stay visible.
        iv_hot_good.setVisibility(View.GONE);
        iv_on_sale.setVisibility(View.GONE);
        iv_new_goods.setVisibility(View.GONE);
        // label must be non-null or split throws. An empty label gives one empty token, which
        // matches no branch.
        String[] split = dataSource.label.split(",");
        // The test is contains and the branches run in order, so each token turns on at most one
        // badge. For example, "11,31" shows the hot and new badges, while "211" matches "11" first
        // and shows only the hot badge.
        for (String s : split) {
            if (s.contains("11")) {
                iv_hot_good.setVisibility(View.VISIBLE);
            } else if (s.contains("21")) {
                iv_on_sale.setVisibility(View.VISIBLE);
            } else if (s.contains("31")) {
                iv_new_goods.setVisibility(View.VISIBLE);
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the custom label.
        if (TextUtils.isEmpty(dataSource.labelCustom)) {
            tv_label.setVisibility(View.GONE);
        } else {
            tv_label.setVisibility(View.VISIBLE);
        }
        tv_label.setText(dataSource.labelCustom);
    }
}
