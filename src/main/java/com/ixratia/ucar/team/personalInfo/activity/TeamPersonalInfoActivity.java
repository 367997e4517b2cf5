/*
 * Shows a driver's profile within a team and, when opened for a pending join application, lets the
 * user agree to it or ignore it. parseIntent reads the display type, driver id, team id,
 * application id and captain flag from the launching Intent. initListeners then asks the presenter
 * for either driver info or team-member info, and the View2 callbacks showPersonalInfo and
 * showMemberInfo fill the views. Agree and ignore each pass through a confirmation dialog before
 * submitOperation sends the decision, and showToast shows a message and then closes the screen
 * with RESULT_OK. getPresenter creates the presenter on its first call and keeps it in a field.
 */
package com.ixratia.ucar.team.personalInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.personalInfo.mapi.TeamMemberInfo;
import com.ixratia.ucar.team.personalInfo.mapi.TeamPersonalInfo;
import com.ixratia.ucar.team.personalInfo.widget.PersonalDataGenerate;
import com.ixratia.ucar.team.personhonor.activity.TeamPersonalHonorActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ConfirmCallback;
import unnamed.IntentUtils;
import unnamed.RequestFactory;
import unnamed.TeamDriverContract;
import unnamed.TeamDriverPresenter;

public class TeamPersonalInfoActivity extends BaseActivity implements TeamDriverContract.View2 {
    /**
     * Every method here passes this to PatchProxy.proxy first; when the returned result reports
     * isSupported, the method skips its own body, and getPresenter returns that result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 头像
     **/
    @ViewInject("iv_head")
    private CircleImageView ivHead;

    @ViewInject("tv_driver_name")
    private TextView tvDriverName;

    @ViewInject("tv_day")
    private TextView tvDay;

    @ViewInject("tv_cal_day")
    private TextView tvCalDay;

    @ViewInject("tv_honor_number")
    private TextView tvHonorNumber;

    @ViewInject("tv_vehicle")
    private TextView tvVehicle;

    @ViewInject("data_generate")
    private PersonalDataGenerate dataGenerate;

    @ViewInject("rl_mobile")
    private RelativeLayout rlMobile;

    @ViewInject("tv_mobile")
    private TextView tvMobile;

    @ViewInject("ll_apply")
    private LinearLayout llApply;

    @ViewInject("bt_ignore")
    private Button btIgnore;

    @ViewInject("bt_agree")
    private Button btAgree;

