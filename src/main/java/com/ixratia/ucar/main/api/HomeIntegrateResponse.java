/*
 * Home page aggregate data: ads, the unread notice count and latest notices, the personal
 * red-point flag and top tips. setAdvertiseInfo takes the raw ad list and sorts each ad into one
 * of four named slots by its position value. Screens can then read mainBanner, mainTitle, mainTips
 * or mainAds directly.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.splash.ad.AD;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import java.util.ArrayList;

public class HomeIntegrateResponse extends BaseEntry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<AdvertiseInfo> advertiseInfo;
    public AdvertiseInfo mainBanner;
    public AdvertiseInfo mainTitle;
    public AdvertiseInfo mainTips;
    public AdvertiseInfo mainAds;
    public int unreadNoticeCount;
    public ArrayList<LastNoticeList> lastNoticeList;
    public int personalRedPoint; // 1 显示小红点 0 不显示
    public ArrayList<TopTipInfo> topTipInfos;

    /**
     * Ads are matched by AD.toType(positionValue). When two ads share a type, the later one wins.
     * Types outside the four cases are dropped, and a null list leaves the slots as they were.
     * Example: [banner A, title B, banner C] gives mainBanner C and mainTitle B, with mainTips and
     * mainAds unchanged.
     */
    public void setAdvertiseInfo(ArrayList<AdvertiseInfo> advertiseInfo) {
        if (PatchProxy.proxy(new Object[]{advertiseInfo}, this,
                changeQuickRedirect, false, 7411, new Class[]{ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.advertiseInfo = advertiseInfo;
        if (advertiseInfo != null) {
            for (AdvertiseInfo ad : advertiseInfo) {
                switch (AD.toType(ad.positionValue)) {
                    case BANNER:
                        mainBanner = ad;
                        break;
                    case MAINTITLE:
                        mainTitle = ad;
                        break;
                    case MAINTIPS:
                        mainTips = ad;
                        break;
                    case MAINADS:
                        mainAds = ad;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static class LastNoticeList extends BaseEntry{

        public String noticeTitle;
        public String sendTime;
    }

    public static class TopTipInfo extends BaseEntry {

        public int tipType; /*1、首页顶部；2、接单提示音下层*/
        public int showButton; /*1、显示按钮；0、不显示按钮*/
        public String content; /*显示内容*/
        public String buttonName; /*按钮名称*/
        public String gotoUrl; /*跳转链接*/
    }

}
