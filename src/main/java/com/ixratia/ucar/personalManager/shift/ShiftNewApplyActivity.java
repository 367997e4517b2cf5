/*
 * Lets the driver pick one of their own shifts and one shift from another list, then submits a
 * swap request for the pair. Tapping either row queries work plans through the single shared
 * WorkPlanListRequest. A selection fragment then reports the chosen WorkPlanEntry back into
 * fromShift or toShift, which also fill the labels. submitApply requires both fields, and after
 * the server's message is confirmed it returns result code 1 so ShiftMineActivity switches to its
 * first tab. A prompt text is fetched once in initListeners and appended to the tip label.
 */
package com.ixratia.ucar.personalManager.shift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.shift.entry.WorkPlanEntry;
import com.ixratia.ucar.personalManager.shift.view.ShiftSelectFragment;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;

import unnamed.ConfirmCallback;
import unnamed.LogHelper;
import unnamed.ShiftChangeApplyRequest;
import unnamed.WorkPlanListRequest;
import unnamed.WorkShiftPromptOperater;

/**
 * @desc: 新建换班申请页
 */

public class ShiftNewApplyActivity extends BaseActivity {
    /* 标题栏 */
    @ViewInject(value = "titlebar", autoInject = false)
    TitleBar titlebar;
    /* 来源 */
    @ViewInject(value = "from", autoInject = true)
    LinearLayout llFrom;
    /* 目标 */
    @ViewInject(value = "to", autoInject = true)
    LinearLayout llTo;
    /* 选择来源 */
    @ViewInject(value = "from_select", autoInject = false)
    TextView tvFromSelect;
    /* 选择目标 */
    @ViewInject(value = "to_select", autoInject = false)
    TextView tvToSelect;
    /* 选择目标对象的姓名 */
    @ViewInject(value = "driver_name", autoInject = false)
    TextView tvDriverName;
    /* 小贴士 */
    @ViewInject(value = "tips", autoInject = false)
    TextView tvTips;
    /* 立即申请 */
    @ViewInject("save")
    Button btnSave;

    /* 源班次和目标班次 */
    private WorkPlanEntry fromShift;
    /**
     * Both selections stay null until a picker returns a WorkPlanEntry, and a later pick replaces
     * an earlier one; submitApply sends nothing while either is null.
     */
    private WorkPlanEntry toShift;

