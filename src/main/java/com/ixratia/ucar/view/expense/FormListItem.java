/*
 * Renders one expense form row and handles taps on it. dataSource, inherited from MRelativeLayout,
 * holds a FormInfoEntry. onDataChanged wires two clicks: the row click opens FormDetailActivity
 * with the form id, and the failure-icon click builds a FailReasonPopup on first use and shows a
 * message chosen by showMark. updateView fills the text fields and picks the icon for showMark 1
 * or 2, hiding it for any other value. The popup is an inner class, so it reads this row's
 * dataSource and ivFailed directly when it fills and positions itself.
 */
package com.ixratia.ucar.view.expense;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.expense.FormDetailActivity;
import com.ixratia.ucar.models.entry.expense.FormInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ColoredStatusText;
import unnamed.FastClickGuard;
import unnamed.LogHelper;

public class FormListItem extends MRelativeLayout<FormInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "tv_no")
    private TextView tvNo;
    @ViewInject(autoInject = false, value = "tv_time")
    private TextView tvTime;
    @ViewInject(autoInject = false, value = "tv_money")
    private TextView tvMoney;
    @ViewInject(autoInject = false, value = "tv_status")
    private TextView tvStatus;
    @ViewInject("iv_failed")
    private ImageView ivFailed;

    /**
     * Created on the first failure-icon tap and reused afterwards, so every later tap on this row
     * goes to one popup instance.
     */
    private FailReasonPopup failPopup;

    public FormListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_reimburse_list;
    }

    @Override
    public void onDataChanged() {
        // When the hook reports the call as supported, the method returns at once and skips the
        // body below. The same guard, each with its own number, opens most methods in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12387, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // Listeners are attached again on every data change and read dataSource only when clicked,
        // so they act on whatever entry the row holds at that moment.
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View paramView) {
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 12390,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps that FastClickGuard reports as fast are dropped before the click is logged
                // or the detail screen opens.
                if (FastClickGuard.isFastClick()) {
                    return;
                }

                LogHelper.logClick(FormListItem.this.getClass(), "BXD_3");

                openDetail();
            }
        });

        ivFailed.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View paramView) {
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 12391,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Lazy creation defers inflating the popup layout until the icon is first tapped.
                if (failPopup == null) {
                    failPopup = new FailReasonPopup(getContext());
                }
                // showMark 1 shows the fixed inner_server_error string and showMark 2 shows the
                // entry's own failReason. Any other value shows nothing, which matches updateView
                // hiding the icon in that case.
                if (dataSource.showMark == 1) {
                    failPopup.showTip(ivFailed, getContext().getString(R.string.inner_server_error));
                } else if (dataSource.showMark == 2) {
                    failPopup.showTip(ivFailed, dataSource.failReason);
                }
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12388, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        tvNo.setText(dataSource.formNo);
        tvTime.setText(dataSource.submitTime);
        // The unit string follows the number directly, with no space between them.
        tvMoney.setText(String.valueOf(dataSource.totalMoney) + getContext().getString(R.string.money_unit));

        tvStatus.setText(ColoredStatusText.createStatusText(getContext(), dataSource.status, dataSource.statusDesc, dataSource.succType, dataSource.successTypeDesc));

        // GONE rather than INVISIBLE removes the icon from layout when showMark is neither 1 nor
        // 2.
        if (dataSource.showMark == 1) {
            ivFailed.setVisibility(VISIBLE);
            ivFailed.setImageResource(R.drawable.ico_cs);
        } else if (dataSource.showMark == 2) {
            ivFailed.setVisibility(VISIBLE);
            ivFailed.setImageResource(R.drawable.ico_notice);
        } else {
            ivFailed.setVisibility(GONE);
        }
    }

    // 打开明细
    private void openDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12389, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // The detail screen receives the form id under the key "expense_form_id" and must read
        // that same key.
        Intent intent = new Intent(getContext(), FormDetailActivity.class);
        intent.putExtra("expense_form_id", dataSource.formId);
        getContext().startActivity(intent);
    }

    /**
     * Non-static inner class, so each popup is tied to one row and uses that row's dataSource and
     * ivFailed.
     */
    public class FailReasonPopup extends PopupWindow {
        public static ChangeQuickRedirect changeQuickRedirect;

        View mContextView;

        public FailReasonPopup(Context context) {
            // Inflated without a parent, so the content has no container layout params. The
            // wrap_content window mode on the next line sizes the window to that content instead.
            mContextView = LayoutInflater.from(context).inflate(R.layout.popup_fail_tip, null);
            setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(mContextView);
            // Outside-touchable and focusable, together with a non-null background drawable, let a
            // tap outside the popup dismiss it. PopupWindow on older Android releases ignores
            // outside touches when no background is set.
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
        }

        public void showTip(View view, String content) {
            if (PatchProxy.proxy(new Object[]{view, content}, this, changeQuickRedirect, false, 12392,
                    new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            TextView tvContent = (TextView) mContextView.findViewById(R.id.tv_content);
            TextView tvBottom = (TextView) mContextView.findViewById(R.id.tv_bottom);
            // An empty content keeps the text and bottom-line visibility from the previous
            // showing. tv_bottom is visible only for showMark 2, the case that shows the entry's
            // failReason.
            if (!TextUtils.isEmpty(content)) {
                if (dataSource.showMark == 2) {
                    tvBottom.setVisibility(View.VISIBLE);
                } else {
                    tvBottom.setVisibility(View.GONE);
                }
                tvContent.setText(content);
            }

            int width = ivFailed.getWidth();
            int height = ivFailed.getHeight();

            // Measured with UNSPECIFIED so the content reports its natural size before the window
            // is shown.
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int pwidth = getContentView().getMeasuredWidth();
            int pheight = getContentView().getMeasuredHeight();

            // The x offset centres the popup on the icon and the y offset lifts it above the
            // icon's bottom edge. For a 40x40 icon and a 200x80 popup: x = 20 - 100 = -80 and y =
            // -30 - 80 = -110, so the popup's bottom overlaps the icon's top quarter. The sizes
            // come from ivFailed rather than view, and both are the same view in the only caller.
            super.showAsDropDown(view, width / 2 - pwidth / 2, -height * 3 / 4 - pheight);
        }
    }
}
