/*
 * Shows the outcome of a captain-qualification check as an animated reveal. handleIntent copies
 * the check items, team name, team id, pass flag and notes from a serialized response, then posts
 * message 100 to CaptainHandler. Each message 100 adds one item row, animates a row of dots
 * through message 300 ticks, and schedules the next row or, after the last row, message 200.
 * Message 200 finalises the last row and shows the pass or fail panel. The panel's buttons lead to
 * naming the team, rerunning the check through the presenter, or opening the team screen.
 */
package com.ixratia.ucar.team.applycaptain;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.editteamname.EditTeamNameActivity;
import com.ixratia.ucar.team.formteam.mapi.QualifyForCaptainItem;
import com.ixratia.ucar.team.formteam.mapi.QualifyForCaptainResponse;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.myteam.activity.MyTeamActivity;
import com.ixratia.ucar.team.teamsearch.activity.RecommendActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.CTickView;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.CaptainQualifyContract;
import unnamed.CaptainQualifyPresenter;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;

public class ApplyCaptainActivity extends MvpActivity implements View.OnClickListener, CaptainQualifyContract.View2 {
    /**
     * Each method first calls PatchProxy with this field and its own number. When the result
     * isSupported, the body is skipped, and getPresenter returns the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of dots in one animation pass, computed as the measured dot view width divided by 15.
     * For example, 300 px gives 20 dots.
     */
    int size;
    @ViewInject("ctv_check_status")
    private CTickView ctvCheckStatus;
    @ViewInject("iv_check_status")
    private ImageView ivCheckStatus;
    @ViewInject("ll_check_standard")
    private LinearLayout llCheckStandard;
    @ViewInject("ll_form_team_no")
    private LinearLayout llFormTeamNo;
    @ViewInject("ll_form_team_ok")
    private LinearLayout llFormTeamOk;
    @ViewInject("bt_name_team")
    private Button btNameTeam;
    @ViewInject("bt_join_other_team")
    private Button btJoinOtherTeam;
    @ViewInject("btn_goto_my_team")
    private Button btnGotoMyTeam;
    @ViewInject("tv_check_status")
    private TextView tvCheckStatus;
    @ViewInject("tv_check_pass_tip")
    private TextView tvCheckPassTip;
    @ViewInject("rl_check_result")
    private RelativeLayout rl_check_result;
    @ViewInject("tv_rule")
    private TextView tvRule;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("tv_form_team_you_can")
    private TextView tvFormTeamYouCan;
    @ViewInject("tv_no_team_do_another")
    private TextView tvNoTeamDoAnother;
    /**
     * Check items in reveal order. A row's child index in llCheckStandard selects its item, so
     * rows and items must stay in step.
     */
    ArrayList<QualifyForCaptainItem> list = new ArrayList<>();
    LinearLayout captainItemView;
    QualifyForCaptainItem currentItem;
    /**
     * Set from response result == 1. Chooses the right title action, the result panel and whether
     * 1020 is returned to the caller.
     */
    boolean passed = false;
    String teamName = "";
    String teamId = "";
    String notes = "";
    CaptainQualifyContract.Presenter presenter;
    /**
     * Drives the timed reveal. It is created with the activity and cleared in onDestroy.
     */
    CaptainHandler handler = new CaptainHandler(this);
    int dotCount = 0;
    StringBuffer dots = new StringBuffer();
    TextView loadingDotsView;
    int width = 0;

