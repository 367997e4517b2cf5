/*
 * Receives payment results from the WeChat open SDK. onCreate gets the API object from
 * WxApiManager and passes the launching intent to handleIntent. onNewIntent does the same for
 * intents delivered later. The SDK then calls onResp, which logs the error code and either stores
 * an outcome flag under "rechargewxflag" in CacheManager or shows a toast. The activity then
 * closes itself.
 */
package com.ixratia.ucar.driver.wxapi;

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
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6642, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // wxApi is set here and reused by onNewIntent, so onCreate must have run before a new
            // intent arrives.
            this.wxApi = WxApiManager.getWxApi(this);
            this.wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6643, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            // Replaces the stored intent so later getIntent calls see this one, not the launching
            // intent.
            setIntent(intent);
            this.wxApi.handleIntent(intent, this);
        }
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        if (!PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 6644, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            FileLogger.info("WXPayEntryActivity", "errorCode: " + baseResp.errCode);
            // Code 0 stores flag 1. Codes -4, -3 and -5 only show a toast. Code -2 does nothing.
            // Any other code, for example -1, stores flag 2.
            if (baseResp.errCode == 0) {
                CacheManager.getInstance().put("rechargewxflag", 1);
            } else if (baseResp.errCode == -4) {
                DialogUtils.showToast("认证被否决");
            } else if (baseResp.errCode == -3) {
                DialogUtils.showToast("发送失败");
            } else if (baseResp.errCode == -5) {
                DialogUtils.showToast("不支持错误");
            } else if (baseResp.errCode != -2) {
                CacheManager.getInstance().put("rechargewxflag", 2);
            }
            // Reached after every branch, so the activity closes once any response is handled.
            finish();
        }
    }
}
