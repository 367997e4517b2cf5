/*
 * Static helpers for leaving the web view: one opens a URL in an outside app through a browsable
 * VIEW intent, and the other asks WeChat to open a mini program. Both return early when PatchProxy
 * reports isSupported, and both catch every exception, so no failure reaches the caller.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

class WebViewUtils {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun openBrowser(context: Context, url: String) {
            if (PatchProxy.proxy(arrayOf(context, url), this, changeQuickRedirect, false, 3637, arrayOf(Context::class.java, String::class.java), Void.TYPE).isSupported) {
                return;
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // NEW_TASK lets this start from a non-Activity context; the assignment replaces
                // any flags rather than adding to them.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun openWXLaunchMiniProgram(context: Context, userName: String, path: String) {
            if (PatchProxy.proxy(arrayOf(context, userName, path), this, changeQuickRedirect, false, 3638, arrayOf(Context::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return;
            }
            try {
                val wxApi = WxApiManager.getWxApi(context);
                // A null API object or an absent WeChat app leads to the toast instead of a
                // request.
                if (wxApi?.isWXAppInstalled == true) {
                    val launchMiniProgram = WXLaunchMiniProgram.Req();
                    launchMiniProgram.userName = userName;
                    // An empty path leaves the request's path unset.
                    if (!TextUtils.isEmpty(path)) {
                        launchMiniProgram.path = path;
                    }
                    launchMiniProgram.miniprogramType = 0;
                    wxApi.sendReq(launchMiniProgram)
                } else {
                    Toast.makeText(context, "请先安装微信APP", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
