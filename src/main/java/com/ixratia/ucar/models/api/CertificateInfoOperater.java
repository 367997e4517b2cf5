/*
 * Requests a driver's license information for a city and turns each entry under licenseVO into a
 * LicenseInfo, with extra fields, validity dates and required photos. Parsed entries are appended
 * to the public licenses list, which is never cleared, so a second reply adds to the first.
 * fillExplain maps each photo's uploadType to a sample drawable and explanatory text from
 * CertificatePictureExplain. Those texts are read through DCarApplication.getInstance() when the
 * enum is first used, so the application instance must exist by then.
 */
package com.ixratia.ucar.models.api;

import android.content.Context;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertificateInfoOperater extends BaseOperater {
    /**
     * Robust.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Grows with every handleData call and is read directly by callers.
     */
    public ArrayList<LicenseInfo> licenses = new ArrayList<>();
    /**
     * Working slot for the license being parsed; after handleData it points at the last entry
     * added.
     */
    private LicenseInfo currentLicense;

    public CertificateInfoOperater(Context context) {
        super(context);
    }

    public void setParams(String driverId, String cityId) {
        if (PatchProxy.proxy(new Object[]{driverId, cityId}, this, changeQuickRedirect, false, 8006,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        params.put("driverId", driverId);
        params.put("cityId", cityId);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/queryLicenseInfo";
    }

    @Override
    public void handleData(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8008, new Class[]{JSONObject.class},
                void.class).isSupported) {
            return;
        }
        // licenseVO must be a present array, since length() is called on the result of
        // optJSONArray without a null check.
        JSONArray licensesJson = result.optJSONArray("licenseVO");//取出证件信息列表

        for (int i = 0; i < licensesJson.length(); i++) {//遍历
            JSONObject licenseJson = licensesJson.optJSONObject(i);
            currentLicense = new LicenseInfo();
            // optInt, optString and optBoolean give 0, an empty string and false for absent keys,
            // so missing fields never throw here.
            currentLicense.status = licenseJson.optInt("status");
            currentLicense.statusDesc = licenseJson.optString("statusDesc");
            currentLicense.attachType = licenseJson.optInt("attachType");
            currentLicense.attachChildType = licenseJson.optInt("attachChildType");
            currentLicense.statusExtendDesc = licenseJson.optString("statusExtendDesc");
            currentLicense.text = licenseJson.optString("text");
            currentLicense.hasUpdate = licenseJson.optBoolean("hasUpdate");
            currentLicense.nowDate = licenseJson.optString("nowDate");
            // Stored into an Integer field, but optInt yields 0 when absent, so the value set here
            // is never null.
            currentLicense.supplementLicense = licenseJson.optInt("supplementLicense");
            currentLicense.licenseNum = licenseJson.optString("licenseNum");//证件号码
            currentLicense.licenseText = licenseJson.optString("licenseText");

            //////附加信息解析////
            JSONArray extendInfoArray = licenseJson.optJSONArray("extendInfo");//拿取证件信息扩展
            ArrayList<ExtendInfo> extendInfos = new ArrayList<>();
            for (int j = 0; j < extendInfoArray.length(); j++) {
                JSONObject extendObject = extendInfoArray.optJSONObject(j);
                ExtendInfo extendInfo = new ExtendInfo();
                extendInfo.key = extendObject.optString("key");
                extendInfo.required = extendObject.optBoolean("required");
                extendInfo.text = extendObject.optString("text");
                extendInfo.type = extendObject.optInt("type");
                extendInfo.value = extendObject.optString("value");
                extendInfo.tip = extendObject.optString("tip");
                extendInfos.add(extendInfo);
            }
            currentLicense.extendInfos = extendInfos;
            //////解析表示有效日期时间/////
            JSONArray licensePeriodArray = licenseJson.optJSONArray("licensePeriod");
            ArrayList<DateInfo> dateInfos = new ArrayList<>();
            for (int j = 0; j < licensePeriodArray.length(); j++) {
                JSONObject dateJson = licensePeriodArray.optJSONObject(j);
                DateInfo dateInfo = new DateInfo();
                dateInfo.text = dateJson.optString("text");
                dateInfo.value = dateJson.optString("value");
                dateInfos.add(dateInfo);
            }
            currentLicense.dateInfos = dateInfos;
            //////解析所需照片/////
            JSONArray photoInfoArray = licenseJson.optJSONArray("photoInfo");
            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
            for (int j = 0; j < photoInfoArray.length(); j++) {
                JSONObject photoJson = photoInfoArray.optJSONObject(j);
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.text = photoJson.optString("text");
                photoInfo.key = photoJson.optString("key");
                photoInfo.uploadType = photoJson.optInt("uploadType");
                photoInfo.photoUrl = photoJson.optString("photoUrl");
                // Must follow the uploadType assignment above, because fillExplain switches on it.
                fillExplain(photoInfo);
                photoInfos.add(photoInfo);
            }
            currentLicense.photoInfos = photoInfos;

            // Added only after its three nested lists are set, so every stored LicenseInfo has
            // them filled.
            licenses.add(currentLicense);
        }

    }

    @Override
    public void handleArrayData(JSONArray result) {

    }

    private void fillExplain(PhotoInfo photoInfo) {
        if (PatchProxy.proxy(new Object[]{photoInfo}, this, changeQuickRedirect, false, 8009,
                new Class[]{PhotoInfo.class}, void.class).isSupported) {
            return;
        }
        // Defaults kept for unlisted types: uploadType 7 leaves the photo with drawable id 0 and
        // empty text, while 18 selects ID_BACK_SIDE_EXPLAIN.
        String explain = "";
        int pictureSrcId = 0;
        // The case order has no effect; each uploadType code maps to exactly one constant.
        switch (photoInfo.uploadType) {

            case 10:
                pictureSrcId = CertificatePictureExplain.DRIVING_LICENSE_ORIGINAL_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.DRIVING_LICENSE_ORIGINAL_EXPLAIN.getExplain();
                break;

            case 12:
                pictureSrcId = CertificatePictureExplain.CAR_FULL_PICTURE.getPictureId();
                explain = CertificatePictureExplain.CAR_FULL_PICTURE.getExplain();
                break;

            case 20:
                pictureSrcId = CertificatePictureExplain.DRIVING_LICENSE_COPIED_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.DRIVING_LICENSE_COPIED_EXPLAIN.getExplain();
                break;

            case 1:
                pictureSrcId = CertificatePictureExplain.ID_FACE_SIDE_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.ID_FACE_SIDE_EXPLAIN.getExplain();
                break;

            case 2:
                pictureSrcId = CertificatePictureExplain.DRIVER_CARD_ORIGINAL_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.DRIVER_CARD_ORIGINAL_EXPLAIN.getExplain();
                break;

            case 3:
                pictureSrcId = CertificatePictureExplain.DRIVER_CARD_COPIED_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.DRIVER_CARD_COPIED_EXPLAIN.getExplain();
                break;

            case 19:
                pictureSrcId = CertificatePictureExplain.HOLD_ID_FACE_SIDE_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.HOLD_ID_FACE_SIDE_EXPLAIN.getExplain();
                break;

            case 18:
                pictureSrcId = CertificatePictureExplain.ID_BACK_SIDE_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.ID_BACK_SIDE_EXPLAIN.getExplain();
                break;

            case 23:
                pictureSrcId = CertificatePictureExplain.RESIDENCE_PERMIT_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.RESIDENCE_PERMIT_EXPLAIN.getExplain();
                break;

            case 26:
                pictureSrcId = CertificatePictureExplain.NET_AGREEMENT_DRIVER_CARD_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.NET_AGREEMENT_DRIVER_CARD_EXPLAIN.getExplain();
                break;

            case 25:
                pictureSrcId = CertificatePictureExplain.NET_AGREEMENT_CAR_TRANSPORT_CARD_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.NET_AGREEMENT_CAR_TRANSPORT_CARD_EXPLAIN.getExplain();
                break;

            case 13:
                pictureSrcId = CertificatePictureExplain.CAR_FRAME_NUMBER_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.CAR_FRAME_NUMBER_EXPLAIN.getExplain();
                break;

            case 24:
                pictureSrcId = CertificatePictureExplain.CAR_REGISTER_CARD_EXPLAIN.getPictureId();
                explain = CertificatePictureExplain.CAR_REGISTER_CARD_EXPLAIN.getExplain();
                break;

            default:
        }
        // Both fields are always written, overwriting whatever the PhotoInfo held before.
        photoInfo.explainPictureSrcId = pictureSrcId;
        photoInfo.pictureExplain = explain;
    }

    /**
     * Server fields copied one to one by handleData; the three lists are never null for entries
     * built there.
     */
    public static class LicenseInfo extends BaseEntry {
        public int status;
        public String statusDesc;
        public String statusExtendDesc;
        public int attachType;
        public int attachChildType;
        public String text;
        public boolean hasUpdate;
        public String nowDate;//当前日期
        public String licenseNum;//证件号码
        public String licenseText;
        public ArrayList<ExtendInfo> extendInfos;
        public ArrayList<DateInfo> dateInfos;
        public ArrayList<PhotoInfo> photoInfos;
        /**
         * Boxed, unlike the other numeric fields, though handleData always assigns it from optInt.
         */
        public Integer supplementLicense;
    }

    public static class ExtendInfo extends BaseEntry {
        /**
         * Named values for type; handleData stores type as read without checking it against these.
         */
        public static final int VALUE_TYPE_TEXT = 1;
        public static final int VALUE_TYPE_DATE = 2;

        public String key;
        public String text;
        public boolean required;
        public int type;
        public String value;
        public String tip;
    }

    public static class PhotoInfo extends BaseEntry {
        public String key;
        public String text;
        public int uploadType;
        public String photoUrl;
        public int explainPictureSrcId;
        public String pictureExplain;
    }

    public static class DateInfo extends BaseEntry {
        public String text;
        public String value;
    }

    /**
     * Each constant pairs a sample drawable with its explanation text; the text is resolved once
     * when the enum initializes, so it stays in the language active at that moment.
     */
    public enum CertificatePictureExplain {
        ID_FACE_SIDE_EXPLAIN(R.drawable.id_face_side_explain, DCarApplication.getInstance().getString(R.string.certification_id_card_face_pic_explain)),//身份证正面示例图
        ID_BACK_SIDE_EXPLAIN(R.drawable.id_back_side_explain, DCarApplication.getInstance().getString(R.string.certification_id_card_back_pic_explain)),//身份证反面示例图
        HOLD_ID_FACE_SIDE_EXPLAIN(R.drawable.hold_id_face_side_explain, DCarApplication.getInstance().getString(R.string.certification_hold_id_card_pic_explain)),//手持身份证示例图
        DRIVER_CARD_ORIGINAL_EXPLAIN(R.drawable.driver_card_original_explain, DCarApplication.getInstance().getString(R.string.certification_upload_driver_card_pic_explain)),//驾驶证原件示例图
        DRIVER_CARD_COPIED_EXPLAIN(R.drawable.driver_card_copied_explain, DCarApplication.getInstance().getString(R.string.certification_copy_driver_card_pic_explain)),//驾驶证复印件示例图
        RESIDENCE_PERMIT_EXPLAIN(R.drawable.residence_permit_explain, DCarApplication.getInstance().getString(R.string.certification_residence_permit_pic_explain)),
        NET_AGREEMENT_DRIVER_CARD_EXPLAIN(R.drawable.net_agreement_driver_card_explain, DCarApplication.getInstance().getString(R.string.certification_net_agreement_driver_pic_explain)),
        NET_AGREEMENT_CAR_TRANSPORT_CARD_EXPLAIN(R.drawable.net_agreement_car_transport_card_explain, DCarApplication.getInstance().getString(R.string.certification_net_agreement_car_pic_explain)),
        DRIVING_LICENSE_ORIGINAL_EXPLAIN(R.drawable.driving_license_original_explain, DCarApplication.getInstance().getString(R.string.certification_upload_car_card_pic_explain)),//行驶证原件照示例图
        DRIVING_LICENSE_COPIED_EXPLAIN(R.drawable.driving_license_copied_explain, DCarApplication.getInstance().getString(R.string.certification_copy_car_card_pic_explain)),//行驶证复印示例图
        CAR_FULL_PICTURE(R.drawable.car_full_picture, DCarApplication.getInstance().getString(R.string.certification_car_full_pic_explain)),//车辆全景图
        CAR_FRAME_NUMBER_EXPLAIN(R.drawable.car_frame_number_explain, DCarApplication.getInstance().getString(R.string.certification_car_number_pic_explain)),//车架号示例图
        CAR_REGISTER_CARD_EXPLAIN(R.drawable.car_register_card_explain, DCarApplication.getInstance().getString(R.string.certification_car_register_card_pic_explain)),//车辆登记证
        ;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Package-private and set only by the constructor; other classes read them through the
         * getters.
         */
        int pictureId;
        String explain;

        CertificatePictureExplain(int pictureId, String explain) {
            this.pictureId = pictureId;
            this.explain = explain;
        }

        public int getPictureId() {
            return pictureId;
        }

        public String getExplain() {
            return explain;
        }
    }
}
