/*
 * Driver personal-center screen. An MVP presenter, created lazily by getPresenter, loads menu
 * views and hands them back through addGridItem and addListItem into two containers, which
 * hideLoading and showLoading2 empty. onResume asks the presenter to refresh each time the screen
 * returns. showEmpty fills the profile header from Account's cached driver info, and showToast
 * loads the avatar from a URL. Taps go through onClick, where a fast-click guard drops repeats;
 * each tap logs an event and opens a web, wallet, honor, car, avatar, profile or certification
 * screen.
 */
package com.ixratia.ucar.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.layoutview.RankLayout;
import com.ixratia.core.widget.layoutview.XScrollView;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWalletParttime;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.more.AvatarManageActivity;
import com.ixratia.ucar.activity.more.SettingsActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.newPattern.bindcar.activity.BindCarActivity;
import com.ixratia.ucar.newPattern.selectcar.activity.SelectCarActivity;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.personalManager.superstar.activity.SuperStarCertifySettingsActivity;
import com.ixratia.ucar.rank.honorexplain.HonorExplainActivity;
import com.ixratia.ucar.rank.servicestar.ServiceStarActivity;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionDispatcher;
import unnamed.EntryCaches;
import unnamed.FastClickGuard;
import unnamed.H5UrlProvider;
import unnamed.ImageLoader2;
import unnamed.LogHelper;
import unnamed.MenuContract;
import unnamed.PersonalCenterPresenter;
import unnamed.RecruitHelper;
import unnamed.RequestFactory;

/**
 * 个人中心界面
 *
 */
public class PersonalActivity extends MvpActivity implements MenuContract.View2 {
    /**
     * Stays null until the first getPresenter call, which onCreate makes; every later call returns
     * this same instance.
     */
    private PersonalCenterPresenter presenter;

    /**
     * Tapping it opens avatar management; showToast loads the avatar image into it.
     */
    @ViewInject("iv_header")
    private CircleImageView ivHeader;

    @ViewInject(autoInject = false, value = "iv_edit")
    private ImageView ivEdit;

    @ViewInject(autoInject = false, value = "tv_auth_driver")
    private TextView tvAuthDriver;

    @ViewInject(autoInject = false, value = "tv_name")
    private TextView tvName;

    @ViewInject(autoInject = false, value = "tv_vhicle_number")
    private TextView tvVhicleNumber;


    @ViewInject(autoInject = false, value = "tv_favorable_rate")
    private TextView tvFavorableRate;


    /**
     * Grid container: addGridItem appends to it and hideLoading removes every child.
     */
    @ViewInject(autoInject = false, value = "rl_content")
    private RankLayout rlContent;

    /**
     * List container: addListItem appends to it and showLoading2 removes every child.
     */
    @ViewInject(autoInject = false, value = "ll_content")
    private LinearLayout llContent;

    @ViewInject("ll_favorable_rate")
    private LinearLayout llFavorableRate;

    /**
     * Hidden by showEmpty whenever driverInfo.scoreValue is empty.
     */
    @ViewInject("ll_honor")
    private LinearLayout llHonor;

    @ViewInject("ll_integral")
    private LinearLayout llIntegral;



    @ViewInject(autoInject = false, value = "tv_honor_value")
    private TextView tvHonorValue;


    @ViewInject("rl_driver_info")
    private RelativeLayout rlDriverInfo;

    @ViewInject("loading_failed")
    private LinearLayout loadingFailed;

    @ViewInject("scroll_view")
    private XScrollView scrollView;

    @ViewInject("tv_service_star")
    private TextView tvServiceStar;

    /** 绑定车辆按钮 */
    @ViewInject("tv_bind_car")
    private TextView tvBindCar;

    @ViewInject(autoInject = false, value = "tv_integral")
    private TextView tvIntegral;

    /**
     * Visible only while driverInfo.superStarCertifyFlag is true; tapping it opens the super-star
     * certification settings.
     */
    @ViewInject(autoInject = false, value = "cl_super_star_label_list")
    private ConstraintLayout clSuperStarCertifyList;

