/*
 * A view that shows a list whose rows come from an adapter supplied by the caller. The layout from
 * getLayoutResId holds the list, and setData hands the adapter to it.
 */
package com.ixratia.ucar.view.amap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.loading.LinearLayout;

public class AMapDownloadView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("listView")
    private ListView listView;

    public AMapDownloadView(Context context) {
        super(context);
    }

    public AMapDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.amap_layout_downloadlist;
    }

    public void setData(BaseAdapter adapter) {
        // When the PatchProxy check reports the call as supported, the method returns at once and
        // leaves the list untouched.
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 11955, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setAdapter(adapter);
    }
}
