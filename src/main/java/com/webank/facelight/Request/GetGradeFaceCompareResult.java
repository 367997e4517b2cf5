/*
 * Builds and posts the face-comparison upload. Each entry point picks one of five request-body
 * classes from its flags and fills in the photo file, an optional video file and the pass-through
 * light and liveness fields. It then derives a message id from the files and posts the body to
 * path, with the order number as a query parameter. The body classes read their token, device,
 * version and order fields from Param getters when constructed, and each toJson turns its fields
 * into a JSON string. The response reaches the given callback as a GetResultReflectModeResponse
 * carrying a Result.
 */
package com.webank.facelight.Request;

import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.net.BaseResponse;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.MessageIdGenerator;

/**
 * 人脸比对接口请求
 */

public class GetGradeFaceCompareResult {

    /**
     * Chooses the body from cetType and isEncrypt. For idCard, isEncrypt true uses RequestParam
     * with faceId, and false uses EncryRequestParam with the encrypted identity fields. The value
     * none uses NoneRequestParam. Any other cetType posts nothing and never invokes callBack, and
     * a null cetType throws NullPointerException.
     */
    public static void requestExec(WeOkHttp weOkHttp, String path, String cetType, boolean isEncrypt, boolean noVideo, String photoPath, String videoPath,
                                   String activeType, String lightDiffStr, String lightDiffLux, String luxJudge,
                                   String turingPackage, WeReq.Callback<GetResultReflectModeResponse> callBack) {
        if (cetType.equals("idCard")) {
            if (isEncrypt) {
                // Constructing the body runs its field initializers, so the token, order number
                // and similar values are read from Param at this moment.
                RequestParam requestParam = new RequestParam();

                // With noVideo set, the videoPath argument is ignored and videoFile stays null,
                // and that null is what the message id is generated from.
                if (noVideo) {
                    requestParam.videoFile = null;
                    WLogger.e("livili", "null video");
                } else {
                    requestParam.videoFile = new File(videoPath);
                    WLogger.e("livili", "has video");
                }
                // new File throws NullPointerException for a null photoPath and does not check
                // that the file exists.
                requestParam.photoFile = new File(photoPath);
                //透传信息
                requestParam.activeType = activeType;
                requestParam.lightDiffStr = lightDiffStr;
                requestParam.lightDiffLux = lightDiffLux;
                requestParam.luxJudge = luxJudge;
                requestParam.turingPackage = turingPackage;
                try {
                    // The id is derived from both files and the SDK's test message. If generation
                    // throws, the trace is printed, messageId stays null and the request is still
                    // sent.
                    requestParam.messageId = MessageIdGenerator.generate(requestParam.photoFile, requestParam.videoFile, WbCloudFaceVerifySdk.getInstance().getTestMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // orderNo is repeated in the query string as Tag_orderNo; a null orderNo becomes
                // the text null in the URL.
                weOkHttp.post(path + "?Tag_orderNo=" + requestParam.orderNo).body(requestParam).execute(callBack);
            } else {
                // Same steps as the RequestParam branch; only the body class differs, adding the
                // encrypted name, id type, encrypted id number and encrypted AES key.
                EncryRequestParam requestParam = new EncryRequestParam();

                if (noVideo) {
                    requestParam.videoFile = null;
                    WLogger.e("livili", "null video");
                } else {
                    requestParam.videoFile = new File(videoPath);
                    WLogger.e("livili", "has video");
                }
                requestParam.photoFile = new File(photoPath);
                //透传信息
                requestParam.activeType = activeType;
                requestParam.lightDiffStr = lightDiffStr;
                requestParam.lightDiffLux = lightDiffLux;
                requestParam.luxJudge = luxJudge;
                requestParam.turingPackage = turingPackage;
                try {
                    requestParam.messageId = MessageIdGenerator.generate(requestParam.photoFile, requestParam.videoFile, WbCloudFaceVerifySdk.getInstance().getTestMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                weOkHttp.post(path + "?Tag_orderNo=" + requestParam.orderNo).body(requestParam).execute(callBack);
            }
        } else if (cetType.equals("none")) {
            // The none type uses a body with neither faceId nor identity fields; the file and
            // pass-through steps match the idCard branches.
            NoneRequestParam requestParam = new NoneRequestParam();

            if (noVideo) {
                requestParam.videoFile = null;
                WLogger.e("livili", "null video");
            } else {
                requestParam.videoFile = new File(videoPath);
                WLogger.e("livili", "has video");
            }
            requestParam.photoFile = new File(photoPath);
            //透传信息
            requestParam.activeType = activeType;
            requestParam.lightDiffStr = lightDiffStr;
            requestParam.lightDiffLux = lightDiffLux;
            requestParam.luxJudge = luxJudge;
            requestParam.turingPackage = turingPackage;
            try {
                requestParam.messageId = MessageIdGenerator.generate(requestParam.photoFile, requestParam.videoFile, WbCloudFaceVerifySdk.getInstance().getTestMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same path is used by every branch of both methods; only the query value and the
            // body differ.
            weOkHttp.post(path + "?Tag_orderNo=" + requestParam.orderNo).body(requestParam).execute(callBack);
        }

    }

    /**
     * isNoCode takes precedence over isEncrpy. When isNoCode is true, RequestParam is used and
     * sourcePhotoType and sourcePhotoStr are ignored. Otherwise isEncrpy true selects
     * EncrySrcRequestParam and false selects SrcRequestParam, both carrying the source photo. For
     * example, isNoCode false with isEncrpy true selects EncrySrcRequestParam.
     */
    public static void requestSrcExec(WeOkHttp weOkHttp, String path, boolean isNoCode, String sourcePhotoType, String sourcePhotoStr, boolean noVideo, boolean isEncrpy, String photoPath, String videoPath,
                                      String activeType, String lightDiffStr, String lightDiffLux, String luxJudge,
                                      String turingPackage, WeReq.Callback<GetResultReflectModeResponse> callBack) {
        if (isNoCode) {
            RequestParam requestParam = new RequestParam();

            if (noVideo) {
                requestParam.videoFile = null;
                WLogger.e("livili", "null video");
            } else {
                requestParam.videoFile = new File(videoPath);
                WLogger.e("livili", "has video");
            }
            requestParam.photoFile = new File(photoPath);
            //透传信息
            requestParam.activeType = activeType;
            requestParam.lightDiffStr = lightDiffStr;
            requestParam.lightDiffLux = lightDiffLux;
            requestParam.luxJudge = luxJudge;
            requestParam.turingPackage = turingPackage;
            try {
                requestParam.messageId = MessageIdGenerator.generate(requestParam.photoFile, requestParam.videoFile, WbCloudFaceVerifySdk.getInstance().getTestMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
            weOkHttp.post(path + "?Tag_orderNo=" + requestParam.orderNo).body(requestParam).execute(callBack);
        } else if (isEncrpy) {
            // The caller's source photo type and string go into the body unchanged, beside the
            // identity fields this class reads from Param.
            EncrySrcRequestParam requestParam = new EncrySrcRequestParam();
            requestParam.sourcePhotoType = sourcePhotoType;
            requestParam.sourcePhotoStr = sourcePhotoStr;
            if (noVideo) {
                requestParam.videoFile = null;
                WLogger.e("livili", "null video");
            } else {
                requestParam.videoFile = new File(videoPath);
                WLogger.e("livili", "has video");
            }

            requestParam.photoFile = new File(photoPath);
            //透传信息
            requestParam.activeType = activeType;
            requestParam.lightDiffStr = lightDiffStr;
            requestParam.lightDiffLux = lightDiffLux;
            requestParam.turingPackage = turingPackage;
            requestParam.luxJudge = luxJudge;
            try {
                // As in the other branches, a failure here leaves messageId null without stopping
                // the post.
                requestParam.messageId = MessageIdGenerator.generate(requestParam.photoFile, requestParam.videoFile, WbCloudFaceVerifySdk.getInstance().getTestMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
            weOkHttp.post(path + "?Tag_orderNo=" + requestParam.orderNo).body(requestParam).execute(callBack);

        } else {
            // Carries the same fields as the encrypted branch, minus the encrypted name, id type,
            // id number and AES key.
            SrcRequestParam requestParam = new SrcRequestParam();
            requestParam.sourcePhotoType = sourcePhotoType;
            requestParam.sourcePhotoStr = sourcePhotoStr;
            if (noVideo) {
                requestParam.videoFile = null;
                WLogger.e("livili", "null video");
            } else {
                requestParam.videoFile = new File(videoPath);
                WLogger.e("livili", "has video");
            }

            requestParam.photoFile = new File(photoPath);
            //透传信息
            requestParam.activeType = activeType;
            requestParam.lightDiffStr = lightDiffStr;
            requestParam.lightDiffLux = lightDiffLux;
            requestParam.luxJudge = luxJudge;
            requestParam.turingPackage = turingPackage;
            try {
                requestParam.messageId = MessageIdGenerator.generate(requestParam.photoFile, requestParam.videoFile, WbCloudFaceVerifySdk.getInstance().getTestMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }
            weOkHttp.post(path + "?Tag_orderNo=" + requestParam.orderNo).body(requestParam).execute(callBack);
        }

    }

    /**
     * Binds BaseResponse to Result, so the callback receives the comparison payload as a typed
     * object.
     */
    public static class GetResultReflectModeResponse extends BaseResponse<Result> {
    }

    public static class NoneRequestParam extends Param {
        /**
         * Initializers like this run once per construction, so a later change in what getCsrfToken
         * returns does not reach a body that already exists.
         */
        public String csrfToken = getCsrfToken();
        public String deviceInfo =getDeviceInfo();
        public String version = getVersion();
        public String orderNo = getOrderNo();
        public String modeType = getGradeCompareType();
        public String rotate =getRolateInfo();
        public String lightDiffStr;
        public String lightDiffLux;
        public String luxJudge;
        public String activeType;
        public String turingPackage;
        public String messageId;
        /**
         * transSwitch is the constant 1 in every body class.
         */
        public String transSwitch = "1";
        /**
         * The File fields never appear in the string that toJson builds.
         */
        public File photoFile;
        public File videoFile;

        @Override
        public String toJson() {
            // A HashMap gives no fixed key order, so the JSON field order can differ; readers must
            // look fields up by name.
            Map<String, String> map = new HashMap<>();
            map.put("csrfToken", csrfToken);
            map.put("deviceInfo", deviceInfo);
            map.put("version", version);
            map.put("orderNo", orderNo);
            map.put("lightDiffStr", lightDiffStr);
            map.put("lightDiffLux", lightDiffLux);
            map.put("luxJudge", luxJudge);
            map.put("rotate", rotate);
            map.put("modeType", modeType);

            map.put("messageId", messageId);
            map.put("transSwitch", transSwitch);
            return new JSONObject(map).toString();
        }
    }

    /**
     * Body with faceId but no identity fields. requestExec uses it for idCard with isEncrypt true,
     * and requestSrcExec uses it when isNoCode is true.
     */
    public static class RequestParam extends Param {
        public String csrfToken = getCsrfToken();
        public String version = getVersion();
        public String deviceInfo = getDeviceInfo();
        public String orderNo = getOrderNo();
        public String faceId = getFaceId();
        public String modeType =getGradeCompareType();
        public String lightDiffStr;
        public String lightDiffLux;
        public String luxJudge;
        public String activeType;
        public String turingPackage;
        public String messageId;
        public String transSwitch = "1";
        public String rotate =getRolateInfo();
        public File photoFile;  // 图片文件
        public File videoFile;

        @Override
        public String toJson() {
            // The map holds only strings, so every value, including the lux fields passed in as
            // strings, is sent as JSON text.
            Map<String, String> map = new HashMap<>();
            map.put("csrfToken", csrfToken);
            map.put("version", version);
            map.put("deviceInfo", deviceInfo);
            map.put("orderNo", orderNo);
            map.put("faceId", faceId);
            map.put("modeType", modeType);
            map.put("transSwitch", transSwitch);
            map.put("rotate", rotate);

            map.put("messageId", messageId);

            map.put("lightDiffStr", lightDiffStr);
            map.put("lightDiffLux", lightDiffLux);
            map.put("luxJudge", luxJudge);
            map.put("activeType", activeType);
            return new JSONObject(map).toString();
        }
    }

    /**
     * 非透传
     */
    public static class EncryRequestParam extends Param {
        /**
         * Used by requestExec for idCard with isEncrypt false. The four identity fields come from
         * Param getters at construction, not from requestExec's arguments.
         */
        public String csrfToken = getCsrfToken();
        public String deviceInfo =getDeviceInfo();
        public String version = getVersion();
        public String orderNo = getOrderNo();
        public String modeType =getGradeCompareType();
        public String encryptedName = getName();
        public String idType =getIdType();
        public String encryptedIdNo = getIdNo();
        public String encryptedAESKey = getEncryptedAESKey();
        public String transSwitch = "1";
        public String lightDiffStr;
        public String lightDiffLux;
        public String luxJudge;
        public String rotate =getRolateInfo();
        public String activeType;
        public String turingPackage;
        public String messageId;
        public File photoFile;
        public File videoFile;

        @Override
        public String toJson() {
            // encryptedAESKey travels in the same JSON string as the encrypted name and id number
            // it sits beside.
            Map<String, String> map = new HashMap<>();
            map.put("csrfToken", csrfToken);
            map.put("deviceInfo", deviceInfo);
            map.put("version", version);
            map.put("orderNo", orderNo);
            map.put("encryptedName", encryptedName);
            map.put("idType", idType);
            map.put("encryptedIdNo", encryptedIdNo);
            map.put("encryptedAESKey", encryptedAESKey);
            map.put("modeType", modeType);

            map.put("lightDiffStr", lightDiffStr);
            map.put("lightDiffLux", lightDiffLux);
            map.put("luxJudge", luxJudge);
            map.put("transSwitch", transSwitch);

            map.put("rotate", rotate);
            map.put("messageId", messageId);

            map.put("activeType", activeType);

            return new JSONObject(map).toString();
        }
    }


    /**
     * 透传身份信息
     */
    public static class SrcRequestParam extends Param {
        /**
         * Used by requestSrcExec when both flags are false. sourcePhotoType and sourcePhotoStr
         * stay null until requestSrcExec assigns them.
         */
        public String csrfToken = getCsrfToken();
        public String deviceInfo = getDeviceInfo();
        public String version = getVersion();
        public String orderNo = getOrderNo();
        public String sourcePhotoType;
        public String sourcePhotoStr;
        public String modeType = getGradeCompareType();
        public String transSwitch = "1";
        public File photoFile;  // 图片文件
        public File videoFile; // 视频文件
        public String lightDiffStr;
        public String lightDiffLux;
        public String luxJudge;
        public String rotate = getRolateInfo();
        public String activeType;
        public String turingPackage;
        public String messageId;

        @Override
        public String toJson() {
            // Keys and values are put in one map and serialized in one step, so toJson has no
            // effect on the object's fields.
            Map<String, String> map = new HashMap<>();
            map.put("csrfToken", csrfToken);
            map.put("deviceInfo", deviceInfo);
            map.put("version", version);
            map.put("orderNo", orderNo);
            map.put("sourcePhotoType", sourcePhotoType);
            map.put("sourcePhotoStr", sourcePhotoStr);

            map.put("lightDiffStr", lightDiffStr);
            map.put("lightDiffLux", lightDiffLux);
            map.put("luxJudge", luxJudge);
            map.put("transSwitch", transSwitch);
            map.put("rotate", rotate);
            map.put("messageId", messageId);
            map.put("modeType", modeType);
            map.put("activeType", activeType);

            return new JSONObject(map).toString();
        }
    }

    /**
     * 透传身份信息
     */
    public static class EncrySrcRequestParam extends Param {
        /**
         * Used by requestSrcExec when isNoCode is false and isEncrpy is true. It combines the
         * source photo fields with the identity fields of EncryRequestParam.
         */
        public String csrfToken = getCsrfToken();
        public String deviceInfo = getDeviceInfo();
        public String version = getVersion();
        public String orderNo = getOrderNo();
        public String sourcePhotoType;
        public String sourcePhotoStr;
        public String modeType = getGradeCompareType();
        public String encryptedName = getName();
        public String idType =getIdType();
        public String encryptedIdNo = getIdNo();
        public String encryptedAESKey = getEncryptedAESKey();
        public String transSwitch = "1";
        public File photoFile;  // 图片文件
        public File videoFile; // 视频文件
        public String lightDiffStr;
        public String lightDiffLux;
        public String luxJudge;
        public String rotate =getRolateInfo();
        public String activeType;
        public String turingPackage;
        public String messageId;

        @Override
        public String toJson() {
            // Builds the widest of the five JSON bodies, with both the identity and the source
            // photo fields present.
            Map<String, String> map = new HashMap<>();
            map.put("csrfToken", csrfToken);
            map.put("deviceInfo", deviceInfo);
            map.put("version", version);
            map.put("orderNo", orderNo);
            map.put("encryptedName", encryptedName);
            map.put("idType", idType);
            map.put("encryptedIdNo", encryptedIdNo);
            map.put("encryptedAESKey", encryptedAESKey);
            map.put("sourcePhotoType", sourcePhotoType);
            map.put("sourcePhotoStr", sourcePhotoStr);

            map.put("lightDiffStr", lightDiffStr);
            map.put("lightDiffLux", lightDiffLux);
            map.put("luxJudge", luxJudge);
            map.put("transSwitch", transSwitch);
            map.put("rotate", rotate);
            map.put("messageId", messageId);

            map.put("modeType", modeType);
            map.put("activeType", activeType);

            return new JSONObject(map).toString();
        }
    }

    /**
     * Comparison outcome; every field is kept as a String, so any conversion is left to the
     * caller.
     */
    public static class Result implements Serializable {
        public String sign;
        public String liveRate;
        public String retry;
        public String similarity;
    }
}
