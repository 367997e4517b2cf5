/*
 * Shows a wheel picker over a list of time strings passed as a serializable argument, titled
 * according to the alarm_type argument; values other than 0 or 1 leave the layout's own title. The
 * wheel starts at position 0. Background and Cancel only finish; Complete finishes and then, if a
 * listener is set, reports the selected string and its position. The inner adapter reads the same
 * times list, so that argument must be present before the wheel draws.
 */
package com.ixratia.ucar.fragment.alarm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

import java.util.ArrayList;

import unnamed.ChangeListener;
import unnamed.WheelTextAdapter;

public class AlarmTimeFragment extends BaseFragment {

    @ViewInject("pick_time")
    private AbstractWheel lstPickTime;
    @ViewInject("cancel")
    private Button mCancel;
    @ViewInject("complete")
    private Button mComplete;
    @ViewInject("backgroud_layout")
    private View mBackGroud;
    @ViewInject("base_title")
    private TextView mTitle;

    /**
     * One-based: initView subtracts one, so 1 selects position 0.
     */
    private int initialIndex = 1;

    private ArrayList<String> times;

    private ChangeListener timeSelectListener;

    private int type;

    @Override
    public void initData() {
        super.initData();
        type = getIntArgument("alarm_type");
        // The argument must hold an ArrayList of strings; both the adapter and the Complete
        // handler read this list.
        times = (ArrayList<String>)getSerializableArgument("piecesInvoiceList");
    }

    @Override
    public int getContentResId() {
        return R.layout.fragment_alarm_time;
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
                finish();
                if (timeSelectListener != null) {
                    // Passes the text at the wheel's current position together with that position,
                    // read after finish() has been called.
                    timeSelectListener.onChanged(times.get(lstPickTime.getCurrentItem()), lstPickTime.getCurrentItem(), 0);
                }

            }
        });
    }

    private void initView() {
        TimeAdapter adapter = new TimeAdapter(getActivity());
        lstPickTime.setViewAdapter(adapter);
        lstPickTime.setCurrentItem(initialIndex - 1);

        if (type == 0) {
            mTitle.setText(R.string.up_car_message);
        } else if (type == 1) {
            mTitle.setText(R.string.out_car_message);
        }
    }

    public class TimeAdapter extends WheelTextAdapter {

        public TimeAdapter(Context context) {
            super(context, R.layout.fragment_days_pick_down_list_item, 0);
            setItemTextResource(R.id.time_text);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // The lookup index is clamped, so a request outside the list shows an end item; the
            // tag still keeps the raw index.
            String time = times.get(clampIndex(index));

            View view = super.getItem(index, convertView, parent);
            TextView numberText = (TextView) view.findViewById(R.id.time_text);
            numberText.setText(time);
            view.setTag(index);
            return view;
        }

        @Override
        public CharSequence getItemText(int index) {
            return times.get(clampIndex(index));
        }

        @Override
        public int getItemsCount() {
            // The wheel takes its item count straight from the list length.
            return times.size();
        }

        // Keeps the index inside the list; non-positive indexes map to the first item
        public int clampIndex(int index) {
            // With 5 items: -2 gives 0, 3 stays 3, 7 becomes 4. With an empty list a positive
            // index gives -1, so lookups need at least one item.
            if (index > 0) {
                if (index >= times.size()) {
                    index = times.size() - 1;
                }
                return index;
            }
            return 0;
        }
    }

}
