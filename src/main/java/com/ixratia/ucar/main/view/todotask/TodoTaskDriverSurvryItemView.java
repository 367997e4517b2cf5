/*
 * Shows a driver questionnaire card and opens the questionnaire web page when tapped. updateView
 * writes the name, status, date range and description, and builds the page URL from
 * H5UrlProvider's questionnaire address with the current driverId and the survey's recordId,
 * storing it in the url field. onClick reads that field, so a tap before updateView has passed its
 * guard finds it null and opens nothing. The URL goes to DriverBridgeWebViewActivity under the
 * "web_url" extra.
 */
package com.ixratia.ucar.main.view.todotask;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.main.api.TodoTaskInfo;
import com.ixratia.ucar.main.api.todotask.DriverSurvey;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;

import java.util.HashMap;

import unnamed.H5UrlProvider;
import unnamed.LogHelper;

public class TodoTaskDriverSurvryItemView extends MLinearLayout<TodoTaskInfo<DriverSurvey>> implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(AI = false, value = "txt_date")
    private TextView txtDate;
    @ViewInject(AI = false, value = "txt_task_state")
    private TextView txtTaskState;
    @ViewInject("tv_task_name")
    private TextView tvTaskName;
    @ViewInject("tv_survry_content")
    private TextView tvSurvryContent;
    @ViewInject("ll_content")
    private CardView llContent;
    /**
     * Written by updateView and read by onClick; stays null until updateView passes its null
     * checks.
     */
    String url;
    public TodoTaskDriverSurvryItemView(Context context) {
        super(context);
    }
    @Override
    public int getLayoutResId() {
        return 2131493273;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7619, new Class[0], Void.TYPE).isSupported
                || dataSource == null || dataSource.getTodoTask() == null) {
            return;
        }
        tvTaskName.setText(dataSource.taskName);
        txtTaskState.setText(dataSource.taskStatus);

        DriverSurvey survey = dataSource.getTodoTask();
        // recordDesc is written to the same view after taskStatus, so recordDesc is the text left
        // showing.
        txtTaskState.setText(survey.recordDesc);

        // Start and end joined by a spaced hyphen; a null part appears as "null".
        txtDate.setText(survey.startDate + " - " + survey.endDate);
        String title = survey.questionnaireName;
        String desc = survey.questionnaireDesc;
        HashMap<String, String> params2 = new HashMap<>();
        // Both query values are turned into strings with String.valueOf before
        // ActivityWeb.buildUrl merges them with the base URL.
        params2.put("driverId", String.valueOf(Account.get().driverId));
        params2.put("recordId", String.valueOf(survey.recordId));

        url = ActivityWeb.buildUrl(H5UrlProvider.getQuestionnaireUrl(), params2);

        // A null description is replaced by an empty string before being wrapped.
        SpannableString span = new SpannableString(desc == null ? "" : desc);
        tvSurvryContent.setText(span);
        // Lets any clickable spans in the description respond to taps.
        tvSurvryContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7620, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            case 2131298784:
                // The click is logged before the URL check, so it is recorded even when no page
                // opens.
                LogHelper.logDebug("", "P_Homepage_Task_Questionnaire_Click", "");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), DriverBridgeWebViewActivity.class);
                    intent.putExtra("web_url", url);
                    getContext().startActivity(intent);
                }
                break;
        }
    }
}
