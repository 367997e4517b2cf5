/*
 * Shows a driver's service star level. initListeners shows the loading state and asks the lazily
 * created presenter for data. The ServiceStarView callbacks then switch llContent between its
 * loading, error and content states. On success, the response fills the circle gauge, a row of
 * star icons, the score breakdown and the time texts, and it stores faqUrl for the title bar's
 * right button. The other clicks open the honor explanation screen or the star strategy screen, or
 * finish the activity. Each method returns early when PatchProxy.proxy reports the call as
 * supported.
 */
package com.ixratia.ucar.rank.servicestar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.rank.honorexplain.HonorExplainActivity;
import com.ixratia.ucar.rank.servicestar.mapi.ServiceStarResponse;
import com.ixratia.ucar.rank.servicestar.view.CircleView;
import com.ixratia.ucar.rank.strategy.StarStrategyActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import unnamed.H5UrlProvider;
import unnamed.ServiceStarContracts;
import unnamed.ServiceStarPresenterImpl;

public class ServiceStarActivity extends BaseActivity implements ServiceStarContracts.ServiceStarView {
    /**
     * Static hook passed to the PatchProxy.proxy checks in the activity's own methods. Each
     * anonymous listener below declares its own field of the same name, and that field shadows
     * this one inside the listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject(value = "circle_view")
    private CircleView circleView;

    @ViewInject("tv_next_time")
    private TextView tvNextTime;

    @ViewInject("tv_update_time")
    private TextView tvUpdateTime;

    @ViewInject("tv_upstar_tip")
    private TextView tvUpstarTip;

    @ViewInject("ll_star")
    private android.widget.LinearLayout llStar;

    @ViewInject("tv_honor_explain")
    private TextView tvHonorExplain;

    @ViewInject("tv_strategy")
    private TextView tvStrategy;

    @ViewInject("ll_content")
    private com.ixratia.ucar.widget.loading.LinearLayout llContent;

    //服务等级分
    @ViewInject("tv_honor")
    private TextView tvHonor;

    //基础分
    @ViewInject("tv_gent")
    private TextView tvGent;

    //加权分
    @ViewInject("tv_add")
    private TextView tvAdd;

    //其他分
    @ViewInject("tv_other")
    private TextView tvOther;

    @ViewInject("ll_other")
    private android.widget.LinearLayout llOther;

    @ViewInject("iv_add_1")
    private ImageView ivAdd;

    @ViewInject("iv_icon_add_other")
    private ImageView ivAddOther;

    /**
     * Fragment placed after '#' in the FAQ page URL. onLoadSuccess sets it, and the right
     * title-bar button reads it on each click, so it stays null until the first successful load.
     */
    private String faqUrl;

