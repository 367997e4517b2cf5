/*
 * Lists driver performance for a chosen date range, picked from a dropdown grid under the title.
 * initListeners sets the default range, fills GridSelectPopup from the performance_query_ranges
 * string array and handles its selection. onResume and every selection go through applyQueryRange,
 * which maps the displayed range text to a PerformanceListOperater.QueryRange and refreshes the
 * list. selectedRange is the shared state tying together the title, the popup and each reload, and
 * the arrow image tracks whether the popup is open.
 */
package com.ixratia.ucar.activity.performance;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.performance.PerformanceListOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.performance.PerformanceListView;

import unnamed.FastClickGuard;
import unnamed.GridSelectPopup;
import unnamed.SelectableTextAdapter;

public class PerformanceListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("ll_title")
    private View llTitle;
    @ViewInject("titlebar_righttext")
    private TextView txtRight;
    @ViewInject(value = "titlebar_title", autoInject = false)
    private TextView txtTitle;
    @ViewInject("back_btn")
    private View btnBack;
    @ViewInject("performance_list")
    private PerformanceListView lvPerformance;
    @ViewInject("performance_list_header")
    private View listHeader;
    @ViewInject(value = "img_arrow", autoInject = false)
    private ImageView imgArrow;

    private GridSelectPopup gridSelectPopup;

    /**
     * Text of the current range as shown in the title. applyQueryRange calls equals on it, so
     * initListeners must set it before onResume runs the first query.
     */
    private String selectedRange = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4964, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492992);
        // After each load the list reports whether it came back empty. The column header is hidden
        // for an empty list and shown otherwise.
        lvPerformance.setLoadedCallback(new PerformanceListView.LoadedCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoaded(boolean isEmpty) {
                if (!PatchProxy.proxy(new Object[]{new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4971, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    if (isEmpty) {
                        listHeader.setVisibility(View.GONE);
                    } else {
                        listHeader.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        LayoutInflater.from(this);
        // The same default range text becomes the title and the popup's preselected item, so the
        // title, the popup and the first query start in step.
        selectedRange = getString(2131690858);
        txtTitle.setText(selectedRange);

        gridSelectPopup = new GridSelectPopup(this);

        String[] dropDownItems = getResources().getStringArray(R.array.performance_query_ranges);
        gridSelectPopup.setData(dropDownItems);
        String ts = getText(2131690858).toString();
        gridSelectPopup.selectItem(ts);
        // The arrow starts with the same image the dismiss listener restores. showDropdown swaps
        // in a different image while the popup is open.
        imgArrow.setImageResource(2131231752);

        gridSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4972, new Class[0], Void.TYPE).isSupported) {
                    imgArrow.setImageResource(2131231752);
                }
            }
        });

        //设置选中
        gridSelectPopup.setOnItemClickListener(new SelectableTextAdapter.OnItemSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(String item) {
                if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4973, new Class[]{String.class}, Void.TYPE).isSupported) {
                    // A pick closes the popup, which also fires the dismiss listener and resets
                    // the arrow. It then updates the title and the stored range and reloads the
                    // list at once.
                    gridSelectPopup.dismiss();
                    txtTitle.setText(item);
                    selectedRange = item;
                    applyQueryRange(item);
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The query runs on every resume, not only the first, so returning to this screen reloads
        // the list for the current range.
        applyQueryRange(selectedRange);
    }

    private void applyQueryRange(String range) {
        if (PatchProxy.proxy(new Object[]{range}, this, changeQuickRedirect, false, 4967, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matching is by displayed text against five string resources. Text that matches none
        // leaves the list's previous parameters in place, but refresh still runs.
        if (range.equals(getText(2131690858))) {
            lvPerformance.setParams(PerformanceListOperater.QueryRange.THREE_MONTHS);
        } else if (range.equals(getText(2131690856))) {
            lvPerformance.setParams(PerformanceListOperater.QueryRange.THIS_MONTH);
        } else if (range.equals(getText(2131690851))) {
            lvPerformance.setParams(PerformanceListOperater.QueryRange.LAST_MONTH);
        } else if (range.equals(getText(2131690857))) {
            lvPerformance.setParams(PerformanceListOperater.QueryRange.THIS_WEEK);
        } else if (range.equals(getText(2131690852))) {
            lvPerformance.setParams(PerformanceListOperater.QueryRange.LAST_WEEK);
        }
        lvPerformance.refresh();
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4968, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Clicks that FastClickGuard flags as too quick are dropped. Otherwise one id closes
            // the screen and the other toggles the popup; any other id does nothing.
            if (!FastClickGuard.isFastClick()) {
                switch (view.getId()) {
                    case 2131296364:
                        finish();
                        break;
                    case 2131297530:
                        if (gridSelectPopup.isShowing()) {
                            gridSelectPopup.dismiss();
                        } else {
                            showDropdown();
                        }
                        break;
                }

            }
        }
    }

    private void showDropdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Anchors the popup directly under llTitle with no offset and switches the arrow to its
        // open image. The dismiss listener switches it back.
        gridSelectPopup.showAsDropDown(llTitle, 0, 0);
        imgArrow.setImageResource(2131231753);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 4970, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        boolean returnValue;
        // When the patch check is supported, its Boolean result is returned in place of running
        // this body.
        if (proxyResult.isSupported) {
            returnValue = (Boolean) proxyResult.result;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && gridSelectPopup.isShowing()) {
            gridSelectPopup.dismiss();
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }

        return returnValue;
    }
}
