/*
 * City record used for city selection and lookups: names, ids, coordinates, an optional short id,
 * delivery flags and the current place. Every String field starts as "" rather than null. toString
 * and clone each check the patch hook before their normal body runs.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class BaseCityInfo extends BaseEntry implements Cloneable {

    /**
     * Hook object passed to PatchProxy by toString (id 8384) and clone (id 8385).
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -718777093486067366L;

    /**
     * 城市名
     */
    public String cityName = "";

    /**
     * 城市名 显示
     */
    public String showCityName = "";

    /**
     * 城市id
     */
    public String cityId = "";

    /**
     * 城市英文简称
     */
    public String cityEn = "";

    /**
     * 经纬度
     */
    public double cityLat = 0;
    /**
     * Longitude paired with cityLat; both start at 0 until set.
     */
    public double cityLng = 0;

    /**
     * 城市短代号(是oc_city表中的主键id)
     */

    // 调用其他接口是使用
    public String shortCityName = "";
    /**
     * -1 means no short city id has been set yet; the other fields default to "" or true.
     */
    public int shortCityId = -1;
    public boolean isSendCity = true; //是否是送车城市
    public String sendScopde = ""; //送车城市id
    public String poiAddress = ""; //当前位置
    public String poiName = ""; //当前位置

    //0--专车城市，2--商旅城市，别的选择--通用城市(专车商旅)
    public int type;
    //code:0--送车城市   1--取车城市，label:送车或取车
    public String title;

    @Override
    public String toString() {
        // A supported patch result replaces the whole string below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8384,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only cityName, showCityName, cityId and cityEn are printed; the coordinates and the
        // remaining fields are left out.
        return "BaseCityInfo [city_name=" + cityName + ", showCityName="
                + showCityName + ", cityId=" + cityId + ", city_en=" + cityEn
                + "]";
    }

    @Override
    public BaseCityInfo clone() throws CloneNotSupportedException {
        // If the patch hook answers, its object is returned and super.clone is never reached.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8385,
                new Class[0], BaseCityInfo.class);
        if (result.isSupported) {
            return (BaseCityInfo) result.result;
        }
        // The copy comes from super.clone and is cast back to BaseCityInfo; the String fields are
        // shared references, which is harmless because String values cannot be changed.
        BaseCityInfo info = (BaseCityInfo) super.clone();
        return info;
    }
}
