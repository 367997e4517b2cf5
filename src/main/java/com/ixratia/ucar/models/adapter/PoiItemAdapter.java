/*
 * Pages PoiDetailItem entries through a ViewPager as PoiDetailItemView pages, reusing views from
 * destroyItem last in first out, and draws the current page at full size and the rest at
 * NearByView.scaleRatio. Besides the child index used for scaling, setPrimaryItem remembers the
 * current view and its adapter position. updateItem uses them to copy approvalNum, disapprovalNum
 * and operateType into the stored list item and, when that item is the one on screen, redraw it at
 * once.
 */
package com.ixratia.ucar.models.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.ucar.models.entry.PoiDetailItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.density.NearByView;
import com.ixratia.ucar.view.density.PoiDetailItemView;

import java.util.ArrayList;
import java.util.List;

public class PoiItemAdapter extends PagerAdapter {
    /**
     * When non-null, the overridden pager callbacks and updateItem first pass the call to
     * PatchProxy.proxy and return its result if isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<PoiDetailItemView> recycledViews;
    /**
     * Index of the primary page among the container's children, compared with child indices in
     * finishUpdate.
     */
    private int currentPos;
    private List<PoiDetailItem> poiItems;
    private Context mContext;

    public PoiItemAdapter(Context context) {
        recycledViews = new ArrayList<PoiDetailItemView>();
        this.mContext = context;
    }

    /**
     * Stores the list reference without notifying; call notifyDataSetChanged after replacing it.
     */
    public void setData(List<PoiDetailItem> list) {
        this.poiItems = list;
    }

    @Override
    public int getCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 7904, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        // A null list means no pages.
        if (poiItems != null)
            return poiItems.size();
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate and rebind every page instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { container,
                    new Integer(position) }, this, changeQuickRedirect, false, 7905, new Class[] {
                    ViewGroup.class, Integer.TYPE }, Object.class);
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result;
            }
        }
        // position is within poiItems, because the pager asks only for positions below getCount.
        PoiDetailItem poiItem = poiItems.get(position);
        PoiDetailItemView poiItemView;
        // Reuses the most recently destroyed view when one exists; setDataSource then replaces its
        // previous item.
        if (recycledViews != null && !recycledViews.isEmpty()) {
            poiItemView = recycledViews.remove(recycledViews.size() - 1);
        } else {
            poiItemView = new PoiDetailItemView(this.mContext);
        }
        poiItemView.setDataSource(poiItem);
        container.addView(poiItemView);
        return poiItemView;
    }

    /**
     * Page last made primary, kept so updateItem can rebind it directly.
     */
    private PoiDetailItemView primaryView;

    /**
     * The adapter position last passed to setPrimaryItem, or -1 until the pager first calls it.
     */
    private int primaryPosition = -1;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { container,
                    new Integer(position), object }, this, changeQuickRedirect, false, 7906,
                    new Class[] { ViewGroup.class, Integer.TYPE, Object.class }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // currentPos is the container child index used for scaling, while primaryPosition is the
        // adapter position that updateItem compares with poi.pos.
        currentPos = container.indexOfChild((View) object);
        primaryView = (PoiDetailItemView) object;
        primaryPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { container,
                    new Integer(position), object }, this, changeQuickRedirect, false, 7907,
                    new Class[] { ViewGroup.class, Integer.TYPE, Object.class }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        PoiDetailItemView poiItemView = (PoiDetailItemView) object;
        container.removeView(poiItemView);
        // Kept for reuse; instantiateItem takes it back off the end of the list.
        recycledViews.add(poiItemView);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { container }, this,
                    changeQuickRedirect, false, 7908, new Class[] { ViewGroup.class }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Resets every child's scale on each update, so a page that stops being primary shrinks on
        // the next pass.
        for (int i = 0; i < container.getChildCount(); i++) {
            View scaleAbleView = container.getChildAt(i);
            if (currentPos == i) {
                scaleAbleView.setScaleX(1.0f);
                scaleAbleView.setScaleY(1.0f);
            } else {
                scaleAbleView.setScaleX(NearByView.scaleRatio);
                scaleAbleView.setScaleY(NearByView.scaleRatio);
            }
        }
        super.finishUpdate(container);
    }

    public void updateItem(PoiDetailItem poi) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poi }, this,
                    changeQuickRedirect, false, 7909, new Class[] { PoiDetailItem.class },
                    Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
      
        // poi.pos must be a valid index into poiItems; the stored item is changed in place, so a
        // page bound to it later shows the new values.
        PoiDetailItem item = poiItems.get(poi.pos);
        item.approvalNum = poi.approvalNum;
        item.disapprovalNum = poi.disapprovalNum;
        item.operateType = poi.operateType;
        item.flag = true;
        
        // Only the current page is redrawn now; other live pages keep their old binding until they
        // are instantiated again.
        if(primaryView!=null && primaryPosition == poi.pos){
            primaryView.setDataSource(item); 
        }
    }
}
