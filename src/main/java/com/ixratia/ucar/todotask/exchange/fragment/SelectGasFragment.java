/*
 * Shows a fuel-level picker on a wheel with 17 entries, "0" to "16", and reports the chosen entry
 * to a listener. initData takes the starting position from the "index" argument. loadData then
 * attaches a GasAdapter and moves the wheel there. initListeners wires three controls: tapping the
 * background or Cancel just closes, while Complete closes and passes on the wheel's current
 * position. Because entry i is the text of i, the position handed to the listener is also the fuel
 * value shown.
 */
package com.ixratia.ucar.todotask.exchange.fragment;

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
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

import unnamed.WheelTextAdapter;

public class SelectGasFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("backgroud_layout")
    private View mBackGroud;
    @ViewInject("complete")
    private Button mComplete;
    @ViewInject("cancel")
    private Button mCancel;
    @ViewInject("deliver_gas")
    private AbstractWheel deliverGas;

    /**
     * TakeOverFormFragment sets it right after adding this fragment; Complete skips it when null.
     */
    private GasSelectListener listener;

    private int selectedIndex = 0;

    /**
     * Static, so it is shared by every instance and by GasAdapter; it stays null until a
     * SelectGasFragment is constructed, and each new instance replaces it with an equal array.
     */
    private static String[] gasLevels = null;

    /**
     * Fills position i with the text of i, so the wheel position and the displayed level agree;
     * position 8 shows "8" and is reported back as 8.
     */
    public SelectGasFragment() {
        String[] strArr = new String[17];
        strArr[0] = "0";
        strArr[1] = "1";
        strArr[2] = "2";
        strArr[3] = "3";
        strArr[4] = "4";
        strArr[5] = "5";
        strArr[6] = "6";
        strArr[7] = "7";
        strArr[8] = "8";
        strArr[9] = "9";
        strArr[10] = "10";
        strArr[11] = "11";
        strArr[12] = "12";
        strArr[13] = "13";
        strArr[14] = "14";
        strArr[15] = "15";
        strArr[16] = "16";
        gasLevels = strArr;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // TakeOverFormFragment passes the current fuel value here, or 1 when none is chosen yet;
        // since positions equal values, the wheel reopens on the earlier choice.
        this.selectedIndex = getIntArgument("index");
    }

    @Override
    public int getContentResId() {
        return 2131493174;
    }

    public void setListener(GasSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        initView();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Tapping outside the wheel closes the picker without calling the listener, the same as
        // Cancel.
        this.mBackGroud.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10992, new Class[]{View.class}, Void.TYPE).isSupported) {
                    SelectGasFragment.this.finish();
                }
            }
        });
        this.mCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10993, new Class[]{View.class}, Void.TYPE).isSupported) {
                    SelectGasFragment.this.finish();
                }
            }
        });
        this.mComplete.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10994, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The picker is closed before the listener runs; the value sent is
                    // getCurrentItem(), an int position rather than the label text.
                    SelectGasFragment.this.finish();
                    if (SelectGasFragment.this.listener != null) {
                        SelectGasFragment.this.listener.onGasSelected(SelectGasFragment.this.deliverGas.getCurrentItem());
                    }
                }
            }
        });
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10991, new Class[0], Void.TYPE).isSupported) {
            // The adapter is attached first, so setCurrentItem picks from the 17 loaded entries.
            this.deliverGas.setViewAdapter(new GasAdapter(getActivity()));
            this.deliverGas.setCurrentItem(this.selectedIndex);
        }
    }

    public interface GasSelectListener {
        void onGasSelected(int i);
    }

    /**
     * Wheel adapter over gasLevels: each row comes from the item layout passed to the super
     * constructor, and its text view, named by setItemTextResource, shows the level.
     */
    public class GasAdapter extends WheelTextAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GasAdapter(Context context) {
            super(context, 2131493151, 0);
            setItemTextResource(2131297084);
        }

        // Keeps the index within the bounds of gasLevels
        public int clampIndex(int index) {
            // For example -3 gives 0, 20 gives 16 and 5 stays 5; a proxied result bypasses this.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 10995, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            } else if (index <= 0) {
                return 0;
            } else {
                return index >= SelectGasFragment.gasLevels.length ? SelectGasFragment.gasLevels.length - 1 : index;
            }
        }

        @Override
        public int getItemsCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10996, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // One wheel item per entry, 17 in all.
            return SelectGasFragment.gasLevels.length;
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), cachedView, parent}, this, changeQuickRedirect, false, 10997, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Unlike getItemText this indexes gasLevels without clampIndex, so it depends on the
            // wheel asking only for positions below getItemsCount.
            String minutestr = SelectGasFragment.gasLevels[index];
            View view = super.getView(index, cachedView, parent);
            ((TextView) view.findViewById(2131297084)).setText(minutestr);
            // The row is tagged with its position as an Integer.
            view.setTag(Integer.valueOf(index));
            return view;
        }

        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 10998, new Class[]{Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            // Out-of-range positions are clamped, so this yields one of the 17 labels unless
            // proxied.
            return SelectGasFragment.gasLevels[clampIndex(index)];
        }
    }
}
