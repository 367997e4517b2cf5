/*
 * Turns the driver profile object into a DriverInfo and passes it to Account. The constructor
 * stores the current map type in params once. handleData then builds a new DriverInfo from scalar
 * fields, nested address objects and several arrays, and hands it to
 * Account.get().updateDriverInfo. getDriverInfo returns that last result, or null before any
 * handleData call. Missing keys fall back to the org.json opt defaults (0, "", false) unless a
 * default is passed.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.Achievement;
import com.ixratia.ucar.models.entry.ApplyAddress;
import com.ixratia.ucar.models.entry.CommonAddress;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverInfoOperator extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DriverInfo driverInfo;
    private final String cityName = "cityName";
    private final String address = "address";

    public DriverInfoOperator(Context context) {
        super(context);
        // The map type is read here at construction, not per request, so a later change in
        // MapTypeConfig does not reach an operator already built.
        this.params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
    }

    public DriverInfo getDriverInfo() {
        return this.driverInfo;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/personalCenter/driverInfo";
    }

    @Override
    public void handleArrayData(JSONArray data) {
    }

    @Override
    public void handleData(JSONObject data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8052, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            // A new instance per call, so no field carries over from an earlier parse.
            this.driverInfo = new DriverInfo();
            this.driverInfo.authDriver = data.optInt("authDriver");
            this.driverInfo.driverName = data.optString("driverName");
            this.driverInfo.mobilePhone = data.optString("mobilePhone");
            this.driverInfo.vehicleNo = data.optString("vehicleNo");
            this.driverInfo.vehicleModel = data.optString("vehicleModel");
            this.driverInfo.personalMobile = data.optString("personalMobile");
            this.driverInfo.collectCount = data.optInt("collectCount");
            this.driverInfo.emergencyContact = data.optString("emergencyContact");
            this.driverInfo.emergencyContactTel = data.optString("emergencyContactTel");
            this.driverInfo.vehicleId = data.optString("vehicleId");
            // The -1 default separates a missing key from an explicit 0.
            this.driverInfo.isLabourDriver = data.optInt("isLabourDriver", -1);
            driverInfo.hasCanBindVehicle = data.optInt("hasCanBindVehicle");
            driverInfo.driverType = data.optInt("driverType");
            driverInfo.codeUrl = data.optString("codeUrl");
            
            // A CommonAddress is assigned even when homeAddress is absent, so this field of the
            // result is never null after this method; its members then keep their defaults.
            CommonAddress cAddress = new CommonAddress();
            JSONObject jsonObject = data.optJSONObject("homeAddress");
            if (jsonObject != null) {
                // The numeric id is turned into text: 110 becomes "110", and a missing cityId
                // becomes "0".
                cAddress.cityId = String.valueOf(jsonObject.optInt("cityId"));
                cAddress.cityName = jsonObject.optString("cityName");
                cAddress.addressId = jsonObject.optInt("addressId");
                cAddress.address = jsonObject.optString("address");
                cAddress.addressDesc = jsonObject.optString("addressDesc");
                cAddress.type = jsonObject.optInt("type");
                cAddress.isCanModify = jsonObject.optInt("isCanModify");
                cAddress.lat = jsonObject.optString("lat");
                cAddress.lon = jsonObject.optString("lon");
            }
            driverInfo.homeAddress = cAddress;
            
            // Same mapping as the home address, read from handoverAddress.
            CommonAddress cAddress1 = new CommonAddress();
            JSONObject jsonObject1 = data.optJSONObject("handoverAddress");
            if (jsonObject1 != null) {
                cAddress1.cityId = String.valueOf(jsonObject1.optInt("cityId"));
                cAddress1.cityName = jsonObject1.optString("cityName");
                cAddress1.addressId = jsonObject1.optInt("addressId");
                cAddress1.address = jsonObject1.optString("address");
                cAddress1.addressDesc = jsonObject1.optString("addressDesc");
                cAddress1.type = jsonObject1.optInt("type");
                cAddress1.isCanModify = jsonObject1.optInt("isCanModify");
                cAddress1.lat = jsonObject1.optString("lat");
                cAddress1.lon = jsonObject1.optString("lon");
            }
            driverInfo.handoverAddress = cAddress1;
            
            // As with the addresses above, an ApplyAddress is always set, left empty when
            // applyHomeAddress is missing.
            ApplyAddress applyAddress = new ApplyAddress();
            JSONObject jsonObject2 = data.optJSONObject("applyHomeAddress");
            if (jsonObject2 != null) {
                applyAddress.cityName = jsonObject2.optString("cityName");
                applyAddress.address = jsonObject2.optString("address");
                applyAddress.operationStatus = jsonObject2.optInt("operationStatus");
                applyAddress.applyTime = jsonObject2.optString("applyTime");
                applyAddress.auditOpinion = jsonObject2.optString("auditOpinion");
            }
            driverInfo.applyHomeAddress = applyAddress;
            
            ApplyAddress applyAddress1 = new ApplyAddress();
            JSONObject jsonObject3 = data.optJSONObject("applyHandoverAddress");
            if (jsonObject3 != null) {
                applyAddress1.cityName = jsonObject3.optString("cityName");
                applyAddress1.address = jsonObject3.optString("address");
                applyAddress1.operationStatus = jsonObject3.optInt("operationStatus");
                applyAddress1.applyTime = jsonObject3.optString("applyTime");
                applyAddress1.auditOpinion = jsonObject3.optString("auditOpinion");
            }
            driverInfo.applyHandoverAddress = applyAddress1;
            driverInfo.licenseValidityDate = data.optString("licenseValidityDate");
            driverInfo.auditStatus = data.optInt("auditStatus");
            driverInfo.auditSuggest = data.optString("auditSuggest");
            // optBoolean gives false when the key is missing.
            driverInfo.licenseIsComplete = data.optBoolean("licenseIsComplete");
            JSONArray achievedTitlesArray = data.optJSONArray("achievedTitles");
            // JSONObject.NULL.equals is true for a Java null, so a missing or non-array
            // achievedTitles skips this block and leaves achievedTitles on the result untouched.
            if (!JSONObject.NULL.equals(achievedTitlesArray)) {
                ArrayList<Achievement> achievedTitles = new ArrayList<>();
                // If an element is not an object, optJSONObject returns null and the exception
                // ends the loop; the titles read before it are still assigned below.
                try {
                    for (int i = 0; i < achievedTitlesArray.length(); i++) {
                        Achievement achievement = new Achievement();
                        achievement.name = achievedTitlesArray.optJSONObject(i).optString("name");
                        achievement.type = achievedTitlesArray.optJSONObject(i).optInt("type");
                        achievedTitles.add(achievement);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                driverInfo.achievedTitles = achievedTitles;
            }
            driverInfo.showMyTeam = data.optInt("showMyTeam");
            JSONObject jObject = data.optJSONObject("myTeamNoticeTip");
            // The values go into the myTeamNoticeTip object driverInfo already holds; when the key
            // is absent, that object keeps its current fields.
            if (jObject != null) {
                driverInfo.myTeamNoticeTip.ifCaptain = jObject.optInt("ifCaptain");
                driverInfo.myTeamNoticeTip.teamId = jObject.optString("teamId");
                driverInfo.myTeamNoticeTip.applyEntryCnt = jObject.optInt("applyEntryCnt");
                driverInfo.myTeamNoticeTip.teamAchieveCnt = jObject.optInt("teamAchieveCnt");
            }

            driverInfo.starValue = data.optInt("starValue");
            driverInfo.starDes = data.optString("starDes");

            driverInfo.companyName = data.optString("companyName");
            driverInfo.classification = data.optInt("classification");

            JSONArray jsonArray = data.optJSONArray("todayClass");
            if(!JSONObject.NULL.equals(jsonArray)){
                List<String> temp = new ArrayList<>();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString turns numbers and booleans into text; a JSONException stops
                        // the loop but keeps the entries collected so far.
                        temp.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                driverInfo.todayClass = temp;
            }

            driverInfo.scoreValue = data.optString("scoreValue");
            driverInfo.totalBp = data.optString("totalBp");

            // The pattern scales by 100 and keeps at most two decimals, so 0.9876 becomes "98.76%"
            // and 0.5 becomes "50%".
            DecimalFormat decimalFormat=new DecimalFormat("#.##%");
            driverInfo.praise = decimalFormat.format(data.optDouble("praise")) ;

            driverInfo.superStarCertifyFlag = data.optBoolean("superStarCertifyFlag");

            JSONArray superStarCertifySettingsList = data.optJSONArray("superStarCertifySettingsList");
            if(!JSONObject.NULL.equals(superStarCertifySettingsList)){
                List<DriverInfo.SuperStarLabel> labels = new ArrayList<>();
                // No try block here, since optJSONObject returns null instead of throwing.
                for (int i = 0; i < superStarCertifySettingsList.length(); i++) {
                    JSONObject optJSONObject = superStarCertifySettingsList.optJSONObject(i);
                    // Null or non-object entries are skipped, so labels can be shorter than the
                    // array.
                    if (!JSONObject.NULL.equals(optJSONObject)) {
                        DriverInfo.SuperStarLabel singleLabel = new DriverInfo.SuperStarLabel();
                        singleLabel.id = optJSONObject.optInt("id");
                        singleLabel.name = optJSONObject.optString("name");
                        singleLabel.driverIntroduce = optJSONObject.optString("driverIntroduce");
                        singleLabel.userDisplayStatus = optJSONObject.optInt("userDisplayStatus");
                        labels.add(singleLabel);
                    }
                }
                driverInfo.superStarLabels = labels;
            }

            // Unlike the other integers, identityFlag defaults to 1 when absent; isUcarComfort's 0
            // default matches plain optInt.
            driverInfo.identityFlag = data.optInt("identityFlag", 1);
            driverInfo.isUcarComfort = data.optInt("isUcarComfort", 0);
            driverInfo.vehicleColor = data.optString("vehicleColor");
            // Runs last so Account receives the fully populated object.
            Account.get().updateDriverInfo(this.driverInfo);
        }
    }
}
