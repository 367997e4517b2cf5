/*
 * Request data for a face verification check. It carries the order number, licence, user id, API
 * version, face id, nonce, app id, ticket and a signature. The signature's documented inputs are
 * the other string fields.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

public class CloudFaceEntry extends BaseEntry {
    /**
     * 单据号
     */
    public String orderNo;
    /**
     * 驾照ID
     */
    public String license;
    /**
     * userId
     */
    public long userId;
    /**
     * 接口版本
     */
    public String version;
    /**
     * 人脸校验票据
     */
    public String faceId;
    /**
     * 请求随机串(32位)
     */
    public String nonce;
    /**
     * sign = MD5(version+orderNo+license+ticket+faceId+nonce+appId);
     */
    public String sign;
    /**
     * 公众号id(api/json/params/get/item中拿)
     */
    public String appId;
    /**
     * 腾讯人脸识别票据
     */
    public String ticket;
}
