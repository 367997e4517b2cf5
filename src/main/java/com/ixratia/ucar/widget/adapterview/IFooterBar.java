/*
 * Declares the four footer states a paging list can show (load more, loading, all loaded, hidden)
 * and one footer method for each.
 */
package com.ixratia.ucar.widget.adapterview;

import com.ixratia.ucar.robust.ChangeQuickRedirect;

public interface IFooterBar {
    public enum Status {
        hide, loadmore, loading, loadall;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public void showLoadMore();

    public void showLoading();

    public void showLoadAll();

    public void hide();
}