    /**
     * Used only as the query key for the two work-plan lookups; the submitted request takes its
     * driver ids from the selected entries instead.
     */
    private long driverId = Account.get().driverId;
    /* 班次列表 */
    private WorkPlanListRequest workPlanListRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_apply_new);
        // One request object serves both lookups: setQueryParams overwrites the previous
        // parameters, and its workPlans field holds whichever result arrived last.
        workPlanListRequest = new WorkPlanListRequest(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        loadTips();
    }

    private void loadTips() {
        final WorkShiftPromptOperater promptOperater = new WorkShiftPromptOperater(this);
        promptOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object result) {
                // On failure or empty tips the label keeps its current text; otherwise it becomes
                // the fixed prefix string followed by the server tips.
                if (success && !TextUtils.isEmpty(promptOperater.tips)) {
                    String temp = getResources().getString(R.string.shift_new_apply_tip) + promptOperater.tips;
                    tvTips.setText(temp);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.from) {
            chooseFromShift();
        } else if (id == R.id.to) {
            chooseToShift();
        } else if (id == R.id.save) {
            LogHelper.logClick(this.getClass(), "XZHBSQ_1");
            submitApply();
        }
    }

    private void chooseFromShift() {
        // The second argument, 1 here and 0 in chooseToShift, is the only difference between the
        // two queries.
        workPlanListRequest.setQueryParams(driverId, 1, 1, 0);
        workPlanListRequest.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object result) {
                // A failed query shows nothing; only a successful one with a null or empty list
                // opens the dialog.
                if (success) {
                    ArrayList<WorkPlanEntry> list = workPlanListRequest.workPlans;
                    // With no plans there is nothing to pick, so confirming this dialog closes the
                    // whole screen; answering without confirming keeps it open.
                    if (list == null || list.size() == 0) {
                        DialogUtils.showConfirmDialog(ShiftNewApplyActivity.this, getString(R.string.shift_no_own_work_plan),
                                new ConfirmCallback() {
                                    @Override
                                    public void onResult(Object confirm) {
                                        boolean isConfirm = (Boolean) confirm;
                                        if (isConfirm) {
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                    } else {
                        showShiftSelectDialog(getResources().getString(R.string.shift_select_dialog_title_mine), list,
                                new ConfirmCallback() {
                                    @Override
                                    public void onResult(Object obj) {
                                        // Results that are null or not a WorkPlanEntry are
                                        // ignored, so fromShift keeps any earlier choice.
                                        if (obj != null) {
                                            if (obj instanceof WorkPlanEntry) {
                                                fromShift = (WorkPlanEntry) obj;
                                                tvFromSelect.setText(fromShift.shiftName);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                    }
                }
            }
        });
    }

    private void chooseToShift() {
        workPlanListRequest.setQueryParams(driverId, 0, 1, 0);
        workPlanListRequest.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object result) {
                if (success) {
                    ArrayList<WorkPlanEntry> list = workPlanListRequest.workPlans;
                    if (list == null || list.size() == 0) {
                        DialogUtils.showConfirmDialog(ShiftNewApplyActivity.this, getString(R.string.shift_no_work_plan),
                                new ConfirmCallback() {
                                    @Override
                                    public void onResult(Object confirm) {
                                        boolean isConfirm = (Boolean) confirm;
                                        if (isConfirm) {
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                    } else {
                        showShiftSelectDialog(getResources().getString(R.string.shift_select_dialog_title_other), list,
                                new ConfirmCallback() {
                                    @Override
                                    public void onResult(Object obj) {
                                        if (obj != null) {
                                            if (obj instanceof WorkPlanEntry) {
                                                toShift = (WorkPlanEntry) obj;
                                                tvToSelect.setText(toShift.shiftName);
                                                // The target entry also fills the driver-name label,
                                                // while the source choice shows only its shift name.
                                                tvDriverName.setText(toShift.driverName);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Checks the selections in order, so with neither chosen only the prompt for the own shift
     * appears. With both chosen, the driverId, shiftId and shiftData of each entry go to
     * ShiftChangeApplyRequest.
     */
    private void submitApply() {
        if (fromShift == null) {
            DialogUtils.showConfirmDialog(this, getString(R.string.shift_apply_choose_mine), null);
        } else if (toShift == null) {
            DialogUtils.showConfirmDialog(this, getString(R.string.shift_apply_choose_other), null);
        } else {
            final ShiftChangeApplyRequest applyRequest = new ShiftChangeApplyRequest(this);
            applyRequest.setApplyParams(fromShift.driverId, fromShift.shiftId, fromShift.shiftData, toShift.driverId,
                    toShift.shiftId, toShift.shiftData);
            applyRequest.execute(new BaseOperater.DataCallback() {
                @Override
                public void onDataResult(boolean success, Object result) {
                    if (success) {
                        // The dialog shows the server-supplied saveResult. Only confirming it sets
                        // result 1 and closes the screen, which is the signal ShiftMineActivity
                        // checks; a failed request shows nothing.
                        DialogUtils.showConfirmDialog(ShiftNewApplyActivity.this, applyRequest.saveResult,
                                new ConfirmCallback() {
                            @Override
                            public void onResult(Object confirm) {
                                boolean isConfirm = (Boolean) confirm;
                                if (isConfirm) {
                                    setResult(1);
                                    finish();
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
    }

    /**
     * Opens the picker as a fragment tagged shiftSelectFragment, passing the list and title in its
     * arguments bundle under the keys shift_select_list and shift_select_title.
     */
    private void showShiftSelectDialog(CharSequence title, ArrayList<WorkPlanEntry> shiftList, ConfirmCallback callback) {
        // 显示班次选择窗口
        Bundle bundle = new Bundle();
        // The ArrayList is stored as a Serializable, so its WorkPlanEntry elements have to be
        // serializable for the bundle to be saved.
        bundle.putSerializable("shift_select_list", shiftList);
        bundle.putCharSequence("shift_select_title", title);
        ShiftSelectFragment fragment = addFragment(ShiftSelectFragment.class, "shiftSelectFragment");
        // When addFragment returns null, no callback is set, so no selection can reach fromShift
        // or toShift.
        if (fragment != null) {
            // Fragment.setArguments throws IllegalStateException once the fragment's state is
            // saved. Because setCallback follows it in the same try, in that case the callback is
            // skipped and the choice is not recorded.
            try {
                fragment.setArguments(bundle);
                fragment.setCallback(callback);
            } catch (IllegalStateException e) {
            }
        }
    }

}