    /**
     * First of four label slots that bindSuperStarLabels fills in order from the displayable
     * labels.
     */
    @ViewInject("tv_label_1")
    private TextView tvLabel1;

    @ViewInject("tv_label_2")
    private TextView tvLabel2;

    @ViewInject("tv_label_3")
    private TextView tvLabel3;

    @ViewInject("tv_label_4")
    private TextView tvLabel4;

    /**
     * Shown only when more than four displayable labels exist.
     */
    @ViewInject("iv_label_more")
    private ImageView ivLabelMore;


    /** 标题栏 */
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;

    @ViewInject("layout_popups_view")
    private View popupsView;

    private int anchorY = 0;

    /** 跳转个人中心 */
    public static void launch() {
        // The intent starts from the application context, not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required. CLEAR_TOP with SINGLE_TOP reuses an instance already
        // in the task instead of stacking a second one.
        Intent intent = new Intent(DriverApp.getInstance(), PersonalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        DriverApp.getInstance().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_layout);
        // This first getPresenter call creates the presenter and attaches it to this view.
        getPresenter().loadMenus();
        LogHelper.logDebug("", "P_UserCenter_View", "");
    }

    @Override
    public void initViews() {
        super.initViews();
        // Left title button closes the screen, and the right one logs a click and opens settings.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.logDebug("", "P_UserCenter_SettingButton_Click", "");
                launchActivity(SettingsActivity.class);
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so data changed on screens opened from here (car
        // binding, avatar) can be refreshed.
        getPresenter().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the image loader bound to this activity so pending loads don't outlive it.
        ImageLoader2.with(this).release();
    }

    @Override
    public void showMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void hideLoading() {
        // Clearing before the presenter adds grid items again stops a reload from duplicating
        // them.
        rlContent.removeAllViews();
    }

    @Override
    public void showLoading2() {
        llContent.removeAllViews();
    }

    @Override
    public void addGridItem(View view) {
        rlContent.addView(view);
    }

    @Override
    public void addListItem(View view) {
        llContent.addView(view);
    }

    @SuppressLint("DefaultLocale")
    private void bindServiceStar(DriverInfo driverInfo) {
        // "%d.0" turns starValue 4 into "4.0"; the result is always at least three characters, so
        // the span ending at index 3 below never runs past the text.
        String value = String.format("%d.0", driverInfo.starValue);
        // The text is formatted before this check but only used when the star-service switch is
        // on; otherwise the badge is hidden.
        if (!SettingEntry.getIsOpenStarService()) {
            tvServiceStar.setVisibility(View.GONE);
        } else {
            tvServiceStar.setVisibility(View.VISIBLE);
            // The driver identity picks the suffix and background. If it is neither comfort nor
            // special, the badge shows only the number and keeps whatever background it already
            // had.
            int contractId = EntryCaches.recruitEntry.getDriverIdentity();
            if (RecruitHelper.isComfortId(contractId)) {
                value = String.format("%s %s", value, getString(R.string.service_star_label_comfort));
                tvServiceStar.setBackground(getDrawable(R.drawable.bg_star_service_comfort));
            } else if (RecruitHelper.isSpecialId(contractId)) {
                value = String.format("%s %s", value, getString(R.string.service_star_label_special));
                tvServiceStar.setBackground(getDrawable(R.drawable.bg_star_service_special));
            }
            
            int numberTextSize = getResources().getDimensionPixelSize(R.dimen.sp_16);
            SpannableStringBuilder spb = new SpannableStringBuilder(value);
            // Enlarges the first three characters to 16sp: "4.0 <label>" grows "4.0", but
            // starValue 10 gives "10.0" and only "10." is enlarged.
            spb.setSpan(new TextAppearanceSpan(null, 0, numberTextSize, null, null), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvServiceStar.setText(spb);
        }
    }

    @Override
    public void showEmpty() {
        // 设置个人数据
        DriverInfo driverInfo = Account.get().driverInfo;
        // With no cached driver info the header is left exactly as it was.
        if (driverInfo == null) {
            return;
        }

        tvName.setText(driverInfo.driverName);

        // 设置服务明星
        bindServiceStar(driverInfo);

        // 设置车主标签
        if (driverInfo.authDriver == 2) {
            tvAuthDriver.setVisibility(View.VISIBLE);
            tvAuthDriver.setText("认证车主");
        } else if (driverInfo.authDriver == 3) {
            tvAuthDriver.setVisibility(View.VISIBLE);
            tvAuthDriver.setText("核心车主");
        } else {
            tvAuthDriver.setVisibility(View.GONE);
        }

        // 设置绑定车辆入口
        bindBindCarButton(driverInfo);

        // 设置今日排班
        List<String> list = driverInfo.todayClass;
        String vin = driverInfo.vehicleNo;
        if (list != null && list.size() > 0) {
            StringBuilder classBuilder = new StringBuilder();
            for (int i = 0;i < list.size();i++) {
                classBuilder.append(list.get(i)).append(" ");
            }
            // Drops the trailing space left by the join loop.
            if (classBuilder.length() != 0)
                classBuilder.delete(classBuilder.length() - 1, classBuilder.length());

            // An empty plate is replaced by the no-content string only when there are shifts to
            // show after it.
            if (TextUtils.isEmpty(vin)) {
                vin = getString(R.string.no_content);
            }

            if (classBuilder.length() > 0) {
                vin = vin + " | " + classBuilder.toString();
            }
        }
        tvVhicleNumber.setText(vin);

        // 绑定【超级明星】标签列表
        bindSuperStarLabels(driverInfo);

        // The honor value text is set even when the row is hidden.
        llHonor.setVisibility(TextUtils.isEmpty(driverInfo.scoreValue) ? View.GONE : View.VISIBLE);
        tvHonorValue.setText(driverInfo.scoreValue);

        tvIntegral.setText(driverInfo.totalBp);
        tvFavorableRate.setText(driverInfo.praise);
    }

    private void bindSuperStarLabels(DriverInfo driverInfo) {
        // With no labels the method returns early, so the label slots and the container keep their
        // previous state.
        if (driverInfo == null || driverInfo.superStarLabels == null || driverInfo.superStarLabels.isEmpty()) {
            return;
        }

        List<DriverInfo.SuperStarLabel> labels = new ArrayList<>();
        // Only labels marked for user display are kept, in their original order.
        for (DriverInfo.SuperStarLabel label : driverInfo.superStarLabels) {
            if (label.isUserDisplay()) {
                labels.add(label);
            }
        }

        List<TextView> tvs = new ArrayList<>();
        tvs.add(tvLabel1);
        tvs.add(tvLabel2);
        tvs.add(tvLabel3);
        tvs.add(tvLabel4);

        for (int i = 0;i < tvs.size();i++) {
            TextView tv = tvs.get(i);
            // With 2 labels, slots 1–2 show them and slots 3–4 are gone. With 6 labels, all four
            // slots show and the more icon appears.
            tv.setText(labels.size() > i ? labels.get(i).name : "");
            tv.setVisibility(labels.size() > i ? View.VISIBLE : View.GONE);
        }

        ivLabelMore.setVisibility(labels.size() > 4 ? View.VISIBLE : View.GONE);
        // Container visibility depends only on the certify flag, not on how many labels are
        // displayable.
        clSuperStarCertifyList.setVisibility(driverInfo.superStarCertifyFlag?View.VISIBLE:View.GONE);
    }

    private void bindBindCarButton(DriverInfo driverInfo) {
        // Shown only for isLabourDriver 0 with driverType 1. The text below is still set when the
        // button is hidden.
        if ( driverInfo.isLabourDriver == 0&&driverInfo.driverType == 1) {
            tvBindCar.setVisibility(View.VISIBLE) ;
        }else {
            tvBindCar.setVisibility(View.GONE) ;
        }
        // A bound vehicleId gives "更换车辆". Otherwise hasCanBindVehicle 1 gives "绑定车辆", and any
        // other value gives "去选车".
        if (!TextUtils.isEmpty(driverInfo.vehicleId)) {
            tvBindCar.setText("更换车辆");
        } else {
            if (driverInfo.hasCanBindVehicle == 1) {
                tvBindCar.setText("绑定车辆");
            } else {
                tvBindCar.setText("去选车");
            }
        }
    }

    @Override
    public void showToast(String url) {
        // Loads the avatar URL into the header view, using the default header drawable both while
        // loading and on error.
        RequestFactory.load(url).placeHolder(R.drawable.default_header)
                .errorPlaceHolder(R.drawable.default_header).into(this, ivHeader);
    }

    public MenuContract.Presenter getPresenter() {
        if (presenter == null) {
            presenter = new PersonalCenterPresenter(this);
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps return here before super.onClick or any navigation runs.
        if (FastClickGuard.isFastClick())
            return;
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_favorable_rate: // 服务评分
            LogHelper.logDebug("", "P_UserCenter_FavorableRate_Click", "");
            // Opens the service-score web page with driverId and serviceCityId passed in a
            // parameter map to ActivityWeb.buildUrl.
            Intent intent = new Intent(this, ActivityWeb.class);
            HashMap<String, String> map = new HashMap<>();
            Account account = Account.get();
            map.put("driverId",String.valueOf(account.driverId)) ;
            map.put("cityId",String.valueOf(account.serviceCityId)) ;
            intent.putExtra("web_url", ActivityWeb.buildUrl(H5UrlProvider.getServiceScoreUrl(),map));
            startActivity(intent);
            break;
        case R.id.ll_honor: // 荣誉
            LogHelper.logDebug("", "P_UserCenter_Honor_Click", "");
            launchActivity(HonorExplainActivity.class);
            break;
        case R.id.ll_integral: //积分
            LogHelper.logDebug("", "P_UserCenter_Point_Click", "");
            Intent pointIntent = new Intent(this, ActivityWalletParttime.class);
            // Opens the wallet screen with an "index" extra of 1.
            pointIntent.putExtra("index", 1);
            startActivity(pointIntent);
            break;
        case R.id.tv_service_star: // 服务明星
            launchActivity(ServiceStarActivity.class);
            break;
        case R.id.tv_bind_car: // 绑定车辆
            if (Account.get().driverInfo != null) {
                // No vehicleId with hasCanBindVehicle 0 opens vehicle selection. Every other case
                // opens BindCarActivity, logged as a change when a vehicleId exists and as a bind
                // otherwise. Nothing happens when driver info is missing.
                if (TextUtils.isEmpty(Account.get().driverInfo.vehicleId)&&Account.get().driverInfo.hasCanBindVehicle==0) {
                    launchActivity(SelectCarActivity.class);
                    LogHelper.logDebug("", "P_UserCenter_ChooseVehicle_Click", "");
                } else  {
                    if(!TextUtils.isEmpty(Account.get().driverInfo.vehicleId)){
                        LogHelper.logDebug("", "P_UserCenter_ChangeVehicle_Click", "");
                    }else {
                        LogHelper.logDebug("", "P_UserCenter_BindVehicle_Click", "");
                    }
                    launchActivity(BindCarActivity.class);
                }
            }
            break;

        case R.id.iv_header: // 更换头像
            LogHelper.logDebug("", "P_UserCenter_Avatar_Click", "");
            Intent avatarManage = new Intent(this, AvatarManageActivity.class);
            startActivity(avatarManage);
            break;
        case R.id.rl_driver_info: // 进入个人资料页面
            LogHelper.logDebug("", "P_UserCenter_UserInfo_Click", "");
            // The profile screen is reached through the permission-type dispatcher, with no extra
            // argument.
            ActionDispatcher.dispatch(PTYPE.PERSON_MANAGE, null);
            break;

        case R.id.cl_super_star_label_list: { // 点击超级明星的按钮
            openSuperStarCertify();
            break;
        }

        default:
            break;
        }
    }

    private void openSuperStarCertify() {
        // Passes the current cached driver info, which may be null, and -1 to start6.
        SuperStarCertifySettingsActivity.start6(this, Account.get().driverInfo, -1);
    }
}
