/*
 * Lets the user pick an amount from 0 to 16 on a vertical wheel and reports the choice through a
 * listener. loadData attaches an adapter that renders each entry of oilAmounts as text and
 * preselects index 1. OK maps the wheel's current index back through oilAmounts, passes the number
 * as a string to the listener when one is set, and closes the fragment; Cancel closes it without
 * reporting. The listener must be set with setOilListener before OK is pressed for the choice to
 * be delivered.
 */
package com.ixratia.ucar.todotask.repair.vehicle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.spinnerwheel.WheelVerticalView;

import unnamed.WheelTextAdapter;

public class OilChooseFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("wheelview")
    private WheelVerticalView mWheelVerticalView;
    @ViewInject("ok")
    private Button mOk;
    @ViewInject("cancel")
    private Button mCancel;
    /**
     * Wheel index and value coincide here, so index 5 holds 5. The adapter and the OK handler both
     * read through this array, so changing its contents changes what is shown and what is reported
     * together.
     */
    static final int[] oilAmounts = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    @Override
    public int getContentResId() {
        return 2131493182;
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        mOk.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11197, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With the wheel on index 7, amount is 7 and the listener receives "7".
                int amount = oilAmounts[mWheelVerticalView.getCurrentItem()];
                if (oilListener != null) {
                    oilListener.onOilChosen(String.valueOf(amount));
                }
                // Closes even when no listener is set, in which case the choice is dropped.
                finish();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11198, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        OilNumberAdapter adapter = new OilNumberAdapter(getActivity());
        mWheelVerticalView.setViewAdapter(adapter);
        // Set after the adapter so that index 1 exists; the wheel opens on the value 1.
        mWheelVerticalView.setCurrentItem(1);
    }

    private OnOilChosenListener oilListener;

    public void setOilListener(OnOilChosenListener oilListener) {
        this.oilListener = oilListener;
    }

    public interface OnOilChosenListener {
        void onOilChosen(String oilAmount);
    }

    public class OilNumberAdapter extends WheelTextAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context mContext;

        public OilNumberAdapter(Context context) {
            super(context);
            mContext = context;
        }


        /**
         * Inflates a new TextView for every index instead of reusing convertView; its text is the
         * array value at that index.
         */
        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), convertView, parent}, this, changeQuickRedirect, false, 11199, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            TextView textView = (TextView) View.inflate(mContext, 2131493240, null);
            textView.setText(String.valueOf(oilAmounts[index]));
            return textView;
        }


        @Override
        public int getItemsCount() {
            // Seventeen entries, one per value from 0 through 16.
            return oilAmounts.length;
        }


        /**
         * Gives the same text as getItemView, for callers that need the label without a view.
         */
        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11200, new Class[]{Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            return String.valueOf(oilAmounts[index]);
        }
    }
}