    /**
     * Created on first use by getPresenter. Reach it through that method so that the instance
     * exists and has this view attached.
     */
    ServiceStarPresenterImpl presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy result is supported, it replaces the whole method body, including the
        // super call.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9686,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493051);
    }


    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9687, new Class[0], void.class).isSupported) {
            return;
        }
        // The loading state is set before the data request starts.
        llContent.showLoading();
        // Goes through getPresenter rather than the field, so the presenter is created and
        // attached if this is its first use.
        getPresenter().getData();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9688, new Class[0], void.class).isSupported) {
            return;
        }
        super.initViews();
        // Inside each anonymous listener, this refers to the listener, so activity members are
        // reached through ServiceStarActivity.this or through implicit outer calls such as
        // finish().
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9698,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                finish();
            }
        });
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9699,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // faqUrl is read when the click happens, so the page opened reflects the most
                // recent successful load.
                Intent intent = new Intent(ServiceStarActivity.this, DriverBridgeWebViewActivity.class);
                intent.putExtra("web_url",
                        H5UrlProvider.buildH5Url("/ucardwapops/ops.html", "#" + faqUrl));
                startActivity(intent);
            }
        });

        // The explanation text and the circle gauge both call openHonorExplain, so both open the
        // same screen.
        tvHonorExplain.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9700,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                openHonorExplain(v);
            }
        });

        circleView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9701,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                openHonorExplain(v);
            }
        });

        tvStrategy.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9702,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                //跳转服务质量星级升星攻略
                Intent intent = new Intent(ServiceStarActivity.this, StarStrategyActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The view argument only appears in the proxy signature. The screen opened does not depend on
     * which view was clicked.
     */
    private void openHonorExplain(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9689, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(this, HonorExplainActivity.class);
        startActivity(intent);
    }

    public ServiceStarContracts.ServiceStarPresenter getPresenter() {
        // A supported proxy result is returned as the presenter, and the field is left untouched
        // in that case.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9690, new Class[0],
                ServiceStarContracts.ServiceStarPresenter.class);
        if (result.isSupported) {
            return (ServiceStarContracts.ServiceStarPresenter) result.result;
        }
        // Lazily creates the presenter with this activity and attaches this activity as its view.
        // Later calls return the same instance.
        if (presenter == null) {
            presenter = new ServiceStarPresenterImpl(this);
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onLoadSuccess(ServiceStarResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9691,
                new Class[]{ServiceStarResponse.class}, void.class).isSupported) {
            return;
        }
        // Content replaces the loading state before the views are filled from the response.
        llContent.showContent();
        faqUrl = response.faqUrl;
        // When the response has no FAQ fragment, the right title-bar icon is set to 0. A non-empty
        // value leaves the icon as it was.
        if (TextUtils.isEmpty(faqUrl)) {
            titlebar.setRightIcon(0);
        }

        updateCircleView(response);
        addStarIcons(response);
        updateScoreViews(response);
        updateTimeTexts(response);

    }

    @Override
    public void onLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9692, new Class[0], void.class).isSupported) {
            return;
        }
        // Each load state maps onto one llContent state: loading here, error in onLoadFailed and
        // content in onLoadSuccess.
        llContent.showLoading();
    }

    @Override
    public void onLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9693, new Class[0], void.class).isSupported) {
            return;
        }
        llContent.showError();
    }

    private void addStarIcons(ServiceStarResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9694,
                new Class[]{ServiceStarResponse.class}, void.class).isSupported) {
            return;
        }
        // Adds one icon per star. A starVaule of 3 adds three ImageViews, and zero or a negative
        // value adds none.
        for (int i = 0; i < response.starVaule; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackground(getResources().getDrawable(2131231254));
            android.widget.LinearLayout.LayoutParams layoutParams
                    = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // LinearLayout.LayoutParams margins are in pixels, so this 5 is not scaled by screen
            // density.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            iv.setLayoutParams(layoutParams);
            llStar.addView(iv);
        }

    }

    private void updateScoreViews(ServiceStarResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9695,
                new Class[]{ServiceStarResponse.class}, void.class).isSupported) {
            return;
        }
        // Sets the default margin pair for ivAdd. Below, it is replaced only when the other-score
        // part is shown, and the final setLayoutParams applies whichever pair was chosen, in every
        // branch.
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) ivAdd.getLayoutParams();
        layoutParams.leftMargin = (int) getResources().getDimension(2131166546);
        layoutParams.rightMargin = (int) getResources().getDimension(2131166435);
        // The breakdown needs both the total and the base score. If either is empty, all score
        // texts and the other-score row are hidden.
        if (!TextUtils.isEmpty(response.scoreValue) && !TextUtils.isEmpty(response.baseValue)) {
            tvHonor.setVisibility(View.VISIBLE);
            tvGent.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.VISIBLE);
            tvHonor.setText(response.scoreValue);
            tvGent.setText(response.baseValue);
            // A missing added score is shown as 0, so the breakdown still shows a value in that
            // slot.
            tvAdd.setText(TextUtils.isEmpty(response.addedValue) ? "0" : response.addedValue);
            // The other-score row appears only for a non-empty value that parses to a nonzero
            // number. For example, "-2" shows it, while "0" or "0.00" hides it. The value must be
            // numeric text, because parseDouble is applied to it.
            if (!TextUtils.isEmpty(response.otherValue)
                    && Double.parseDouble(response.otherValue) != 0) {
                llOther.setVisibility(View.VISIBLE);
                ivAddOther.setVisibility(View.VISIBLE);
                tvOther.setText(response.otherValue);
                // With the other-score part visible, ivAdd takes a different margin pair.
                layoutParams.leftMargin = (int) getResources().getDimension(2131165935);
                layoutParams.rightMargin = (int) getResources().getDimension(2131165380);
            } else {
                llOther.setVisibility(View.GONE);
                ivAddOther.setVisibility(View.GONE);
            }
        } else {
            tvHonor.setVisibility(View.GONE);
            tvGent.setVisibility(View.GONE);
            tvAdd.setVisibility(View.GONE);
            llOther.setVisibility(View.GONE);
            ivAddOther.setVisibility(View.GONE);
        }
        // Reassigning the params is what makes the margin changes take effect on ivAdd.
        ivAdd.setLayoutParams(layoutParams);
    }

    private void updateTimeTexts(ServiceStarResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9696,
                new Class[]{ServiceStarResponse.class}, void.class).isSupported) {
            return;
        }
        // The update time and the next evaluation time get fixed Chinese labels in front of them.
        // longDes is shown unchanged.
        tvUpdateTime.setText("更新：" + response.updateTime);
        tvUpstarTip.setText(response.longDes);
        tvNextTime.setText("下次评星时间：" + response.nextEvaluateTime);
    }

    private void updateCircleView(ServiceStarResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 9697,
                new Class[]{ServiceStarResponse.class}, void.class).isSupported) {
            return;
        }
        // These hold the thresholds used to place a score between two star marks. Only the 3-star
        // and 4-star cases with starSource 1 assign them.
        double startStar;
        double endStar;
        double halfStar;
        // 3星
        double starThree = Double.parseDouble(response.starThree);
        // 4星
        double starFour = Double.parseDouble(response.starFour);
        // 5星
        double starFive = Double.parseDouble(response.starFive);
        // The raw threshold strings are passed to setScoreData unchanged.
        String[] strings = {response.starThree, response.starFour, response.starFive};
        // Stays 0 when scoreValue is empty or when starVaule is not 2, 3, 4 or 5.
        float startPercent = 0f;
        if (!TextUtils.isEmpty(response.scoreValue)) {
            // angle before the 3-star mark, and the total sweep of the arc
            float startAngle = 180 - circleView.getStartAngle();
            float arcAngle = 180 + 2 * startAngle;
            // The 3-, 4- and 5-star marks sit at startAngle, startAngle + 90 and startAngle + 180
            // along the arc. Each case turns an angle into a fraction of arcAngle. For example, if
            // getStartAngle() returns 150, then startAngle is 30 and arcAngle is 240.
            switch (response.starVaule) {
                case 2:
                    // Two stars place the marker halfway along the stretch before the 3-star mark:
                    // 30 / 2 / 240 = 0.0625.
                    startPercent = startAngle / 2 / arcAngle;
                    break;
                case 3:
                    // starSource 1 interpolates the score between the 3-star and 4-star
                    // thresholds. With thresholds 80 and 90 and a score of 85, this gives 30 + 0.5
                    // * 90 = 75, then 75 / 240 = 0.3125.
                    if (response.starSource == 1) {
                        startStar = starThree;
                        endStar = starFour;
                        halfStar = Double.parseDouble(response.scoreValue);
                        startPercent = startAngle + (float) ((halfStar - startStar) / (endStar - startStar)) * 90f;
                    } else {
                        // Any other source fixes the marker at the middle of the segment, 45
                        // degrees past the 3-star mark.
                        startPercent = startAngle + 45;
                    }
                    startPercent /= arcAngle;
                    break;
                case 4:
                    // Uses the same interpolation between 4 and 5 stars, offset by the 90 degrees
                    // of the previous segment. With thresholds 90 and 100 and a score of 95, this
                    // gives 45 + 90 + 30 = 165, which is 0.6875 of 240.
                    if (response.starSource == 1) {
                        startStar = starFour;
                        endStar = starFive;
                        halfStar = Double.parseDouble(response.scoreValue);
                        startPercent = (float) ((halfStar - startStar) / (endStar - startStar)) * 90f + 90 + startAngle;
                    } else {
                        // Middle of the segment from 4 to 5 stars: 30 + 135 = 165.
                        startPercent = startAngle + 135;
                    }
                    startPercent /= arcAngle;
                    break;
                case 5:
                    // Five stars place the marker halfway through the stretch past the 5-star
                    // mark: (180 + 30 + 15) / 240 = 0.9375.
                    startPercent = 180 + startAngle + startAngle / 2;
                    startPercent /= arcAngle;
                    break;
            }
        }
        // Runs even when scoreValue is empty, with startPercent passed as 0 in that case.
        circleView.setScoreData(response.starSource, response.starVaule, response.scoreValue, startPercent, strings);
    }


}
