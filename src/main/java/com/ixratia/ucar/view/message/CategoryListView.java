/*
 * Message-category list that supplies a NoticeTypeList as its data model, an ErrorView2 for
 * failures and one CategoryListItem per row, with the base list's loading turned off.
 */
package com.ixratia.ucar.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.message.CategoryItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;
import com.ixratia.ucar.widget.loading.ErrorView2;

import unnamed.NoticeTypeList;
import unnamed.VideoSource;

public class CategoryListView extends MListView<CategoryItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isLoadingEnabled() {
        // Always false, so this list never enables the base list's loading behaviour.
        return false;
    }

    @Override
    public View getErrorView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12573, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A new error view is built on each call.
        return new ErrorView2(getContext());
    }

    @Override
    public IArrayOperater<CategoryItem> createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12574, new Class[0], IArrayOperater.class);
        if (proxy.isSupported) {
            return (IArrayOperater) proxy.result;
        }
        return new NoticeTypeList(getContext());
    }

    @Override
    public VideoSource<CategoryItem> createItemView(int position, CategoryItem dataSource, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), dataSource, new Integer(viewType)}, this, changeQuickRedirect, false, 12575, new Class[]{Integer.TYPE, CategoryItem.class, Integer.TYPE}, VideoSource.class);
        if (proxy.isSupported) {
            return (VideoSource) proxy.result;
        }
        // Position, item and view type are ignored; each call returns a fresh row instance.
        return new CategoryListItem(getContext());
    }
}
