/*
 * Shows the home advertisement banner for one AdvertiseInfo, hidden from the moment the view is
 * ready until data with at least one detail arrives. updateView hands the detail list to the
 * banner, loads each image from its imgUrl with a splash placeholder, and routes a click on a
 * position to AdLinkHandler with the detail at that position.
 */
package com.ixratia.ucar.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MFrameLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import unnamed.AdLinkHandler;
import unnamed.LogHelper;
import unnamed.RequestFactory;

public class BannerView extends MFrameLayout<AdvertiseInfo> {

    @ViewInject(click = false, value = "banner")
    private Banner banner;

    private boolean imageLoadedFlag = false;
    private boolean bannerStartedFlag = false;
    private boolean bannerHiddenFlag = false;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        // Hidden until updateView receives non-empty details, so an empty slot takes no space.
        setVisibility(GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.component_main_banner;
    }

    @Override
    public void updateView() {
        // Null data, null details or an empty list hide the banner without starting it.
        if (dataSource == null || dataSource.detail == null || dataSource.detail.size() == 0) {
            setVisibility(GONE);
            return;
        }

        //埋点
        LogHelper.logDebug("", "P_Homepage_Banner_View", "");

        //设置数据
        banner.setImages(dataSource.detail);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is an element of the list given to setImages, hence the cast to AdDetail.
                RequestFactory.load(((AdvertiseInfo.AdDetail) path).imgUrl).placeHolder(R.drawable.splash).into(getContext(), imageView);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position from the banner indexes the current detail list directly.
                if (dataSource != null && dataSource.detail != null) {
                    //执行首页广告banner跳转动作
                    LogHelper.logDebug("", "P_Homepage_Banner_Click", "");
                    AdLinkHandler.handleAdClick(dataSource.detail.get(position));
                }
            }
        });
        banner.start();

        // The early return already rules out empty data, so this always resolves to VISIBLE here.
        setVisibility(dataSource == null || dataSource.detail == null || dataSource.detail.size() <= 0 ? GONE : VISIBLE);
    }
}
