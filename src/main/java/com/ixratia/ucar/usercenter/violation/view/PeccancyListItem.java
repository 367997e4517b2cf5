/*
 * A list row that shows one PeccancyItem's violation fields and offers a process button.
 * onDataChanged attaches the click handlers. updateView colors the text views and fills them from
 * dataSource. Tapping the row opens ViolationDetailActivity. Tapping the button first asks the
 * server through BreakRulePreCheck, then either opens ProcessPeccancyActivity or shows a toast.
 * Every method first passes its arguments to PatchProxy.proxy; when the result reports
 * isSupported, that result is used and the method body is skipped.
 */
package com.ixratia.ucar.usercenter.violation.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.usercenter.violation.ProcessPeccancyActivity;
import com.ixratia.ucar.usercenter.violation.ViolationDetailActivity;
import com.ixratia.ucar.usercenter.violation.entry.PeccancyItem;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.AdaptableTextView;

import java.text.SimpleDateFormat;

import unnamed.BreakRulePreCheck;
import unnamed.ViolationStatusColors;
import unnamed.FastClickGuard;
import unnamed.LogHelper;

public class PeccancyListItem extends MRelativeLayout<PeccancyItem> {
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous listener below carries
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("btn_process_peccancy")
    private Button btnProcessPeccancy;
    @ViewInject(autoInject = false, value = "tv_address")
    private AdaptableTextView tvAddress;
    @ViewInject(autoInject = false, value = "tv_deduct")
    private TextView tvDeduct;
    @ViewInject(autoInject = false, value = "tv_name")
    private AdaptableTextView tvName;
    @ViewInject(autoInject = false, value = "tv_punish")
    private TextView tvPunish;
    @ViewInject(autoInject = false, value = "tv_status")
    private TextView tvStatus;
    @ViewInject(autoInject = false, value = "tv_time")
    private TextView tvTime;
    /**
     * The tvl_ views are captions beside the tv_ value views. updateView gives captions the label
     * color and values the detail color, except for status 4, where all of them share one color.
     */
    @ViewInject(autoInject = false, value = "tvl_address")
    private TextView tvlAddress;
    @ViewInject(autoInject = false, value = "tvl_deduct")
    private TextView tvlDeduct;
    @ViewInject(autoInject = false, value = "tvl_name")
    private TextView tvlName;
    @ViewInject(autoInject = false, value = "tvl_punish")
    private TextView tvlPunish;
    @ViewInject(autoInject = false, value = "tvl_status")
    private TextView tvlStatus;
    @ViewInject(autoInject = false, value = "tvl_time")
    private TextView tvlTime;

    @Override
    public int getLayoutResId() {
        return 2131493245;
    }

    public PeccancyListItem(Context context) {
        super(context);
    }

