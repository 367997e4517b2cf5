/*
 * Renders one team in the team list and opens the join request screen. bind keeps the team in a
 * field, sets its size, status and name, and highlights the search keyword when TeamSearchLoader
 * has stored one in the team's text field. applyStatus decides whether the join button or the
 * status label is visible, and what the label says. Tapping the join button starts
 * JoinApplyActivity for a result, passing the kept team id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.joinapply.activity.JoinApplyActivity;
import com.ixratia.ucar.team.teamsearch.api.TeamListInfo;

/**
 * 车队item
 */
public class TeamSearchItem extends BaseViewHolder<TeamListInfo.TeamInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "tv_name", isClick = false)
    private TextView tvName;
    @ViewInject(value = "tv_number", isClick = false)
    private TextView tvNumber;
    @ViewInject(value = "iv_grade", isClick = false)
    private ImageView ivGrade;
    @ViewInject(value = "tv_state", isClick = false)
    private TextView tvState;
    @ViewInject("tv_agree")
    private TextView tvAgree;

    /**
     * Set by bind and read by onClick, so a tap always uses the team from the latest bind.
     */
    private TeamListInfo.TeamInfo teamInfo;
    /**
     * Field initializers run right after the superclass constructor returns, so mContext here is
     * whatever that constructor set; each holder looks up the three colors once.
     */
    private int applyColor = mContext.getResources().getColor(2131099759);
    private int red = mContext.getResources().getColor(2131099809);
    private int orange = mContext.getResources().getColor(2131099817);

    public TeamSearchItem(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bind(BaseViewHolder holder, TeamListInfo.TeamInfo teamInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, teamInfo, position}, this, changeQuickRedirect, false, 10470,
                new Class[]{BaseViewHolder.class, TeamListInfo.TeamInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        this.teamInfo = teamInfo;

        tvNumber.setText(teamInfo.teamSize);
        // A status of -1 shows the join button and hides the label; every other value hides the
        // button and shows the label.
        updateApplyState(teamInfo.applyStatus);

        // 状态提示
        switch (teamInfo.applyStatus) {
            // -2 gets red text and 0 gets the apply color; other values leave the label's text and
            // color as they were.
            case -2:
                tvState.setTextColor(red);
                tvState.setText("满员");
                break;
            case 0:
                tvState.setTextColor(applyColor);
                tvState.setText("已申请");
                break;
            default:
                break;
        }

        // 高光显示
        if (!TextUtils.isEmpty(teamInfo.text)) {
            highlightKeyword(teamInfo.text, teamInfo.teamName);
        } else {
            tvName.setText(teamInfo.teamName);
        }
    }

    /**
     * 高光显示搜索关键字
     *
     * @param text 搜索关键字
     * @param all  原名字
     */
    private void highlightKeyword(String text, String all) {
        if (PatchProxy.proxy(new Object[]{text, all}, this, changeQuickRedirect, false, 10471,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // Only the first, case-sensitive occurrence is colored; for example, all "ab-ab" with text
        // "ab" gives index 0 and end 2, so only the first two characters turn orange.
        int index = all.indexOf(text);
        if (index < 0) {
            tvName.setText(all);
        } else {
            int end = index + text.length();
            SpannableString spannableString = new SpannableString(all);
            // With INCLUSIVE_EXCLUSIVE, text inserted at index would take the color and text
            // inserted at end would not.
            spannableString.setSpan(new ForegroundColorSpan(orange), index, end,
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvName.setText(spannableString);
        }
    }

    /**
     * 刷新同意申请状态
     *
     * @param applyStatus 状态值
     */
    private void updateApplyState(int applyStatus) {
        if (PatchProxy.proxy(new Object[]{applyStatus}, this, changeQuickRedirect, false, 10472,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        tvAgree.setVisibility(applyStatus == -1 ? View.VISIBLE : View.GONE);
        tvState.setVisibility(applyStatus == -1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10473, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.tv_agree) {
            LogHelper.logDebug("",
                    "XQ_driverTeam_click_listPageJoin", "车队列表页（推荐+搜索结果）“加入”按钮点击");
            // The holder's context must be a BaseActivity, or this cast throws.
            BaseActivity activity = (BaseActivity) mContext;
            Intent intent = new Intent(activity, JoinApplyActivity.class);
            intent.putExtra("team_id", teamInfo.teamId);
            // Started for a result, so the hosting activity gets the outcome in onActivityResult
            // with request code 1.
            activity.startActivityForResult(intent, 1);
        }
    }
}
