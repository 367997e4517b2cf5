/*
 * Declares the request for the home to-do task list. Everything except the endpoint path comes
 * from BaseRequest and the given RequestContext and callback.
 */
package com.ixratia.ucar.main.api;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;

import unnamed.RequestContext;
import unnamed.DemoCallback;

public class TodoTaskListRequest extends BaseRequest {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TodoTaskListRequest(RequestContext requestContext, DemoCallback callback) {
        super(requestContext, callback);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/home/todoTaskList";
    }

}
