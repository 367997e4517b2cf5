/*
 * Shows the driver's profile screen: name, collection count, plate number, phone, achievement
 * badges, service-star text, super-star labels and an avatar with its audit state. Driver data
 * comes from the cached Account driverInfo, or from DriverInfoOperator when that is absent.
 * populateDriverInfo first loads which modules are visible, then pushes the data into each section
 * in one pass. The avatar is loaded on a separate path through PortraitAuditOperater. A phone
 * change runs as a chain: a cycle check, a confirm dialog, a face query, an optional liveness
 * check and then the cell validation screen, with onActivityResult joining those steps and
 * refreshing data when child screens succeed.
 */
package com.ixratia.ucar.personalManager.personInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.more.AvatarManageActivity;
import com.ixratia.ucar.activity.user.ModifyCellValidateActiity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.fragment.QrCodeFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.Achievement;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.personalManager.superstar.activity.SuperStarCertifySettingsActivity;
import com.ixratia.ucar.rank.servicestar.ServiceStarActivity;
import com.ixratia.ucar.todotask.face.FaceHint;
import com.ixratia.ucar.todotask.face.LivenessActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.CircleImageView;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionDispatcher;
import unnamed.DriverInfoOperator;
import unnamed.FastClickGuard;
import unnamed.H5UrlProvider;
import unnamed.ConfirmCallback;
import unnamed.LogHelper;
import unnamed.ModifyCycleValidate;
import unnamed.ModifyFaceQuery;
import unnamed.PortraitAuditOperater;
import unnamed.RequestFactory;
import unnamed.SimpleCallback;
import unnamed.SuperStarLabelAdapter;

public class PersonalInfoActivity extends BaseActivity {

    @ViewInject("text_driver_name")
    private TextView txtDriverName;

    @ViewInject("text_coll_num")
    private TextView txtCollNum;

    /**
     * Filled from driverInfo.mobilePhone at the end of populateDriverInfo.
     */
    @ViewInject(autoInject = false, value = "tv_phone")
    private TextView txtCellPhone;

    @ViewInject("tv_licence")
    private TextView txtLicence;

    @ViewInject(value = "img_driver_photo", autoInject = false)
    private com.ixratia.ucar.widget.imageview.CircleImageView mDriverHead;

    @ViewInject(value = "rv_super_star_labels", autoInject = false)
    private RecyclerView rvSuperStarLabels;

    @ViewInject(value = "cl_super_star_certify", autoInject = false)
    private ConstraintLayout clSuperStarCertify;

    @ViewInject("cl_super_star_title")
    private ConstraintLayout clSuperStarTitle;

    /**
     * Text overlay on the avatar that shows the audit state set by applyAvatarState. Tapping it
     * opens avatar management, the same as tapping the avatar itself.
     */
    @ViewInject(value = "avatar_mask", autoInject = false)
    private TextView maskBoard;

    /**
     * Holds inflated rows of three achievement badges. It is emptied and rebuilt on every
     * updateAchievements call.
     */
    @ViewInject("ll_achievements_detail")
    private LinearLayout llAchievementsDetail;

    @ViewInject("tv_empty_achievement")
    private TextView tvEmptyAchievement;

    @ViewInject("ll_phone")
    private LinearLayout llCellphone;

    @ViewInject("ll_qrCode")
    private LinearLayout llQrCode;

    @ViewInject("ll_achievement")
    private LinearLayout llAchievement;

    /**
     * Hidden by updateServiceStar unless the driver has star text and the star-service setting is
     * on.
     */
    @ViewInject("ll_servicestar")
    private LinearLayout llServiceStar;

    @ViewInject("tv_servicestar")
    private TextView tvServiceStar;

