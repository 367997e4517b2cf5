/*
 * Fee details for an order: time, distances, surcharges, estimates, extra-distance timestamps and
 * per-segment distance lists for user and driver, plus flags.
 */
package com.ixratia.ucar.models.entry;

import com.ixratia.core.base.BaseEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class FeeDetailInfo extends BaseEntry {

	public String orderId = "";
	public String actualTimeLength = "";
	public double actualKiloLength = 0;
	// 司机填报里程
	public double driverInputDistance = 0;
	public String note = "";
	public String parkingAmount = "";
	public String highwayAmount = "";
	public String airportServiceAmount = "";
	public String otherFee = "";
	/**
	 * A free-form key-value map, created empty so it is never null at first.
	 */
	public HashMap<String, Object> map = new HashMap<String, Object>();

	/**
	 * Boxed Doubles start at 0.0, so they are not null until something assigns null.
	 */
	public Double estimateTerm=0.0;
	public Double estimateDistance=0.0;
	public Double originalDistance =0.0 ;

	/**
	 * Timestamps for the driver's and the user's extra distance, zero if never set.
	 */
	public long driverExtraDistanceTimeStamp;
	public long userExtraDistanceTimeStamp;

	//是否是一口价单（0不是， 1是）
	public int isFixedPriceOrder;

	/**
	 * Segment distances per party, each list starting empty.
	 */
	public ArrayList<Double> userDistanceSegmentInfo = new ArrayList<>();
	public ArrayList<Double> driverDistanceSegmentInfo = new ArrayList<>();

	//是否为APP定位上传里程（0:否  1:是）
	public int appMileageCredible;
}
