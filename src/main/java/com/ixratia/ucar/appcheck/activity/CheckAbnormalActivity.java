/*
 * Runs an app check screen: the presenter loads CheckInfo, and the activity reveals its check
 * items one per second before showing either the abnormal items or a passed panel. initListeners
 * creates and attaches the presenter, resets the view to the presenter's default items and starts
 * the load; showCheckInfo and onCheckComplete are presenter callbacks that each start a reveal
 * pass. The pass is driven by index and mHandler: scheduleNextCheck advances index and posts
 * message 0 one second later, and handleMessage flags that item and schedules again until index
 * passes the end.
 */
package com.ixratia.ucar.appcheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.common.checkabnormal.entry.CheckItem;
import com.ixratia.core.common.checkabnormal.mapi.CheckInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckAbnormalContract;
import unnamed.CheckAbnormalPresenterImpl;
import unnamed.CheckItemAdapter;
import unnamed.FastClickGuard;

/**
 * app检查异常
 */
public class CheckAbnormalActivity extends BaseActivity implements CheckAbnormalContract.CheckAbnormalView {

    @ViewInject("titlebar")
    private TitleBar titleBar;
    @ViewInject("loading_layout")
    private RelativeLayout loadingLayout;
    @ViewInject(autoInject = false, value = "check_list")
    private ListView checkList;
    @ViewInject("txt_checking")
    private TextView txtChecking;
    @ViewInject("txt_fading")
    private TextView txtFading;
    @ViewInject("icon_checking")
    private ImageView iconChecking;
    @ViewInject("rl_layout")
    private android.widget.RelativeLayout headLayout;
    @ViewInject("pass_divider")
    private View passDivider;
    @ViewInject("pass_layout")
    private LinearLayout passLayout;
    @ViewInject("result_title")
    private TextView resultTitle;
    @ViewInject("order_warn")
    private TextView orderWarn;

    private String sourceRepositoryId;

    private CheckAbnormalContract.CheckAbnormalPresenter presenter;

    private CheckInfo checkInfo;

    private CheckItemAdapter adapter;
    /**
     * Items of the current pass; final and refilled in place, so the handler always reads the same
     * list.
     */
    private final List<CheckItem> checkItems = new ArrayList<>();
    /**
     * Copy of the default items taken by the last reset, replayed by onCheckComplete.
     */
    private List<CheckItem> allCheckItems = new ArrayList<>();

