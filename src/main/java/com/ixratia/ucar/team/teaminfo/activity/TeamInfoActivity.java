/*
 * Shows a team's detail screen. It reads a team id from the launching intent and asks the
 * presenter to load the team. showTeamInfo then renders a grid of member tiles, optional add and
 * remove tiles, the honor count, the name, the team number and the status. Click handlers open the
 * transfer, rename, QR code, apply, honor, all-member and personal-info screens, most of them for
 * a result; onActivityResult then either reloads through the presenter or redraws from a returned
 * member list. The loaded TeamInfo, the share popup and the lazily built presenter are shared
 * across these callbacks, so the popup from initData must exist before showTeamInfo runs. Most
 * methods first pass their call to PatchProxy and return early when the proxy reports it handled
 * the call.
 */
package com.ixratia.ucar.team.teaminfo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.RankLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.message.SharePopupWindow;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.allmember.activity.AllMemberActivity;
import com.ixratia.ucar.team.apply.activity.TeamApplyActivity;
import com.ixratia.ucar.team.editteamname.EditTeamNameActivity;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.outmember.activity.OutMemberActivity;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.personalInfo.activity.TeamPersonalInfoActivity;
import com.ixratia.ucar.team.qrcode.activity.TeamQrCodeActivity;
import com.ixratia.ucar.team.qrcode.api.QrCodeInfo;
import com.ixratia.ucar.team.teamhonor.activity.TeamHonorActivity;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;
import com.ixratia.ucar.team.teaminfo.presenter.TeamInfoPresenter;
import com.ixratia.ucar.team.transfer.activity.TransferCaptainActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import java.util.ArrayList;

import unnamed.ConfirmCallback;
import unnamed.HonorTracker;
import unnamed.RequestFactory;
import unnamed.ShareChannelPopupWindow;
import unnamed.TeamQrContract;

/**
 * @desc 车队信息
 */
