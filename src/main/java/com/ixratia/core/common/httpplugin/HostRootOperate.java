/*
 * Request to the host navigator path, sent to a root address stored in HttpPluginEntry. A first
 * try uses the stored IP, and a retry uses the stored domain. In both cases the HTTPS or HTTP
 * value is chosen from the settings flag, and encryption, JSON checks and key validation are off.
 */
package com.ixratia.core.common.httpplugin;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.utils.entry.SettingEntry;

import unnamed.DemoCallback;
import unnamed.RequestContext;

public class HostRootOperate extends BaseRequest{
	public boolean isRetry;
	
	public HostRootOperate(RequestContext context, boolean isRetry, DemoCallback callback) {
		super(context, callback);
		this.isRetry = isRetry;
	}
	
	@Override
	public String getBaseURL() {
		StringBuilder sBuilder = new StringBuilder();
		// The slash joins host and action. For example, a retry gives prefix, domain, "/", then
		// "extrainfo/hosturlnavigator".
		sBuilder.append(ZCConfig.getUrlPrefix()).append(isRetry? HttpPluginEntry.get().getRootDomain(SettingEntry.getHttpsEnabled()) : HttpPluginEntry.get().getRootIP(SettingEntry.getHttpsEnabled())).append("/");
		return sBuilder.toString();
	}

	@Override
	public String getUrlAction() {
		return "extrainfo/hosturlnavigator";
	}
	
	@Override
	public ZCConfig.Encrypt getEntryptType() {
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
}
