/*
 * Lists ItemDetail entries as rows of name and signed amount, each with a remark view that opens
 * an alert showing the item's remark. Data arrives through setData, and getCount treats a missing
 * list as empty, so the adapter can be attached before any data is set. getView reads each item
 * through getItem, hides the remark view when there is no remark text, hides the divider on the
 * final row, and attaches a new click listener on every bind. getCount, getItem, getView and the
 * click handler each ask PatchProxy.proxy first and run their own body only when its result is not
 * supported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.entry.wallet.ItemDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.List;

public class ItemDetailAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ItemDetail> mData;
    /**
     * Also cast to BaseActivity when the remark dialog is shown, so it has to be one for a remark
     * tap to work.
     */
    private Context context;

    public ItemDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so a list already showing
     * this adapter redraws only once that is called.
     */
    public void setData(List<ItemDetail> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7883, new Class[0], Integer.TYPE);
        if (!patchProxyResult.isSupported) {
            return mData != null ? mData.size() : 0;
        } else {
            return (int) patchProxyResult.result;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7884, new Class[]{Integer.TYPE}, Object.class);
        if (!patchProxyResult.isSupported) {
            return mData.get(position);
        } else {
            return patchProxyResult.result;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 7882, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (!patchProxyResult.isSupported) {
            ItemViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ItemViewHolder();
                convertView = View.inflate(context, R.layout.item_user_account_detail, null);
                viewHolder.line = convertView.findViewById(R.id.line);
                viewHolder.remarkView = convertView.findViewById(R.id.view_remark);
                viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                viewHolder.txtAmount = (TextView) convertView.findViewById(R.id.txt_amount);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }
            // Going through getItem rather than mData keeps a patched getItem in effect for
            // binding as well.
            final ItemDetail itemDetail = (ItemDetail) getItem(position);
            viewHolder.txtName.setText(itemDetail.itemName);
            if (TextUtils.isEmpty(itemDetail.itemRemark)) {
                viewHolder.remarkView.setVisibility(View.GONE);
            } else {
                viewHolder.remarkView.setVisibility(View.VISIBLE);
            }
            viewHolder.txtAmount.setText(PriceFormat.formatSignedPrice(itemDetail.itemAmount));
            // The divider under the final row becomes INVISIBLE, which keeps its height in the
            // layout. Example: with 3 items, position 2 hides it and positions 0 and 1 show it.
            if (position == getCount() - 1) {
                viewHolder.line.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            // The listener captures this bind's itemDetail and replaces whatever listener a
            // recycled row had, so the dialog shows the item currently on that row.
            viewHolder.remarkView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7885, new Class[]{View.class}, Void.TYPE);
                    if (!patchProxyResult.isSupported) {
                        // Taps that FastClickGuard reports as too quick are dropped before any
                        // dialog opens.
                        if (FastClickGuard.isFastClick()) {

                            return;
                        }

                        // The title is the item name with a fixed suffix, the message is the
                        // remark text, and the button label comes from the all_confirm string.
                        DialogUtils.showAlertDialog((BaseActivity) context, (CharSequence) (itemDetail.itemName + "说明"),
                                (CharSequence) itemDetail.itemRemark, context.getString(R.string.all_confirm), null);
                    }
                }
            });

            return convertView;
        } else {
            return (View) patchProxyResult.result;
        }
    }

    public class ItemViewHolder {
        private View line;
        private View remarkView;
        private TextView txtName, txtAmount;
    }
}