public class TeamInfoActivity extends MvpActivity implements TeamQrContract.TeamQrView {
    /**
     * Handed to PatchProxy.proxy together with a per-method number in each guarded method; when
     * the returned result isSupported, that method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "loading_failed", autoInject = true) private LinearLayout loadingFailed;
    @ViewInject(value = "titlebar", autoInject = false) private TitleBar titlebar;
    @ViewInject(value = "sv_content", autoInject = false) private ScrollView svContent;
    @ViewInject(value = "ll_content", autoInject = false) private LinearLayout llContent;
    @ViewInject(value = "rl_list", autoInject = false) private RankLayout rlList;
    @ViewInject("tv_more") private TextView tvMore;
    @ViewInject("ll_honor") private LinearLayout llHonor;
    @ViewInject(value = "tv_honor_number", autoInject = false) private TextView tvHonorNumber;
    @ViewInject(value = "tv_team_name", autoInject = false) private TextView tvTeamName;
    @ViewInject(value = "name_arrow", autoInject = false) private View nameArrow;
    @ViewInject(value = "tv_team_no", autoInject = false) private TextView tvTeamNo;
    @ViewInject(value = "ll_team_no", autoInject = false) private LinearLayout llTeamNo;
    @ViewInject(value = "tv_team_id") private TextView tvTeamId;
    @ViewInject(value = "tv_team_type", autoInject = false) private TextView tvTeamType;
    @ViewInject(value = "ll_qrcode") private LinearLayout llQrcode;
    @ViewInject(value = "ll_transfer") private LinearLayout llTransfer;
    @ViewInject(value = "ll_team_name") private LinearLayout llTeamName;
    @ViewInject(value = "tv_quit") private TextView tvQuit;
    @ViewInject(value = "ll_apply") private LinearLayout llApply;
    @ViewInject(value = "view_honor_tip", autoInject = false) private View viewHonorTip;
    @ViewInject(value = "view_apply_tip", autoInject = false) private View viewApplyTip;

    /**
     * Team id taken from the "team_id" extra. Every reload through shareQrCode uses it, including
     * the initial load, the retry on loading_failed and the reloads after child screens return.
     */
    private String teamId;
    /**
     * Last TeamInfo passed to showTeamInfo. It is null until the first load, which is why the
     * click handlers check it before building intents from it.
     */
    private TeamInfo teamInfo;
    /**
     * Share popup built once in initData and reused: showTeamInfo pushes the generated QR code
     * into it, and the add tile shows or hides it.
     */
    private ShareChannelPopupWindow shareDialog;
    /**
     * Created on the first getPresenter call; other code reads it only through getPresenter, so it
     * is attached to this view exactly once.
     */
    private TeamInfoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this, changeQuickRedirect,false, 10381,new Class[]{Bundle.class},Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_activity_team_info);
    }

    @Override
    public void readIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent},this, changeQuickRedirect,false, 10382,new Class[]{Intent.class},Void.TYPE).isSupported) return;
        super.readIntent(intent);
        // A missing or empty team id closes the screen, because every load request and retry is
        // keyed on it.
        teamId = intent.getStringExtra("team_id");
        if (TextUtils.isEmpty(teamId)) {
            finish();
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false, 10383,new Class[]{},Void.TYPE).isSupported) return;
        super.initData();
        // Offers three share channels. Picking one dismisses the popup first and then shares
        // through the same popup instance.
        shareDialog = new ShareChannelPopupWindow(this, SharePopupWindow.CHANNEL.WXF, SharePopupWindow.CHANNEL.WXFS,
                                                  SharePopupWindow.CHANNEL.QQ);
        shareDialog.setChannelListener(new SharePopupWindow.OnChannelSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChannelSelected(SharePopupWindow.CHANNEL channel) {
                if (PatchProxy.proxy(new Object[]{channel},this, changeQuickRedirect,false, 10393,new Class[]{SharePopupWindow.CHANNEL.class},Void.TYPE).isSupported) return;
                shareDialog.dismiss();
                shareDialog.shareToChannel(channel);
            }
        });
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false, 10384,new Class[]{},Void.TYPE).isSupported) return;
        super.initViews();
        // The title bar's left button simply closes this screen, with no result set here.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10394,new Class[]{View.class},Void.TYPE).isSupported) return;
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false, 10385,new Class[]{},Void.TYPE).isSupported) return;
        super.initListeners();
        // Initial load request. The same call is repeated for the failed-load retry and after
        // child screens report changes.
        getPresenter().shareQrCode(teamId);
    }

    @Override
    public void showTeamInfo(final TeamInfo teamInfo) {
        if (PatchProxy.proxy(new Object[]{teamInfo},this, changeQuickRedirect,false, 10386,new Class[]{TeamInfo.class},Void.TYPE).isSupported) return;
        // The field is stored and the content made visible before the null check, so a null result
        // closes the screen rather than rendering an empty team.
        this.teamInfo = teamInfo;
        svContent.setVisibility(View.VISIBLE);
        if (teamInfo == null) {
            finish();
            return;
        }
        //队长
        int maxNumber;
        // The tile cap keeps the grid at no more than twenty tiles. A captain gets 18 member tiles
        // plus the add tile (when the team is not full) and the remove tile; anyone else gets 19
        // member tiles plus the add tile.
        if (teamInfo.ifCaptain == 1) {
            maxNumber = 18;
        } else {
            maxNumber = 19;
        }
        // Clearing first lets showTeamInfo run again, as onActivityResult does after members are
        // removed, without duplicating tiles.
        rlList.removeAllViews();
        if (teamInfo.teamMembers != null) {
            int count = 0;
            for (MemberItemInfo itemInfo : teamInfo.teamMembers) {
                // Stops at the cap. For example, with 25 members and maxNumber 18, tiles are added
                // for members 0 through 17 only.
                if (count >= maxNumber) {
                    break;
                }
                View itemView = LayoutInflater.from(this).inflate(R.layout.team_include_member_item, null);
                itemView.findViewById(R.id.captain).setVisibility(itemInfo.ifCaptain == 1 ? View.VISIBLE : View.GONE);
                ImageView headImage = (ImageView) itemView.findViewById(R.id.iv_head);
                if (!TextUtils.isEmpty(itemInfo.headPicUrl)) {
                    // The avatar is loaded only when a URL is present; otherwise the layout's
                    // default image stays.
                    RequestFactory.load(itemInfo.headPicUrl).into(this, headImage);
                }
                TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvName.setText(itemInfo.driverName);
                // The member is stored as the view tag, so the click handler reads the clicked
                // member from the view rather than from the loop variable.
                itemView.setTag(itemInfo);
                itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10395,new Class[]{View.class},Void.TYPE).isSupported) return;
                        MemberItemInfo info = (MemberItemInfo) v.getTag();
                        Intent intent = new Intent();
                        // Type 101 together with the driver and team ids and a boolean captain
                        // flag opens the personal info screen. Request code 16 makes a RESULT_OK
                        // reply trigger a reload in onActivityResult.
                        intent.putExtra("TEAM_PERSONAL_INFO_TYPE", 101);
                        intent.putExtra("DRIVER_ID", info.driverId);
                        intent.putExtra("TEAM_ID", teamInfo.teamId);
                        intent.putExtra("IF_CAPTAIN", teamInfo.ifCaptain == 1);
                        launchForResultWithIntent(TeamPersonalInfoActivity.class, intent,
                                                  16);
                    }
                });
                rlList.addView(itemView);
                count++;
            }

            // Shows the more link only when members were cut off. A captain with 25 members sees
            // 18 tiles and the link; with exactly 18 members the link stays hidden. It is left
            // untouched when the member list is null.
            tvMore.setVisibility(teamInfo.teamMembers.size() > maxNumber ? View.VISIBLE : View.GONE);
        }
        //队员
        if (teamInfo.ifFull == 0) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.team_include_member_item, null);
            itemView.findViewById(R.id.captain).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_name).setVisibility(View.GONE);
            CircleImageView ivHead = (CircleImageView) itemView.findViewById(R.id.iv_head);
            ivHead.setBackgroundResource(R.drawable.team_icon_add_counts);
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10396,new Class[]{View.class},Void.TYPE).isSupported) return;
                    if (shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    } else {
                        shareDialog.showAtLocation(llContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
            rlList.addView(itemView);
        }
        //清除
        if (teamInfo.ifCaptain == 1) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.team_include_member_item, null);
            itemView.findViewById(R.id.captain).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_name).setVisibility(View.GONE);
            View ivHead = itemView.findViewById(R.id.iv_head);
            ivHead.setBackgroundResource(R.drawable.team_icon_dismiss_counts);
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10397,new Class[]{View.class},Void.TYPE).isSupported) return;
                    Intent intent = new Intent();
                    intent.putExtra("TEAM_INFO", teamInfo);
                    launchForResultWithIntent(OutMemberActivity.class, intent,
                                              3);
                }
            });
            rlList.addView(itemView);
        }
        // The honor badge shows the team count plus the member count, for example 3 + 5 shows "8".
        // The same sum is recorded in HonorTracker below.
        tvHonorNumber.setText(String.valueOf(teamInfo.teamAchieveCnt + teamInfo.memberAchieveCnt));
        tvTeamName.setText(teamInfo.teamName);
        nameArrow.setVisibility(teamInfo.ifCaptain == 1 ? View.VISIBLE : View.GONE);
        // These two lines show exactly one of the two views: the tvTeamNo view when teamNo is
        // empty, otherwise the tvTeamId view holding teamNo.
        tvTeamNo.setVisibility(TextUtils.isEmpty(teamInfo.teamNo) ? View.VISIBLE : View.GONE);
        tvTeamId.setVisibility(TextUtils.isEmpty(teamInfo.teamNo) ? View.GONE : View.VISIBLE);
        tvTeamId.setText(teamInfo.teamNo);
        llTransfer.setVisibility(teamInfo.ifCaptain == 1 ? View.VISIBLE : View.GONE);
        llApply.setVisibility(teamInfo.ifCaptain == 1 ? View.VISIBLE : View.GONE);
        // The QR code is regenerated on every render, so the share popup matches the latest team
        // data.
        shareDialog.showQrCode(getPresenter().generateQrCode(teamInfo));
        // The tracker is updated before the two checks, so the red-dot tips reflect the count just
        // loaded.
        HonorTracker.getInstance().updateAchieveCount(teamInfo.teamId, teamInfo.teamAchieveCnt + teamInfo.memberAchieveCnt);
        viewHonorTip.setVisibility(HonorTracker.getInstance().checkTeamAchievePoint() ? View.VISIBLE : View.INVISIBLE);
        viewApplyTip.setVisibility(HonorTracker.getInstance().checkTeamApplyPoint() ? View.VISIBLE : View.INVISIBLE);
        tvTeamType.setText(getStatusText(teamInfo.status));
    }

    /**
     * Maps status 0, 1 and 2 to the labels reserve team, official team and disbanded. Any other
     * value returns the empty string and leaves the type label blank.
     */
    private String getStatusText(int status) {
        String statusText = "";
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
        }
        return statusText;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false, 10387,new Class[]{},Void.TYPE).isSupported) return;
        super.onResume();
        // Rechecks both tips on every resume, so returning from the honor or apply screen updates
        // the dots without a reload. INVISIBLE keeps the space they take in the layout.
        viewHonorTip.setVisibility(HonorTracker.getInstance().checkTeamAchievePoint() ? View.VISIBLE : View.INVISIBLE);
        viewApplyTip.setVisibility(HonorTracker.getInstance().checkTeamApplyPoint() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false, 10388,new Class[]{},Void.TYPE).isSupported) return;
        // Hides the content area. It becomes visible again only in the next showTeamInfo call.
        svContent.setVisibility(View.GONE);
    }

    @Override
    public void showLoading3() {
        if (PatchProxy.proxy(new Object[]{},this, changeQuickRedirect,false, 10389,new Class[]{},Void.TYPE).isSupported) return;
        // This callback closes the screen instead of showing anything.
        finish();
    }

    public TeamQrContract.TeamQrPresenter getPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false, 10390,new Class[0],TeamQrContract.TeamQrPresenter.class);
        if (result.isSupported) {
            return (TeamQrContract.TeamQrPresenter) result.result;
        } else {
        // The presenter is built and attached on first use, so any callback may call getPresenter
        // regardless of order.
        if (presenter == null) {
            presenter = new TeamInfoPresenter(this);
            presenter.attachView(this);
        }
        return presenter;}
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v},this, changeQuickRedirect,false, 10391,new Class[]{View.class},Void.TYPE).isSupported) return;
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_transfer:
                // Opens the transfer screen under request code 1; a RESULT_OK reply reloads the
                // team.
                if (teamInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("TEAM_INFO", teamInfo);
                    launchForResultWithIntent(TransferCaptainActivity.class, intent,
                                              1);
                }
                break;

            case R.id.ll_team_name:
                if (teamInfo != null && teamInfo.ifCaptain == 1) {
                    // Only a captain can rename, and only when ifModifyName is nonzero. Otherwise
                    // a toast is shown and the return ends onClick directly.
                    if (teamInfo.ifModifyName == 0) {
                        showToastResFlagged(R.string.team_error_team_name_not_editable);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("TEAM_NAME", teamInfo.teamName);
                    intent.putExtra("TEAM_ID", teamInfo.teamId);
                    intent.putExtra("FROM_TYPE", 11);
                    launchForResultWithIntent(EditTeamNameActivity.class, intent,
                                              2);
                }
                break;

            case R.id.ll_qrcode:
                if (teamInfo != null) {
                    QrCodeInfo qrCodeInfo = getPresenter().generateQrCode(teamInfo);
                    // When no QR info can be generated, nothing is opened.
                    if (qrCodeInfo != null) {
                        Intent intent = new Intent();
                        intent.putExtra("QR_CODE_INFO", qrCodeInfo);
                        launchWithIntent(TeamQrCodeActivity.class, intent);
                    }
                }
                break;

            case R.id.ll_apply:
                if (teamInfo != null) {
                    Intent intent = new Intent();
                    // Uses the lowercase "team_id" key, the same key this activity reads in
                    // readIntent. Request code 4 makes a RESULT_OK reply reload the team.
                    intent.putExtra("team_id", teamInfo.teamId);
                    launchForResultWithIntent(TeamApplyActivity.class, intent,
                                              4);
                }
                break;

            case R.id.ll_honor:
                if (teamInfo != null) {
                    Intent intent = new Intent();
                    // The honor screen is opened without a result, so its effect on the tip dot is
                    // picked up by onResume instead.
                    intent.putExtra("TEAM_REWARD_NUM", teamInfo.teamAchieveCnt);
                    intent.putExtra("MEMBER_REWARD_NUM", teamInfo.memberAchieveCnt);
                    intent.putExtra("TEAM_ID", teamInfo.teamId);
                    intent.putExtra("TEAM_NAME", teamInfo.teamName);
                    launchWithIntent(TeamHonorActivity.class, intent);
                }
                break;

            case R.id.ll_team_id:
                try {
                    // Copies the text of tvTeamId, which holds teamNo, under a plain-text clip.
                    // Any exception is logged and shown as a "copy failed, try again" toast
                    // instead of the success toast.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", tvTeamId.getText());
                    clipboardManager.setPrimaryClip(clipData);
                    showToastMessage("复制成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastMessage("复制失败，请重试");
                }
                break;

            case R.id.tv_quit:
                // Quitting asks first; only a confirmed dialog sends the quit request.
                DialogUtils.showConfirmDialog(this, getResources().getString(R.string.team_quit_confirm), new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object data) {
                        // The dialog's result object is cast to Boolean; onConfirmed then treats
                        // null and false alike as a cancel.
                        onConfirmed((Boolean) data);
                    }

                    public void onConfirmed(Boolean confirmed) {
                        if (PatchProxy.proxy(new Object[]{confirmed},this, changeQuickRedirect,false, 10398,new Class[]{Boolean.class},Void.TYPE).isSupported) return;
                        if (confirmed != null && confirmed) {
                            // On confirmation it calls the presenter's saveQrCode with the team
                            // id; nothing else is done here.
                            getPresenter().saveQrCode(teamInfo.teamId);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                break;

            case R.id.ll_all_member:
                if (teamInfo != null) {
                    // Shares request code 3 with the remove tile, so both replies are handled by
                    // the same branch of onActivityResult.
                    QrCodeInfo qrCodeInfo = getPresenter().generateQrCode(teamInfo);
                    if (qrCodeInfo != null) {
                        Intent intent = new Intent();
                        intent.putExtra("TEAM_INFO", teamInfo);
                        intent.putExtra("QR_CODE_INFO", qrCodeInfo);
                        launchForResultWithIntent(AllMemberActivity.class, intent,
                                                  3);
                    }
                }
                break;

            case R.id.loading_failed:
                // Tapping the failed-load view retries the same load request made in
                // initListeners.
                getPresenter().shareQrCode(teamId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data},this, changeQuickRedirect,false, 10392,new Class[]{int.class, int.class, Intent.class},Void.TYPE).isSupported) return;
        super.onActivityResult(requestCode, resultCode, data);
        // For transfer (1), rename (2), apply (4) and personal info (16), only a RESULT_OK reply
        // counts. It reloads the team and sets RESULT_OK so this screen's caller also learns that
        // something changed.
        if (requestCode == 1 || requestCode == 2
                || requestCode == 4 || requestCode == 16) {
            if (resultCode == RESULT_OK) {
                getPresenter().shareQrCode(teamId);
                setResult(RESULT_OK);
            }
        } else if (requestCode == 3) {
            // For request 3, a RESULT_OK reply with data replaces the member list from
            // "TEAM_MEMBERS" and redraws locally without a request. A result code of 2 reloads
            // from the presenter instead. Any other reply leaves the screen as it is.
            if (resultCode == RESULT_OK && data != null) {
                //删除了队员
                ArrayList members = (ArrayList) data.getSerializableExtra("TEAM_MEMBERS");
                teamInfo.teamMembers = members;
                showTeamInfo(teamInfo);
                setResult(RESULT_OK);
            } else if (resultCode == 2) {
                getPresenter().shareQrCode(teamId);
                setResult(RESULT_OK);
            }
        }
    }


}
