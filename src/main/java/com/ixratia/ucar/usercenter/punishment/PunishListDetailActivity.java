/*
 * Displays the details of one penalty ticket. handleIntent stores the ticket id from the punish_id
 * extra, and initListeners then starts loadPunishment. That request fills the text views and
 * switches the loading layout to its content state. A failed request or a missing entry shows the
 * error state instead, and clicking that state reruns the same request with the stored id.
 */
package com.ixratia.ucar.usercenter.punishment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import unnamed.PunishmentDetail;

/**
 * 罚单详情
 */
public class PunishListDetailActivity extends BaseActivity {

    @ViewInject("titlebar")
    private TitleBar mTitleBar;

    @ViewInject(value = "txt_punishment_id", AI = false)
    private TextView mPunishmentId;// 罚单编号

    @ViewInject(value = "txt_punishment_status", AI = false)
    private TextView mPunishmentStatus;// 处理状态

    @ViewInject(value = "txt_punishment_list_time", AI = false)
    private TextView mPunishmentTime;// 发单时间

    @ViewInject(value = "txt_punishment_list_person", AI = false)
    private TextView mPunishmentPerson;// 发单人员

    @ViewInject(value = "txt_punishment_list_type", AI = false)
    private TextView mPunishmentType;// 发单类型

    @ViewInject(value = "txt_punishment_list_amount", AI = false)
    private TextView mPunishmentAmount;// 罚单金额

    @ViewInject(value = "txt_training_type", AI = false)
    private TextView mTrainingType;// 培训形式

    @ViewInject(value = "txt_punishment_list_cause", AI = false)
    private TextView mPunishmentCause;// 发单原因

    @ViewInject("content")
    protected LoadingRelativeLayout mContentView;

    /**
     * Starts empty and is replaced in handleIntent; getStringExtra returns null when punish_id is
     * absent, so the request may then receive null.
     */
    private String punishId = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493031);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        punishId = intent.getStringExtra("punish_id");

    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The load starts here and not in onResume, which only calls super, so returning to this
        // screen shows the earlier result without reloading.
        loadPunishment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        super.initViews();
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mContentView.setOnLoadingClickListener(new View.OnClickListener() {

            @SuppressWarnings("unused")
            @Override
            public void onClick(View v) {
                // A retry from the loading layout repeats the request with the same punishId.
                loadPunishment();
            }
        });

    }


    /**
     * 加载罚单详情
     */
    private void loadPunishment() {

        // A fresh request object is created for every load, and the callback reads the result from
        // this local detail, not from its object argument.
        PunishmentDetail detail = new PunishmentDetail(this);
        detail.setparams(punishId);
        detail.execute(new BaseOperater.DataCallback() {

            @SuppressWarnings("unused")
            @Override
            public void onDataResult(boolean success, Object object) {
                if (success) {
                    if (detail.punishmentEntry != null) {
                        mPunishmentId.setText(detail.punishmentEntry.punishId);
                        // The status text and its colour are applied only for a non-empty message;
                        // otherwise the layout's own text and colour stay.
                        if (!TextUtils.isEmpty(detail.punishmentEntry.pubishStatusMsg)) {
                            mPunishmentStatus.setText(detail.punishmentEntry.pubishStatusMsg);
                            mPunishmentStatus.setTextColor(getResources().getColor(2131099759));
                        }
                        mPunishmentTime.setText(detail.punishmentEntry.punishTime);
                        mPunishmentPerson.setText(detail.punishmentEntry.opPerson);
                        mPunishmentType.setText(detail.punishmentEntry.punishTypeMsg);
                        // A null or empty amount shows a bare "0" with no unit; otherwise the unit
                        // is appended, so "50" is shown as "50元".
                        if (TextUtils.isEmpty(detail.punishmentEntry.punishMoneny)) {
                            mPunishmentAmount.setText("0");
                        } else {
                            mPunishmentAmount.setText(detail.punishmentEntry.punishMoneny + "元");
                        }
                        mTrainingType.setText(detail.punishmentEntry.trainType);
                        mPunishmentCause.setText(detail.punishmentEntry.punishReason);

                        mContentView.showContent();
                    } else {
                        // A successful call that returns no entry is still shown as an error, so
                        // the user can retry.
                        mContentView.showError();
                    }
                } else {
                    mContentView.showError();
                }
            }
        });

    }

}
