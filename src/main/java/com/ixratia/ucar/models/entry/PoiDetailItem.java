/*
 * Parcelable point-of-interest entry that pairs an AMap PoiItem and a Baidu PoiInfo with review
 * counts and list state. The Parcel constructor and writeToParcel must stay in step: values are
 * read back in exactly the order they were written, and booleans travel as the ints 1 or 0.
 */
package com.ixratia.ucar.models.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;
import com.baidu.mapapi.search.core.PoiInfo;
import com.ixratia.core.base.BaseEntry;

public class PoiDetailItem extends BaseEntry implements Parcelable {
	private static final long serialVersionUID = -7146098677119658262L;

	public String positionId;
    public PoiItem poiItem;
    public PoiInfo poiInfo;
    
    public int approvalNum ;        // 有效数
    public int disapprovalNum ;     // 无效数
    public boolean isNeeddetailInfo ;
    public int operateType ;
    public int type ;               // 状态
    public boolean flag;            // 标志
    public int pos ;                // List position
    
    /**
     * Besides these defaults, type and pos keep Java's 0, and both map objects stay null.
     */
    public PoiDetailItem (){
    	positionId = "";
    	approvalNum = 0;
    	disapprovalNum = 0;
    	isNeeddetailInfo = true;
    	operateType = 4;
    	flag = false;
    }
    
	/**
	 * Each read takes the next value in the stream, so a new field must be added at the same
	 * position here and in writeToParcel, or every later field shifts.
	 */
	private PoiDetailItem(Parcel source) {
		positionId = source.readString();
		poiItem = source.readParcelable(PoiItem.class.getClassLoader());
		poiInfo = source.readParcelable(PoiInfo.class.getClassLoader());
		
		approvalNum = source.readInt();
		disapprovalNum = source.readInt();
		operateType = source.readInt();
		// Any int other than 1 reads as false, which matches the 1/0 encoding used when writing.
		isNeeddetailInfo = (1 == source.readInt());
		type = source.readInt();
		flag = (1 == source.readInt());
		pos = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(positionId);
		// A null poiItem or poiInfo is written as a null marker and read back as null.
		dest.writeParcelable(poiItem, 0);
		dest.writeParcelable(poiInfo, 0);
		
		dest.writeInt(approvalNum);
		dest.writeInt(disapprovalNum);
		dest.writeInt(operateType);
		dest.writeInt(isNeeddetailInfo ? 1 : 0);
		dest.writeInt(type);
		dest.writeInt(flag ? 1 : 0);
		dest.writeInt(pos);
	}

	public static final Parcelable.Creator<PoiDetailItem> CREATOR = new Parcelable.Creator<PoiDetailItem>() {
		@Override
		public PoiDetailItem[] newArray(int size) {
			return new PoiDetailItem[size];
		}

		@Override
		public PoiDetailItem createFromParcel(Parcel source) {
			return new PoiDetailItem(source);
		}
	};
	
	/**
	 * Describes only the AMap PoiItem, so a null poiItem gives an empty string even when poiInfo
	 * is set.
	 */
	@Override
	public String toString() {
		if (null != poiItem) {
			StringBuffer sb = new StringBuffer();
			sb.append("poiId:");
			sb.append(poiItem.getPoiId());
			sb.append(",title:");
			sb.append(poiItem.getTitle());
			sb.append(",snippet:");
			sb.append(poiItem.getSnippet());
			sb.append(",distance:");
			sb.append(poiItem.getDistance());
			return sb.toString();
		}
		return "";
	}
}
