/*
 * Base for requests that go to the root from AMapConfig as a JSON POST, showing no loading and
 * skipping JSON checks. getObservable builds AMapApiService from the Retrofit instance and hands
 * it to the subclass's request. getRequestBody serialises the inherited params map. Server errors
 * are logged and reported to the callback as a failure with no data.
 */
package com.ixratia.ucar.common.map

import android.util.Log

import com.alibaba.fastjson.JSON
import com.ixratia.core.http.BaseRequest
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy

import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Retrofit
import unnamed.AMapApiService
import unnamed.AMapConfig
import unnamed.DemoCallback
import unnamed.RequestContext

/**
 * 基础请求
 */
abstract class AMapBaseRequest(context: RequestContext, listener: DemoCallback<*>) :
    BaseRequest(context, listener) {

    override fun getObservable(retrofit: Retrofit): Observable<*>? {
        // PatchProxy gets the arguments, this instance, the shared changeQuickRedirect and this
        // method's own id; when it reports isSupported, its result is returned in place of the
        // body below.
        val result = PatchProxy.proxy(arrayOf<Any>(retrofit), this, changeQuickRedirect, false, 6333, arrayOf<Class<*>>(Retrofit::class.java), Observable::class.java)
        if (result.isSupported) {
            return result.result as Observable<*>?
        }
        val apiService = retrofit.create(AMapApiService::class.java)
        return request(apiService)
    }

    /**
     * Subclasses choose which AMapApiService call builds the Observable.
     */
    abstract fun request(apiService: AMapApiService): Observable<*>?

    override fun showServerError(code: Int, msg: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(code, msg), this, changeQuickRedirect, false, 6334, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        Log.e("AMap", "$code >> $msg")
        // mCallBack may be null; when set it gets onResult(false, null) so the caller sees a
        // failure without data.
        if (null != mCallBack) {
            mCallBack.onResult(false, null)
        }
    }

    override fun isShowLoading(): Boolean  = false

    override fun isCheckJson(): Boolean   = false

    override fun getBaseURL(): String {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 6336, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return AMapConfig.getBaseUrl()
    }

    override fun getRequestMethod(): BaseRequest.RequestMethod {
        return BaseRequest.RequestMethod.POST_JSON
    }

    override fun getRequestBody(): RequestBody? {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 6335, arrayOf<Class<*>>(), RequestBody::class.java)
        if (result.isSupported) {
            return result.result as RequestBody
        }
        // fastjson turns params into a JSON tree, then into text, so an empty map gives an empty
        // object.
        val json = JSON.toJSON(params).toString()
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
    }


    override fun skipCheckKeyAvalid(): Boolean {
        return true
    }

    /**
     * One changeQuickRedirect is shared by every instance and handed to each PatchProxy.proxy
     * call.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
