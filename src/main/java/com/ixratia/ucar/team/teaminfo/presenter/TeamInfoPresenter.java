/*
 * Drives the team management view. shareQrCode stores the team id and runs the shared
 * TeamInfoLoader; a result goes to showTeamInfo, and a failure hides loading. generateQrCode turns
 * a loaded TeamInfo into a QrCodeInfo, but only for a driver who is listed as a member. saveQrCode
 * runs a QuitTeamLoader and, on success, launches PersonalActivity. The constructor registers a
 * local receiver whose refresh broadcast re-runs shareQrCode with the last stored team id, and
 * detach unregisters it. Without detach, the receiver stays registered with the application
 * instance. Each method skips its body when PatchProxy reports isSupported.
 */
package com.ixratia.ucar.team.teaminfo.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.personal.activity.PersonalActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.qrcode.api.QrCodeInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;

import unnamed.BindingPresenter;
import unnamed.QuitTeamLoader;
import unnamed.RequestContext;
import unnamed.SimpleRequestCallback;
import unnamed.TeamInfoLoader;
import unnamed.TeamQrContract;

/**
 * 我的车队管理页面 p层
 */

public class TeamInfoPresenter extends BindingPresenter<TeamQrContract.TeamQrView> implements TeamQrContract.TeamQrPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;//patch
    /**
     * Created at field initialisation, so it already exists when the constructor registers it.
     */
    RefreshReceiver refreshReceiver = new RefreshReceiver();
    /**
     * One loader is shared by every shareQrCode call; its teamId field is overwritten on each
     * call.
     */
    private final TeamInfoLoader teamInfoModel;
    /**
     *车队id
     */
    private String teamId;

    public TeamInfoPresenter(RequestContext config) {
        super(config);
        teamInfoModel = new TeamInfoLoader(config);
        //注册车队信息刷新广播
        IntentFilter refreshLocationFilter = new IntentFilter();
        // Must match the action that RefreshReceiver.onReceive checks, or delivered broadcasts are
        // ignored.
        refreshLocationFilter.addAction("com.ixratia.ucar.activity.team_info_refersh");
        DriverApp.getInstance2().registerLocalReceiver(refreshReceiver, refreshLocationFilter);
    }

    @Override
    public void shareQrCode(String teamId) {
        if (!PatchProxy.proxy(new Object[]{teamId}, this, changeQuickRedirect, false, 10408, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Kept so refresh broadcasts reload the same team; a broadcast before the first call
            // passes a null id.
            this.teamId = teamId;
            teamInfoModel.teamId = teamId;
            teamInfoModel.execute(new SimpleRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object result) {
                    // The cast expects the loader to deliver a TeamInfo; any other type throws
                    // ClassCastException.
                    handleTeamInfo((TeamInfo) result);
                }

                public void handleTeamInfo(TeamInfo result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10412, new Class[]{TeamInfo.class}, Void.TYPE).isSupported) {
                        getView().showTeamInfo(result);
                    }
                }

                @Override
                public void onFailure(boolean success, Object res) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), res}, this, changeQuickRedirect, false, 10413, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // Default failure handling runs first, then the loading indicator is
                        // hidden. The success path does not hide it here.
                        super.onFailure(success, res);
                        getView().hideLoading();
                    }
                }
            });
        }
    }

    @Override
    public QrCodeInfo generateQrCode(TeamInfo data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10409, new Class[]{TeamInfo.class}, QrCodeInfo.class);
        if (proxyResult.isSupported) {
            return (QrCodeInfo) proxyResult.result;
        }
        // Null data falls through and returns null.
        QrCodeInfo qrcInfo = null;
        if (data != null) {
            // Compared as text against each member's driverId; for example, driver 12345 matches
            // only a member whose id is "12345".
            String driverId = String.valueOf(Account.get().driverId);
            MemberItemInfo cur = null;
            for (MemberItemInfo item : data.teamMembers) {
                if (TextUtils.equals(item.driverId, driverId)) {
                    cur = item;
                    break;
                }
            }
            // A driver missing from teamMembers gets null, the same result as null data, so
            // callers cannot tell the two apart.
            if (cur == null) return null;
            qrcInfo = new QrCodeInfo();
            // The avatar and name come from the cur* fields; the matched member only proves
            // membership.
            qrcInfo.headerUrl = data.curDriverHeadPicUrl;
            qrcInfo.name = data.curDriverName;
            qrcInfo.qrCode = data.qrCode;
            qrcInfo.teamName = data.teamName;
            qrcInfo.teamNo = data.teamNo;
            qrcInfo.slogan = data.slogan;
        }
        return qrcInfo;
    }

    @Override
    public void saveQrCode(String teamId) {
        if (!PatchProxy.proxy(new Object[]{teamId}, this, changeQuickRedirect, false, 10410, new Class[]{String.class}, Void.TYPE).isSupported) {
            // A fresh loader is made per call, unlike the shared teamInfoModel.
            QuitTeamLoader quitTeamModel = new QuitTeamLoader(config);
            quitTeamModel.teamId = teamId;
            quitTeamModel.execute(new SimpleRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object result) {
                    handleQuitResult((BaseEntry) result);
                }

                public void handleQuitResult(BaseEntry result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10414, new Class[]{BaseEntry.class}, Void.TYPE).isSupported) {
                        // Only success is handled here; failures fall to SimpleRequestCallback's
                        // default onFailure.
                        PersonalActivity.launch();
                        getView().showLoading3();
                    }
                }
            });
        }
    }


    @Override
    public void detach() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10411, new Class[0], Void.TYPE).isSupported) {
            super.detach();
            // The receiver registered in the constructor is released after the base detach.
            DriverApp.getInstance2().unregisterLocalReceiver(refreshReceiver);
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;//patch

        RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked only after PatchProxy declines, and it must equal the filter
            // action registered in the constructor.
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10415, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && TextUtils.equals(intent.getAction(), "com.ixratia.ucar.activity.team_info_refersh")) {
                // Calls the outer presenter's shareQrCode with the stored teamId, re-running the
                // whole load.
                shareQrCode(teamId);
            }
        }
    }
}
