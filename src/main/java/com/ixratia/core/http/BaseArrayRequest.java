/*
 * Paged list request. getFirstPage or getNextPage records which page is wanted, then getPageData
 * fills pageNo through setPostParam and sends the request through RequestDispatcher. A response
 * that passes checkJson advances mPageIndex and passes the "content" field, converted to the
 * callback's type, to the callback. For example, with first index 1 a first-page request sends
 * pageNo 1 and success sets mPageIndex to 2, so the next page sends 2 and success moves it to 3. A
 * response that fails checkJson leaves the index unchanged, so getNextPage asks for the same page
 * again.
 */
package com.ixratia.core.http;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoCallback;
import unnamed.RequestContext;
import unnamed.RequestDispatcher;

/**
 * 带有json数组的请求基类
 */

public abstract class BaseArrayRequest extends BaseRequest {

    public static final int DEFAULT_PAGE_SIZE = 15;
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum PageType {
        FirstPage,
        NextPage;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Index of the next page to fetch; transient keeps it and mPageType out of Java serialization,
     * unlike pageSize and pageNo.
     */
    protected transient int mPageIndex = getFirstPageIndex();
    protected transient PageType mPageType = PageType.FirstPage;

    protected int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Page number sent with the request; only setPostParam writes it, just before each send.
     */
    protected int pageNo;

    public BaseArrayRequest(RequestContext context, DemoCallback callBack) {
        super(context, callBack);
        // Loading is shown for the first request; onRequestResult clears the flag once a result
        // has been delivered to a callback.
        setShowLoading(true);
    }

    public int getFirstPageIndex() {
        return 1;
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.none;
    }

    public void getFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPageType = PageType.FirstPage;
        getPageData();
    }

    public void getNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPageType = PageType.NextPage;
        getPageData();
    }

    public PageType getPageType() {
        return mPageType;
    }

    public void getPageData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setPostParam();
        RequestDispatcher.sendRequest(this);
    }

    public void setPostParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A first-page request always resets to the first index, whatever mPageIndex holds from
        // earlier paging.
        if (mPageType == PageType.FirstPage) {
            pageNo = getFirstPageIndex();
        } else {
            pageNo = mPageIndex;
        }
    }

    public void setPagerData(PageType pageType) {
        if (PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 1011, new Class[]{PageType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only after a successful response, so the index moves one past the page just loaded:
        // a first page resets it to first index plus one, and a next page adds one.
        if (pageType == PageType.FirstPage) {
            mPageIndex = getFirstPageIndex() + 1;
        } else {
            mPageIndex += 1;
        }
    }

    @Override
    public void onRequestResult(JSONObject json) {

        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1012, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading indicator is hidden before the check, so it also goes away for responses
        // that fail checkJson.
        showLoading(false);
        if (checkJson(json)) {
            setPagerData(mPageType);
            if (mCallBack != null) {
                // The callback gets only the "content" field, deserialized into the type the
                // callback reports.
                mCallBack.onResult(true, json.getObject("content", mCallBack.getType()));
                setShowLoading(false);
            }
        }
    }
}
