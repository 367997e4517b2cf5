/*
 * Runs the interceptors in list order: startChain builds the request, and each proceed hands the
 * current interceptor a new chain set one index further on.
 */
package unnamed

import android.webkit.WebView

class UrlInterceptorChain(
    private val index: Int,
    private var request: InterceptRequest?,
    private val interceptors: List<UrlInterceptor>
) : UrlInterceptor.Chain {

    constructor(interceptors: List<UrlInterceptor>) : this(0, null, interceptors)

    override fun getRequest(): InterceptRequest {
        // Throws on a chain made with the one-argument constructor before startChain has set the
        // request.
        return request!!
    }

    override fun proceed(request: InterceptRequest): Boolean {
        // The index passes the last interceptor when every one passes the request on, so the list
        // needs one that returns without calling proceed.
        if (index >= interceptors.size) throw AssertionError("No matched interceptor, add default url interceptor please.")

        val interceptor = interceptors[index]

        val next = UrlInterceptorChain(index + 1, request, interceptors)

        return interceptor.intercept(next)
    }

    fun startChain(view: WebView, url: String, source: String, headers: Map<String, String>?): Boolean {
        request = InterceptRequest(source, url, view, headers)
        return proceed(request!!)
    }
}
