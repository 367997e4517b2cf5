/*
 * Fetches the withdrawal city list and collects it in cityList. Each object in the reply's "list"
 * array becomes a BaseCityInfo with its English name, name, id and an index letter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawCityOperater extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<BaseCityInfo> cityList;

    public WithdrawCityOperater(Context context) {
        super(context);
    }

    @Override
    public void handleData(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8376,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            // cityList is replaced before parsing. If "list" is missing, optJSONArray returns
            // null, the length call throws, the catch below handles it, and cityList stays empty.
            cityList = new ArrayList<>();
            JSONArray cityArray = jsonObject.optJSONArray("list");
            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject tempJson = cityArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (tempJson == null) {
                    continue;
                }
                BaseCityInfo cityInfo = new BaseCityInfo();
                cityInfo.cityEn = tempJson.optString("enName", "");
                cityInfo.cityName = tempJson.optString("name", "");
                // The same name fills both cityName and showCityName.
                cityInfo.showCityName = tempJson.optString("name", "");
                cityInfo.cityId = tempJson.optString("id", "");

                // The index letter is the first English letter in upper case, e.g. "shanghai"
                // gives "S"; an empty English name gives "#".
                if(!TextUtils.isEmpty(cityInfo.cityEn) && cityInfo.cityEn.length()>0) {
                    cityInfo.extraFlag = cityInfo.cityEn.substring(0, 1).toUpperCase();
                }else {
                    cityInfo.extraFlag = "#";
                }
                cityList.add(cityInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/account/withdrawal/citylist";
    }
}
