/*
 * List adapter for payout items (CataItem) that shows each item's name, time and absolute amount.
 * When built as selectable, each row also gets a checkbox. Ticking a row writes isChecked back to
 * that item, recomputes the ticked total with calculateTotal, and updates the commit button and
 * the select-all box passed to the constructor. The adapter keeps its own list, filled by the
 * constructor and setItems, plus a totalAmount scratch field that calculateTotal resets on each
 * call. Methods that consult PatchProxy return its result instead of running their body when it
 * reports the call as supported.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixratia.ucar.activity.wallet.owntopay.entry.CataItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import io.microshow.rxffmpeg.R;

import java.util.ArrayList;

public class PayoutItemAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button mCommit;
    private Context mContext;
    private CheckBox mSelectAll;
    /**
     * This is fixed at construction, so every row view, new or recycled, either always has a
     * checkbox or never does.
     */
    private Boolean selectable;
    /**
     * The constructor and setItems copy entries into this list, so later changes to the caller's
     * list don't change the rows. The CataItem objects themselves are shared, so isChecked writes
     * reach them.
     */
    private ArrayList<CataItem> items = new ArrayList<>();
    /**
     * This is only meaningful right after calculateTotal, which resets it first.
     */
    private double totalAmount = 0.0d;

    public class ViewHolder {
        public CheckBox checkBox;
        public TextView timeText;
        public TextView title;
        public TextView value;

        private ViewHolder() {
        }
    }

    public PayoutItemAdapter(Context mContext, ArrayList<CataItem> items, boolean selectable, CheckBox selectAll, Button commit) {
        this.items.addAll(items);
        this.mContext = mContext;
        this.selectable = Boolean.valueOf(selectable);
        this.mSelectAll = selectAll;
        this.mCommit = commit;
    }

    public ArrayList<CataItem> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<CataItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 5404, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike setItems, no notifyDataSetChanged is called here.
        this.items.clear();
    }

    public void resetAmount() {
        this.totalAmount = 0.0d;
    }

    /**
     * With isChecked true only ticked items are summed; with false every item is summed. The
     * absolute value of the sum is then formatted. For example, with 10.5 ticked and -3 unticked,
     * true gives 10.5 and false gives 7.5, and a sum of -12 would give 12.
     */
    public String calculateTotal(boolean isChecked) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5406, new Class[]{Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        resetAmount();
        for (int i = 0; i < this.items.size(); i++) {
            if (isChecked) {
                if (this.items.get(i).isChecked) {
                    double sum = this.totalAmount;
                    double amount = this.items.get(i).payoutAmount;
                    this.totalAmount = sum + amount;
                }
            } else {
                double sum = this.totalAmount;
                double amount = this.items.get(i).payoutAmount;
                this.totalAmount = sum + amount;
            }
        }
        return PriceFormatter.formatTwoDecimals(Math.abs(this.totalAmount));
    }

    public ArrayList<CataItem> getCheckedItems() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5407, new Class[0], ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<CataItem> checkedItems = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).isChecked) {
                checkedItems.add(this.items.get(i));
            }
        }
        return checkedItems;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5408, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 5409, new Class[]{Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder groupHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(position), view, parent}, this, changeQuickRedirect, false, 5410, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A new view gets a holder stored as its tag, and a recycled view reuses that tag, so
        // findViewById runs once per view.
        if (view == null) {
            groupHolder = new ViewHolder();
            view = View.inflate(this.mContext, 2131493416, null);
            groupHolder.title = (TextView) view.findViewById(R.id.title);
            groupHolder.timeText = (TextView) view.findViewById(R.id.time);
            groupHolder.value = (TextView) view.findViewById(R.id.price);
            // The checkbox is looked up and shown only for selectable adapters; otherwise
            // holder.checkBox stays null and is not touched below.
            if (this.selectable.booleanValue()) {
                groupHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox_select);
                groupHolder.checkBox.setVisibility(View.VISIBLE);
            }
            view.setTag(groupHolder);
        } else {
            groupHolder = (ViewHolder) view.getTag();
        }
        groupHolder.title.setText(this.items.get(position).itemName);
        groupHolder.timeText.setText(this.items.get(position).payoutTime);
        groupHolder.value.setText(PriceFormatter.formatTwoDecimals(Math.abs(this.items.get(position).payoutAmount)));
        if (this.selectable.booleanValue()) {
            // The listener captures this position and replaces any listener a recycled view
            // carried from another row.
            groupHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5412, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This is written first so the recomputed total includes the change.
                    PayoutItemAdapter.this.items.get(position).isChecked = isChecked;
                    String totalTxt = PayoutItemAdapter.this.calculateTotal(true);
                    // The formatted text is parsed back to a number, so the formatter's output
                    // must be a plain decimal.
                    double initTotal = Double.valueOf(totalTxt).doubleValue();
                    // A zero total, for example after unticking the last item, disables commit and
                    // shows the other string.
                    if (initTotal > 0.0d) {
                        PayoutItemAdapter.this.mCommit.setText(String.format(PayoutItemAdapter.this.mContext.getString(2131690758), totalTxt));
                        PayoutItemAdapter.this.mCommit.setEnabled(true);
                    } else {
                        PayoutItemAdapter.this.mCommit.setText(PayoutItemAdapter.this.mContext.getString(2131690756));
                        PayoutItemAdapter.this.mCommit.setEnabled(false);
                    }
                    // Select-all mirrors the row states after each toggle.
                    if (PayoutItemAdapter.this.isAllChecked()) {
                        PayoutItemAdapter.this.mSelectAll.setChecked(true);
                    } else {
                        PayoutItemAdapter.this.mSelectAll.setChecked(false);
                    }
                }
            });
            // This must follow setOnCheckedChangeListener. setChecked fires the current listener
            // when the state changes, and with the old listener still attached a recycled view
            // would write isChecked into the item at its previous position.
            groupHolder.checkBox.setChecked(this.items.get(position).isChecked);
        }
        return view;
    }

    /**
     * Returns true for an empty list, since no item is unchecked.
     */
    private boolean isAllChecked() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5411, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (!this.items.get(i).isChecked) {
                return false;
            }
        }
        return true;
    }
}
