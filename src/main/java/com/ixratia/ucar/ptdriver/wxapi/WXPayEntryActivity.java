/*
 * Receives WeChat payment results. onCreate and onNewIntent hand the launching intent to the
 * IWXAPI from WxApiManager, with this activity as the event handler, and results come back through
 * onResp. onResp logs the error code, records a recharge flag in CacheManager or shows a toast,
 * then finishes the activity. Each method first asks PatchProxy and returns at once when it
 * reports the call as supported.
 */
package com.ixratia.ucar.ptdriver.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.CacheManager;
import unnamed.FileLogger;
import unnamed.WxApiManager;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this,
				changeQuickRedirect, false, 9613,
				new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
        super.onCreate(savedInstanceState);
        // wxApi is set only here, and onNewIntent reuses it.
        wxApi = WxApiManager.getWxApi(this);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[] { intent }, this,
				changeQuickRedirect, false, 9614,
				new Class[] { Intent.class }, Void.TYPE).isSupported) {
			return;
		}
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result intent when this activity
        // receives a new intent instead of being recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
		if (PatchProxy.proxy(new Object[] { baseResp }, this,
				changeQuickRedirect, false, 9615,
				new Class[] { BaseResp.class }, Void.TYPE).isSupported) {
			return;
		}
        FileLogger.info("WXPayEntryActivity", "errorCode: " + baseResp.errCode);
        // Under "rechargewxflag", code 0 stores 1 and any code not listed below stores 2. Code -2
        // stores nothing, and -3, -4 and -5 only show a toast, so the flag is left as it was for
        // those four codes.
        if (baseResp.errCode == 0) {
            CacheManager.getInstance().put("rechargewxflag", 1);
        } else if (baseResp.errCode == -4) {
            DialogUtils.showToast("认证被否决");
        } else if (baseResp.errCode == -3) {
            DialogUtils.showToast("发送失败");
        } else if (baseResp.errCode == -5) {
            DialogUtils.showToast("不支持错误");
        } else if (baseResp.errCode == -2) {
            // cancelled by the user: nothing to record
        } else {
            CacheManager.getInstance().put("rechargewxflag", 2);
        }
        finish();
    }

}
