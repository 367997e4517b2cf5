/*
 * Shows the progress of a change flow between a from side and a to side as a vertical list of
 * nodes, acting as the view half of a presenter pair. initListeners hands the launching intent to
 * a lazily created ChangeFlowDetailPresenter bound to this activity; the view methods here then
 * receive the title, the two names and icons, whether cancelling is offered, the node list, the
 * loading state and toast messages, and showEmpty closes the screen. The cancel text asks for
 * confirmation before telling the presenter to cancel the flow, and the load view asks it to load
 * again.
 */
package com.ixratia.ucar.activity.user.managecompany.transfering.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowNode;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.List;

import unnamed.ChangeFlowDetailPresenter;
import unnamed.ConfirmCallback;
import unnamed.FlowDetailContract;

public class TransferingActivity extends MvpActivity implements FlowDetailContract.FlowDetailView {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "loading_failed")
    private LinearLayout loadingFailed;
    @ViewInject(autoInject = false, value = "ll_content")
    private LinearLayout llContent;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;
    @ViewInject(autoInject = false, value = "tv_from")
    private TextView tvFrom;
    @ViewInject(autoInject = false, value = "iv_from")
    private ImageView ivFrom;
    @ViewInject(autoInject = false, value = "tv_to")
    private TextView tvTo;
    @ViewInject(autoInject = false, value = "iv_to")
    private ImageView ivTo;
    @ViewInject(autoInject = false, value = "iv_state")
    private ImageView ivState;
    @ViewInject("tv_cancle")
    private TextView tvCancle;
    /**
     * Null until the first getTransferPresenter call; go through that method rather than reading
     * this field.
     */
    ChangeFlowDetailPresenter presenter;

    public FlowDetailContract.FlowDetailPresenter getTransferPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5302, new Class[0], FlowDetailContract.FlowDetailPresenter.class);
        if (result.isSupported) {
            return (FlowDetailContract.FlowDetailPresenter) result.result;
        }
        // Created and bound once; later calls return the same instance, so every event in this
        // activity talks to one presenter.
        if (presenter == null) {
            presenter = new ChangeFlowDetailPresenter(this);
            presenter.bind(this);
        }

        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5303, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfering);
    }
    }

    @Override
    public void initViews() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5304, new Class[0], Void.TYPE).isSupported) {
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5315, new Class[]{View.class}, Void.TYPE).isSupported) {
                    finish();
                }
                }
        });
    }
    }

    @Override
    public void initListeners() {
      if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5305, new Class[0], Void.TYPE).isSupported) {
        super.initListeners();
        // Passes the launching intent to the presenter; this is the only place the activity hands
        // the intent over.
        getTransferPresenter().handleIntent(getIntent());
    }
    }

    @Override
    public void onClick(View v) {
      if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5306, new Class[]{View.class}, Void.TYPE).isSupported) {
        // super.onClick runs first for every view, then the two ids below get their own handling.
        super.onClick(v);
        if (v.getId() == R.id.tv_cancle) {
            //弹出确认取消流程的弹窗
            DialogUtils.showConfirmDialogWithTitleButtons(TransferingActivity.this, "", "是否确认取消申请？",
                    "确认取消", "取消", new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onResult(Object isConfirm) {
                            // The dialog reports its result as an Object, cast to Boolean here;
                            // only a true result goes on to cancelFlow.
                            confirmCancel((Boolean) isConfirm);
                        }
                        public void confirmCancel(Boolean isConfirm) {
                            if (!PatchProxy.proxy(new Object[]{isConfirm}, this, changeQuickRedirect, false, 5316, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                if (isConfirm) {//确认取消
                                    getTransferPresenter().cancelFlow();
                                }
                            }
                            }
                        @Override
                        public void onDismiss() {

                        }
                    });

        } else if (v.getId() == R.id.tv_load) {
            // Retries fetching the flow; any id other than these two gets only the super handling.
            getTransferPresenter().loadFlow();
        }
        }
    }

    @Override
    public void showEmpty() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5307, new Class[0], Void.TYPE).isSupported) {
            // With no flow to show, the screen closes instead of showing an empty layout.
            finish();
        }
    }

    @Override
    public void setTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 5308, new Class[]{String.class}, Void.TYPE).isSupported) {
            titlebar.setTitle(title);
        }
    }

    @Override
    public void setTransfer(String from, String to) {
        if (!PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 5309, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            tvFrom.setText(from);
            tvTo.setText(to);
        }
    }

    @Override
    public void setButtonStyle(int from, int to) {
      if (!PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, this, changeQuickRedirect, false, 5310, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
        // from and to are drawable resource ids for the two side icons.
        ivFrom.setImageResource(from);
        ivTo.setImageResource(to);
    }
    }

    @Override
    public void setAuditable(boolean isAuditable) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isAuditable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5311, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // The cancel text shows only while auditing is allowed; GONE also takes it out of the
            // layout.
            tvCancle.setVisibility(isAuditable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setList(List<ChangeFlowNode> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5312, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Old rows are cleared first, so each call replaces the list rather than appending to
            // it; a null list leaves the content empty.
            llContent.removeAllViews();
            if (list != null) {
                View view;
                TextView tvIndex;
                View divide;
                TextView tvDesc;
                TextView tvName;
                TextView tvDate;
                TextView tvReason;
                ChangeFlowNode item;

                LayoutInflater inflater = LayoutInflater.from(this);
                for (int i = 0; i < list.size(); i++) {
                    item = list.get(i);
                    // Inflated without a parent, so the row's root layout params from XML are not
                    // applied; addView gives it the container's default params.
                    view = inflater.inflate(R.layout.transfering_item, null);
                    tvIndex = (TextView) view.findViewById(R.id.tv_index);
                    divide = view.findViewById(R.id.divide);
                    tvName = view.findViewById(R.id.tv_name);
                    tvDate = view.findViewById(R.id.tv_date);
                    tvDesc = view.findViewById(R.id.tv_desc);
                    tvReason = view.findViewById(R.id.tv_reason);
                    tvReason.setText(item.auditReason);
                    tvDesc.setText(item.nodeDesc);
                    tvDate.setText(item.operTime);
                    tvName.setText(item.nodeName);
                    //根据是否有填内容显示与否
                    tvDesc.setVisibility(TextUtils.isEmpty(item.nodeDesc) ? View.GONE : View.VISIBLE);
                    tvReason.setVisibility(TextUtils.isEmpty(item.auditReason) ? View.GONE : View.VISIBLE);
                    // confirmStatus picks the row marker: -2 and any unlisted value show the
                    // 1-based position in a numbered badge, while 0 to 4 show a colored point with
                    // no text. Example: the third row (i = 2) with status 7 falls to default and
                    // shows "3" with the finish_divide name color; with status 2 it shows the blue
                    // point, a finished_blue name and the current_divide divider.
                    switch (item.confirmStatus) {
                        default: {
                            tvIndex.setBackgroundResource(2131231832);
                            tvIndex.setText(String.valueOf(i + 1));
                            tvName.setTextColor(getResources().getColor(R.color.finish_divide));

                            //divide背景色
                            divide.setBackgroundColor(getResources().getColor(R.color.finish_divide));
                        }
                        break;
                        // Same numbered badge as default but with a different background and the
                        // nomal_title name color.
                        case -2: {
                            tvIndex.setBackgroundResource(2131231833);
                            tvIndex.setText(String.valueOf(i + 1));
                            tvName.setTextColor(getResources().getColor(R.color.nomal_title));
                            //divide背景色
                            divide.setBackgroundColor(getResources().getColor(R.color.finish_divide));
                        }
                        break;
                        // Statuses 0 and 1 share one style: gray point, nomal_title name,
                        // current_divide divider.
                        case 0:
                        case 1: {
                            tvIndex.setBackgroundResource(R.mipmap.gray_point);
                            tvIndex.setText("");
                            tvName.setTextColor(getResources().getColor(R.color.nomal_title));
                            //divide背景色
                            divide.setBackgroundColor(getResources().getColor(R.color.current_divide));
                        }
                        break;
                        case 2: {
                            tvIndex.setBackgroundResource(R.mipmap.blue_point);
                            tvIndex.setText("");
                            tvName.setTextColor(getResources().getColor(R.color.finished_blue));
                            divide.setBackgroundColor(getResources().getColor(R.color.current_divide));
                        }
                        break;
                        case 3: {
                            tvIndex.setBackgroundResource(R.mipmap.black_point);
                            tvIndex.setText("");
                            tvName.setTextColor(getResources().getColor(R.color.finish_text_color));
                            //divide背景色
                            divide.setBackgroundColor(getResources().getColor(R.color.current_divide));
                        }
                        break;
                        // Orange point; unlike 0 to 3 it keeps the finish_divide divider color.
                        case 4: {
                            tvIndex.setBackgroundResource(R.mipmap.orange_point);
                            tvIndex.setText("");
                            tvName.setTextColor(getResources().getColor(R.color.nomal_title));
                            //divide背景色
                            divide.setBackgroundColor(getResources().getColor(R.color.finish_divide));
                        }
                        break;
                    }
                    //最后一个不显示下划线
                    divide.setVisibility(i == list.size() - 1 ? View.GONE : View.VISIBLE);
                    llContent.addView(view);
                }
            }
        }
    }

    @Override
    public void showToast(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5313, new Class[]{String.class}, Void.TYPE).isSupported) {
            showToastMessage(msg);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isLoading ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5314, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // true shows the loading_failed view and false hides it; llContent is left untouched
            // either way.
            loadingFailed.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }
}
