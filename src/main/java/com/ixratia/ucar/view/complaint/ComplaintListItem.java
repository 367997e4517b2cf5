/*
 * Renders one complaint as a list row bound to the ComplaintEntry held in dataSource. updateView
 * fills in the type, record number, variable field, amount and status texts. It shows the
 * adjustment marker when the amount was changed and picks text colours by whether the status
 * counts as closed. onDataChanged attaches three handlers: the row opens ComplaintDetailActivity
 * with the entry id, the marker shows an explanatory dialog, and the copy button puts the record
 * number on the clipboard. The row and marker handlers ignore taps that FastClickGuard reports as
 * too quick.
 */
package com.ixratia.ucar.view.complaint;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.complaint.ComplaintDetailActivity;
import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.models.entry.complaint.ComplaintEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ComplaintTypeMapper;
import unnamed.FastClickGuard;

/**
 * 申诉列表项
 */
public class ComplaintListItem extends MRelativeLayout<ComplaintEntry> {

    /**
     * Shared by all instances and passed to each PatchProxy.proxy call here, together with a
     * per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 处罚类型
     */
    @ViewInject(value = "tv_type", autoInject = false)
    private TextView tvType;
    /**
     * 处罚通知编号（申诉编号）
     */
    @ViewInject(value = "tv_code", autoInject = false)
    private TextView tvCode;
    /**
     * 复制按钮
     */
    @ViewInject("btn_copy")
    private Button btnCopy;
    /**
     * 处罚通知编号（申诉编号）标题
     */
    @ViewInject(value = "tv_code_title", autoInject = false)
    private TextView tvCodeTitle;
    /**
     * 可变字段值
     */
    @ViewInject(value = "tv_date", autoInject = false)
    private TextView tvDate;
    /**
     * 可变字段名称
     */
    @ViewInject(value = "tv_date_title", autoInject = false)
    private TextView tvDateTitle;
    /**
     * 处罚金额
     */
    @ViewInject(value = "tv_penalty", autoInject = false)
    private TextView tvPenalty;
    /**
     * 处罚金额标题
     */
    @ViewInject(value = "tv_penalty_title", autoInject = false)
    private TextView tvPenaltyTitle;
    /**
     * 申诉状态
     */
    @ViewInject(value = "tv_status", autoInject = false)
    private TextView tvStatus;
    /**
     * 申诉状态标题
     */
    @ViewInject(value = "tv_status_title", autoInject = false)
    private TextView tvStatusTitle;
    /**
     * 调整标识
     */
    @ViewInject("v_q")
    private View vQ;

    /**
     * Only a context constructor exists, so the row is built in code; ComplaintListView creates
     * one per item.
     */
    public ComplaintListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.complaint_item;
    }

    /**
     * The handlers read dataSource only when clicked, so each click uses whatever entry is bound
     * at that moment.
     */
    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // 点击事件
        this.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap that FastClickGuard flags as following the previous one too closely is
                // dropped.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12051, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), ComplaintDetailActivity.class);
                // The detail screen receives only the entry id, under the complaint_id extra.
                intent.putExtra("complaint_id", dataSource.id);
                getContext().startActivity(intent);
            }
        });

        this.vQ.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12052, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                // Both the dialog message and the button label come from string resources.
                DialogUtils.showMessageDialogWithButton(getResources().getString(R.string.complaint_change_punish_amount_dialog_message),
                        getResources().getString(R.string.iknow));
            }
        });

        this.btnCopy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copies the text shown in tvCode, which updateView sets from recordNo, and does
                // nothing when that text is empty.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12053, new Class[]{View.class}, Void.TYPE).isSupported || TextUtils.isEmpty(tvCode.getText())) {
                    return;
                }
                // Gets the clipboard service from the application instance; the ClipData label is
                // null.
                ClipboardManager cmb = (ClipboardManager) DCarApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, tvCode.getText().toString()));
                ((BaseActivity) getContext()).showToastMessage(getResources().getString(R.string.complaint_copy_summary));
            }
        });
    }

    /**
     * Copies dataSource fields into the views and then recolours them; the colour step reads the
     * date title written here, so it must run after the setText calls.
     */
    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The type line is a format string filled with adjustmentTypeName and then
        // servicesTypeName.
        tvType.setText(getContext().getString(R.string.complaint_illegal_type_message, dataSource.adjustmentTypeName, dataSource.servicesTypeName));
        tvCode.setText(dataSource.recordNo);
        // Both the title and the value of this row come from the entry, so what the row shows
        // varies by entry.
        tvDateTitle.setText(dataSource.variableFieldName);
        tvDate.setText(dataSource.variableFieldValue);
        // Appends the yuan suffix, so a punishAmount of 200 is shown as 200元.
        tvPenalty.setText(dataSource.punishAmount + "元");
        tvStatus.setText(dataSource.complainStatusDsc);

        // Any value other than 1 hides the marker.
        if (dataSource.isChangePunishAmount == 1) {
            vQ.setVisibility(View.VISIBLE);
        } else {
            vQ.setVisibility(View.GONE);
        }

        // Closed complaints show every title and value, status included, in the same dark grey.
        if (ComplaintTypeMapper.isClosedStatus(dataSource.complainStatus)) {
            tvType.setTextColor(getResources().getColor(R.color.complaint_text_title_color_darkgrary));
            tvCodeTitle.setTextColor(getResources().getColor(R.color.complaint_text_title_color_darkgrary));
            tvCode.setTextColor(getResources().getColor(R.color.complaint_text_title_color_darkgrary));
            tvDateTitle.setTextColor(getResources().getColor(R.color.complaint_text_title_color_darkgrary));
            tvDate.setTextColor(getResources().getColor(R.color.complaint_text_title_color_darkgrary));
            tvPenaltyTitle.setTextColor(getResources().getColor(R.color.complaint_text_title_color_darkgrary));
            tvPenalty.setTextColor(getResources().getColor(R.color.complaint_text_title_color_darkgrary));
            tvStatusTitle.setTextColor(getResources().getColor(R.color.complaint_text_title_color_darkgrary));
            tvStatus.setTextColor(getResources().getColor(R.color.complaint_text_title_color_darkgrary));
        } else {
            // When the variable row carries the complaint-status label, its value turns red,
            // otherwise black; the check compares against the literal title text set from
            // variableFieldName.
            if ("申诉状态".equals(tvDateTitle.getText().toString())) {
                tvDate.setTextColor(getResources().getColor(R.color.complaint_text_status_color_red));
            } else {
                tvDate.setTextColor(getResources().getColor(R.color.complaint_text_title_color_black));
            }
            // Open complaints take the status colour from ComplaintTypeMapper, with grey titles
            // and black values.
            tvStatus.setTextColor(ComplaintTypeMapper.getStatusColor(dataSource.complainStatus));
            tvType.setTextColor(getResources().getColor(R.color.complaint_text_title_color_black));
            tvCodeTitle.setTextColor(getResources().getColor(R.color.complaint_text_title_color_gray));
            tvCode.setTextColor(getResources().getColor(R.color.complaint_text_title_color_black));
            tvDateTitle.setTextColor(getResources().getColor(R.color.complaint_text_title_color_gray));
            tvPenaltyTitle.setTextColor(getResources().getColor(R.color.complaint_text_title_color_gray));
            tvPenalty.setTextColor(getResources().getColor(R.color.complaint_text_title_color_black));
            tvStatusTitle.setTextColor(getResources().getColor(R.color.complaint_text_title_color_gray));
        }
    }
}
