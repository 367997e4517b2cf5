/*
 * Shows the user's alarm messages with a dropdown in the title for picking a query range, starting
 * with THIS_MONTH. initData creates the GridSelectPopup, initViews attaches its dismiss and
 * selection listeners, and initListeners fills the title, the popup items and the first query, so
 * initData must run before the other two. Picking a new range stores it in selectedTitle, closes
 * the popup and hands MyAlarmView a fresh QueryParam. The title arrow's bClicked flag is set on
 * opening and cleared on dismissal.
 */
package com.ixratia.ucar.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.QueryDateActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.entry.QueryParam;
import com.ixratia.ucar.models.entry.TitleArrow;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleArrowView;
import com.ixratia.ucar.view.alarm.AlarmWrapper;
import com.ixratia.ucar.view.alarm.MyAlarmView;

import unnamed.FastClickGuard;
import unnamed.GridSelectPopup;
import unnamed.LogHelper;
import unnamed.SelectableTextAdapter;

/**
 * 消息
 */
public class MyAlarmActivity extends BaseActivity {

    /**
     * Handed to every PatchProxy.proxy call here; a result marked isSupported makes the method
     * return early, and in onKeyDown that result's boolean is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("tbv_title")
    private TitleArrowView titleArrowView;

    @ViewInject("view_my_alarm")
    private MyAlarmView myAlarmView;

    private GridSelectPopup titlePopup;

    /**
     * Text of the range shown in the title; set from a string resource in initListeners and
     * replaced only when a different item is selected.
     */
    private String selectedTitle;

    @ViewInject("titlebar_righttext")
    private View btnQuery;

    @ViewInject("back_btn")
    private View btnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3211, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(2131492989);
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3212, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clicks that FastClickGuard judges too quick are dropped before the id is checked.
        if (FastClickGuard.isFastClick())
            return;
        int id = v.getId();
        if (id == 2131296364) {
            finish();
        } else if (id == 2131298209) {
            // Clicking this view toggles the popup: it closes if open, otherwise showTitlePopup
            // opens it.
            if (titlePopup.isShowing()) {
                titlePopup.dismiss();
            } else {
                showTitlePopup();
            }
        } else if (id == 2131298294) {

            LogHelper.logClick(this.getClass(), "WDJSP_1");

            Intent intent = new Intent();
            intent.putExtra("query_type", 1);
            launchWithIntent(QueryDateActivity.class, intent);
        }
    }

    private void showTitlePopup() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3213, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        titlePopup.showAsDropDown(titleArrowView, 0, 0);
        TitleArrow titleArrow = titleArrowView.getDataSource();
        // Reuses the TitleArrow object held by the view, flags it as opened and sets it back on
        // the view; onDismiss clears the flag again.
        titleArrow.bClicked = true;
        titleArrowView.setDataSource(titleArrow);
    }

    @Override
    public void initData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3214, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        titlePopup = new GridSelectPopup(this);
    }

    @Override
    public void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3215, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initViews();
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3219, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Runs on every dismissal, whether by item choice, a repeat title click or a key
                // press, and writes selectedTitle into the title, so the title shows the newly
                // chosen range once onItemSelected has updated it.
                TitleArrow titleArrow = titleArrowView.getDataSource();
                titleArrow.title = selectedTitle;
                titleArrow.bClicked = false;
                titleArrowView.setDataSource(titleArrow);
            }
        });
        titlePopup.setOnItemClickListener(new SelectableTextAdapter.OnItemSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(String text) {

                if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3220, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Reselecting the current range does nothing, leaving the popup open and the list
                // unchanged.
                if (selectedTitle.equals(text))
                    return;

                // selectedTitle must change before dismiss, because the dismiss listener copies it
                // into the title.
                selectedTitle = text;
                titlePopup.dismiss();
                QueryParam params = new QueryParam();
                // The range is derived from the item text by AlarmWrapper.parseQueryRange; no
                // queryDate is set.
                params.queryRange = AlarmWrapper.parseQueryRange(MyAlarmActivity.this, text);
                myAlarmView.setDataSource(params);
            }
        });
    }

    @Override
    public void initListeners() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3216, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initListeners();
        selectedTitle = getString(2131691166);
        TitleArrow arrow = new TitleArrow();
        arrow.bClicked = false;
        arrow.title = selectedTitle;
        titleArrowView.setDataSource(arrow);
        // Popup items come from the alarm_query_ranges array, and selectItem is given the default
        // title text.
        String[] items = getResources().getStringArray(R.array.alarm_query_ranges);
        titlePopup.setData(items);
        titlePopup.selectItem(selectedTitle);
        QueryParam params = new QueryParam();
        // The first load uses THIS_MONTH directly rather than parsing the default title text.
        params.queryRange = AlarmWrapper.QueryRange.THIS_MONTH;
        myAlarmView.setDataSource(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 3217, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }


        // While the popup is open, any key, not only back, just closes it and the event is
        // consumed.
        if (titlePopup.isShowing()) {
            titlePopup.dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void finish() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3218, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        // Every finish, including the one from onClick, reports RESULT_OK to a caller that started
        // this activity for a result.
        setResult(RESULT_OK);
        super.finish();
    }
}
