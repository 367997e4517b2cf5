/*
 * Holds the outcome of a face comparison: a verify flag and source, two image URLs, a similarity
 * score with its thresholds, and synthetic, screen-replay and mask confidences, each paired with a
 * threshold. Snake_case field names match the JSON keys directly, except the threshold fields,
 * whose keys are set with fastjson's JSONField.
 */
package com.ixratia.ucar.models.entry.compact;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixratia.core.base.BaseEntry;

import java.io.Serializable;

public class FaceResult extends BaseEntry {

    /**
     * 真实性判定结果, 默认true
     */
    public boolean fase_genuiness_result = true;

    /**
     * 接口返回图片1地址
     */
    public String image1_url;

    /**
     * 接口返回图片2地址
     */
    public String image2_url;

    /**
     * 接口结果
     */
    public boolean verify_result;

    /**
     * 接口来源
     */
    public String verify_source;

    /**
     * 接口返回值
     */
    public ResultFaceid result_faceid;

    /**
     * 返回翻拍和PS判定
     */
    public FaceGenuineness face_genuineness;

    /**
     * Nested result holding a confidence value and its threshold set; it is Serializable, so Java
     * serialization can write it out inside an enclosing object.
     */
    public static class ResultFaceid implements Serializable {

        /**
         * 相似度
         */
        public double confidence;

        /**
         * 阈值
         */
        public Thresholds thresholds;

        public static class Thresholds implements Serializable {

            /**
             * fastjson maps the JSON key 1e-3 to this field because that key can't be a Java field
             * name, and the three fields below follow the same rule.
             */
            @JSONField(name = "1e-3")
            public double threshold1e3;

            @JSONField(name = "1e-4")
            public double threshold1e4;

            @JSONField(name = "1e-5")
            public double threshold1e5;

            @JSONField(name = "1e-6")
            public double threshold1e6;
        }
    }

    /**
     * Serializable like ResultFaceid, and each confidence here is paired with its own threshold
     * field.
     */
    public static class FaceGenuineness implements Serializable {

        /**
         * ps照片的可信度
         */
        public double synthetic_face_confidence;

        /**
         * ps照片判定阈值
         */
        public double synthetic_face_threshold;

        /**
         * 翻拍照片的可信度
         */
        public double screen_replay_confidence;

        /**
         * 翻拍照片判定阈值
         */
        public double screen_replay_threshold;

        /**
         * 是否戴口罩可信度
         */
        public double mask_confidence;

        /**
         * 是否戴口罩判定阈值
         */
        public double mask_threshold;
    }
}