    @Override
    public void onDataChanged() {
        // The listeners are attached here rather than in updateView; they read dataSource when the
        // tap happens, so they always act on the item currently bound.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11549, new Class[0], Void.TYPE).isSupported) {
            super.onDataChanged();
            setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // Taps for which FastClickGuard.isFastClick returns true are dropped, so a
                    // quick double tap starts only one activity.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11557, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                        Intent intent = new Intent(PeccancyListItem.this.getContext(), ViolationDetailActivity.class);
                        // Same extras as the process screen gets after the precheck: the item's
                        // breakRuleId and an audit_type of 1.
                        intent.putExtra("violation_id", PeccancyListItem.this.dataSource.breakRuleId);
                        intent.putExtra("audit_type", 1);
                        PeccancyListItem.this.getContext().startActivity(intent);
                    }
                }
            });
            this.btnProcessPeccancy.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11558, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                        // The click is logged with the hosting context's class before the server
                        // precheck starts, so it is recorded even when the precheck fails.
                        LogHelper.logClick(PeccancyListItem.this.getContext().getClass(), "WZXX_1");
                        PeccancyListItem.this.requestProcessPeccancy();
                    }
                }
            });
        }
    }

    private String formatTimestamp(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 11550, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // SimpleDateFormat formats a Number as milliseconds since the epoch in the default time
        // zone; for example, 0 in a UTC zone gives "1970-01-01 00:00".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(time));
    }

    private int getClearColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11551, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Resolved from resources on every call; updateView calls this once for each view it
        // colors.
        return getResources().getColor(2131100063);
    }

    private int getLabelColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11552, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getResources().getColor(2131100065);
    }

    private int getDetailColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11553, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getResources().getColor(2131100064);
    }

    private Drawable loadDrawableWithBounds(int id) {
        Drawable drawable;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 11554, new Class[]{Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        drawable = getResources().getDrawable(id);
        // setCompoundDrawables draws a drawable only within its bounds, so without setBounds the
        // icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11555, new Class[0], Void.TYPE).isSupported) {
            // Status 4 gives every caption and value the same color and switches the penalty and
            // point icons to a second pair of drawables. Any other status uses caption and detail
            // colors, and the status text gets a color from ViolationStatusColors for that status.
            if (this.dataSource.breakRuleStatus == 4) {
                this.tvlName.setTextColor(getClearColor());
                this.tvName.setTextColor(getClearColor());
                this.tvlTime.setTextColor(getClearColor());
                this.tvTime.setTextColor(getClearColor());
                this.tvlAddress.setTextColor(getClearColor());
                this.tvAddress.setTextColor(getClearColor());
                this.tvlPunish.setTextColor(getClearColor());
                this.tvPunish.setTextColor(getClearColor());
                this.tvPunish.setCompoundDrawables(loadDrawableWithBounds(2131231469), null, null, null);
                this.tvDeduct.setTextColor(getClearColor());
                this.tvDeduct.setCompoundDrawables(loadDrawableWithBounds(2131231310), null, null, null);
                this.tvlStatus.setTextColor(getClearColor());
                this.tvStatus.setTextColor(getClearColor());
            } else {
                this.tvlName.setTextColor(getLabelColor());
                this.tvName.setTextColor(getDetailColor());
                this.tvlTime.setTextColor(getLabelColor());
                this.tvTime.setTextColor(getDetailColor());
                this.tvlAddress.setTextColor(getLabelColor());
                this.tvAddress.setTextColor(getDetailColor());
                this.tvlPunish.setTextColor(getLabelColor());
                this.tvPunish.setTextColor(getDetailColor());
                this.tvPunish.setCompoundDrawables(loadDrawableWithBounds(2131231468), null, null, null);
                this.tvDeduct.setTextColor(getDetailColor());
                this.tvDeduct.setCompoundDrawables(loadDrawableWithBounds(2131231309), null, null, null);
                this.tvlStatus.setTextColor(getLabelColor());
                this.tvStatus.setTextColor(ViolationStatusColors.getStatusColor(this.dataSource.breakRuleStatus));
            }
            // Text is set after the color branch and in the same way for every status.
            this.tvName.setMText(this.dataSource.name);
            this.tvAddress.setMText(this.dataSource.place);
            this.tvTime.setText(formatTimestamp(this.dataSource.timestamp));
            this.tvPunish.setText(this.dataSource.penalty);
            this.tvDeduct.setText(this.dataSource.penaltyPoint);
            this.tvStatus.setText(this.dataSource.breakRuleStatusDesc);
            // The button is VISIBLE only for status 1 or 3, each with its own label. For every
            // other status it is GONE and takes no space.
            if (this.dataSource.breakRuleStatus == 1) {
                this.btnProcessPeccancy.setVisibility(View.VISIBLE);
                this.btnProcessPeccancy.setText(getResources().getString(2131690887));
            } else if (this.dataSource.breakRuleStatus == 3) {
                this.btnProcessPeccancy.setVisibility(View.VISIBLE);
                this.btnProcessPeccancy.setText(getResources().getString(2131690948));
            } else {
                this.btnProcessPeccancy.setVisibility(View.GONE);
            }
        }
    }

    // Checks with the server whether this violation can be processed before opening the process screen
    private void requestProcessPeccancy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11556, new Class[0], Void.TYPE).isSupported) {
            // A new precheck request is made for each tap.
            final BreakRulePreCheck preCheck = new BreakRulePreCheck(getContext());
            // Captured in a final local so the callback opens the item that was checked, even if
            // this row is bound to another item before the reply arrives.
            final PeccancyItem checkedItem = this.dataSource;
            preCheck.setParams(this.dataSource.breakRuleId);
            preCheck.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean isSuccess, Object obj) {
                    // When isSuccess is false nothing happens, with no toast or navigation.
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 11559, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && isSuccess) {
                        // A resultStatus of "1" opens the process screen and "0" shows
                        // resultStatusDesc as a toast. Any other value, including null, does
                        // nothing.
                        if ("1".equals(preCheck.resultStatus)) {
                            Intent intent = new Intent(PeccancyListItem.this.getContext(), ProcessPeccancyActivity.class);
                            intent.putExtra("violation_id", checkedItem.breakRuleId);
                            intent.putExtra("audit_type", 1);
                            PeccancyListItem.this.getContext().startActivity(intent);
                        } else if ("0".equals(preCheck.resultStatus)) {
                            DialogUtils.showToastAsync(preCheck.resultStatusDesc, 0);
                        }
                    }
                }
            });
        }
    }
}
