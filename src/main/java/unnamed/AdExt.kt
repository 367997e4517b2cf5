/*
 * Turns an ad JSON string holding "title" and "url" fields into a (title, url) Pair.
 * parseTimestampUri builds on parseSimpleUri: it stamps the current time into the url and prefixes
 * a domain when the url is not absolute.
 */
package unnamed

import android.text.TextUtils
import android.util.Pair
import com.alibaba.fastjson.JSON

class AdExt {

    companion object {

        @JvmStatic
        fun parseSimpleUri(json: String): Pair<String, String> {
            return parseSimpleUri(json, "", "")
        }

        @JvmStatic
        fun parseSimpleUri(json: String, defaultTitle: String, defaultUrl: String): Pair<String, String> {
            // Defaults apply only to empty input. For non-empty JSON, a missing field becomes an
            // empty string, not the default.
            return if (TextUtils.isEmpty(json)) {
                Pair(defaultTitle, defaultUrl)
            } else {
                val dataJson = JSON.parseObject(json)
                val title = dataJson.getString("title") ?: ""
                val url = dataJson.getString("url") ?: ""
                Pair(title, url)
            }
        }


        /**
         * 解析广告uri
         *
         * @param json   广告uri
         * @param domain uri拼接host
         * @return [Pair]
         */
        @JvmStatic
        fun parseTimestampUri(json: String, domain: String?): Pair<String, String> {
            val pair = parseSimpleUri(json)
            // Each "{timestamp}" placeholder, matched case-insensitively, is replaced with epoch
            // milliseconds, so "a?t={TIMESTAMP}" becomes "a?t=<millis>".
            var url = if (pair.second.contains("{timestamp}", true)) {
                pair.second.replace("{timestamp}", System.currentTimeMillis().toString(), true)
            } else {
                pair.second
            }

            if (!(url.startsWith("http") || url.startsWith("https")
                            || url.startsWith("/") || url.startsWith("\\"))) {
                url = "/$url"
            }
            // A null domain leaves a relative url unprefixed.
            if (domain != null && !(url.startsWith("http") || url.startsWith("https"))) {
                url = domain + url
            }
            return Pair(pair.first, url)
        }

    }
}
