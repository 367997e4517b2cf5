/*
 * Hands URLs with a non-web scheme to whatever app on the device handles them, and passes every
 * other URL to the next interceptor. intercept asks isThirdPartySchema; on a match it fires a
 * browsable VIEW intent from the web view's context and consumes the request whether or not an app
 * was found. Both methods return the PatchProxy result instead when it reports isSupported.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import unnamed.WebViewUtils
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult

/**
 * 处理外部应用调用
 */
class AppInterceptor : UrlInterceptor {
    override fun intercept(chain: UrlInterceptor.Chain): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(chain), this, changeQuickRedirect, false, 3639, arrayOf(UrlInterceptor.Chain::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val request = chain.getRequest()
        if (isThirdPartySchema(request.url)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector leaves the target to be chosen from the URI and
                // the browsable category alone.
                intent.component = null
                intent.selector = null
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                request.webView.context.startActivity(intent)
                Log.d("WebView", "Find App for schema:" + request.url)
            } catch (e: ActivityNotFoundException) {
                Log.w("WebView", "Activity not found for schema:" + request.url + ", open internal Browser")
                // The fallback opens request.source, not request.url, in an outside browser, and
                // openBrowser catches its own failures.
                WebViewUtils.openBrowser(request.webView.context, request.source)
            }
            return true
        }
        return chain.proceed(request);
    }

    private fun isThirdPartySchema(url: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 3640, arrayOf(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val is_http_https = url.startsWith("http://") || url.startsWith("https://")
        val startWithFtp = url.startsWith("ftp://")
        val isMailTo = url.startsWith("mailto://");
        val startWithFile = url.startsWith("file://");
        val isInternal = url.startsWith("about:") || url.startsWith("data:") || url.startsWith("javascript:")
        return !is_http_https && !startWithFtp && !isMailTo && !startWithFile && !isInternal
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
