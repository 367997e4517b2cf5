/*
 * Shows a wheel picker for choosing one leave type and reports the choice to a registered
 * ChangeListener. initData reads the leave-type list and the starting index from the fragment
 * arguments. loadData then binds the inner adapter to the wheel and scrolls the wheel to that
 * index. initListeners wires three taps: the backdrop and Cancel only close the fragment, while
 * Complete reads the wheel's current item, passes its name, id and position to the listener, and
 * then closes. The adapter and the Complete handler both read the shared leaveTypes list, so it
 * must be set before either of them runs.
 */
package com.ixratia.ucar.personalManager.apply.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeaveTypeEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

import java.util.ArrayList;

import unnamed.ChangeListener;
import unnamed.WheelTextAdapter;

public class SingleTimeFragment extends BaseFragment {
    /**
     * For every method in this class that calls PatchProxy.proxy, a result that reports
     * isSupported replaces the method body; otherwise the normal code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tapping this backdrop closes the picker without notifying the listener.
     */
    @ViewInject("backgroud_layout")
    private View mBackGroud;

    @ViewInject("cancel")
    private Button mCancel;

    /**
     * The only control that delivers a selection, as wired in initListeners.
     */
    @ViewInject("complete")
    private Button mComplete;

    /**
     * The wheel's current item is the index into leaveTypes that Complete reports.
     */
    @ViewInject("apply_time")
    private AbstractWheel lstApplyTime;
    /**
     * apply leave type adapter
     */

    public class ApplyLeaveTypeAdapter extends WheelTextAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Feeds leaveTypes into the wheel, inflating each row from a fixed layout and writing the
         * name into the text view whose id is also registered as the item text resource.
         */
        public ApplyLeaveTypeAdapter(Context context) {
            super(context, 2131493117, 0);
            setItemTextResource(2131298246);
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index), convertView, parent}, this, changeQuickRedirect, false, 9291, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // The name comes from the clamped index, so an index past either end shows the nearest
            // end item.
            String text = leaveTypes.get(clampPosition(index)).name;
            View view = super.getItemView(index, convertView, parent);
            ((TextView) view.findViewById(2131298246)).setText(text);
            // The tag keeps the raw index, not the clamped one.
            view.setTag(Integer.valueOf(index));
            return view;
        }

        @Override
        public int getItemsCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9290, new Class[0], Integer.TYPE);
            // The count equals the list size, so the wheel offers one entry per leave type.
            return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : leaveTypes.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9292, new Class[]{Integer.TYPE}, CharSequence.class);
            if (proxyResult.isSupported) {
                return (CharSequence) proxyResult.result;
            }
            index = clampPosition(index);
            return leaveTypes.get(index).name;
        }

        /**
         * Pins a position into the list's bounds. With three types, -1 becomes 0, 5 becomes 2, and
         * 1 stays 1.
         */
        public int clampPosition(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9289, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            if (position <= 0) {
                return 0;
            }
            return position >= leaveTypes.size() ? leaveTypes.size() - 1 : position;
        }
    }
    /**
     * Starting wheel position taken from the "index" argument and passed to setCurrentItem as
     * given.
     */
    private int currentIndex;
    /**
     * Leave types taken from the "piecesInvoiceList" argument; Complete reports the name and id of
     * the selected entry.
     */
    private ArrayList<ApplyLeaveTypeEntry> leaveTypes;
    /**
     * May stay null, in which case Complete only closes the fragment.
     */
    private ChangeListener selectListener;

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9282, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            // The argument must be an ArrayList of ApplyLeaveTypeEntry, because the adapter and
            // the Complete handler read it by index.
            this.leaveTypes = (ArrayList) getSerializableArgument("piecesInvoiceList");
            this.currentIndex = getIntArgument("index");
        }
    }

    @Override
    public int getContentResId() {
        return 2131493186;
    }

    public void setSelectListener(ChangeListener selectListener2) {
        this.selectListener = selectListener2;
    }

    @Override
    public void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9283, new Class[0], Void.TYPE).isSupported) {
            super.loadData();
            // initView depends on leaveTypes and currentIndex, so initData must have run first.
            initView();
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9284, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            this.mBackGroud.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9286, new Class[]{View.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        SingleTimeFragment.this.finish();
                    }
                }

            });
            this.mCancel.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9287, new Class[]{View.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        SingleTimeFragment.this.finish();
                    }
                }

            });
            this.mComplete.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9288, new Class[]{View.class}, Void.TYPE);
                    if (!proxyResult.isSupported) {
                        if (SingleTimeFragment.this.selectListener != null) {
                            // Reads the wheel's current item three times to supply the name, the
                            // id and the position, in that argument order.
                            SingleTimeFragment.this.selectListener.onChanged(SingleTimeFragment.this.leaveTypes.get(SingleTimeFragment.this.lstApplyTime.getCurrentItem()).name, SingleTimeFragment.this.leaveTypes.get(SingleTimeFragment.this.lstApplyTime.getCurrentItem()).id, SingleTimeFragment.this.lstApplyTime.getCurrentItem());
                        }
                        // Closes whether or not a listener was set.
                        SingleTimeFragment.this.finish();
                    }
                }

            });
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9285, new Class[0], Void.TYPE).isSupported) {
            this.lstApplyTime.setViewAdapter(new ApplyLeaveTypeAdapter(getActivity()));
            // Set after the adapter is bound, so the starting index refers to the loaded leave
            // types.
            this.lstApplyTime.setCurrentItem(this.currentIndex);
        }
    }
}
