/*
 * Shows every member of a team as a tile grid, built from the TeamInfo and QrCodeInfo passed as
 * intent extras. parseIntent reads both extras, initData builds a share popup that displays the QR
 * code, and initListeners draws the tiles through renderTeam. Member tiles open
 * TeamPersonalInfoActivity. A team that is not full gets an extra tile that toggles the share
 * popup. When the team's captain flag is set, a further tile opens OutMemberActivity, whose
 * returned member list is redrawn and passed back to this screen's caller.
 */
package com.ixratia.ucar.team.allmember.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.RankLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.message.SharePopupWindow;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.outmember.activity.OutMemberActivity;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.personalInfo.activity.TeamPersonalInfoActivity;
import com.ixratia.ucar.team.qrcode.api.QrCodeInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import java.util.ArrayList;

import unnamed.RequestFactory;
import unnamed.ShareChannelPopupWindow;

public class AllMemberActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initData; the add-member tile's handler shows and hides this same instance,
     * so tiles must not be clicked before initData has run.
     */
    private ShareChannelPopupWindow sharePopup;
    /**
     * Replaced on each renderTeam call; its teamMembers list is overwritten with the list returned
     * from OutMemberActivity.
     */
    private TeamInfo teamInfo;
    private QrCodeInfo qrCodeInfo;

    /**
     * Used as the anchor view when the share popup is shown at the bottom of the screen.
     */
    @ViewInject(system = false, value = "ll_content")
    private LinearLayout llContent;
    /**
     * Container for all tiles; renderTeam clears it before adding, so redraws do not duplicate
     * tiles.
     */
    @ViewInject(system = false, value = "rl_list")
    private RankLayout rlList;
    @ViewInject(system = false, value = "titlebar")
    private TitleBar titlebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9923, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ucar_team_activity_all_member);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9924, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.parseIntent(intent);
            // finish() does not stop this method, so the QR code extra is still read even when
            // TEAM_INFO is missing.
            this.teamInfo = (TeamInfo) intent.getSerializableExtra("TEAM_INFO");
            if (this.teamInfo == null) {
                finish();
            }
            this.qrCodeInfo = (QrCodeInfo) intent.getSerializableExtra("QR_CODE_INFO");
            if (this.qrCodeInfo == null) {
                finish();
            }
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9925, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            // The popup offers the WXF, WXFS and QQ channels and displays the QR code received in
            // the intent.
            this.sharePopup = new ShareChannelPopupWindow(this, SharePopupWindow.CHANNEL.WXF, SharePopupWindow.CHANNEL.WXFS, SharePopupWindow.CHANNEL.QQ);
            this.sharePopup.showQrCode(this.qrCodeInfo);
            this.sharePopup.setChannelListener(new SharePopupWindow.OnChannelSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChannelSelected(SharePopupWindow.CHANNEL channel) {
                    if (!PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 9930, new Class[]{SharePopupWindow.CHANNEL.class}, Void.TYPE).isSupported) {
                        // The popup is dismissed before sharing starts on the chosen channel.
                        AllMemberActivity.this.sharePopup.dismiss();
                        AllMemberActivity.this.sharePopup.shareToChannel(channel);
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9926, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9931, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AllMemberActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9927, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // Second guard against a missing team, because parseIntent's finish() lets the
            // lifecycle continue.
            if (this.teamInfo == null) {
                finish();
            } else {
                renderTeam(this.teamInfo);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 9928, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Request 3 comes from the remove-member tile; the TEAM_MEMBERS list it returns
            // replaces the current members, the grid is redrawn, and the same data is handed on to
            // this screen's caller.
            if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
                this.teamInfo.teamMembers = (ArrayList) data.getSerializableExtra("TEAM_MEMBERS");
                renderTeam(this.teamInfo);
                setResult(RESULT_OK, data);
            } else if (requestCode == 16 && resultCode == RESULT_OK) {
                setResult(2);
            }
        }
    }

    private void renderTeam(TeamInfo team) {
        if (!PatchProxy.proxy(new Object[]{team}, this, changeQuickRedirect, false, 9929, new Class[]{TeamInfo.class}, Void.TYPE).isSupported) {
            this.teamInfo = team;
            this.rlList.removeAllViews();
            if (this.teamInfo.teamMembers != null) {
                // Tiles are added in order: members first, then the add tile, then the remove
                // tile. For example, three members on a team that is not full, with the captain
                // flag set, give five tiles.
                for (MemberItemInfo info : this.teamInfo.teamMembers) {
                    View view = LayoutInflater.from(this).inflate(R.layout.ucar_team_adapter_list_item_team_member, null);
                    // The captain badge shows only for ifCaptain == 1; any other value hides it.
                    view.findViewById(R.id.v_captain).setVisibility(info.ifCaptain == 1 ? View.VISIBLE : View.GONE);
                    ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                    // The avatar is requested only for a non-empty URL; otherwise the layout's own
                    // image stays.
                    if (!TextUtils.isEmpty(info.headPicUrl)) {
                        RequestFactory.load(info.headPicUrl).into(this, ivIcon);
                    }
                    ((TextView) view.findViewById(R.id.tv_desc)).setText(info.driverName);
                    // The member is stored as the tile's tag so the shared click handler can read
                    // it back.
                    view.setTag(info);
                    view.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9932, new Class[]{View.class}, Void.TYPE).isSupported) {
                                MemberItemInfo item = (MemberItemInfo) v.getTag();
                                Intent intent = new Intent();
                                intent.putExtra("DRIVER_ID", item.driverId);
                                intent.putExtra("TEAM_ID", team.teamId);
                                // IF_CAPTAIN is taken from the team's ifCaptain flag captured from
                                // renderTeam's argument, not from the tapped member's flag.
                                intent.putExtra("IF_CAPTAIN", team.ifCaptain == 1);
                                // This screen sends type 101; TeamApplyActivity opens the same
                                // screen with 102.
                                intent.putExtra("TEAM_PERSONAL_INFO_TYPE", 101);
                                AllMemberActivity.this.launchForResultWithIntent(TeamPersonalInfoActivity.class, intent, 16);
                            }
                        }
                    });
                    this.rlList.addView(view);
                }
            }
            // Only ifFull == 0 gets the add tile; any other value omits it.
            if (this.teamInfo.ifFull == 0) {
                View addMemberView = LayoutInflater.from(this).inflate(R.layout.ucar_team_adapter_list_item_team_member, null);
                addMemberView.findViewById(R.id.v_captain).setVisibility(View.GONE);
                addMemberView.findViewById(R.id.tv_desc).setVisibility(View.GONE);
                ((CircleImageView) addMemberView.findViewById(R.id.iv_icon)).setBackgroundResource(R.drawable.ucar_team_add);
                addMemberView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9933, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // A second tap closes the popup if it is already showing.
                            if (AllMemberActivity.this.sharePopup.isShowing()) {
                                AllMemberActivity.this.sharePopup.dismiss();
                            } else {
                                AllMemberActivity.this.sharePopup.showAtLocation(AllMemberActivity.this.llContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }
                    }
                });
                this.rlList.addView(addMemberView);
            }
            // The remove tile appears only when the team's ifCaptain is 1.
            if (this.teamInfo.ifCaptain == 1) {
                View removeMemberView = LayoutInflater.from(this).inflate(R.layout.ucar_team_adapter_list_item_team_member, null);
                removeMemberView.findViewById(R.id.v_captain).setVisibility(View.GONE);
                removeMemberView.findViewById(R.id.tv_desc).setVisibility(View.GONE);
                ((CircleImageView) removeMemberView.findViewById(R.id.iv_icon)).setBackgroundResource(R.drawable.ucar_team_delete);
                removeMemberView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9934, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // This activity's own intent is forwarded unchanged, so
                            // OutMemberActivity receives the same TEAM_INFO and QR_CODE_INFO
                            // extras; the result arrives as request 3.
                            AllMemberActivity.this.launchForResultWithIntent(OutMemberActivity.class, AllMemberActivity.this.getIntent(), 3);
                        }
                    }
                });
                this.rlList.addView(removeMemberView);
            }
        }
    }
}
