/*
 * Builds the batch control request for the modules registered in GatekeeperEntry. getBaseURL picks
 * the host from the API environment. getUrlParam sends uid, cityId, both versions and the
 * comma-joined module names. The base request hooks turn off error tips, encryption, JSON checking
 * and key validation for this call.
 */
package com.ixratia.core.common.gatekeeper;

import android.text.TextUtils;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DemoCallback;
import unnamed.RequestContext;

/**
 * 获取模块控制数据
 */
public class GatekeeperOperater extends BaseRequest {
	private String uid;
	private String cityId;
	
	public GatekeeperOperater(RequestContext context, String uid, String cityId, DemoCallback callback) {
		super(context, callback);
		this.uid = uid;
		this.cityId = cityId;
	}

	@Override
	public String getBaseURL(){
		// The config prefix comes first and the chosen host follows, with no trailing slash added
		// here.
		StringBuffer mBaseURL = new StringBuffer(ZCConfig.getUrlPrefix());
		// All test-style environments share one host, pre has its own, the custom environment
		// asks its API host, and any environment not listed falls through to the default host.
		switch (ZCConfig.getApiEnv()) {
		case test:
		case test02:
		case test03:
		case func:
		case func02:
			mBaseURL.append("gatekeepertest.example");
			break;
		case custom:
			mBaseURL.append(ZCConfig.getApiProxyHost());
			break;
		case pre:
			mBaseURL.append("gatekeeperpre.example");
			break;
		default:
			mBaseURL.append("gatekeeper.example");
			break;
		}
		return mBaseURL.toString();
	}
	
	@Override
	public String getUrlAction() {
		return "batchcontrol";
	}
	
	@Override
	public BaseRequest.ErrorTip getErrorTipType() {
		return BaseRequest.ErrorTip.none;
	}
	
	@Override
	public ZCConfig.Encrypt getEntryptType(){
		return ZCConfig.Encrypt.none;
	}
	
	@Override
	public boolean isCheckJson() {
		return false;
	}
	
	@Override
	public boolean skipCheckKeyAvalid() {
		return true;
	}
	@Override
	public Map<String, Object> getUrlParam() {
		// Values are put in unchecked, so a null uid or cityId goes into the map as it is.
		HashMap<String, Object> mParam = new HashMap<String, Object>();
		mParam.put("uid", uid);
		mParam.put("cityId", cityId);
		mParam.put("mapiVersion", ZCConfig.getMapiVersion());
		mParam.put("appVersion", ZCConfig.getAppVersion());
		// Computed each time the parameters are built, so entries registered after this request
		// was constructed are still included.
		mParam.put("moduleNames", generateModuleNames());
		return mParam;
	}
	
	private String generateModuleNames(){
		StringBuilder sb = new StringBuilder();
		ArrayList<GatekeeperEntry> mGatekeepEntries = GatekeeperEntry.getEntryList();
		// With no entries registered yet, the result is an empty string.
		if(mGatekeepEntries != null){
			for(int i=0;i<mGatekeepEntries.size();i++){
				GatekeeperEntry entry = mGatekeepEntries.get(i);
				// Null entries and empty names are left out of the list.
				if(entry != null && !TextUtils.isEmpty(entry.modelName)){
					// A comma goes before every entry after index 0. For example, names a, b and c
					// give "a,b,c".
					if(i!=0){
						sb.append(",");
					}
					sb.append(entry.modelName);
				}
			}
		}
		return sb.toString();
	}
}
