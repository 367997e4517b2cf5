/*
 * Screen where a user confirms agreement to, or refuses, a company transfer. A
 * ChangeFlowTaskPresenter, created lazily by getPresenter and bound to this activity, receives the
 * launching intent in initListeners and fills the views through the setters here. Clicks go back
 * to it: agree passes a confirmation dialog before onSubmitClick, disagree opens
 * TransferDisagreeFragment whose reason reaches showError, and loading_failed calls onDateClick.
 */
package com.ixratia.ucar.activity.user.managecompany.task.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.user.managecompany.task.fragment.TransferDisagreeFragment;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import unnamed.ChangeCompanyContract;
import unnamed.ChangeFlowTaskPresenter;
import unnamed.ConfirmCallback;

/**
 * 来来来，审核同意
 */
public class TaskAffirmActivity extends MvpActivity implements ChangeCompanyContract.Presenter {

    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;
    @ViewInject("loading_failed")
    private LinearLayout loadingFailed;
    @ViewInject(autoInject = false, value = "tv_from")
    private TextView tvFrom;
    @ViewInject(autoInject = false, value = "tv_to")
    private TextView tvTo;
    @ViewInject(autoInject = false, value = "tv_date")
    private TextView tvDate;
    @ViewInject(autoInject = false, value = "tv_content")
    private TextView tvContent;
    @ViewInject(autoInject = false, value = "iv_from")
    private ImageView ivFrom;
    @ViewInject(autoInject = false, value = "iv_to")
    private ImageView ivTo;
    @ViewInject(autoInject = false, value = "ll_button")
    private LinearLayout llButton;

    @ViewInject("tv_agree")
    private TextView tvAgree;
    @ViewInject("tv_disagree")
    private TextView tvDisagree;
    /**
     * Stays null until the first getPresenter call, so reach it only through getPresenter.
     */
    private ChangeFlowTaskPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_affirm);
    }

    @Override
    public void initListeners() {
        // getPresenter here creates and binds the presenter if needed, then hands it the launching
        // intent to read and display.
        super.initListeners();
        //获取intent 里面variable进行显示
        getPresenter().startIntent(getIntent());
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // true shows the loading_failed view and false hides it with GONE; no submit control is
        // touched.
        loadingFailed.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void submitChange() {
        // Closes the screen without setting any result.
        finish();
    }

    @Override
    public void setCompanyNames(String fromCompanyName, String toCompanyName) {
        tvFrom.setText(fromCompanyName);
        tvTo.setText(toCompanyName);
    }

    @Override
    public void setTimeRange(int fromDrawableId, int toDrawableId) {
        ivFrom.setImageResource(fromDrawableId);
        ivTo.setImageResource(toDrawableId);
    }

    @Override
    public void setCompanyName(String companyName) {
        tvContent.setText(companyName);
        // A null or empty name hides the line with GONE so no blank gap remains; e.g. "" gives
        // GONE, "X" gives VISIBLE.
        tvContent.setVisibility(TextUtils.isEmpty(companyName) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDate(String date) {
        tvDate.setText(date);
        // Same rule as the content line: a null or empty date hides the date view.
        tvDate.setVisibility(TextUtils.isEmpty(date) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRefuseEnabled(boolean enable) {
        // true shows the ll_button row, false hides it with GONE.
        llButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReason(String message) {
        // The message appears only as a toast; no view keeps it.
        showToastMessage(message);
    }

    public ChangeCompanyContract.View2 getPresenter() {
        // Bind runs once, right after construction, so later calls reuse the same bound presenter.
        if (presenter == null) {
            presenter = new ChangeFlowTaskPresenter(this);
            presenter.bind(this);
        }
        return presenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Dispatch by view id after the base class has handled the click; other ids do nothing
        // here.
        switch (view.getId()) {
            case R.id.loading_failed:
                getPresenter().onDateClick();
                break;
            case R.id.tv_agree:
                // Agreement cannot be changed after submission, so it needs explicit confirmation;
                // dismissing the dialog does nothing.
                DialogUtils.showConfirmDialogWithTitleButtons(this, "", "提交后不支持修改，是否确认同意转移？", "确认", "取消", new ConfirmCallback<Boolean>() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onResult(Boolean proceed) {
                        onConfirmed(proceed);
                    }

                    public void onConfirmed(Boolean proceed) {
                        // Only a true answer submits; false leaves the screen as it is.
                        if (proceed) {
                            getPresenter().onSubmitClick();
                        }
                    }
                });
                break;
            case R.id.tv_disagree:
                TransferDisagreeFragment fragment = addFragment(TransferDisagreeFragment.class, TransferDisagreeFragment.class.getName());
                // The reason callback is attached only when addFragment returned a fragment; with
                // null, no reason is forwarded.
                if (fragment != null) {
                    fragment.callback = new TransferDisagreeFragment.ReasonCallback() {
                        @Override
                        public void onSubmit(String s) {
                            // The reason string the fragment submits goes to the presenter's
                            // showError.
                            getPresenter().showError(s);
                        }
                    };
                }
                break;
        }
    }
}
