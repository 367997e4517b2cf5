/*
 * Shows a single wheel listing the dateShift text of the leave plan entries passed as arguments;
 * the title reads as a trip time or a return time, depending on the type argument. initData reads
 * the entries, the starting index and the type; loadData attaches the adapter, selects the
 * starting entry and sets the title. Complete reports the selected entry and its index to the
 * listener and closes; tapping the background or Cancel closes without reporting.
 */
package com.ixratia.ucar.personalManager.apply.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeavePlanEntry;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

import java.util.ArrayList;

import unnamed.WheelTextAdapter;
import unnamed.ChangeListener;

/**
 * 单次出行时间 or 归还时间
 */
public class SingleOffTimeFragment extends BaseFragment{
    private ArrayList<ApplyLeavePlanEntry> entries;
    private int initialIndex;
    @ViewInject("apply_time")
    private AbstractWheel lstApplyTime;
    private int type;//0,0出行时间  1,归还时间
    @ViewInject("complete")
    private Button mComplete;
    @ViewInject("cancel")
    private Button mCancel;
    @ViewInject("backgroud_layout")
    private View mBackGroud;
    @ViewInject("base_title")
    private TextView mTitle;

    private ChangeListener listener;

    @Override
    public void initData() {
        super.initData();
        // Every adapter method reads this list, so it must be non-null before the wheel asks for
        // items.
        entries = (ArrayList<ApplyLeavePlanEntry>) getSerializableArgument("piecesInvoiceList");
        initialIndex = getIntArgument("index");
        type = getIntArgument("type");
    }

    @Override
    public int getContentResId() {
        return R.layout.single_off_city_item;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadData() {
        super.loadData();
        initView();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mBackGroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the entry's dateShift text, the selected index and a fixed 0.
                    listener.onChanged(entries.get(lstApplyTime.getCurrentItem()).dateShift, lstApplyTime.getCurrentItem(), 0);
                }
                finish();
            }
        });
    }

    private void initView(){
        ApplyTimeAdapter applyTimeAdapter = new ApplyTimeAdapter(getActivity());
        lstApplyTime.setViewAdapter(applyTimeAdapter);
        lstApplyTime.setCurrentItem(initialIndex);
        // A type other than 0 or 1 leaves the title the layout gives.
        if (type == 0) {
            mTitle.setText(R.string.apply_single_time_stop);
        } else if (type == 1) {
            mTitle.setText(R.string.apply_single_time_back);
        }
    }

    /**
     * An inner class, so it reads the enclosing fragment's entries list; each row is inflated from
     * wheel_view_item, and its text goes into apply_time_item.
     */
    public class ApplyTimeAdapter extends WheelTextAdapter{
        public ApplyTimeAdapter(Context context) {
            super(context, R.layout.wheel_view_item, 0);
            setItemTextResource(R.id.apply_time_item);
        }

        // Clamps the index into [0, size - 1]
        public int clampIndex(int index) {
            // Example with 5 entries: -2 gives 0, 7 gives 4, and 3 stays 3.
            int newIndex = 0;
            if (index > 0) {
                if (index >= entries.size()) {
                    newIndex = entries.size() - 1;
                } else {
                    newIndex = index;
                }
            }

            return newIndex;
        }

        @Override
        public int getItemsCount() {
            return entries.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The text comes from the clamped index, while the tag below keeps the raw index the
            // wheel asked for.
            String applyTimeEntry = entries.get(clampIndex(index)).dateShift;
            View view = super.getItem(index, cachedView, parent);
            ((TextView) view.findViewById(R.id.apply_time_item)).setText(applyTimeEntry);
            view.setTag(index);
            return view;
        }

        @Override
        public CharSequence getItemText(int index) {
            index = clampIndex(index);
            return entries.get(index).dateShift;
        }
    }
}
