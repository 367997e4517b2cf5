/*
 * Opens WeChat links and AMap route links in their apps through a VIEW intent and consumes them,
 * while all other URLs go to the next interceptor. WeChat links are first checked against
 * WxApiManager, and every outcome for a matched URL returns true, whether the app launched, is
 * missing or no handler was found.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import unnamed.WxApiManager
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult

/**
 * 处理微信、高德地图拉起
 */
class WeChatInterceptor : UrlInterceptor {


    override fun intercept(chain: UrlInterceptor.Chain): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(chain), this, changeQuickRedirect, false, 3645, arrayOf(UrlInterceptor.Chain::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val request = chain.getRequest()
        val url = request.url
        //微信和高德地图调用
        if (url.startsWith("weixin://") || url.startsWith("androidamap://route")) {
            if (url.startsWith("weixin://")) {
                val wxApi = WxApiManager.getWxApi(request.webView.context)
                // A null API object counts as not installed; the request is consumed with a toast
                // and nothing is loaded.
                if (wxApi?.isWXAppInstalled != true) {
                    Toast.makeText(request.webView.context, "请先安装微信APP", Toast.LENGTH_SHORT).show()
                    return true
                }
            }
            // Unlike AppInterceptor, no flags or browsable category are set, so the intent is
            // started from the web view's context as it is.
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            // A missing handler is reported to the user, and the page stays where it is.
            try {
                request.webView.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(request.webView.context, "未找到可打开该链接的应用", Toast.LENGTH_SHORT).show()
                return true
            }

            // Going back leaves the page that triggered the launch once an app has opened.
            request.webView.goBack()
            Log.d("WebView", "Find WeChat or AMap App with: $url!!")
            return true
        }
        return chain.proceed(request);
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
