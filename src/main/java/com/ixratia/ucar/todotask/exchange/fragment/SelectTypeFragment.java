/*
 * Shows a wheel picker for the hand-over type, face to face or not, and reports both the chosen
 * label and its type code. Two static parallel arrays hold the labels, read from app string
 * resources, and the matching ExchangeInfo codes 1 and 2. initData turns the incoming type code
 * into a wheel position, and loadData attaches a TypeAdapter and selects that position. Complete
 * closes the picker before passing the label and code at the wheel's current position to the
 * listener; background taps and Cancel only close.
 */
package com.ixratia.ucar.todotask.exchange.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.exchange.entry.ExchangeInfo;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

import unnamed.WheelTextAdapter;

public class SelectTypeFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("backgroud_layout")
    private View mBackGroud;
    @ViewInject("complete")
    private Button mComplete;
    @ViewInject("cancel")
    private Button mCancel;
    @ViewInject("deliver_type")
    private AbstractWheel deliverType;

    /**
     * Optional; Complete only notifies it when set.
     */
    private TypeSelectListener listener;

    private int selectedIndex = 0;

    /**
     * Static and shared with TypeAdapter; it must line up entry for entry with typeValues, since
     * Complete reads both at the same position.
     */
    private static String[] typeLabels = null;

    private static int[] typeValues = null;

    public SelectTypeFragment() {
        // Each construction rebuilds both arrays; labels are fetched through
        // DriverApp.getInstance2() and codes are TYPE_FACE2FACE then TYPE_NON_FACE2FACE.
        typeLabels = new String[]{DriverApp.getInstance2().getString(2131690157), DriverApp.getInstance2().getString(2131690159)};
        typeValues = new int[]{ExchangeInfo.TYPE_FACE2FACE, ExchangeInfo.TYPE_NON_FACE2FACE};
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Despite its key, the "index" argument is treated as a type code and searched for in
        // typeValues: 2 (TYPE_NON_FACE2FACE) gives position 1, while an unknown code such as 7
        // matches nothing and leaves selectedIndex at 0.
        int index = getIntArgument("index");
        int i = 0;
        int length = typeValues.length;
        while (true) {
            if (i >= length) {
                break;
            } else if (index == typeValues[i]) {
                this.selectedIndex = i;
                break;
            } else {
                i++;
            }
        }
    }

    @Override
    public int getContentResId() {
        return 2131493175;
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        initView();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Tapping the background dismisses the picker without calling the listener.
        this.mBackGroud.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11003, new Class[]{View.class}, Void.TYPE).isSupported) {
                    SelectTypeFragment.this.finish();
                }
            }
        });
        this.mCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11004, new Class[]{View.class}, Void.TYPE).isSupported) {
                    SelectTypeFragment.this.finish();
                }
            }
        });
        this.mComplete.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11005, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Closing comes first; getCurrentItem() is read once per array, and both reads
                    // index the parallel arrays at the same position, e.g. position 0 sends the
                    // face-to-face label with code 1.
                    SelectTypeFragment.this.finish();
                    if (SelectTypeFragment.this.listener != null) {
                        SelectTypeFragment.this.listener.onTypeSelected(SelectTypeFragment.typeLabels[SelectTypeFragment.this.deliverType.getCurrentItem()], SelectTypeFragment.typeValues[SelectTypeFragment.this.deliverType.getCurrentItem()]);
                    }
                }
            }
        });
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11002, new Class[0], Void.TYPE).isSupported) {
            // The adapter is set before setCurrentItem so the chosen position exists among the two
            // loaded entries.
            this.deliverType.setViewAdapter(new TypeAdapter(getActivity()));
            this.deliverType.setCurrentItem(this.selectedIndex);
        }
    }

    public interface TypeSelectListener {
        void onTypeSelected(String str, int i);
    }

    /**
     * Wheel adapter over typeLabels, inflating each row from the item layout and writing the label
     * into the text view set by setItemTextResource.
     */
    public class TypeAdapter extends WheelTextAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TypeAdapter(Context context) {
            super(context, 2131493151, 0);
            setItemTextResource(2131297084);
        }

        // Keeps the index within the bounds of typeLabels
        public int clampIndex(int index) {
            // With two labels, -1 gives 0, 5 gives 1 and 1 stays 1, unless a proxied result is
            // returned.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11006, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            } else if (index <= 0) {
                return 0;
            } else {
                return index >= SelectTypeFragment.typeLabels.length ? SelectTypeFragment.typeLabels.length - 1 : index;
            }
        }

        @Override
        public int getItemsCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11007, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Item count follows typeLabels, two here; typeValues is not consulted.
            return SelectTypeFragment.typeLabels.length;
        }

        @Override
        public View getView(int index, View cachedView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), cachedView, parent}, this, changeQuickRedirect, false, 11008, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Indexes typeLabels directly without clampIndex, relying on the wheel passing
            // positions within getItemsCount; the row is then tagged with that position.
            String minutestr = SelectTypeFragment.typeLabels[index];
            View view = super.getView(index, cachedView, parent);
            ((TextView) view.findViewById(2131297084)).setText(minutestr);
            view.setTag(Integer.valueOf(index));
            return view;
        }

        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 11009, new Class[]{Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            // Clamped lookup, so any int yields one of the two labels.
            return SelectTypeFragment.typeLabels[clampIndex(index)];
        }
    }
}
