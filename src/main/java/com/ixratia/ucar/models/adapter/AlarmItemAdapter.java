/*
 * Pages through the AlarmItem list of an AlarmListEntry in a ViewPager, one AlarmItemView per
 * page. Views taken off the pager in destroyItem go to recycledViews, and instantiateItem reuses
 * them last in first out, rebinding each with setDataSource. setPrimaryItem records the container
 * child index of the current page, and finishUpdate then draws that child at full size and every
 * other child at AlarmListView.pageScale.
 */
package com.ixratia.ucar.models.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.ucar.models.entry.AlarmItem;
import com.ixratia.ucar.models.entry.AlarmListEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.alarm.AlarmItemView;
import com.ixratia.ucar.view.alarm.AlarmListView;

import java.util.ArrayList;
import java.util.List;

public class AlarmItemAdapter extends PagerAdapter {
	/**
	 * When non-null, the overridden pager callbacks first pass the call to PatchProxy.proxy and
	 * return its result if isSupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private List<AlarmItemView> recycledViews;
	/**
	 * Index of the primary page among the container's children, not its adapter position;
	 * finishUpdate compares it with child indices.
	 */
	private int currentPos;
	private AlarmListEntry alarmList;
	private Context mContext;
	
	public AlarmItemAdapter(Context context){
		recycledViews = new ArrayList<AlarmItemView>();
		this.mContext=context;
	}
	
	/**
	 * Only stores the reference; the pager picks up the new data once notifyDataSetChanged is
	 * called.
	 */
	public void setAlarmList(AlarmListEntry data) {
		this.alarmList = data;
	}
	
	@Override
	public int getCount() {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7831, new Class[0], Integer.TYPE);
			if (patchProxyResult.isSupported) {
				return ((Integer) patchProxyResult.result).intValue();
			}
		}
		// A missing entry or a missing array counts as zero pages.
		if(alarmList!=null&&alarmList.getArray()!=null)
			return alarmList.getArray().size();
		return 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every existing page as removed on
		// notifyDataSetChanged, so all pages are recreated and rebound.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// A page object is the view itself, since instantiateItem returns the view it adds.
		return view==obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 7832, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
			if (patchProxyResult.isSupported) {
				return patchProxyResult.result;
			}
		}
		// Needs alarmList and its array to be set; the pager asks only for positions below
		// getCount.
		AlarmItem alarmItem = alarmList.getArray().get(position);
		AlarmItemView alarmItemView ;
		// Reuses the most recently destroyed view when one exists; setDataSource then replaces
		// whatever item it showed before.
		if(recycledViews!=null && !recycledViews.isEmpty()){
			alarmItemView = recycledViews.remove(recycledViews.size() -1);
		}else{
			alarmItemView = new AlarmItemView(this.mContext);
		}
		alarmItemView.setDataSource(alarmItem);
		container.addView(alarmItemView);
		return alarmItemView;
	}
	
	@Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 7833, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
			if (patchProxyResult.isSupported) {
				return;
			}
		}
        currentPos = container.indexOfChild((View) object);
        super.setPrimaryItem(container, position, object);
    }
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 7834, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
			if (patchProxyResult.isSupported) {
				return;
			}
		}
		AlarmItemView alarmItemView = (AlarmItemView) object;
		container.removeView(alarmItemView);
		// Kept for reuse instead of being dropped; instantiateItem takes it back off the end of
		// the list.
		recycledViews.add(alarmItemView);
	}
	
	@Override
    public void finishUpdate(ViewGroup container) {
		if (changeQuickRedirect != null) {
			PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 7835, new Class[]{ViewGroup.class}, Void.TYPE);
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
                scaleAbleView.setScaleX(AlarmListView.pageScale);
                scaleAbleView.setScaleY(AlarmListView.pageScale);
            }
        }
        super.finishUpdate(container);
    }
}
