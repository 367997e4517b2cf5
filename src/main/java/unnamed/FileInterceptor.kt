/*
 * Sends URLs that end in a download-like suffix to an outside browser and stops the chain there,
 * while other URLs go on to the next interceptor. isFileFormat tries the remote suffix list from
 * CZBWebConfig first, then the fixed local list in fileRule.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSONArray
import unnamed.CZBWebConfig
import unnamed.WebViewUtils
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult

/**
 * 处理下载文件
 */
class FileInterceptor : UrlInterceptor {
    override fun intercept(chain: UrlInterceptor.Chain): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(chain), this, changeQuickRedirect, false, 3641, arrayOf(UrlInterceptor.Chain::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        };
        val request = chain.getRequest()
        if (isFileFormat(request.url)) {
            Log.d("WebView", "Find " + "apk to download:" + request.url)
            //如果是文件，使用浏览器打开
            WebViewUtils.openBrowser(request.webView.context, request.url)
            return true;
        }
        return chain.proceed(request);
    }

    private fun isFileFormat(url: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 3642, arrayOf(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val schemas = CZBWebConfig.getInterceptorSchemas()
        // An empty or null remote string skips the remote list; otherwise it is parsed as a JSON
        // array of strings such as [".pdf"].
        if (!TextUtils.isEmpty(schemas)) {
            Log.d("WebView", "schemas:$schemas")
            val list_schema = JSONArray.parseArray(schemas, String::class.java)
            for (schema in list_schema) {
                if (url.endsWith(schema, true)) {
                    Log.d("WebView", "url match remote schema::$schema")
                    return true
                }
            }
        }

        Log.d("WebView", "No remote rule matched, start matching local rule")
        for (format in fileRule) {
            // Local suffixes match case-sensitively against the whole URL, so "a.APK" or
            // "a.apk?v=1" does not match ".apk".
            if (url.endsWith(format)) {
                Log.d("WebView", "url match local schema:$format")
                return true
            }
        }

        Log.d("WebView", "No local rule matched, start next chain")
        return false
    }

    /**
     * Built when the interceptor is constructed; the order only decides which suffix gets logged,
     * since any match returns true.
     */
    private val fileRule: List<String> = listOf(
            //安装包格式
            ".apk",
            //文件编辑格式【暂时只支持doc】
            ".doc",
            //声音格式
            ".mp3",
            //视频格式
            ".mp4",
            //文本格式
            ".txt")

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
