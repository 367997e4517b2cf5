/*
 * An interceptor returns its Boolean result itself or passes the request along the chain.
 */
package unnamed

interface UrlInterceptor {

    fun intercept(chain: Chain): Boolean

    interface Chain {
        fun getRequest(): InterceptRequest

        fun proceed(request: InterceptRequest): Boolean
    }

}
