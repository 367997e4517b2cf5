/*
 * Shows a team's details, loaded through TeamDetailPresenter for the team_id extra, and lets the
 * user apply to join or open the team's honors. readIntent stores teamId and closes the screen
 * when it is empty. initListeners asks the lazily built presenter to load that team.
 * showTeamDetail fills the header, captain block, up to four data cells and the apply button, and
 * keeps the info for later clicks. Applying starts JoinApplyActivity with request code 1, and a
 * RESULT_OK from it is passed back to this screen's caller before the screen closes. Every public
 * method first calls PatchProxy.proxy and skips its own body when the result reports the call as
 * supported.
 */
package com.ixratia.ucar.team.teamdetail.activity;

import com.ixratia.ucar.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.joinapply.activity.JoinApplyActivity;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;
import com.ixratia.ucar.team.teamdetail.api.TeamDetailInfo;
import com.ixratia.ucar.team.teamhonor.activity.TeamHonorActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.LogHelper;
import unnamed.RequestFactory;
import unnamed.TeamDetailContract;
import unnamed.TeamDetailPresenter;

/**
 * 车队信息（队外）
 */
public class TeamDetailActivity extends MvpActivity implements TeamDetailContract.TeamDetailView {
    /**
     * Static, so it is shared by every instance and passed to each PatchProxy.proxy call below;
     * the static start helpers pass it with a null target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by readIntent from the team_id extra; it is used both to load the team and as the
     * TEAM_ID extra for the honor screen.
     */
    private String teamId;
    /**
     * Last non-null info given to showTeamDetail; the honor click reads its counts and name from
     * here.
     */
    private TeamDetailInfo teamDetailInfo;
    /**
     * Created on the first getPresenter call, so read it through getPresenter rather than
     * directly.
     */
    private TeamDetailPresenter presenter;

    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;
    @ViewInject(autoInject = false, value = "view_full_flag")
    private View viewFullFlag;
    @ViewInject(autoInject = false, value = "tv_team_name")
    private TextView tvTeamName;
    @ViewInject(autoInject = false, value = "tv_number")
    private TextView tvNumber;
    @ViewInject(autoInject = false, value = "tv_date")
    private TextView tvDate;
    @ViewInject(autoInject = false, value = "tv_honor_number")
    private TextView tvHonorNumber;
    @ViewInject(autoInject = false, value = "rl_info")
    private RelativeLayout rlInfo;
    @ViewInject(autoInject = false, value = "tv_calc_days")
    private TextView tvCalcDays;
    @ViewInject(autoInject = false, value = "ll_data_1")
    private LinearLayout llData1;
    @ViewInject(autoInject = false, value = "tv_data_1_value")
    private TextView tvData1Value;
    @ViewInject(autoInject = false, value = "tv_data_1_key")
    private TextView tvData1Key;
    @ViewInject(autoInject = false, value = "view1")
    private View view1;
    @ViewInject(autoInject = false, value = "ll_data_2")
    private LinearLayout llData2;
    @ViewInject(autoInject = false, value = "tv_data_2_value")
    private TextView tvData2Value;
    @ViewInject(autoInject = false, value = "tv_data_2_key")
    private TextView tvData2Key;
    @ViewInject(autoInject = false, value = "view2")
    private View view2;
    @ViewInject(autoInject = false, value = "ll_data_3")
    private LinearLayout llData3;
    @ViewInject(autoInject = false, value = "tv_data_3_value")
    private TextView tvData3Value;
    @ViewInject(autoInject = false, value = "tv_data_3_key")
    private TextView tvData3Key;
    @ViewInject(autoInject = false, value = "view3")
    private View view3;
    @ViewInject(autoInject = false, value = "ll_data_4")
    private LinearLayout llData4;
    @ViewInject(autoInject = false, value = "tv_data_4_value")
    private TextView tvData4Value;
    @ViewInject(autoInject = false, value = "tv_data_4_key")
    private TextView tvData4Key;
    @ViewInject(autoInject = false, value = "ll_data")
    private LinearLayout llData;
    @ViewInject(autoInject = false, value = "civ_header")
    private CircleImageView civHeader;
    @ViewInject(autoInject = false, value = "iv_grade")
    private ImageView ivGrade;
    @ViewInject(autoInject = false, value = "tv_name")
    private TextView tvName;
    @ViewInject(autoInject = false, value = "ll_captain_info")
    private FrameLayout llCaptainInfo;
    @ViewInject("loading_failed")
    private LinearLayout loadingFailed;
    @ViewInject("tv_apply")
    private TextView tvApply;
    @ViewInject(autoInject = false, value = "view_honor_tip")
    private View viewHonorTip;
    @ViewInject("ll_honor")
    private LinearLayout llHonor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the rest of onCreate is skipped,
        // including setting the layout.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10307, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        LogHelper.logDebug("", "XQ_driverTeam_view_info", "车队信息页（队外）浏览");
    }

    @Override
    public void readIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10308, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.readIntent(intent);
        // An absent or empty team_id closes the screen, as there is no team to load.
        teamId = intent.getStringExtra("team_id");
        if (TextUtils.isEmpty(teamId)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        if (PatchProxy.proxy(new Object[]{newIntent}, this, changeQuickRedirect, false, 10309, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only delegates to the superclass; teamId is not refreshed from the new intent here.
        super.onNewIntent(newIntent);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // The title bar's left button closes the screen; the anonymous listener has its own static
        // changeQuickRedirect, so its body is patched separately from the activity's methods.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10319, new Class[]{View.class}, Void.TYPE).isSupported) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Loads with the teamId stored by readIntent, so readIntent must have run first; this is
        // also where the presenter gets built on first use.
        getPresenter().loadTeam(teamId);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10312, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_apply:
                LogHelper.logDebug("", "XQ_driverTeam_click_infoPageJoin", "车队信息页“申请加入”按钮点击");
                // Forwards this screen's own launching intent, with its team_id extra, to
                // JoinApplyActivity; request code 1 is the one onActivityResult checks.
                launchForResultWithIntent(JoinApplyActivity.class, getIntent(), 1);
                break;
            case R.id.ll_honor:
                // The honor screen receives the team and member achievement counts, the team id
                // and the team name, taken from the last shown teamDetailInfo.
                Intent intent = new Intent();
                intent.putExtra("TEAM_REWARD_NUM", teamDetailInfo.teamAchieveCnt);
                intent.putExtra("MEMBER_REWARD_NUM", teamDetailInfo.memberAchieveCnt);
                intent.putExtra("TEAM_ID", teamId);
                intent.putExtra("TEAM_NAME", teamDetailInfo.teamName);
                launchWithIntent(TeamHonorActivity.class, intent);
                break;
        }
    }

    @Override
    public void showTeamDetail(TeamDetailInfo teamDetailInfo) {
        if (PatchProxy.proxy(new Object[]{teamDetailInfo}, this, changeQuickRedirect, false, 10313, new Class[]{TeamDetailInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info leaves the whole screen as it was, including the loading-failed view.
        if (teamDetailInfo != null) {
            this.teamDetailInfo = teamDetailInfo;
            loadingFailed.setVisibility(View.GONE);
            // ifFull equal to 1 shows the full marker; any other value hides it.
            viewFullFlag.setVisibility(teamDetailInfo.ifFull == 1 ? View.VISIBLE : View.GONE);
            tvTeamName.setText(teamDetailInfo.teamName);
            // Status label and team number are joined by two spaces, e.g. status 1 and number N7
            // give 正式队  N7.
            tvNumber.setText(getStatusText(teamDetailInfo.status) + "  " + teamDetailInfo.teamNo);
            // createDate is parsed as yyyy-MM-dd and rewritten as yyyy年MM月dd日 inside the fixed
            // sentence; if parsing fails, the stack trace is printed and tvDate keeps its previous
            // text.
            try {
                SimpleDateFormat formatIn = new SimpleDateFormat("yyyy-MM-dd");
                Date date = formatIn.parse(teamDetailInfo.createDate);
                SimpleDateFormat formatOut = new SimpleDateFormat("yyyy年MM月dd日");
                tvDate.setText(String.format("本车队创建于%s", formatOut.format(date)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Shows the sum of both counts, e.g. 3 team and 4 member achievements display 7.
            tvHonorNumber.setText(String.valueOf(teamDetailInfo.teamAchieveCnt + teamDetailInfo.memberAchieveCnt));
            // calcDays goes into the bracketed period label, e.g. 30 gives (近30天).
            tvCalcDays.setText(String.format("(近%s天)", teamDetailInfo.calcDays));
            // The captain block appears only for a non-null captain with a non-empty driverName; a
            // null head picture URL is handed to the loader as an empty string.
            if (teamDetailInfo.currentCaptain != null && !TextUtils.isEmpty(teamDetailInfo.currentCaptain.driverName)) {
                llCaptainInfo.setVisibility(View.VISIBLE);
                RequestFactory.load(teamDetailInfo.currentCaptain.headPicUrl == null ? "" : teamDetailInfo.currentCaptain.headPicUrl).into(this, civHeader);
                tvName.setText(teamDetailInfo.currentCaptain.driverName);
            } else {
                llCaptainInfo.setVisibility(View.GONE);
            }
            // All four cells are hidden first, so cells filled from an earlier, longer list do not
            // stay visible when fewer entries arrive.
            llData1.setVisibility(View.GONE);
            llData2.setVisibility(View.GONE);
            llData3.setVisibility(View.GONE);
            llData4.setVisibility(View.GONE);
            // index is declared outside the loop so it still holds teamData.size() for the separator
            // checks below; teamData must not be null.
            int index = 0;
            for (; index < teamDetailInfo.teamData.size(); index++) {
                MyTeamInfo.TeamData teamData = teamDetailInfo.teamData.get(index);
                // Only the first four entries have a cell; later ones are skipped, but index still
                // counts them.
                switch (index) {
                    case 0:
                        tvData1Value.setText(teamData.value);
                        tvData1Key.setText(teamData.typeDesc);
                        llData1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvData2Value.setText(teamData.value);
                        tvData2Key.setText(teamData.typeDesc);
                        llData2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvData3Value.setText(teamData.value);
                        tvData3Key.setText(teamData.typeDesc);
                        llData3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tvData4Value.setText(teamData.value);
                        tvData4Key.setText(teamData.typeDesc);
                        llData4.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Separators follow the entry count: with two entries, index ends at 2, so view1 shows
            // while view2 and view3 hide; four or more entries show all three.
            view1.setVisibility(index > 1 ? View.VISIBLE : View.GONE);
            view2.setVisibility(index > 2 ? View.VISIBLE : View.GONE);
            view3.setVisibility(index > 3 ? View.VISIBLE : View.GONE);
            // Apply is shown only when inTeamId is zero or negative, and enabled only when ifFull
            // is 0 and status is 0 or 1; with status 2 the button is visible but disabled.
            tvApply.setVisibility(teamDetailInfo.inTeamId <= 0 ? View.VISIBLE : View.GONE);
            tvApply.setEnabled(teamDetailInfo.ifFull == 0 && (teamDetailInfo.status == 0 || teamDetailInfo.status == 1));
        }
    }

    /**
     * Maps status 0, 1 and 2 to the reserve, formal and disbanded labels; any other value falls
     * back to the plain number label. Unlike the public methods, it has no PatchProxy check.
     */
    private String getStatusText(int status) {
        String statusText;
        switch (status) {
            case 0:
                statusText = "预备队";
                break;
            case 1:
                statusText = "正式队";
                break;
            case 2:
                statusText = "已解散";
                break;
            default:
                statusText = "编号";
                break;
        }
        return statusText;
    }

    /**
     * Returns the patched result when supported; otherwise it builds one TeamDetailPresenter on
     * the first call, binds this activity to it and reuses it afterwards.
     */
    public TeamDetailContract.Presenter getPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10315, new Class[0], TeamDetailContract.Presenter.class);
        if (result.isSupported) {
            return (TeamDetailContract.Presenter) result.result;
        }
        if (presenter == null) {
            presenter = new TeamDetailPresenter(this);
            presenter.bind(this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 10316, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the join application, is handled; a RESULT_OK there is relayed to
        // this screen's caller before closing, and any other result keeps the screen open.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Opens the screen with the team_id extra that readIntent reads; the caller gets no result
     * back.
     */
    public static void start(Activity activity, String teamId) {
        if (PatchProxy.proxy(new Object[]{activity, teamId}, null, changeQuickRedirect, true, 10317, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, TeamDetailActivity.class);
        intent.putExtra("team_id", teamId);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but the caller receives the RESULT_OK set after a successful application
     * under its own requestCode, which is independent of the internal code 1.
     */
    public static void startForResult(Activity activity, String teamId, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, teamId, new Integer(requestCode)}, null, changeQuickRedirect, true, 10318, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, TeamDetailActivity.class);
        intent.putExtra("team_id", teamId);
        activity.startActivityForResult(intent, requestCode);
    }
}
