package com.ixratia.ucar.common.map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import unnamed.AMapApiService;
import unnamed.AMapConfig;
import unnamed.DemoCallback;
import unnamed.LogHelper;
import unnamed.RequestContext;

/**
 * Posts one vehicle position to the trip-sharing server (/v1/data/vehicle) with the upload key;
 * the answer is only logged.
 */
public class VehicleSyncRequest extends AMapBaseRequest {

    public VehicleSyncRequest(RequestContext context, Vehicle vehicle) {
        super(context, new DemoCallback<JSONObject>() {
            @Override
            public void onResult(boolean success, JSONObject data) {
                LogHelper.logDebug("", "UCAROlympusService_VehicleSync", success + " " + data);
            }
        });
        params.putAll((JSONObject) JSON.toJSON(vehicle));
    }

    @Override
    public Observable<?> request(AMapApiService apiService) {
        return apiService.vehicleSync(AMapConfig.Companion.getOlympusUploadKey(), getRequestBody());
    }

    @Override
    public String getUrlAction() {
        return "/v1/data/vehicle";
    }
}