    /**
     * Stays null until the first getPresenter call creates it, so read it through getPresenter
     * rather than directly.
     */
    TeamDriverPresenter presenter;
    String driverId;
    /**
     * Null unless the Intent carries APPLY_ID. showPersonalInfo shows the agree/ignore row only
     * when this is non-empty, and submitOperation sends it as the application to decide.
     */
    String applyId;
    /**
     * Set only for type 101 or when APPLY_ID is present; otherwise it stays null and is passed
     * that way to updateTeamDriver.
     */
    String teamId;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10135, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_person_info);
    }

    /**
     * Read from TEAM_PERSONAL_INFO_TYPE with default 0. initListeners only tells 102 apart from
     * every other value, and parseIntent reads TEAM_ID only for 101.
     */
    int type = 0;

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10136, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);

        type = intent.getIntExtra("TEAM_PERSONAL_INFO_TYPE", 0);
        driverId = intent.getStringExtra("DRIVER_ID");
        if (type == 101) {
            teamId = intent.getStringExtra("TEAM_ID");
        }
        // An APPLY_ID extra also reads TEAM_ID, replacing any value already set for type 101,
        // because submitOperation sends both ids together.
        if (intent.hasExtra("APPLY_ID")) {
            teamId = intent.getStringExtra("TEAM_ID");
            applyId = intent.getStringExtra("APPLY_ID");
        }
        // Keeps its default false when the extra is absent; showMemberInfo uses it to decide
        // whether the mobile row appears.
        if (intent.hasExtra("IF_CAPTAIN")) {
            isCaptain = intent.getBooleanExtra("IF_CAPTAIN", false);
        }
    }

    boolean isCaptain;

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10144, new Class[]{View.class}, Void.TYPE).isSupported) {
                    finish();
                }
            }
        });
        // Passes whatever text tvMobile shows to IntentUtils.dial; the row holding it is visible
        // only for a captain viewing a member who has a mobile.
        tvMobile.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10145, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                IntentUtils.dial(TeamPersonalInfoActivity.this, tvMobile.getText().toString());
            }
        });
        // Opens TeamPersonalHonorActivity for the same driver, passing driverId under the
        // PERSON_HONOE_DRIVER_ID extra.
        tvHonorNumber.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10146, new Class[]{View.class}, Void.TYPE).isSupported) {
                    Intent intent = new Intent();
                    intent.putExtra("PERSON_HONOE_DRIVER_ID", driverId);
                    launchWithIntent(TeamPersonalHonorActivity.class, intent);
                }
            }
        });
        btIgnore.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10147, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The prompt embeds the name currently shown in tvDriverName. Only a confirmed
                // dialog submits anything; onDismiss does nothing.
                DialogUtils.showCancelConfirmDialog(TeamPersonalInfoActivity.this, "是否确定忽略" + tvDriverName.getText().toString() + "的入队申请?", new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object result) {
                        onConfirmed((Boolean) result);
                    }

                    @Override
                    public void onDismiss() {
                    }

                    public void onConfirmed(Boolean status) {
                        // Returns when the proxy handles the call or the user declined (status
                        // false); otherwise operType 0 records the application as ignored.
                        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 10148, new Class[]{Boolean.class}, Void.TYPE).isSupported || !status) {
                            return;
                        }
                        submitOperation(0);
                    }
                });
            }
        });
        btAgree.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10149, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same flow as ignore, except that a true result submits operType 1, which records
                // the application as agreed.
                DialogUtils.showCancelConfirmDialog(TeamPersonalInfoActivity.this, "是否确定同意" + tvDriverName.getText().toString() + "的入队申请?", new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object result) {
                        onConfirmed((Boolean) result);
                    }

                    @Override
                    public void onDismiss() {
                    }

                    public void onConfirmed(Boolean status) {
                        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 10150, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (status) {
                            submitOperation(1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the applyId and teamId read in parseIntent together with operType (0 for ignore, 1 for
     * agree); the local presenter variable hides the field of the same name.
     */
    private void submitOperation(int operType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(operType)}, this, changeQuickRedirect, false, 10138, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TeamDriverContract.Presenter presenter = getPresenter();
        presenter.submitOperation(applyId, teamId, operType);
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Only type 102 loads by driver id alone through loadDriverInfo; every other type,
        // including the default 0, also sends teamId, which stays null unless parseIntent set it.
        if (type == 102) {
            getPresenter().loadDriverInfo(type, driverId);
        } else { //个人信息/队员信息
            getPresenter().updateTeamDriver(type, teamId, driverId);
        }

    }

    /**
     * 队员信息
     *
     * @param memberInfo 队员信息
     */
    @Override
    public void showMemberInfo(TeamMemberInfo memberInfo) {
        if (!PatchProxy.proxy(new Object[]{memberInfo}, this, changeQuickRedirect, false, 10140, new Class[]{TeamMemberInfo.class}, Void.TYPE).isSupported) {
            try {
                // Rewrites entryDate from the yyyy-MM-dd pattern into the yyyy年MM月dd日 pattern
                // followed by 加入车队; a string that fails to parse is shown unchanged instead.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = format.parse(memberInfo.entryDate);
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
                String s = format2.format(date);
                tvDay.setText(s + "加入车队");
            } catch (ParseException e) {
                e.printStackTrace();
                tvDay.setText(memberInfo.entryDate);
            }
            // Shows bg_default while the image loads and img_default_head if loading fails.
            RequestFactory.load(memberInfo.headPicUrl).errorPlaceHolder(R.drawable.img_default_head).placeHolder(R.drawable.bg_default)
                    .into(this, ivHead);
            tvDriverName.setText(memberInfo.driverName);
            tvCalDay.setText(String.format(getString(R.string.team_person_cal_day), memberInfo.calcDays));
            // personalAchieveCnt is a String, so setText shows it as text instead of treating it
            // as a resource id.
            tvHonorNumber.setText(memberInfo.personalAchieveCnt);
            tvVehicle.setText(memberInfo.vehicleNo);
            dataGenerate.setData(memberInfo.personalData);
            // Requires both a non-empty mobile and a screen opened as captain; tvMobile still
            // receives the number even when its row is hidden.
            if (!TextUtils.isEmpty(memberInfo.mobile) && isCaptain) {
                rlMobile.setVisibility(View.VISIBLE);
            } else {
                rlMobile.setVisibility(View.GONE);
            }
            tvMobile.setText(memberInfo.mobile);
            // The member view never offers agree/ignore and always shows the join date.
            llApply.setVisibility(View.GONE);
            tvDay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 个人信息
     *
     * @param personalInfo 个人信息
     */
    @Override
    public void showPersonalInfo(TeamPersonalInfo personalInfo) {
        if (PatchProxy.proxy(new Object[]{personalInfo}, this, changeQuickRedirect, false, 10141, new Class[]{TeamPersonalInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestFactory.load(personalInfo.headPicUrl).errorPlaceHolder(R.drawable.img_default_head).placeHolder(R.drawable.bg_default).into(this, ivHead);
        tvDriverName.setText(personalInfo.driverName);
        // Shows tvDay only when hireDays is above 0; with no applyId it is made visible again
        // further down regardless, so this check only decides visibility while reviewing an
        // application.
        tvDay.setVisibility(personalInfo.hireDays > 0 ? View.VISIBLE : View.GONE);
        tvDay.setText(String.format(getString(R.string.team_person_month_day), personalInfo.hireDays));
        tvCalDay.setText(String.format(getString(R.string.team_person_cal_day), personalInfo.calcDays));
        tvHonorNumber.setText(personalInfo.personalAchieveCnt);
        tvVehicle.setText(personalInfo.vehicleNo);
        dataGenerate.setData(personalInfo.personalData);

        // The mobile row stays hidden in this view, whatever isCaptain is.
        rlMobile.setVisibility(View.GONE);

        // The agree/ignore row appears only when an APPLY_ID came in the Intent.
        llApply.setVisibility(TextUtils.isEmpty(applyId) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(applyId)) {
            tvDay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestFinished(boolean successful, Object result) {

    }

    @Override
    public void showToast(String message) {
        // Every message shown this way also sets RESULT_OK and finishes the activity.
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10142, new Class[]{String.class}, Void.TYPE).isSupported) {
            showToastMessage(message);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 获取操作类
     */
    public TeamDriverContract.Presenter getPresenter() {
        // Uses the proxy's result when it is supported; otherwise it creates TeamDriverPresenter
        // once, binds this view to it, and returns the same instance on later calls.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10143, new Class[0], TeamDriverContract.Presenter.class);
        if (result.isSupported) {
            return (TeamDriverContract.Presenter) result.result;
        }
        if (presenter == null) {
            presenter = new TeamDriverPresenter(this);
            presenter.bind(this);
        }
        return presenter;
    }
}
