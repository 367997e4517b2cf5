/*
 * Shows one team-join application as a list row and lets the user approve it. bind fills the
 * avatar, name, plate and reason. It then chooses between the approve button and a status label
 * from applyStatus, and keeps the bound entry in applyInfo for the click handler. Tapping the
 * approve view opens a confirm dialog. On confirmation, an AgreeApplyModel is sent for that entry;
 * on success, the host activity reloads the list and shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.apply.activity.TeamApplyActivity;
import com.ixratia.ucar.team.apply.api.ApplyListInfo;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.imageview.CircleImageView;

public class TeamApplyItemView extends BaseViewHolder<ApplyListInfo.ApplyInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(autoInject = false, value = "civ_header")
    private CircleImageView civHeader;

    @ViewInject(autoInject = false, value = "tv_name")
    private TextView tvName;

    @ViewInject(autoInject = false, value = "tv_car_number")
    private TextView tvCarNumber;

    @ViewInject("tv_agree")
    private TextView tvAgree;

    @ViewInject(autoInject = false, value = "tv_leave")
    private TextView tvLeave;

    @ViewInject(autoInject = false, value = "tv_state")
    private TextView tvState;

    /**
     * These initialisers can read mContext because field initialisers run only after the super
     * constructor call returns.
     */
    private int joinedColor = this.mContext.getResources().getColor(2131099840);

    private int inactiveColor = this.mContext.getResources().getColor(2131099854);
    /**
     * Holds the entry from the last bind call. onClick reads it, so a click acts on the row's
     * current entry.
     */
    private ApplyListInfo.ApplyInfo applyInfo;


    public TeamApplyItemView(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bind(BaseViewHolder holder, ApplyListInfo.ApplyInfo info, int position) {
        // Robust hot-fix hook: a loaded patch may take over the method body
        if (!PatchProxy.proxy(new Object[]{holder, info, new Integer(position)}, this, changeQuickRedirect, false, 9948,
                new Class[]{BaseViewHolder.class, ApplyListInfo.ApplyInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.applyInfo = info;
            // A null entry leaves every widget as it was; only applyInfo is cleared.
            if (info != null) {
                if (!TextUtils.isEmpty(info.headPicUrl)) {
                    RequestFactory.load(info.headPicUrl).into(this.mContext, this.civHeader);
                } else {
                    // Clearing the drawable keeps an image from an earlier bind from showing on a
                    // row that has no picture.
                    this.civHeader.setImageDrawable(null);
                }
                this.civHeader.setTag(R.id.item_position_tag, position);
                tvName.setText(info.driverName);
                tvCarNumber.setText(info.vehicleNo);
                tvLeave.setText(info.applyReason);
                updateActionVisibility(info.applyStatus);
                // Status 0 falls to default and leaves tvState untouched; updateActionVisibility
                // has just hidden the label for that status. -2 is shown as expired, -1 as ignored
                // and 1 as joined.
                switch (info.applyStatus) {
                    case -2:
                        tvState.setTextColor(inactiveColor);
                        tvState.setText("已失效");
                        break;
                    case -1:
                        tvState.setTextColor(inactiveColor);
                        tvState.setText("已忽略");
                        break;
                    case 1:
                        tvState.setTextColor(joinedColor);
                        tvState.setText("已加入");
                        break;
                    default:
                        break;
                }
                // measure(0, 0) passes an UNSPECIFIED spec, so getMeasuredWidth gives the plate's
                // full natural width. The name gets what is left: with a 1080 px screen, a 200 px
                // dimension and a 180 px plate, the name is at most 700 px wide.
                tvCarNumber.measure(0, 0);
                tvName.setMaxWidth((int) (ScreenSize.screenWidth - this.mContext.getResources().getDimension(2131166547)
                        - tvCarNumber.getMeasuredWidth()));

            }
        }
    }

    private void updateActionVisibility(int applyStatus) {
        if (!PatchProxy.proxy(new Object[]{new Integer(applyStatus)}, this, changeQuickRedirect, false, 9949, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Only a pending application (status 0) shows the approve button. Every other status
            // shows the label instead, so exactly one of the two is visible.
            tvAgree.setVisibility(applyStatus == 0 ? View.VISIBLE : View.GONE);
            tvState.setVisibility(applyStatus == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9950,
                new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.tv_agree) {
            // The row must be created with a TeamApplyActivity as its context, or this cast throws
            // ClassCastException.
            TeamApplyActivity activity = (TeamApplyActivity) mContext;
            DialogUtils.showCancelConfirmDialog(activity, String.format("是否确定同意%s的入队申请？", applyInfo.driverName), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                }

                @Override
                public void onResult(Object data) {
                    handleConfirm((Boolean) data);
                }

                public void handleConfirm(Boolean result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9951, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        // Only an explicit true goes ahead; null or false from the dialog does
                        // nothing.
                        if (result != null && result) {
                            AgreeApplyModel applyModel = new AgreeApplyModel(activity);
                            applyModel.applyId = applyInfo.applyId;
                            applyModel.teamId = activity.teamId;
                            applyModel.operType = 1;
                            applyModel.execute(new SimpleRequestCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onSuccess(Object data) {
                                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9952, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        // On success the list is fetched again so the row shows
                                        // its new status, then an operation-succeeded toast is
                                        // shown.
                                        activity.getPresenter().loadApplyList(activity.teamId);
                                        activity.showToastMessage("操作成功");
                                    }
                                }
                            });
                            activity.setResult(Activity.RESULT_OK);
                        }
                    }
                }
            });
        }
    }
}
