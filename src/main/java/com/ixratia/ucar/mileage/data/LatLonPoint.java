/*
 * Mutable record of one location fix: coordinates, accuracy, source, the fix timestamp and the
 * local receipt time, speed, running mileage, and whether it is an origin point. equals and
 * hashCode depend only on the coordinates, while compareTo orders by localTime, so sorting
 * arranges fixes by receipt time whatever their position. toJsonString flattens most fields into a
 * JSON object string.
 */
package com.ixratia.ucar.mileage.data;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位的一个点
 */
public class LatLonPoint implements Serializable, Comparable<LatLonPoint> {
	/**
	 * When non-null, equals, hashCode, compareTo and toJsonString first pass the call to
	 * PatchProxy.proxy and return its result if isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Explicit Java serialization stream identifier; changing it makes previously serialized
	 * points unreadable.
	 */
	private static final long serialVersionUID = -737356996258567096L;

	/*定位源标识*/
	public int sourceID = 0;
	/**高程*/
	public double altitude = 0.0;
	/**方位*/
	public float bearing = 0.0f;
	/** 纬度 */
	public double lat = 0.0;
	/** 经度 */
	public double lon = 0.0;
	/** 精度 */
	public float accuracy = -1.0f;
	/** 定位数据源 */
	public String provider = "";
	/** 定位点时间戳（毫秒） */
	public long time = 0;
	/** 收到定位的时间 */
	public long localTime = 0;
	/** 速度*/
	public double speed = 0.0;
	/** 当前里程*/
	public double curMileage = 0;
	/** 是否原始点，默认是 */
	public boolean isOriginPoint = true;

	/**如果经纬度相同认为相等*/
	@Override
	public boolean equals(Object obj) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7768, new Class[]{Object.class}, Boolean.TYPE);
			if (patchProxyResult.isSupported) {
				return ((Boolean) patchProxyResult.result).booleanValue();
			}
		}
		// Points with exactly the same lat and lon are equal even if time, provider or any other
		// field differs; the doubles are compared with ==, with no tolerance.
		if (obj != null && obj instanceof LatLonPoint) {
			LatLonPoint p = (LatLonPoint) obj;
			if (p.lat == this.lat && p.lon == this.lon) {
				return true;
			}
		} else {
			// null and non-LatLonPoint arguments fall back to Object identity, which returns false
			// for both.
			return super.equals(obj);
		}
		return false;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getLocalTime() {
		return localTime;
	}

	public void setLocalTime(long localTime) {
		this.localTime = localTime;
	}

	public double getCurMileage() {
		return curMileage;
	}

	public void setCurMileage(double curMileage) {
		this.curMileage = curMileage;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	@Override
	public int hashCode() {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7769, new Class[0], Integer.TYPE);
			if (patchProxyResult.isSupported) {
				return ((Integer) patchProxyResult.result).intValue();
			}
		}
		// Hashes lat alone; equal points share lat and therefore share a hash, and points that
		// differ only in lon collide.
		return Double.valueOf(lat).hashCode();
	}

	@Override
	public int compareTo(LatLonPoint other) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 7770, new Class[]{LatLonPoint.class}, Integer.TYPE);
			if (patchProxyResult.isSupported) {
				return ((Integer) patchProxyResult.result).intValue();
			}
		}
		// Orders by localTime alone, so two different positions received at the same localTime
		// compare as 0 even though equals is false.
		return new Long(this.localTime).compareTo(new Long(other.localTime));
	}

	public String toJsonString() {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7771, new Class[0], String.class);
			if (patchProxyResult.isSupported) {
				return (String) patchProxyResult.result;
			}
		}
		// Writes eleven fields; isOriginPoint is not included.
		JSONObject jBookingData = new JSONObject();
		try {
			jBookingData.put("time", this.time);
			jBookingData.put("localTime", this.localTime);
			jBookingData.put("lat", this.lat);
			jBookingData.put("lon", this.lon);
			jBookingData.put("sourceID", this.sourceID);
			jBookingData.put("provider", this.provider);
			jBookingData.put("accuracy", this.accuracy);
			jBookingData.put("bearing", this.bearing);
			jBookingData.put("speed", this.speed);
			jBookingData.put("altitude", this.altitude);
			jBookingData.put("curMileage", this.curMileage);
		} catch (JSONException e) {
			// A JSONException skips the remaining puts, and the string returned below then holds
			// only the fields written before it.
			e.printStackTrace();
		}
		return jBookingData.toString();
	}
}
