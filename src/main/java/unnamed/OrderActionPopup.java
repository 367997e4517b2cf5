/*
 * A full-window popup menu of order actions, with nine numbered items, an extra item, a count
 * label and a mask view. Clicking a numbered item reports its number, 1 to 9, to the listener and
 * closes the popup. Clicking the mask only closes it. Callers set the count text with setCount and
 * can hide items by order status with updateItemVisibility.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class OrderActionPopup extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View itemOne;
    private View extraItem;
    private View itemTwo;
    private View itemThree;
    private View itemFour;
    private View itemFive;
    private View itemSix;
    private View itemSeven;
    private View itemEight;
    private View itemNine;

    /**
     * The count label, filled by setCount.
     */
    private TextView countText;

    private View mContextView;
    private MenuItemListener listener;

    public OrderActionPopup(Context bContext) {
        this.init(bContext);
    }

    private void init(Context bContext){
        if (PatchProxy.proxy(new Object[]{bContext}, this, changeQuickRedirect, false, 13241, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContextView = LayoutInflater.from(bContext).inflate(2131493341, null);

        itemOne = mContextView.findViewById(R.id.item_1);
        extraItem = mContextView.findViewById(R.id.item_extra);
        itemTwo = mContextView.findViewById(R.id.item_2);
        itemThree = mContextView.findViewById(R.id.item_3);
        itemFour = mContextView.findViewById(R.id.item_4);
        itemFive = mContextView.findViewById(R.id.item_5);
        itemEight = mContextView.findViewById(R.id.item_8);
        itemNine = mContextView.findViewById(R.id.item_9);
        itemSix = mContextView.findViewById(R.id.item_6);
        itemSeven = mContextView.findViewById(R.id.item_7);
        countText = (TextView) mContextView.findViewById(R.id.waybill_total_count);
        // The anonymous listener passes itself to the proxy but reads the outer class's static
        // changeQuickRedirect.
        mContextView.findViewById(R.id.mask).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13246, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismiss();
                    }
                }
        );
        itemOne.setOnClickListener(this);
        extraItem.setOnClickListener(this);
        itemTwo.setOnClickListener(this);
        itemThree.setOnClickListener(this);
        itemFour.setOnClickListener(this);
        itemFive.setOnClickListener(this);
        itemEight.setOnClickListener(this);
        itemNine.setOnClickListener(this);
        itemSeven.setOnClickListener(this);
        itemSix.setOnClickListener(this);
        // Both dimensions match the parent, so the inflated content fills the window.
        this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setContentView(mContextView);
    }

    public void setListener(MenuItemListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13242, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, any click only dismisses.
        if(listener == null){
            dismiss();
            return;
        }
        // item_extra has no case, so tapping it only dismisses. Each numbered item reports its own
        // number, for example item_4 reports 4.
        switch (v.getId()){
            case R.id.item_1:
                listener.onItemSelected(1);
                break;
            case R.id.item_2:
                listener.onItemSelected(2);
                break;
            case R.id.item_3:
                listener.onItemSelected(3);
                break;
            case R.id.item_4:
                listener.onItemSelected(4);
                break;
            case R.id.item_5:
                listener.onItemSelected(5);
                break;
            case R.id.item_6:
                listener.onItemSelected(6);
                break;
            case R.id.item_7:
                listener.onItemSelected(7);
                break;
            case R.id.item_8:
                listener.onItemSelected(8);
                break;
            case R.id.item_9:
                listener.onItemSelected(9);
                break;
        }
        dismiss();
    }

    public void setCount(int count){
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 13243, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A positive count is shown in parentheses, so 3 becomes "(3)". Zero or a negative count
        // clears the text.
        if(count > 0){
            countText.setText(String.format("(%d)",count));
        }
        else{
            countText.setText("");
        }
    }

    public void showFirstItem(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13244, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Only makes item_1 visible. Nothing in this popup hides it.
            itemOne.setVisibility(View.VISIBLE);
        }
    }

    public void updateItemVisibility(int orderStatus){
        if (PatchProxy.proxy(new Object[]{orderStatus}, this, changeQuickRedirect, false, 13245, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Items are only hidden, never shown again, so calls for different statuses on the same
        // popup add up. For example, status 5 then status 6 leaves items 2, 3, 6 and 7 hidden.
        // Statuses not listed change nothing.
        switch (orderStatus){
            case 4:
            case 18:
                itemFive.setVisibility(View.GONE);
                itemSix.setVisibility(View.GONE);
                itemSeven.setVisibility(View.GONE);
                break;
            case 5:
                itemSix.setVisibility(View.GONE);
                itemSeven.setVisibility(View.GONE);
                break;
            case 6:
                itemTwo.setVisibility(View.GONE);
                itemThree.setVisibility(View.GONE);
                itemSix.setVisibility(View.GONE);
                itemSeven.setVisibility(View.GONE);
                break;
            case 8:
                itemTwo.setVisibility(View.GONE);
                itemThree.setVisibility(View.GONE);
                itemFour.setVisibility(View.GONE);
                itemSeven.setVisibility(View.GONE);
                break;
            case 9:
            case 17:
                itemTwo.setVisibility(View.GONE);
                itemThree.setVisibility(View.GONE);
                itemFour.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives 1 to 9, matching item_1 to item_9.
     */
    public interface MenuItemListener{
        void onItemSelected(int id);
    }
}
