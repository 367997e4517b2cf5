/*
 * Shows a full-screen popup of tappable deal-type labels in rows of three, in a left and a right
 * column, and reports a tap to a listener as a type number and the item text. setData builds the
 * rows and records each label in leftViews or rightViews. It tags each label with a comma-joined
 * string of column, index, type and item. onClick splits that tag apart, highlights the label
 * through selectItem and notifies the listener. clearSelection resets every recorded label to the
 * plain look, and showAsDropDown places the window directly below an anchor.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.models.entry.wallet.DealTypeItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 交易账单类型筛选弹窗
 */

public class DealTypePopup extends PopupWindow implements View.OnClickListener {

    /**
     * Read by each PatchProxy.proxy call below; when that call reports the invocation as
     * supported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mContextView;
    private Context mContext;
    private TextView closeView;
    private LinearLayout leftColumn;
    private LinearLayout rightColumn;
    /**
     * Labels built by setData for column 1, in data order. A label's position here matches the
     * index in its tag only while setData has run once for this column, and selectItem relies on
     * that match.
     */
    private List<TextView> leftViews = new ArrayList<>();
    /**
     * Same as leftViews, for labels added with any columnNo other than 1.
     */
    private List<TextView> rightViews = new ArrayList<>();
    private OnDealTypeSelectListener selectListener;

    public interface OnDealTypeSelectListener{
        /**
         * type and item come from the third and fourth parts of the tapped label's tag.
         */
        void onDealTypeSelected(int type, String item);
    }

    public void setOnDealTypeSelectListener(OnDealTypeSelectListener listener){
        selectListener = listener;
    }

    public DealTypePopup(Context context){
        init(context);
    }

