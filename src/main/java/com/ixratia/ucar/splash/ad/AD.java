/*
 * Lists the ad positions as enum constants, each holding the numeric code that AdRequest sends as
 * positionValue. toType maps a code back to its constant.
 */
package com.ixratia.ucar.splash.ad;

import com.ixratia.ucar.robust.ChangeQuickRedirect;

/**
 * 广告位 ID;
 * 添加新广告位时，除添加 type 值外，还需修改 toType 返回值
 * PS:开机广告位是103；首页轮播是56；
 */
public enum AD {
    /**
     * 默认广告位
     **/
    DEFAULT(-1),
    /**
     * 开机广告位
     **/
    SPLASH(0x67),
    /**
     * 首页轮播图广告位
     */
    BANNER(0x38),

    /**
     * 首页轮播文本
     */
    MAINTITLE(0x39),

    /**
     * 首页轮播图标
     */
    MAINTIPS(0x3a),
    /**
     * 首页轮播产物
     */
    MAINADS(0x3b);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;

    AD(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Any code without a case here, including DEFAULT's own -1, returns DEFAULT. A new constant
     * therefore comes back as DEFAULT until it gets its own case.
     */
    public static AD toType(int type) {
        switch (type) {
            case 0x67:
                return AD.SPLASH;
            case 0x38:
                return AD.BANNER;
            case 0x39:
                return AD.MAINTITLE;
            case 0x3a:
                return AD.MAINTIPS;
            case 0x3b:
                return AD.MAINADS;
            default:
                return AD.DEFAULT;
        }
    }

}
