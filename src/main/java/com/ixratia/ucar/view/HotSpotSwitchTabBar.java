/*
 * Supplies the tab titles of a SwitchTabBar from the hot-spot list held by the HotSpotManager
 * singleton, one title per entry in list order.
 */
package com.ixratia.ucar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.models.entry.hotspotqueue.HotSpotInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;

import java.util.ArrayList;

import unnamed.HotSpotManager;

public class HotSpotSwitchTabBar extends SwitchTabBar {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HotSpotSwitchTabBar(Context context) {
        super(context);
    }

    public HotSpotSwitchTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String[] getChildTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11879, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // The list is fetched again on every call; a null list gives an empty array rather than
        // null, so the bar gets zero titles. Otherwise each entry's name is copied in order, e.g.
        // entries named A and B give {"A", "B"}.
        ArrayList<HotSpotInfoEntry> list = HotSpotManager.getInstance().getHotSpotList();
        String[] title;
        if (list != null) {
            title = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                title[i] = list.get(i).name;
            }
        } else {
            title = new String[]{};
        }
        return title;
    }
}