    /**
     * Inflates the selector layout, makes the reset button close the window and sizes the window
     * to fill its parent in both directions.
     */
    private void init(Context context){
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13271, new Class[]{Context.class}, Void.TYPE).isSupported){
            return;
        }
        mContext = context;
        mContextView = LayoutInflater.from(mContext).inflate(R.layout.view_deal_type_selector, null);
        leftColumn = (LinearLayout) mContextView.findViewById(R.id.ll_left);
        rightColumn = (LinearLayout) mContextView.findViewById(R.id.ll_right);
        closeView = (TextView) mContextView.findViewById(R.id.btn_reset);
        // The reset button gets its own listener that only dismisses, so its taps don't go through
        // this class's onClick.
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13277, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                dismiss();
            }
        });
        setOutsideTouchable(true);
        setContentView(mContextView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds rows of three equal-width labels, in the left column when columnNo is 1 and in the
     * right column otherwise. A new row starts at every index divisible by 3, so indices 0 to 2
     * share the first row and 3 to 5 the second. Views are appended to what is already there, and
     * data must not be null because data.size() is read first.
     */
    public void setData(List<DealTypeItem> data, int columnNo){
        if(PatchProxy.proxy(new Object[]{data, new Integer(columnNo)}, this, changeQuickRedirect, false, 13272, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Starts null and is assigned at i = 0, since 0 % 3 == 0, so a row always exists before
        // the first addView.
        LinearLayout lineLayout = null;
        for (int i = 0; i < data.size(); i++) {
            if(i % 3 == 0){
                lineLayout = new LinearLayout(mContext);
                // A weight sum of 3, with each cell weighted 1 and 0 wide, gives every cell one
                // third of the row.
                lineLayout.setWeightSum(3);
                LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lineParam.setMargins((int) mContext.getResources().getDimension(R.dimen.side_margin_extra_large),
                        (int) mContext.getResources().getDimension(R.dimen.side_margin_large),
                        (int) mContext.getResources().getDimension(R.dimen.side_margin_extra_large),
                        0
                );
                lineLayout.setLayoutParams(lineParam);
                if(columnNo == 1){
                    leftColumn.addView(lineLayout);
                } else {
                    rightColumn.addView(lineLayout);
                }
            }
            TextView tv = new TextView(mContext);
            tv.setText(data.get(i).item);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(mContext.getResources().getColor(R.color.font_black));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.action_bar_font_size_drawer));
            tv.setBackgroundResource(R.drawable.rect_round_corner_solid_white);

            tv.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.side_margin_normal),
                    0, (int) mContext.getResources().getDimension(R.dimen.side_margin_normal));

            // Zero width with weight 1 makes the row split space by weight rather than by text
            // width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

            param.setMargins((int) mContext.getResources().getDimension(R.dimen.side_margin_large),
                    (int) mContext.getResources().getDimension(R.dimen.side_margin_normal),
                    (int) mContext.getResources().getDimension(R.dimen.side_margin_large),
                    0
            );

            tv.setLayoutParams(param);
            tv.setOnClickListener(this);
            if(columnNo == 1){
                // Tag format is column,index,type,item; for example "1,4,2,X" is the fifth item of
                // column 1 with type 2. onClick parses it back.
                tv.setTag(columnNo + "," + i + "," + data.get(i).type + "," + data.get(i).item);
                leftViews.add(tv);
            } else {
                tv.setTag(columnNo + "," + i + "," + data.get(i).type + "," + data.get(i).item);
                rightViews.add(tv);
            }
            lineLayout.addView(tv);
            // After the last item, pads the final row with invisible cells so its labels keep
            // one-third width. With 7 items, 7 % 3 = 1, so 3 - 1 = 2 spacers are added; with 6
            // items the remainder is 0 and nothing is added.
            if(i == data.size() - 1){
                int lastCount = data.size() % 3;
                if(lastCount > 0){
                    lastCount = 3 - lastCount;
                    for (int j = 0; j < lastCount; j++) {
                        TextView lastTv = new TextView(mContext);
                        // INVISIBLE rather than GONE, so the spacer still takes its weighted share
                        // of the row.
                        lastTv.setVisibility(View.INVISIBLE);
                        lastTv.setBackgroundResource(R.drawable.rect_round_corner_solid_white);
                        LinearLayout.LayoutParams lastParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                        lastParam.setMargins((int) mContext.getResources().getDimension(R.dimen.side_margin_large),
                                0,
                                (int) mContext.getResources().getDimension(R.dimen.side_margin_large),
                                0
                        );
                        lastTv.setLayoutParams(lastParam);
                        lineLayout.addView(lastTv);
                    }
                }
            }
        }
    }

    /**
     * Handles taps on the labels built by setData. Views that aren't TextViews are ignored, and
     * views without a four-part string tag go no further than the reset check.
     */
    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13273, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        if(!(v instanceof TextView)){
            return;
        }
        // A view with the reset id dismisses the window, then still goes on to the tag check
        // below.
        if(v.getId() == R.id.btn_reset){
            dismiss();
        }
        Object obj = v.getTag();
        if(obj instanceof String){
            String[] tag = String.valueOf(obj).split(",");
            // An item text that contains a comma splits into more than four parts, so the tap is
            // ignored and the listener is not called.
            if(tag.length == 4){
                int col = Integer.parseInt(tag[0]);
                int pos = Integer.parseInt(tag[1]);
                // The highlight is updated before the listener runs, so the new selection is
                // already drawn during the callback.
                selectItem(col, pos);
                if(selectListener != null){
                    selectListener.onDealTypeSelected(Integer.parseInt(tag[2]), tag[3]);
                }
            }
        }
    }

    /**
     * Restores the white background and black text on every label in both columns. selectItem
     * calls it first, so at most one label stays highlighted.
     */
    public void clearSelection(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13274, new Class[0], Void.TYPE).isSupported){
            return;
        }
        for (TextView v : leftViews) {
            v.setBackgroundResource(R.drawable.rect_round_corner_solid_white);
            v.setTextColor(mContext.getResources().getColor(R.color.font_black));
        }
        for (TextView v : rightViews) {
            v.setBackgroundResource(R.drawable.rect_round_corner_solid_white);
            v.setTextColor(mContext.getResources().getColor(R.color.font_black));
        }
    }

    /**
     * colNo 1 picks leftViews and any other value picks rightViews. pos must be a valid index in
     * that list, or get throws IndexOutOfBoundsException.
     */
    private void selectItem(int colNo, int pos){
        if(PatchProxy.proxy(new Object[]{new Integer(colNo), new Integer(pos)}, this, changeQuickRedirect, false, 13275, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        clearSelection();
        if(colNo == 1){
            leftViews.get(pos).setBackgroundResource(R.drawable.rect_consult_name_blue);
            leftViews.get(pos).setTextColor(mContext.getResources().getColor(R.color.ucar_blue));
        } else {
            rightViews.get(pos).setBackgroundResource(R.drawable.rect_consult_name_blue);
            rightViews.get(pos).setTextColor(mContext.getResources().getColor(R.color.ucar_blue));
        }
    }

    /**
     * On API 24 and later, shows the window at absolute screen coordinates just below the anchor
     * instead of using the framework drop-down. On API 25 and later it also limits the height to
     * the space left below the anchor. Older versions use the normal drop-down.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if(PatchProxy.proxy(new Object[]{anchor, new Integer(xoff), new Integer(yoff)}, this, changeQuickRedirect, false, 13276, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Height is display height minus anchor top, anchor height and yoff; for example
                // 1920 - 300 - 100 - 0 = 1520 pixels.
                setHeight(((WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - loc[1] - anchor.getHeight() - yoff);
            }
            // y is the anchor's bottom edge plus yoff, while xoff is used as an absolute screen x,
            // not an offset from the anchor.
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, loc[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
