/*
 * Holds the data for one track upload as public mutable fields, which the upload handler reads
 * directly when it builds its request. speed, matchRoute, pointIndex and cipher have non-zero or
 * non-null defaults that the handler sends unless they are changed. The Parcelable implementation
 * writes the fields in a fixed order, and the Parcel constructor must read them back in exactly
 * that order.
 */
package com.amap.sctx.request.track.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.SCTXRelayOrderInfo;
import com.amap.sctx.core.routeinfo.NaviPath2;
import com.amap.sctx.location.LocationFix;

import java.util.List;

/**
 * 上传轨迹数据
 *
 */
public class TrackUploadInfo implements Parcelable {
    /**
     * The creator rebuilds an instance through the Parcel constructor and makes typed arrays for
     * Parcel array reads.
     */
    public static final Parcelable.Creator<TrackUploadInfo> CREATOR = new Parcelable.Creator<TrackUploadInfo>() {
        private TrackUploadInfo parseParcel(Parcel parcel) {
            return new TrackUploadInfo(parcel);
        }

        private TrackUploadInfo[] createArray(int size) {
            return new TrackUploadInfo[size];
        }

        public final TrackUploadInfo createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        public final TrackUploadInfo[] newArray(int size) {
            return createArray(size);
        }
    };
    /**
     * 订单Id
     */
    public String orderId;
    /**
     * 路线点
     */
    public List<LatLng> points;
    /**
     * 当前位置
     */
    public LatLng position;
    /**
     * 当前方向
     */
    public double direction;
    /**
     * 上一个link的id
     */
    public String lastLink;
    /**
     * 行驶里程
     */
    public int mileage;
    /**
     * 时长
     */
    public int duration;
    /**
     * 距离
     */
    public int distance;
    /**
     * 数据版本
     */
    public String dataVersion;
    /**
     * Only carried through the parcel; the upload body does not read it.
     */
    public String extraInfo;

    /**
     * Sent as a quoted userinfos value only when it is non-empty.
     */
    public String userInfos;
    /**
     * naviPath2路线数组
     */
    public List<NaviPath2> naviPaths;
    /**
     * 过路费
     */
    public int tollCost;
    /**
     * 红绿灯数量
     */
    public int trafficLightCount;
    /**
     * 路径规划 pathId
     */
    public String pathId;
    /**
     * 接力点信息
     */
    public SCTXRelayOrderInfo relayOrderInfo;
    /**
     * Sent inside relayData only when relayOrderInfo is set.
     */
    public int isFirst;
    /**
     * 速度
     */
    public float speed = -1.0f;
    /**
     * 把用户当前位置匹配到路线上
     */
    public int matchRoute = 0;
    /**
     * The default of -1 is sent as is, because pointIndex is written without any check.
     */
    public int pointIndex = -1;
    /**
     * Always sent as a quoted string, so a null value becomes the text null.
     */
    public String naviPathsInst;
    /**
     * Sent as the cipher form parameter rather than in the JSON body.
     */
    public String cipher = "1";
    /**
     * 订单状态
     */
    public int orderStatus;
    /**
     * 交通状态
     */
    public String trafficStatus;
    /**
     * 定位类
     */
    public LocationFix originLocation;

    public TrackUploadInfo() {
    }

    /**
     * The reads must mirror writeToParcel one for one. cipher, orderStatus and trafficStatus are
     * not in the stream, so a copy built here keeps their declared defaults.
     */
    protected TrackUploadInfo(Parcel parcel) {
        this.orderId = parcel.readString();
        // A null list written by writeTypedList reads back as null, so "no points" survives the
        // round trip.
        this.points = parcel.createTypedArrayList(LatLng.CREATOR);
        this.position = parcel.readParcelable(LatLng.class.getClassLoader());
        this.direction = parcel.readDouble();
        this.lastLink = parcel.readString();
        this.mileage = parcel.readInt();
        // distance is read before duration, matching the write order rather than the order the
        // fields are declared in.
        this.distance = parcel.readInt();
        this.duration = parcel.readInt();
        this.dataVersion = parcel.readString();
        this.extraInfo = parcel.readString();
        this.userInfos = parcel.readString();
        this.naviPaths = parcel.createTypedArrayList(NaviPath2.CREATOR);
        this.tollCost = parcel.readInt();
        this.trafficLightCount = parcel.readInt();
        this.pathId = parcel.readString();
        this.relayOrderInfo = parcel.readParcelable(SCTXRelayOrderInfo.class.getClassLoader());
        this.isFirst = parcel.readInt();
        this.speed = parcel.readFloat();
        this.matchRoute = parcel.readInt();
        this.pointIndex = parcel.readInt();
        this.naviPathsInst = parcel.readString();
        this.originLocation = parcel.readParcelable(LocationFix.class.getClassLoader());
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be added here and in the Parcel constructor at the same position.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.orderId);
        parcel.writeTypedList(this.points);
        parcel.writeParcelable(this.position, flags);
        parcel.writeDouble(this.direction);
        parcel.writeString(this.lastLink);
        parcel.writeInt(this.mileage);
        parcel.writeInt(this.distance);
        parcel.writeInt(this.duration);
        parcel.writeString(this.dataVersion);
        parcel.writeString(this.extraInfo);
        parcel.writeString(this.userInfos);
        parcel.writeTypedList(this.naviPaths);
        parcel.writeInt(this.tollCost);
        parcel.writeInt(this.trafficLightCount);
        parcel.writeString(this.pathId);
        parcel.writeParcelable(this.relayOrderInfo, flags);
        parcel.writeInt(this.isFirst);
        parcel.writeFloat(this.speed);
        parcel.writeInt(this.matchRoute);
        parcel.writeInt(this.pointIndex);
        parcel.writeString(this.naviPathsInst);
        parcel.writeParcelable(this.originLocation, flags);
    }
}
