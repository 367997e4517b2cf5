/*
 * Drives the team start screen: it logs a page view, wires the title bar and rules text, and
 * routes two actions through a TeamCaptainPresenter that is built on first use. createTeam asks
 * the presenter to submitForm, and the FormTeamContract.View2 callback onFormSubmitted opens
 * RecommendActivity. joinTeam asks it to checkCaptainQualify, and the callback showQualifyResult
 * forwards the response to ApplyCaptainActivity with request code 1010. When that screen returns
 * result 1020, onActivityResult closes this one. Each method first offers its call to PatchProxy
 * and skips its own body when the proxy reports it supported.
 */
package com.ixratia.ucar.team.formteam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.applycaptain.ApplyCaptainActivity;
import com.ixratia.ucar.team.formteam.mapi.QualifyForCaptainResponse;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.personalInfo.activity.TeamPersonalInfoActivity;
import com.ixratia.ucar.team.teamsearch.activity.RecommendActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.FormTeamContract;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;
import unnamed.TeamCaptainPresenter;

public class FormTeamActivity extends MvpActivity implements FormTeamContract.View2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String TAG = "FormTeamActivity";
    /**
     * Read only through getPresenter, which creates and binds it on first use, so no shown method
     * touches it before it exists.
     */
    FormTeamContract.Presenter presenter;

    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("tv_rule")
    private TextView tvRule;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 10026, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(2131492962);
        LogHelper.logDebug("", "XQ_driverTeam_view_formTeam", "组队页面浏览");
    }

    @Override 
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10035, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                FormTeamActivity.this.finish();
            }
        });
        this.titlebar.setRightOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10036, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the personal info screen for the signed-in driver: the type extra is fixed
                // at 102, and the id from Account.get() is passed as a String via String.valueOf.
                Intent intent = new Intent();
                intent.putExtra("TEAM_PERSONAL_INFO_TYPE", 102);
                intent.putExtra("DRIVER_ID", String.valueOf(Account.get().driverId));
                FormTeamActivity.this.launchWithIntent(TeamPersonalInfoActivity.class, intent);
            }
        });
        this.tvRule.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10037, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Delegates to gotoTeamRules, so a tap on the rule text also logs the rules
                // page-view event.
                FormTeamActivity.this.gotoTeamRules(view);
            }
        });
    }

    public void createTeam(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10028, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the become-captain click event and hands the form to the presenter; the next step
        // on this screen is onFormSubmitted.
        LogHelper.logDebug("", "XQ_driverTeam_click_toBeCaptain", "申请队长按钮点击");
        getPresenter().submitForm();
    }

    public void joinTeam(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10029, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the become-member click event, but the work it starts is the captain qualification
        // check, whose response reaches showQualifyResult.
        LogHelper.logDebug("", "XQ_driverTeam_click_toBeMember", "加入车队按钮点击");
        getPresenter().checkCaptainQualify();
    }

    public void gotoTeamRules(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10030, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LogHelper.logDebug("", "XQ_driverTeam_view_rule", "组队规则页面浏览");
        // Started without a request code, so closing the rules page never reaches onActivityResult
        // here.
        Intent intent = new Intent(this, DriverBridgeWebViewActivity.class);
        intent.putExtra("web_url", H5UrlProvider.getTeamRulesUrl());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, 10031, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this exact pair closes the screen, and 1010 is the code showQualifyResult uses; any
        // other result code from ApplyCaptainActivity, for example 0, leaves the user here.
        if (requestCode == 1010 && resultCode == 1020) {
            finish();
        }
    }
    public FormTeamContract.Presenter getPresenter() {
        // A supported patch result supplies the presenter outright, and the lazy field is then
        // left untouched.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10032, new Class[0], FormTeamContract.Presenter.class);
        if (result.isSupported) {
            return (FormTeamContract.Presenter) result.result;
        }
        // Built and bound to this view together, so every later call reuses the same bound
        // instance.
        if (this.presenter == null) {
            this.presenter = new TeamCaptainPresenter(this);
            this.presenter.bind(this);
        }
        return this.presenter;
    }
    @Override
    public void showQualifyResult(QualifyForCaptainResponse qualifyForCaptainResponse) {
        if (PatchProxy.proxy(new Object[]{qualifyForCaptainResponse}, this, changeQuickRedirect, false, 10033, new Class[]{QualifyForCaptainResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ApplyCaptainActivity.class);
        // The response is Serializable, so the whole object, including its resultDetail list,
        // travels as this extra.
        intent.putExtra("CAPATIAN_DATA", qualifyForCaptainResponse);
        startActivityForResult(intent, 1010);
    }

    @Override
    public void onFormSubmitted() {
        // Inverted form of the usual proxy check: RecommendActivity is launched only when the
        // patch does not handle the call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10034, new Class[0], Void.TYPE).isSupported) {
            launchActivity(RecommendActivity.class);
        }
    }
}
