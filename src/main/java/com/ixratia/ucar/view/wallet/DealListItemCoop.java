/*
 * Renders one row of a second ledger list whose entries carry a preformatted amount string and a
 * numeric status code rather than a status name. It uses the same layout resource as DealListItem
 * but hides the type icon. updateView sets the texts and derives the state label, colours and
 * cause-icon visibility from the status and the desc and note fields. Tapping the cause icon opens
 * CausePopup, a scrolling one-line bubble placed above the icon that shows the entry's desc text.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.wallet.DealInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class DealListItemCoop extends MRelativeLayout<DealInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "deal_time", autoInject = false)
    private TextView dealTime;
    @ViewInject(value = "deal_type", autoInject = false)
    private TextView dealType;
    @ViewInject(value = "deal_state", autoInject = false)
    private TextView dealState;
    @ViewInject(value = "deal_money", autoInject = false)
    private TextView dealMoney;
    @ViewInject(value = "deal_img", autoInject = false)
    private ImageView dealImg;

    @ViewInject(value = "iv_cause", autoInject = false)
    private ImageView ivCause;

    /**
     * Created on the first tap and reused for every later tap on this row.
     */
    private CausePopup causePopup;

    public DealListItemCoop(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131493225;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13349, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // The listener is attached to the cause icon only; the row itself gets no click handling
        // here.
        ivCause.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13351, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (causePopup == null) {
                        causePopup = new CausePopup(getContext());
                    }

                    // A status -1 entry shows the icon even when desc is empty, and in that case a
                    // tap opens nothing.
                    if (!TextUtils.isEmpty(dataSource.desc)) {
                        causePopup.show(ivCause, dataSource.desc);
                    }
                }
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13350, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Both icons start hidden and the colours are reset on every bind, so state from a
        // previously bound entry is cleared.
        dealImg.setVisibility(GONE);
        ivCause.setVisibility(GONE);
        dealType.setText(dataSource.item);
        dealTime.setText(dataSource.transTime);
        dealMoney.setTextColor(getResources().getColor(2131099679));
        dealType.setTextColor(getResources().getColor(2131099679));
        // The amount is shown exactly as received, with no sign or decimal formatting applied.
        dealMoney.setText(dataSource.amount);
        if (!TextUtils.isEmpty(dataSource.desc)) {
            ivCause.setVisibility(VISIBLE);
            ivCause.setImageResource(2131231177);
        }

        // Status 2 and status -1 each set a label from resources. Status -1 also tints amount and
        // type and always shows the cause icon. Any other status shows note when it is non-empty
        // and otherwise hides the state.
        if (dataSource.status == 2) {
            dealState.setText(getResources().getText(2131690567).toString());
            dealState.setVisibility(VISIBLE);
            dealState.setTextColor(getResources().getColor(2131099869));
        } else if (dataSource.status == -1) {
            dealState.setText(getResources().getText(2131690200).toString());
            dealState.setVisibility(VISIBLE);
            dealState.setTextColor(getResources().getColor(2131099915));
            dealMoney.setTextColor(getResources().getColor(2131099915));
            dealType.setTextColor(getResources().getColor(2131099915));
            ivCause.setVisibility(VISIBLE);
            ivCause.setImageResource(2131231177);
        } else {
            if (!TextUtils.isEmpty(dataSource.note)) {
                dealState.setVisibility(VISIBLE);
                dealState.setText(dataSource.note);
                dealState.setTextColor(getResources().getColor(2131099679));
            } else {
                dealState.setVisibility(GONE);
            }
        }

    }

    /**
     * 显示原因说明的弹窗
     */
    public class CausePopup extends PopupWindow {
        public static ChangeQuickRedirect changeQuickRedirect;
        View mContextView;

        /**
         * The popup wraps its content and is focusable and dismissible by outside touch. It is
         * built with a non-null background because outside-touch dismissal depends on one on older
         * platform versions.
         */
        public CausePopup(Context context) {
            LayoutInflater flater = LayoutInflater.from(context);
            mContextView = flater.inflate(2131493159, null);
            this.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.setContentView(mContextView);
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            this.setBackgroundDrawable(new BitmapDrawable());

        }


        void show(View anchor, String cause) {
            if (PatchProxy.proxy(new Object[]{anchor, cause}, this, changeQuickRedirect, false, 13352, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            TextView tvMessage = (TextView) (mContextView.findViewById(R.id.tv_serve_time_message));
            mContextView.findViewById(R.id.img_balance_tips).setVisibility(View.GONE);

            tvMessage.setText(cause);
            // Marquee scrolling only runs on a single-line, selected text view, so these calls
            // together make long causes scroll continuously, with a repeat limit of -1 meaning
            // forever.
            tvMessage.setSingleLine(true);
            tvMessage.setLines(1);
            tvMessage.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvMessage.setSelected(true);
            tvMessage.setMarqueeRepeatLimit(-1);
            tvMessage.setFocusable(true);
            tvMessage.setFocusableInTouchMode(true);
            int ivCauseWidth = ivCause.getWidth();
            int ivCauseHeight = ivCause.getHeight();

            // Width is twice the distance from the parent's left edge to the icon centre, less 20
            // pixels. For example, left 600 and width 40 give (600 + 20 - 20) * 2 = 1200.
            tvMessage.setWidth((ivCause.getLeft() + ivCauseWidth / 2 - 20) * 2);
            // Measuring with unspecified specs gives the popup's natural size, which the offsets
            // below need before it is shown.
            getContentView().measure(0, 0);
            int width = getContentView().getMeasuredWidth();
            int height = getContentView().getMeasuredHeight();
            // The x offset centres the popup on the icon. The y offset lifts it above the anchor
            // so that its bottom sits 3 pixels above a point one quarter down the icon. With a
            // 40x40 icon and a 300x80 popup, x is 20 - 150 + 1 = -129 and y is -30 - 80 - 3 =
            // -113.
            super.showAsDropDown(anchor, ivCauseWidth / 2 - width / 2 + 1, -ivCauseHeight * 3 / 4 - height - 3);
        }
    }

}
