/*
 * Describes the HTTP request for a driver's order detail at a fixed URL action, sent without a
 * loading indicator. setParam adds the orderId and the current map type to the inherited params
 * map.
 */
package com.ixratia.ucar.activity.abnormalorder;

import com.ixratia.core.http.BaseRequest;

import unnamed.MapTypeConfig;
import unnamed.RequestContext;
import unnamed.DemoCallback;

public class OrderDetailRequest extends BaseRequest {

	public OrderDetailRequest(RequestContext contex, DemoCallback callback) {
		super(contex, callback);
	}

	@Override
	public boolean isShowLoading() {
		return false;
	}

	@Override
	public String getUrlAction() {
		return "/resource/dm/ucar/order/driverOrderDetail";
	}
	
	public void setParam(String orderId) {
		params.put("orderId", orderId);
		params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
	}
}