    /**
     * Back is swallowed, so the title bar's right action is the only way off this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Opens the recommend screen, and sets result 1020 before finishing so the caller receives it.
     */
    @Override
    public void onQualifyPassed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        launchActivity(RecommendActivity.class);
        setResult(1020);
        finish();
    }

    public CaptainQualifyContract.Presenter getPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9964, new Class[0], CaptainQualifyContract.Presenter.class);
        if (proxyResult.isSupported) {
            return (CaptainQualifyContract.Presenter) proxyResult.result;
        }
        // The presenter is created and attached to this view once, then reused on later calls.
        if (this.presenter == null) {
            this.presenter = new CaptainQualifyPresenter(this);
            this.presenter.attachView(this);
        }
        return this.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9965, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492907);
        initView();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.titlebar.setRightOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9979, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The right text only appears after showCheckResult. A pass leads to the team
                // screen, and anything else just closes.
                if (ApplyCaptainActivity.this.passed) {
                    ApplyCaptainActivity.this.gotoMyTeam();
                } else {
                    ApplyCaptainActivity.this.finish();
                }
            }
        });
        this.tvRule.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9980, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ApplyCaptainActivity.this.gotoTeamRules(v);
            }
        });
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The screen starts in the checking state. The right title text and the result panel
        // appear only in showCheckResult. Back is swallowed, so the left icon is hidden.
        this.titlebar.setLeftIcon(0);
        this.titlebar.setRightText("");
        this.tvCheckStatus.setText(getResources().getText(2131690282));
        this.tvCheckStatus.setTextColor(Color.parseColor("#404041"));
        this.ivCheckStatus.setBackgroundResource(2131231269);
        this.ivCheckStatus.setVisibility(View.VISIBLE);
        this.ctvCheckStatus.setVisibility(View.GONE);
        // The result panel stays hidden until message 200 calls showCheckResult.
        this.rl_check_result.setVisibility(View.GONE);
    }

    private void showCheckResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Notes are shown for both outcomes. A pass animates the tick view and returns early,
        // while a fail shows the static status image with its own background.
        this.titlebar.setRightText(getResources().getText(2131690272).toString());
        this.rl_check_result.setVisibility(View.VISIBLE);
        this.tvCheckPassTip.setText(this.notes);
        if (this.passed) {
            this.llFormTeamOk.setVisibility(View.VISIBLE);
            this.llFormTeamNo.setVisibility(View.GONE);
            this.tvCheckStatus.setText(getResources().getText(2131690269));
            this.tvCheckStatus.setTextColor(Color.parseColor("#3FB268"));
            this.ivCheckStatus.setVisibility(View.GONE);
            this.ctvCheckStatus.setVisibility(View.VISIBLE);
            this.ctvCheckStatus.start();
            return;
        }
        this.llFormTeamOk.setVisibility(View.GONE);
        this.llFormTeamNo.setVisibility(View.VISIBLE);
        this.tvCheckStatus.setText(getResources().getText(2131690268));
        this.tvCheckStatus.setTextColor(Color.parseColor("#EE5857"));
        this.ivCheckStatus.setVisibility(View.VISIBLE);
        this.ctvCheckStatus.setVisibility(View.GONE);
        this.ivCheckStatus.setBackgroundResource(2131231804);
    }

    @Override
    public void handleIntent(Intent newIntent) {
        if (PatchProxy.proxy(new Object[]{newIntent}, this, changeQuickRedirect, false, 9969, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(newIntent);
        // The response is read under the key CAPATIAN_DATA as spelled. When it is missing, every
        // field keeps its current value.
        if (newIntent.hasExtra("CAPATIAN_DATA") && newIntent.getSerializableExtra("CAPATIAN_DATA") != null) {
            QualifyForCaptainResponse res = (QualifyForCaptainResponse) newIntent.getSerializableExtra("CAPATIAN_DATA");
            if (res != null) {
                this.list = res.resultDetail;
                this.teamName = res.defaultTeamName;
                this.teamId = res.teamId;
                this.passed = res.result == 1;
                this.notes = res.notes;
            }
        }
        // Setting 1020 here means the caller gets it however the screen is later closed after a
        // pass.
        if (this.passed) {
            setResult(1020);
        }
        // Starts the reveal, and the first message 100 adds row one.
        this.handler.sendEmptyMessage(100);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9970, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onClick(v);
        // Dispatches the three result buttons by view id. Other ids are left to the superclass.
        if (v.getId() == 2131296431) {
            nameTeam(v);
        } else if (v.getId() == 2131296429) {
            nameOtherTeam(v);
        } else if (v.getId() == 2131298650) {
            gotoMyTeam();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops pending 100, 200 and 300 messages so no reveal step or dot tick runs after
        // destruction.
        this.handler.removeCallbacksAndMessages(null);
    }

    private void gotoMyTeam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the team screen and closes this one, so it does not stay in the back stack.
        launchActivity(MyTeamActivity.class);
        finish();
    }

    // Adds the next check item row, then schedules the following one or the final result.
    private void addCaptainItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // captainItemView still points at the previous row here, so this finalises that row with
        // the previous item's tick. On the first call it is null, and setItemLoading returns at
        // once.
        setItemLoading(true);
        this.captainItemView = (LinearLayout) LayoutInflater.from(this).inflate(2131492908, null);
        this.llCheckStandard.addView(this.captainItemView);
        // The new row's index equals the count of earlier rows. The third row, for example, has
        // index 2 and shows list.get(2).
        int index = this.llCheckStandard.indexOfChild(this.captainItemView);
        this.currentItem = this.list.get(index);
        TextView tvProblem = (TextView) this.captainItemView.findViewById(2131298251);
        TextView tvDesc = (TextView) this.captainItemView.findViewById(2131297892);
        tvProblem.setText(this.currentItem.auditLevel);
        tvDesc.setText(this.currentItem.resultDesc);
        this.dotCount = 0;
        this.dots = new StringBuffer();
        this.loadingDotsView = (TextView) this.captainItemView.findViewById(2131298619);
        // Stops the previous row's dot ticks before loadingDotsView is repointed to the new row.
        this.handler.removeMessages(300);
        // Posted so the width is read after layout has measured the new dot view.
        this.loadingDotsView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9981, new Class[0], Void.TYPE).isSupported) {
                    ApplyCaptainActivity.this.width = ApplyCaptainActivity.this.loadingDotsView.getMeasuredWidth();
                    ApplyCaptainActivity.this.size = ApplyCaptainActivity.this.width / 15;
                    ApplyCaptainActivity.this.updateLoadingDots();
                }
            }
        });
        // The new row shows its problem text with the description hidden until it is finalised.
        setItemLoading(false);
        // With three items, rows one and two each schedule message 100 and row three schedules
        // message 200, each one second later.
        if (this.llCheckStandard.getChildCount() < this.list.size()) {
            this.handler.sendEmptyMessageDelayed(100, 1000L);
        } else {
            this.handler.sendEmptyMessageDelayed(200, 1000L);
        }
    }

    private void updateLoadingDots() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each tick appends " ." and reschedules every 1000/size ms, so one pass takes about a
        // second. With size 20, that is 20 ticks of 50 ms.
        this.dotCount++;
        this.dots.append(" .");
        this.loadingDotsView.setText(this.dots.toString());
        if (this.dotCount < size) {
            this.handler.sendEmptyMessageDelayed(300, (long) (1000 / size));
            return;
        }
        // After the last dot, the counters reset without scheduling another tick, and the full dot
        // text stays on screen.
        this.dotCount = 0;
        this.dots = new StringBuffer();
    }

    private void setItemLoading(boolean b) {
        // Returns early when patched, when no row exists yet, or when the row lacks its
        // description view.
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9975, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.captainItemView == null || this.captainItemView.findViewById(2131297892) == null) {
            return;
        }
        // true shows the description and view 2131297890 and hides 2131297563. false reverses
        // this, using INVISIBLE so the description keeps its space.
        if (b) {
            this.captainItemView.findViewById(2131298251).setVisibility(View.VISIBLE);
            this.captainItemView.findViewById(2131297892).setVisibility(View.VISIBLE);
            this.captainItemView.findViewById(2131297563).setVisibility(View.GONE);
            this.captainItemView.findViewById(2131297890).setVisibility(View.VISIBLE);
        } else {
            this.captainItemView.findViewById(2131298251).setVisibility(View.VISIBLE);
            this.captainItemView.findViewById(2131297892).setVisibility(View.INVISIBLE);
            this.captainItemView.findViewById(2131297563).setVisibility(View.VISIBLE);
            this.captainItemView.findViewById(2131297890).setVisibility(View.GONE);
        }
        // The tick animates only for an item whose result is 1. A missing item or any other result
        // stops the tick and shows the static image.
        if (this.currentItem == null || this.currentItem.result != 1) {
            ((CTickView) this.captainItemView.findViewById(2131296646)).setVisibility(View.GONE);
            ((CTickView) this.captainItemView.findViewById(2131296646)).stop();
            ((ImageView) this.captainItemView.findViewById(2131297889)).setVisibility(View.VISIBLE);
            return;
        }
        ((CTickView) this.captainItemView.findViewById(2131296646)).setVisibility(View.VISIBLE);
        ((CTickView) this.captainItemView.findViewById(2131296646)).start();
        ((ImageView) this.captainItemView.findViewById(2131297889)).setVisibility(View.GONE);
    }

    public void nameTeam(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9976, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends FROM_TYPE 10 with the team name and id from the response. This screen stays open
        // underneath.
        Intent intent = new Intent();
        intent.putExtra("FROM_TYPE", 10);
        intent.putExtra("TEAM_NAME", this.teamName);
        intent.putExtra("TEAM_ID", this.teamId);
        launchWithIntent(EditTeamNameActivity.class, intent);
    }

    public void nameOtherTeam(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9977, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reruns the qualification check through the lazily created presenter.
        getPresenter().checkCaptainQualify();
    }

    public void gotoTeamRules(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9978, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs a view event before opening the rules page in the web view, using the URL from
        // H5UrlProvider.
        LogHelper.logDebug("", "XQ_driverTeam_view_rule", "\u7ec4\u961f\u89c4\u5219\u9875\u9762\u6d4f\u89c8");
        Intent intent = new Intent(this, DriverBridgeWebViewActivity.class);
        intent.putExtra("web_url", H5UrlProvider.getTeamRulesUrl());
        startActivity(intent);
    }

    /**
     * Holds the activity weakly, so queued messages do not keep it alive. Message 100 adds a row,
     * 200 finalises the last row and shows the result, and 300 advances the dots.
     */
    public static class CaptainHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ApplyCaptainActivity> activityRef;

        public CaptainHandler(ApplyCaptainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9982, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 100) {
                this.activityRef.get().addCaptainItem();
            } else if (msg.what == 200) {
                // The last row is finalised before the result panel appears, because no further
                // message 100 will do it.
                this.activityRef.get().setItemLoading(true);
                this.activityRef.get().showCheckResult();
            } else if (msg.what == 300) {
                this.activityRef.get().updateLoadingDots();
            }
        }
    }
}
