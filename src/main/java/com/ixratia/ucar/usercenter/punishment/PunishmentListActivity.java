/*
 * Lists the user's penalties for a time range chosen from a drop-down under the title. The range
 * popup is filled from a string array. Picking a label closes the popup, shows the label as the
 * title, stores it in rangeTitle and queries again. queryByRange maps the label text to a
 * QueryRange and refreshes the list. onResume repeats the query with the stored label, so the
 * choice survives leaving the screen. The right title text opens the date query screen instead.
 */
package com.ixratia.ucar.usercenter.punishment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.QueryDateActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.usercenter.punishment.operator.PunishmentListOperator;
import com.ixratia.ucar.usercenter.punishment.view.PunishmentListView;

import unnamed.FastClickGuard;
import unnamed.GridSelectPopup;
import unnamed.SelectableTextAdapter;

public class PunishmentListActivity extends BaseActivity {

    @ViewInject("back_btn")
    private View btnBack;

    @ViewInject("titlebar_righttext")
    private TextView txtRight;

    @ViewInject(value = "titlebar_title", AI = false)
    private TextView txtTitle;

    @ViewInject("ll_title")
    private View llTitle;

    @ViewInject("lv_punishment")
    private PunishmentListView lvPunishment;

    @ViewInject(value = "img_arrow", AI = false)
    private ImageView imgArrow;

    private GridSelectPopup rangePopup;
    /**
     * Holds the current range label; the label text itself is the query key, because queryByRange
     * matches on the text.
     */
    private String rangeTitle;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493030);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText(getText(2131690716));

        rangePopup = new GridSelectPopup(this);
        String[] rangeItems = this.getResources().getStringArray(R.array.punishment_query_ranges);
        rangePopup.setData(rangeItems);

        // The default label is the same resource that queryByRange maps to THIS_MONTH, so the
        // first query covers the current month.
        rangeTitle = getText(2131691171).toString();
        txtTitle.setText(rangeTitle);
        rangePopup.selectItem(rangeTitle);

        imgArrow.setImageResource(2131231752);
        rangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                imgArrow.setImageResource(2131231752);
            }
        });
        rangePopup.setOnItemClickListener(new SelectableTextAdapter.OnItemSelectListener() {

            @Override
            public void onItemSelected(String item) {
                rangePopup.dismiss();
                txtTitle.setText(item);

                rangeTitle = item;
                queryByRange(item);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // rangeTitle is assigned in initListeners; while it is still null, the equals call in
        // queryByRange would throw.
        queryByRange(rangeTitle);
    }

    private void queryByRange(String title) {
        // Labels are compared with the resource strings in turn. A label that matches none keeps
        // the list's previous params and still refreshes.
        if (title.equals(getText(2131691175))) {
            lvPunishment.setParams(PunishmentListOperator.QueryRange.THIS_WEEK);
        } else if (title.equals(getText(2131690456))) {
            lvPunishment.setParams(PunishmentListOperator.QueryRange.LAST_WEEK);
        } else if (title.equals(getText(2131689573))) {
            lvPunishment.setParams(PunishmentListOperator.QueryRange.All);
        } else if (title.equals(getText(2131691171))) {
            lvPunishment.setParams(PunishmentListOperator.QueryRange.THIS_MONTH);
        } else if (title.equals(getText(2131690453))) {
            lvPunishment.setParams(PunishmentListOperator.QueryRange.LAST_MONTH);
        }

        lvPunishment.refresh();
    }

    @Override
    public void onClick(View v) {
        // Taps that the guard reports as too fast are dropped before any id is checked.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == 2131296364) {
            finish();
        } else if (id == 2131298294) {
            Intent intent = new Intent();
            intent.putExtra("query_type", 5);
            launchWithIntent(QueryDateActivity.class, intent);
        } else if (id == 2131297530) {
            if (rangePopup.isShowing()) {
                rangePopup.dismiss();
            } else {
                showRangePopup();
            }
        }
    }

    private void showRangePopup() {
        rangePopup.showAsDropDown(llTitle, 0, 0);
        // The arrow image switches when the popup shows, and the dismiss listener resets it, so
        // the arrow follows the popup's state however the popup closes.
        imgArrow.setImageResource(2131231753);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is open, any key, not only back, closes it and is consumed without
        // reaching the activity.
        if (rangePopup.isShowing()) {
            rangePopup.dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
