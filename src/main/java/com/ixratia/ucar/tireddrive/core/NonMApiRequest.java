/*
 * Request base for endpoints whose whole JSON body is the payload. After the base handling, it
 * finds the subclass's type argument by reflection, converts the entire body to that type and
 * passes it to the RequestListener. Subclasses may override the success check, which by default
 * accepts everything. Errors reach the listener after the base error handling, and destruction
 * drops the listener.
 */
package com.ixratia.ucar.tireddrive.core;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.lang.reflect.ParameterizedType;

import unnamed.RequestContext;
import unnamed.RequestListener;

public abstract class NonMApiRequest<RESPONSE_T> extends FromBaseRequest<RESPONSE_T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected transient RequestListener<RESPONSE_T> mListener;


    public NonMApiRequest(RequestContext ctx) {
        super(ctx);
    }


    public void setListener(RequestListener<RESPONSE_T> listener) {
        mListener = listener;
    }

    public void send(RequestListener<RESPONSE_T> listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 10546, new Class[]{RequestListener.class}, Void.TYPE).isSupported) {
            return;
        }

        setListener(listener);
        send();
    }

    /**
     * By default any response is accepted, including null; an override returning false sends
     * onRequestError(null) to the listener instead.
     */
    public boolean judgeSuccessByResult(RESPONSE_T response) {
        return true;
    }

    @Override  // com.ixratia.ucar.tireddrive.core.FromBaseRequest, com.ixratia.core.http.BaseRequest
    public void onRequestResult(JSONObject content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 10547, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onRequestResult(content);
        Class resultType = null;
        ParameterizedType superClass = (ParameterizedType) this.getClass().getGenericSuperclass();
        if (superClass != null) {
            resultType = (Class) superClass.getActualTypeArguments()[0];
        }

        RESPONSE_T response = null;
        // The whole body is converted here, not a content field. When no type is found, the
        // listener receives null, because the default check lets it through.
        if (resultType != null) {
            response = (RESPONSE_T)content.toJavaObject(resultType);
        }
        if (mListener != null) {
            if (judgeSuccessByResult(response)) {
                mListener.onRequestResult(response);
            } else {
                mListener.onRequestError(null);
            }
        }
    }

    @Override  // com.ixratia.ucar.tireddrive.core.FromBaseRequest, com.ixratia.core.http.BaseRequest
    public void onRequestError(Throwable th) {
        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 10548, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onRequestError(th);
        if (mListener != null) {
            mListener.onRequestError(th);
        }
    }



    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10549, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Results that arrive after destruction still run the base handling but no longer reach a
        // listener.
        mListener = null;
    }
}