    @ViewInject("titlebar")
    private TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the view event before the layout is inflated, so the event is logged even if
        // later setup fails.
        LogHelper.logDebug("", "P_BaseInfo_View", "");
        setContentView(R.layout.activity_personal_new);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the super-star certify card is handled here. Every other id goes only to the base
        // class handling through super.onClick.
        switch (v.getId()) {
          case R.id.cl_super_star_certify:
            openSuperStarSettings();
            break;
        }
    }

    private void openSuperStarSettings() {
        // The 5 passed here is one of the request codes that onActivityResult answers with a
        // driver info refresh when the result is RESULT_OK.
        SuperStarCertifySettingsActivity.start6(this, Account.get().driverInfo, 5);
    }

    @Override
    public void initViews() {
        titleBar.setLeftOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llQrCode.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logDebug("", "P_BaseInfo_QRCode_Click", "");
                addFragment(QrCodeFragment.class, "person_info_code");
            }
        });
        llCellphone.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so the validation request and its dialog are not started
                // twice.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                LogHelper.logDebug("", "P_BaseInfo_ChangePhoneNum_Click", "");
                // Runs the cycle check first. The confirm dialog appears only when it succeeds; on
                // failure nothing further happens.
                final ModifyCycleValidate modifyCycleValidate = new ModifyCycleValidate(PersonalInfoActivity.this);
                modifyCycleValidate.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean success, Object data) {
                        if(success) {
                            DialogUtils.showCancelConfirmDialog(PersonalInfoActivity.this, getString(R.string.modify_phone_hint), new ConfirmCallback() {
                                @Override
                                public void onResult(Object data) {
                                    // The dialog reports the user's choice as a Boolean. Only a
                                    // true value (confirm) moves on to face verification, and
                                    // cancel does nothing.
                                    if ((boolean) data) {
                                        // 验证
                                        verifyFaceForPhoneChange();
                                    }
                                }
                                @Override
                                public void onDismiss() {

                                }
                            });

                        }
                    }
                });
            }
        });

        mDriverHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAvatarManage();
            }
        });

        maskBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAvatarManage();
            }
        });

        // Opens the medal score page in the bridge web view. The URL is passed under the "web_url"
        // extra key.
        llAchievement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logDebug("", "P_BaseInfo_Achievement_Click", "");
                Intent intent = new Intent(PersonalInfoActivity.this, DriverBridgeWebViewActivity.class);
                intent.putExtra("web_url", H5UrlProvider.getMedalScoreUrl());
                PersonalInfoActivity.this.startActivity(intent);
            }
        });

        llServiceStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logDebug("", "P_BaseInfo_ServiceStar_Click", "");
                //服务之星
                Intent intent = new Intent(PersonalInfoActivity.this, ServiceStarActivity.class);
                PersonalInfoActivity.this.startActivity(intent);
            }
        });

        // The service-star text opens the same screen as its row, but without logging the click
        // event.
        tvServiceStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalInfoActivity.this, ServiceStarActivity.class);
                PersonalInfoActivity.this.startActivity(intent);
            }
        });

    }

    private void verifyFaceForPhoneChange() {
        // modifyFaceQuery is final so the callback can read its faceQuery result after execute
        // completes.
        final ModifyFaceQuery modifyFaceQuery = new ModifyFaceQuery(PersonalInfoActivity.this);
        modifyFaceQuery.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    // When a face check is required, liveness starts with the query's avatar URL
                    // and request code 4. onActivityResult then continues to cell validation on
                    // RESULT_FIRST_USER. Otherwise the validation screen opens at once.
                    if (modifyFaceQuery.faceQuery.needFace) {
                        LivenessActivity.startForResult(PersonalInfoActivity.this, modifyFaceQuery.faceQuery.avatarUrl, 30, FaceHint.MODIFYCELL, 4);
                    }else {
                        openModifyCellValidate();
                    }
                }
            }
        });
    }

    private void openModifyCellValidate() {
        Intent intent = new Intent(this, ModifyCellValidateActiity.class);
        // Request code 2. A RESULT_OK return for it makes onActivityResult refetch driver info so
        // the new phone number is shown.
        startActivityForResult(intent, 2);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Uses cached driver data when it exists and fetches it only when missing. The avatar is
        // loaded on both paths, because its data comes from a separate request.
        if (Account.get().driverInfo != null) {
            populateDriverInfo();
        }else{
            fetchDriverInfo();
        }
        loadAvatarInfo();
    }

    private void fetchDriverInfo() {
        DriverInfoOperator opt = new DriverInfoOperator(this);
        opt.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                // Nothing is updated on failure, so the screen keeps whatever it showed before.
                if (success) {
                    populateDriverInfo();
                }
            }
        });
    }

    /**
     * Synchronized so that overlapping calls on this activity, from initListeners and from fetch
     * callbacks, run one at a time.
     */
    private synchronized void populateDriverInfo() {
        loadModuleVisibility();
        // Read again from Account instead of being passed in, so that after a fetch the latest
        // stored driver info is used.
        final DriverInfo driverInfo = Account.get().driverInfo;
        if (driverInfo != null) {
            updateDriverBasicInfo(driverInfo);
            updateAchievements(driverInfo);
            updateServiceStar(driverInfo);
            updateSuperStarLabels(driverInfo);
            txtCellPhone.setText(driverInfo.mobilePhone);
        }
    }

    private void loadModuleVisibility() {
        ActionDispatcher.dispatch(PTYPE.PERSON_INFO, new SimpleCallback() {
            @Override
            public void onResult(Object data) {
                // The map must hold both CELL_PHONE and QR_CODE. Each value is unboxed into
                // setVisibility, so a missing key would throw. The phone row and its description
                // line share one visibility value.
                HashMap<String, Integer> moduleMap = (HashMap<String, Integer>) data;
                super.onResult(data);
                llCellphone.setVisibility(moduleMap.get("CELL_PHONE"));
                findViewById(R.id.tv_change_cellphone_desc).setVisibility(moduleMap.get("CELL_PHONE"));
                llQrCode.setVisibility(moduleMap.get("QR_CODE"));
            }

            @Override
            public void onExecute() {
            }
        });
    }

    private void updateServiceStar(DriverInfo driverInfo) {
        // Both conditions are needed. For example, non-empty starDes with the setting off still
        // hides the row.
        if (!TextUtils.isEmpty(driverInfo.starDes) && SettingEntry.getIsOpenStarService()) {
            this.llServiceStar.setVisibility(View.VISIBLE);
            this.tvServiceStar.setText(driverInfo.starDes);
        } else {
            this.llServiceStar.setVisibility(View.GONE);
        }
    }

    private void updateSuperStarLabels(DriverInfo driverInfo) {
        // Builds a stable partition: labels marked for user display come first, then the rest,
        // each group keeping its original order. For example, [A(no), B(yes), C(no)] becomes [B,
        // A, C]. superStarLabels must not be null.
        List<DriverInfo.SuperStarLabel> displayLabels = new ArrayList<>();
        for (DriverInfo.SuperStarLabel label: driverInfo.superStarLabels) {
            if (label.isUserDisplay()) {
                displayLabels.add(label);
            }
        }
        for (DriverInfo.SuperStarLabel label: driverInfo.superStarLabels) {
            if (!label.isUserDisplay()) {
                displayLabels.add(label);
            }
        }
        SuperStarLabelAdapter adapter = (SuperStarLabelAdapter) rvSuperStarLabels.getAdapter();
        // The first call creates the adapter, fixes its size and turns off nested scrolling so the
        // list moves with the page. Later refreshes only hand the new list to the existing
        // adapter.
        if (adapter == null) {
            adapter = new SuperStarLabelAdapter(displayLabels);
            rvSuperStarLabels.setAdapter(adapter);
            rvSuperStarLabels.setHasFixedSize(true);
            rvSuperStarLabels.setNestedScrollingEnabled(false);
        } else {
            adapter.setLabels(displayLabels);
        }
        // The certify card is shown only when the flag is true. Its click goes through onClick to
        // openSuperStarSettings.
        boolean superStarCertifyFlag = driverInfo.superStarCertifyFlag;
        clSuperStarCertify.setVisibility(superStarCertifyFlag ? ConstraintLayout.VISIBLE :
                ConstraintLayout.GONE);
    }

    private void updateDriverBasicInfo(DriverInfo driverInfo) {
        txtDriverName.setText(driverInfo.driverName);

        // Appends the 人 unit to the raw count, so a collectCount of 12 displays as "12人".
        String credit = driverInfo.collectCount + "人";
        txtCollNum.setText(credit);

        // A null or empty vehicleNo shows the nolicence string instead of a blank field.
        if (TextUtils.isEmpty(driverInfo.vehicleNo)) {
            txtLicence.setText(getString(R.string.nolicence));
        } else {
            txtLicence.setText(driverInfo.vehicleNo);
        }
    }

    private void updateAchievements(DriverInfo driverInfo) {
        ArrayList<Achievement> achievements = driverInfo.achievedTitles;
        // Old rows are removed before anything else, so a refresh after fetchDriverInfo does not
        // stack duplicate badges.
        this.llAchievementsDetail.removeAllViews();
        // A null or empty list shows the empty-state text and returns before any row is inflated.
        if(achievements != null && achievements.size() > 0) {
            this.tvEmptyAchievement.setVisibility(View.GONE);
            this.llAchievementsDetail.setVisibility(View.VISIBLE);
        } else {
            this.tvEmptyAchievement.setVisibility(View.VISIBLE);
            this.llAchievementsDetail.setVisibility(View.GONE);
            return;
        }

        // three achievements per inflated row
        View row = null;
        TextView txtAchievement = null;
        for(int i = 0; i < achievements.size(); i++) {
            Achievement achievement = achievements.get(i);
            // Index modulo 3 picks the slot, and each multiple of 3 starts a new row. With 5
            // achievements: i=0 creates row one and fills slot 1, i=1 fills slot 2, i=2 fills slot
            // 3, i=3 creates row two and fills slot 1, i=4 fills slot 2. Slot 3 of row two stays
            // as the layout inflated it.
            if(i % 3 == 0) {
                row = LayoutInflater.from(this).inflate(R.layout.layout_three_achivement, null);
                txtAchievement = (TextView) row.findViewById(R.id.txt_achievement_1);
                this.llAchievementsDetail.addView(row);
            } else if (i % 3 == 1) {
                txtAchievement = (TextView) row.findViewById(R.id.txt_achievement_2);
            } else if (i % 3 == 2) {
                txtAchievement = (TextView) row.findViewById(R.id.txt_achievement_3);
            }
            applyAchievementStyle(txtAchievement, achievement);
        }
    }

    private void applyAchievementStyle(TextView txtAchievement, Achievement achievement) {
        // Each badge is made visible here, so slots that receive no achievement keep the layout's
        // own visibility.
        txtAchievement.setText(achievement.name);
        txtAchievement.setVisibility(View.VISIBLE);
        // Maps each type to a background and text-color pair. 503 and 504 share a style. A type
        // outside 501 to 508 keeps the inflated default style and only gets its text.
        switch (achievement.type) {
            case 501:
                txtAchievement.setBackground(getResources().getDrawable(R.drawable.shape_rank_bg_lv5));
                txtAchievement.setTextColor(getResources().getColor(R.color.rank_level5));
                break;

            case 502:
                txtAchievement.setBackground(getResources().getDrawable(R.drawable.shape_rank_bg_lv2));
                txtAchievement.setTextColor(getResources().getColor(R.color.rank_level2));
                break;

            case 503:
            case 504:
                txtAchievement.setBackground(getResources().getDrawable(R.drawable.shape_rank_bg_lv7));
                txtAchievement.setTextColor(getResources().getColor(R.color.rank_level7));
                break;

            case 505:
                txtAchievement.setBackground(getResources().getDrawable(R.drawable.shape_rank_bg_lv1));
                txtAchievement.setTextColor(getResources().getColor(R.color.rank_level1));
                break;

            case 506:
                txtAchievement.setBackground(getResources().getDrawable(R.drawable.shape_rank_bg_lv6));
                txtAchievement.setTextColor(getResources().getColor(R.color.rank_level6));
                break;

            case 507:
                txtAchievement.setBackground(getResources().getDrawable(R.drawable.shape_rank_bg_lv3));
                txtAchievement.setTextColor(getResources().getColor(R.color.rank_level3));
                break;

            case 508:
                txtAchievement.setBackground(getResources().getDrawable(R.drawable.shape_rank_bg_lv4));
                txtAchievement.setTextColor(getResources().getColor(R.color.rank_level4));
                break;
        }
    }

    private void openAvatarManage() {
        LogHelper.logDebug("", "P_BaseInfo_Avatar_Click", "");
        Intent intent = new Intent(this, AvatarManageActivity.class);
        // Request code 1. onActivityResult reloads the avatar state when this returns
        // RESULT_FIRST_USER.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from codes 2, 3 or 5 refetches the whole driver profile.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3 || requestCode == 2 || requestCode == 5) {
                fetchDriverInfo();
            }
        } else if (resultCode == RESULT_FIRST_USER || resultCode == RESULT_FIRST_USER) {
            if (requestCode == 1) {
                loadAvatarInfo();
            }
            if (requestCode == 4) {
                openModifyCellValidate();
            }
        }
    }

    private void loadAvatarInfo() {
        final PortraitAuditOperater portraitAuditOperater = new PortraitAuditOperater(this);
        // The loading indicator is turned off so this background avatar request does not block the
        // screen. Parameter 2 is passed unchanged to the operator.
        portraitAuditOperater.setParams(2);
        portraitAuditOperater.setShowLoading(false);
        portraitAuditOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (success) {
                    applyAvatarState(portraitAuditOperater.mUrl, portraitAuditOperater.auditStatusForFront);
                }else {
                    loadAvatarImage("");
                }
            }
        });
    }

    private void applyAvatarState(String url, int auditStatus) {

        // Status 2 dims the avatar to 0.8 alpha with a green "examining" mask. Status 1 shows it
        // at full alpha with a gray "passed" mask. Any other status hides the mask and restores
        // full alpha, whether or not there is a URL.
        if(2 == auditStatus) {
            mDriverHead.setAlpha(0.8f);
            loadAvatarImage(url);
            maskBoard.setText(getResources().getText(R.string.is_examining));
            maskBoard.setTextColor(getResources().getColor(R.color.apple_green));
            maskBoard.setVisibility(View.VISIBLE);
        } else if(1 == auditStatus) {
            mDriverHead.setAlpha(1.0f);
            loadAvatarImage(url);
            maskBoard.setText(getResources().getText(R.string.audit_passed));
            maskBoard.setTextColor(getResources().getColor(R.color.gray));
            maskBoard.setVisibility(View.VISIBLE);
        } else {
            loadAvatarImage(url);
            if (TextUtils.isEmpty(url)) {
                maskBoard.setVisibility(View.GONE);
                mDriverHead.setAlpha(1.0f);
            } else {
                mDriverHead.setAlpha(1.0f);
                maskBoard.setVisibility(View.GONE);
            }
        }


    }

    private void loadAvatarImage(String url) {
        // A null or empty URL sets the default head as the view's background resource and skips
        // the image request.
        if (TextUtils.isEmpty(url)) {
            mDriverHead.setBackgroundResource(R.drawable.icon_default_head);
        } else {

            // Both the placeholder and the error placeholder use the same shape drawable, so a
            // slow load and a failed load look the same until the image arrives.
            RequestFactory.load(url)
                    .placeHolder(R.drawable.shape_help_bg)
                    .errorPlaceHolder(R.drawable.shape_help_bg)
                    .into(this, mDriverHead);
        }
    }

}
