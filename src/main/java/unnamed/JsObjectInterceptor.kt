/*
 * Loads a request itself whenever it carries extra headers, so the headers reach the page load,
 * and consumes it; requests without headers go to the next interceptor.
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
 * 请求带有header时，携带header加载URL
 */
class JsObjectInterceptor : UrlInterceptor {
    override fun intercept(chain: UrlInterceptor.Chain): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(chain), this, changeQuickRedirect, false, 3643, arrayOf(UrlInterceptor.Chain::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val request = chain.getRequest()
        val headers = request.headers
        // Only null skips this branch; a non-null but empty header map still loads here.
        if (headers != null) {
            val webView = request.webView
            val url = request.url
            // An android WebView is loaded through WebviewInstrumentation.loadUrl with the same
            // URL and headers; any other view type uses its own loadUrl.
            if (webView is WebView) {
                WebviewInstrumentation.loadUrl(webView as WebView, url, headers)
            } else {
                webView.loadUrl(url, headers)
            }
            Log.d("WebView", "JsObject inject extra header!!")
            return true
        }
        return chain.proceed(request);
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
