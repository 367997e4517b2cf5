/*
 * Ends the chain by loading the request's URL in its view with no further checks. It never calls
 * proceed and always returns true unless the patch proxy answers first, so any interceptor placed
 * after it is not reached.
 */
package unnamed

import android.util.Log
import android.webkit.WebView
import com.maa.android.agent.instrumentation.Instrumented
import com.albetor.sdk.instrumentation.WebviewInstrumentation
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult

@Instrumented
/**
 * 如果没有命中任何规则，则直接用WebView加载这个URL
 */
class NoInterceptor : UrlInterceptor {
    override fun intercept(chain: UrlInterceptor.Chain): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(chain), this, changeQuickRedirect, false, 3644, arrayOf(UrlInterceptor.Chain::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val request = chain.getRequest()
        val webView = request.webView
        val url = request.url
        // The WebView case goes through WebviewInstrumentation.loadUrl, and other view types call
        // loadUrl directly, with no headers in either case.
        if (webView is WebView) {
            WebviewInstrumentation.loadUrl(webView as WebView, url)
        } else {
            webView.loadUrl(url)
        }
        Log.d("WebView", "No interceptor matched, load url:" + request.url)
        return true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
