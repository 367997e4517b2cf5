/*
 * Activity that acts as the DemoView for a DemoPresenterImpl it creates and attaches to itself in
 * onCreate. Its other view callbacks have empty bodies, and wrapWithLayout and getViewContext
 * return null. Like the request classes, onCreate first asks PatchProxy whether a replacement
 * handles the call.
 */
package com.ixratia.core.demo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixratia.core.base.BaseCompactActivity;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.DemoContract;
import unnamed.DemoPresenterImpl;

public class DemoActivity extends BaseCompactActivity implements DemoContract.DemoView {

    /**
     * Static redirect handed to PatchProxy; when the proxy result reports isSupported, the guarded
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private DemoContract.DemoPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The array lists the arguments and the class array lists their types, so a replacement
        // receives the same Bundle; 996 identifies this method.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 996, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is built with this activity before attachView, so the view is in place
        // before any later presenter calls.
        presenter = new DemoPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public View wrapWithLayout(View view) {
        return null;
    }

    @Override
    public void loadContent() {

    }

    @Override
    public void showErrorMessage(String errorMsg, int totalItem) {

    }

    @Override
    public void showLoading(boolean showLoading) {

    }

    @Override
    public void updateLoadingState(String key, boolean... state) {

    }

    @Override
    public void onBackPressed() {

    }

    public Context getViewContext() {
        return null;
    }

    @Override
    public void handleRequest(BaseRequest request) {

    }
}
