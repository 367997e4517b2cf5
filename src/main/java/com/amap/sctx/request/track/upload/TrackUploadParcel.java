/*
 * Wraps one TrackUploadInfo so that it can be passed to the upload handler as its request
 * parameter and sent through a Parcel. The wrapper writes the info as a single nested parcelable,
 * and the Parcel constructor reads it back with the info's class loader.
 */
package com.amap.sctx.request.track.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轨迹上传接口 请求的数据包装类
 *
 */
public final class TrackUploadParcel implements Parcelable, Cloneable {
	public static final Parcelable.Creator<TrackUploadParcel> CREATOR = new Parcelable.Creator<TrackUploadParcel>() {
		private TrackUploadParcel parseParcel(Parcel parcel) {
			return new TrackUploadParcel(parcel);
		}

		private TrackUploadParcel[] createArray(int size) {
			return new TrackUploadParcel[size];
		}

		public final TrackUploadParcel createFromParcel(Parcel parcel) {
			return parseParcel(parcel);
		}

		public final TrackUploadParcel[] newArray(int size) {
			return createArray(size);
		}
	};
	/**
	 * Set only by the constructors and returned by getInfo without copying, so changes made
	 * through getInfo reach any holder of this parcel.
	 */
	private TrackUploadInfo info;

	public final TrackUploadInfo getInfo() {
		return info;
	}

	public TrackUploadParcel(TrackUploadInfo info) {
		this.info = info;
	}


	protected TrackUploadParcel(Parcel parcel) {
		// The class loader of TrackUploadInfo lets readParcelable find that type's creator.
		this.info = (TrackUploadInfo) parcel.readParcelable(TrackUploadInfo.class.getClassLoader());
	}

	public final int describeContents() {
		return 0;
	}

	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeParcelable(this.info, flags);
	}
}
