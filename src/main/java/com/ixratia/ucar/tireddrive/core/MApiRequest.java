/*
 * Request base for endpoints that answer with an ApiResponse envelope. After the base result
 * handling, it finds the subclass's content type by reflection, deserializes the "content" field
 * into that type and wraps it in the envelope. If the envelope counts as successful, only the
 * content is passed to the RequestListener. Errors reach the listener after the base error
 * handling, and destroying the request drops the listener.
 */
package com.ixratia.ucar.tireddrive.core;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;

import unnamed.ApiResponse;
import unnamed.RequestContext;
import unnamed.RequestListener;

public abstract class MApiRequest<CONTENT_T> extends FromBaseRequest<ApiResponse<CONTENT_T>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected transient RequestListener<CONTENT_T> mListener;


    public MApiRequest(RequestContext ctx) {
        super(ctx);
    }


    public void setListener(RequestListener<CONTENT_T> listener) {
        mListener = listener;
    }

    /**
     * The listener is stored first and the request is dispatched after that; a destroyed request
     * still stores the listener but sends nothing.
     */
    public void send(RequestListener<CONTENT_T> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10541, new Class[]{RequestListener.class}, Void.TYPE).isSupported) {
            return;
        }

        setListener(listener);
        send();
    }

    public boolean judgeSuccessByResult(ApiResponse<CONTENT_T> response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10542, new Class[]{ApiResponse.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Success needs all three conditions: a non-null envelope, a code of exactly 1 and
        // non-null content. For example, code 1 with a missing content field gives false, and the
        // listener gets onRequestError(null).
        return response != null && response.code == 1 && response.getContent() != null;
    }

    @Override  // com.ixratia.ucar.tireddrive.core.FromBaseRequest, com.ixratia.core.http.BaseRequest
    public void onRequestResult(JSONObject content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10543, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onRequestResult(content);
        Class resultType = null;
        // For TiredCheckRquest the generic superclass is MApiRequest<TiredEntry>, so argument 0
        // resolves to TiredEntry.
        ParameterizedType superClass = (ParameterizedType) this.getClass().getGenericSuperclass();
        if (superClass != null) {
            resultType = (Class) superClass.getActualTypeArguments()[0];
        }

        CONTENT_T object = (CONTENT_T) content.getObject("content", resultType);

        // The envelope is parsed without its type argument, so its content is replaced with the
        // typed object parsed above.
        ApiResponse<CONTENT_T> response = content.toJavaObject(ApiResponse.class);
        response.setContent(object);

        if (mListener != null) {
            if (judgeSuccessByResult(response)) {
                mListener.onRequestResult(object);
            } else {
                mListener.onRequestError(null);
            }
        }
    }

    @Override  // com.ixratia.ucar.tireddrive.core.FromBaseRequest, com.ixratia.core.http.BaseRequest
    public void onRequestError(Throwable th) {
        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 10544, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onRequestError(th);
        if (mListener != null) {
            mListener.onRequestError(th);
        }
    }



    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10545, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Results that arrive after destruction still run the base handling but reach no listener.
        mListener = null;
    }
}