    /**
     * Item being revealed; -1 means no step has run, since scheduleNextCheck increments before
     * posting.
     */
    private int index = -1;
    /**
     * Created while the activity is constructed, so its messages run on the main thread that owns
     * the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example with three items: index becomes 0, 1, 2 at one-second steps, then
                    // the fourth message sees index 3, equal to the size, and shows the result, so
                    // n items take n + 1 seconds. With an empty list the first message goes
                    // straight to the passed result.
                    if (index < checkItems.size()) {
                        checkItems.get(index).setDelay(true);
                        adapter.setItems(checkItems, 1);
                        scheduleNextCheck();
                    } else {
                        List<CheckItem> abnormalItems = filterAbnormal(checkItems);
                        if (abnormalItems.size() > 0) {
                            showAbnormalResult(abnormalItems);
                        } else {
                            showCheckPassed();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_abnormal);
    }

    @Override
    public void onDestroy() {
        // Drops queued steps so no step touches views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        sourceRepositoryId = intent.getStringExtra("intent_sourceRepositoryId");
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.getRightTextView().setVisibility(View.GONE);
        loadingLayout.setOnLoadingClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickGuard reports as fast clicks are ignored, so rapid taps do
                // not start several loads.
                if (!FastClickGuard.isFastClick()) {
                    presenter.loadCheckInfo();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        presenter = new CheckAbnormalPresenterImpl(this);
        presenter.attachView(this);
        resetCheckState();
        presenter.loadCheckInfo();
    }

    /**
     * 检查过程状态重置
     */
    private void resetCheckState() {
        // Pending steps from an earlier pass are removed first; otherwise they would keep
        // advancing index over the new list.
        mHandler.removeCallbacksAndMessages(null);
        index = -1;
        checkItems.clear();

        List<CheckItem> defaultItems = presenter.getDefaultCheckItems();
        allCheckItems.clear();
        allCheckItems.addAll(defaultItems);
        // A fresh adapter is set on each reset and shows the default items until a pass replaces
        // them.
        adapter = new CheckItemAdapter(CheckAbnormalActivity.this);
        adapter.setItems(defaultItems, 0);
        checkList.setAdapter(adapter);

        // Puts back the in-progress header and disables the right title text, which
        // showCheckPassed may have enabled.
        titleBar.setRightColor(R.color.trans_black);
        titleBar.setRightTextEnable(false);
        passLayout.setVisibility(View.GONE);
        passDivider.setVisibility(View.VISIBLE);
        headLayout.setVisibility(View.VISIBLE);
        resultTitle.setVisibility(View.GONE);
        iconChecking.setImageResource(R.drawable.ic_checking);
        txtChecking.setText(getString(R.string.check_anormal_checking));
        txtFading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCheckInfo(CheckInfo checkInfo) {
        // 重置检查状态
        resetCheckState();
        // 保存检查信息
        this.checkInfo = checkInfo;

        // The presenter derives the items from this CheckInfo, and the pass starts at once.
        loadCheckItems(presenter.getCheckItems(checkInfo));
    }

    /**
     * 展示检查项目
     */
    private void loadCheckItems(List<CheckItem> checkItems) {
        // The incoming list is copied rather than kept, so later changes to the caller's list do
        // not reach the running pass.
        this.checkItems.clear();
        this.checkItems.addAll(checkItems);
        scheduleNextCheck();
    }

    /**
     * 安排下一个检查项目
     */
    private void scheduleNextCheck() {
        index++;
        Message message = mHandler.obtainMessage();
        message.what = 0;
        message.arg1 = index;
        mHandler.sendMessageDelayed(message, 1000);
    }

    /**
     * 筛选出检查异常
     */
    private List<CheckItem> filterAbnormal(final List<CheckItem> checkItems) {
        List<CheckItem> abnormalItems = new ArrayList<>();
        for (CheckItem item : checkItems) {
            if (!item.isNormal()) {
                abnormalItems.add(item);
            }
        }
        return abnormalItems;
    }

    /**
     * 展示异常结果
     */
    private void showAbnormalResult(List<CheckItem> abnormalItems) {
        iconChecking.setImageResource(R.drawable.ic_checked);
        txtChecking.setText(getString(R.string.check_anormal_checked));
        txtFading.setVisibility(View.GONE);
        resultTitle.setVisibility(View.VISIBLE);
        adapter.setItems(abnormalItems, 2);

        // Only the header is hidden a second after the result, leaving the abnormal list on
        // screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                headLayout.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * 展示检查通过结果
     */
    private void showCheckPassed() {
        iconChecking.setImageResource(R.drawable.ic_checked);
        txtChecking.setText(getString(R.string.check_anormal_checked));
        txtFading.setVisibility(View.GONE);
        passLayout.setVisibility(View.VISIBLE);
        resultTitle.setVisibility(View.GONE);

        // checkInfo stays null until showCheckInfo runs, so a pass started only by onCheckComplete
        // skips both updates; the right title text is enabled only when noOrderWarnFlag is 1.
        if (checkInfo != null && checkInfo.noOrderWarnFlag == 1) {
            titleBar.setRightTextEnable(true);
            titleBar.setRightColor(R.color.text_blue);
        }

        if (checkInfo != null && !TextUtils.isEmpty(checkInfo.noOrderWarnContent)) {
            orderWarn.setText(checkInfo.noOrderWarnContent);
        }

        // On success the list is hidden now, and the header and divider a second later, leaving
        // only the pass panel.
        checkList.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                headLayout.setVisibility(View.GONE);
                passDivider.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    public void onCheckComplete() {
        // Replays the default items saved by the last reset instead of presenter items for a
        // CheckInfo.
        loadCheckItems(allCheckItems);
    }

    public CheckAbnormalContract.CheckAbnormalPresenter getPresenter() {
        return presenter;
    }
}
