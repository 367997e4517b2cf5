/*
 * Bridges page JavaScript to native actions: CZBWebActivity registers an instance as "czb", and
 * the page calls OpenPage, startNavigate and setExtraInfoHead. OpenPage reads a JSON request and
 * takes the first matching outcome: external browser, WeChat mini program, then a new
 * CZBWebActivity or a reload of the current one. setExtraInfoHead stores one key/value pair, which
 * CZBWebActivity reads through getKey and getValue on each later navigation.
 */
package com.ixratia.ucar.activity.czb;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.maa.android.agent.instrumentation.Instrumented;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AmapNaviManager;
import unnamed.FileLogger;
import unnamed.LogHelper;
import unnamed.WebViewUtils;

/**
 * web和客户端交互类
 */
@Instrumented
public class JsObject {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for toasts and starting activities, and, when it is a CZBWebActivity, for reloading in
     * place.
     */
    private Activity activity;
    /**
     * Null until setExtraInfoHead is called; each call replaces the previous pair.
     */
    private String key;
    private String value;

    public JsObject(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void OpenPage(String json) {

        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3628, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        String title = jsonObject.getString("pageName");
        String url = jsonObject.getString("pageUrl");
        // getBooleanValue yields false when blank is missing, so by default the page loads in the
        // current screen.
        boolean isBrowser = jsonObject.getBooleanValue("blank");
        String code = jsonObject.getString("code");

        // openBrowser is honoured only with a non-empty pageUrl. It opens the URL outside the app
        // and returns before the click logging below.
        if (!TextUtils.isEmpty(url)) {
            // 是否跳入浏览器
            if (jsonObject.containsKey("openBrowser") && jsonObject.getBoolean("openBrowser")) {
                WebViewUtils.openBrowser(activity, url);
                return;
            }

        }

        // 是否跳入小程序
        if (jsonObject.containsKey("openWechat")) {
            // This branch runs whether or not pageUrl is set, but only when openWechat holds an
            // appKey. path defaults to the empty string, and the return skips the click logging.
            JSONObject wechat = jsonObject.getJSONObject("openWechat");
            if (wechat.containsKey("appKey")) {
                String appKey = wechat.getString("appKey");
                String path = "";
                if (wechat.containsKey("path") && !TextUtils.isEmpty(wechat.getString("path"))) {
                    path = wechat.getString("path");
                }
                WebViewUtils.openWXLaunchMiniProgram(activity, appKey, path);
                return;
            }
        }

        // Example: code czfw002 with a pageUrl ending in ?a=1 loads ...?a=1&platformCode= followed
        // by the account's tel. The separator is always &, whatever the URL already holds.
        if ("czfw002".equals(code) && !TextUtils.isEmpty(url)) {
            url += "&platformCode=" + Account.get().tel;
        }
        // blank true opens a fresh CZBWebActivity with its own history. Otherwise the current
        // screen is retitled and reloaded, and nothing happens if the activity is of another type.
        if (isBrowser) {
            Intent intent = new Intent();
            intent.setClass(activity, CZBWebActivity.class);
            intent.putExtra("web_title", title);
            intent.putExtra("web_url", url);
            activity.startActivity(intent);
        } else {
            if (activity instanceof CZBWebActivity) {
                CZBWebActivity czbWebActivity = (CZBWebActivity) activity;
                czbWebActivity.setTitleText(title);
                czbWebActivity.loadUrl(url);
            }
        }

        // A null code maps to the empty string because switching on a null String throws. Unknown
        // codes log nothing.
        switch (code == null ? "" : code) {
            case "czfw001":
                LogHelper.logDebug("", "driversevice_privilegeoil_click", "");
                break;
            case "czfw002":
                LogHelper.logDebug("", "personal_chengniu_click", "");
                break;
            case "czfw003":
                LogHelper.logDebug("", "driversevice_xingluo_click", "");
                break;
            default:
                break;
        }

    }


    //启动导航
    @JavascriptInterface
    public void startNavigate(String name, String address, String latitude, String longitude) {
        if (PatchProxy.proxy(new Object[]{name, address, latitude, longitude}, this, changeQuickRedirect, false, 3629, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only emptiness is checked here. Text that is not a number reaches Double.valueOf and is
        // caught below, with no toast shown.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            Toast.makeText(activity, "有不正确的数据", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The route carries only the parsed latitude and longitude, with an empty third
            // argument.
            NaviRoute dest = new NaviRoute(Double.valueOf(latitude), Double.valueOf(longitude), "");
            AmapNaviManager.getInstance().startRouteNaviWithCallback("", "", 6, dest, null);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            FileLogger.debug("startPoiNavi", "NumberFormatException czb");
        }
    }

    @JavascriptInterface
    public void setExtraInfoHead(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3630, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only one pair is kept, and a later call overwrites both key and value. A null key makes
        // CZBWebActivity send no map at all.
        setKey(key);
        setValue(value);
        Log.e("添加头信息", key + "," + value);
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
