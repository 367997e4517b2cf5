/*
 * Holds one ad position with its position code, its display attributes and a list of AdDetail
 * entries. Each AdDetail describes one ad and may carry a ShareRe with its sharing content.
 */
package com.ixratia.ucar.splash.ad.api;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

public class AdvertiseInfo extends BaseEntry {

    /**
     * This has the same name as AdRequest's positionValue parameter. AD.toType turns such a code
     * into an AD constant, and an unlisted code gives DEFAULT.
     */
    public int positionValue;
    /**
     * 广告位展示属性
     */
    public int positionProperty;
    /**
     * 是否仅登录，0-否；1-是
     */
    public boolean isLogin;
    public int showType;
    /**
     * Starts as an empty list rather than null, so a freshly built instance can be looped over
     * without a null check.
     */
    public ArrayList<AdDetail> detail = new ArrayList<>();


    /**
     * One ad within the position. In a new instance source starts at 2, which its own comment
     * lists as an app jump, until something assigns it.
     */
    public static class AdDetail extends BaseEntry {

        /**
         * 广告标题
         */
        public String title;
        /**
         * 广告内容
         */
        public String content;
        /**
         * 广告URL
         */
        public String linkUrl;
        /**
         * 跳转方式：1-h5；2-app
         */
        public int skipFlag;
        /**
         * 当广告位为开机广告时，数据即为url
         */
        public String imgUrl;
        /**
         * 排序
         */
        public int sort;
        /**
         * 显示时间
         */
        public int day;
        /**
         * 天数内显示次数
         */
        public int number;
        /**
         * 是否分享，0-否；1-是
         */
        public int shareFlag;
        /**
         * 分享数据
         */
        public ShareRe shareRe;

        /**
         * 1为H5跳转
         * 2为APP跳转
         * 3为不需要跳转
         */
        public int source = 2;
    }

    /**
     * Share content attached to an AdDetail through its shareRe field.
     */
    public static class ShareRe extends BaseEntry {

        public String shareTypes = "";
        /**
         * 分享标题
         */
        public String shareTitle;
        /**
         * 分享摘要
         */
        public String shareSummary;
        /**
         * 分享图片
         */
        public String shareImgUrl;
        /**
         * 分享链接
         */
        public String shareUrl;
        /**
         * 转发文字
         */
        public String shareForwardMsg;
    }
}
