package com.amap.sctx.driver.forbidparkingarea.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * 限停请求参数类
 *
 */
public final class ForbidParkingAreaParams implements Parcelable {
    /**
     * 订单号
     */
    private String orderId;

    /**
     * 起点的坐标点
     */
    private LatLng startPoint;

    /**
     * 终点的坐标点
     */
    private LatLng endPoint;

    /**
     * 订单状态
     */
    private int status;

    /**
     * 路径拼接字符串
     */
    private String linkIds;

    /**
     * 唯一标识
     */
    private String uuid;

    public ForbidParkingAreaParams() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later field.
     */
    protected ForbidParkingAreaParams(Parcel in) {
        orderId = in.readString();
        startPoint = in.readParcelable(LatLng.class.getClassLoader());
        endPoint = in.readParcelable(LatLng.class.getClassLoader());
        status = in.readInt();
        linkIds = in.readString();
        uuid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeParcelable(startPoint, flags);
        dest.writeParcelable(endPoint, flags);
        dest.writeInt(status);
        dest.writeString(linkIds);
        dest.writeString(uuid);
    }

    /**
     * Parcelable requires this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ForbidParkingAreaParams> CREATOR = new Creator<ForbidParkingAreaParams>() {
        @Override
        public ForbidParkingAreaParams createFromParcel(Parcel in) {
            return new ForbidParkingAreaParams(in);
        }

        @Override
        public ForbidParkingAreaParams[] newArray(int size) {
            return new ForbidParkingAreaParams[size];
        }
    };

    /**
     * 获取订单ID
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置订单ID
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 获取起点坐标
     */
    public LatLng getStartPoint() {
        return startPoint;
    }

    /**
     * 设置起点坐标
     */
    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * 获取终点坐标
     */
    public LatLng getEndPoint() {
        return endPoint;
    }

    /**
     * 设置终点坐标
     */
    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * 获取订单状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置订单状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取拼接路径字符串
     */
    public String getLinkIds() {
        return linkIds;
    }

    /**
     * 设置拼接路径字段
     */
    public void setLinkIds(String linkIds) {
        this.linkIds = linkIds;
    }

    /**
     * The manager fills this with the navigation route id written as a decimal string.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
