/*
 * Describes one to-do appearance check: a record number, an expiry time and a list of items, each
 * giving a pose type with its description and tip, large and small sample images, a camera
 * direction, a requirement and the uploaded photo address.
 */
package com.ixratia.ucar.todotask.appearance.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;

/**
 * 待办外观检查实体类
 */

public class AppearanceTaskEntry extends BaseEntry {
    public String recordNum;    // 任务编号
    public String expiredTime;  // 过期时间
    public ArrayList<Item> appearanceVo = new ArrayList<>();

    public static class Item extends BaseEntry {
        public int appearanceType;          // 车辆姿态类型
        public String appearanceTypeDesc;   // 车辆姿态描述
        public String appearanceTypeTip;    // 车辆姿态提示
        public String sampleImageUrlBig;    // 示例图大图
        public String sampleImageUrlSmall;  // 示例图小图
        public int direction;               // 照片朝向摄像头方向
        public String require;              // 描述
        public String url;                  // 用户实际上传图片地址
    }
}
