/*
 * Shows a pushed driver survey invitation with its date range, description and a five-second
 * countdown that closes the screen when it ends. The survey arrives as a serializable intent
 * extra. initListeners builds the questionnaire URL from the driver id and the survey record id,
 * then starts the countdown on timerHandler. The accept button opens that URL in
 * DriverBridgeWebViewActivity when one was built, and the screen finishes either way. GpsConfig's
 * disabled flag is set in onCreate and cleared in onDestroy.
 */
package com.ixratia.ucar.activity.push.dcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.main.api.todotask.DriverSurvey;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.util.HashMap;

import unnamed.FastClickGuard;
import unnamed.GpsConfig;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;

public class PushDriverSurveyActivity extends BaseActivity {

    @ViewInject("iv_close")
    private ImageView ivClose;
    @ViewInject("txt_date")
    private TextView txtDate;
    @ViewInject("tv_content")
    private TextView tvContent;
    @ViewInject("tv_time")
    protected TextView tvTime;
    @ViewInject("accept_btn")
    protected Button btnAccept;

    /**
     * Five seconds: the view shows 5, then 4, 3, 2, 1, and the screen finishes when the count hits
     * 0.
     */
    protected int remainingSeconds = 5;

    protected Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    remainingSeconds--;
                    updateCountdownView();
                    if (remainingSeconds <= 0) {
                        finish();
                    } else {
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                }
            }
        }
    };
    private DriverSurvey survey = null;
    /**
     * Stays null unless both questionnaireDesc and questionnaireName are non-empty; onClick checks
     * this before opening the web view.
     */
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_driver_survey);
        // The layout is set before this check, so the view exists even when the survey is missing
        // and the GPS flag is not set.
        if (survey == null) {
            return;
        }
        LogHelper.logDebugCode(survey.recordId + "", 7, "");
        GpsConfig.setGpsDisabled(true);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        survey = (DriverSurvey) getIntent().getSerializableExtra("new_survey");
        if (survey == null) {
            finish();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Guards against a missing extra, since finish() in parseIntent does not stop the rest of
        // the setup from running.
        if (survey == null) {
            return;
        }
        txtDate.setText(survey.startDate + " - " + survey.endDate);

        loadSurveyUrl();

        updateCountdownView();
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void loadSurveyUrl() {
        // Needs both fields; otherwise the content text is left as the layout defines it and no
        // URL is built.
        if (!TextUtils.isEmpty(survey.questionnaireDesc) &&
                !TextUtils.isEmpty(survey.questionnaireName)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("driverId", String.valueOf(Account.get().driverId));
            params.put("recordId", String.valueOf(survey.recordId));
            url = ActivityWeb.buildUrl(H5UrlProvider.getQuestionnaireUrl(), params);

            tvContent.setText(survey.questionnaireDesc);
            // LinkMovementMethod makes any link spans in the description text clickable.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void updateCountdownView() {
        String hintText;
        hintText = getString(R.string.driver_survey_btn);
        btnAccept.setText(hintText);
        tvTime.setText(remainingSeconds + "秒");
    }

    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.accept_btn) {
            LogHelper.logClick(getClass(), "DCWJ_1");
            // Accepting always closes the prompt; the web view is started only when a URL was
            // built.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setClass(this, DriverBridgeWebViewActivity.class);
                intent.putExtra("web_url", url);
                startActivity(intent);
            }
            finish();
        } else if (id == R.id.iv_close) {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME and BACK are consumed, so only the close icon, the accept button or the countdown
        // can end the screen.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Do nothing
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Removes the pending tick so finish() is not called again after destruction.
        timerHandler.removeCallbacksAndMessages(null);
        GpsConfig.setGpsDisabled(false);
        super.onDestroy();
    }


    /**
     * A URL span built with a null URL whose click runs the default URLSpan handling and then
     * finishes the held activity.
     */
    public class MyURLSpan extends URLSpan {

        PushDriverSurveyActivity activity;

        protected MyURLSpan() {
            super((String) null);

        }

        @Override
        public void onClick(View widget) {
            super.onClick(widget);
            activity.finish();
        }

    }
}
