/*
 * Collects a driver's application to move to another contracted company or to go private, enables
 * submit only once the required fields are filled, and sends the application. initListeners picks
 * the form. Classification 5 shows a type chooser whose radio buttons set transType and switch
 * layouts. Other drivers get transType -1 and only the company and join-reason fields. A submit
 * may return candidate companies for ChooseCompanyFragment, whose pick is resubmitted through
 * commitCompany. Each accepted submission then fetches the change flow, opens the next screen, and
 * closes this form and ManageCompanyActivity.
 */
package com.ixratia.ucar.activity.user.managecompany;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowCollection;
import com.ixratia.ucar.activity.user.managecompany.entry.CommitResult;
import com.ixratia.ucar.activity.user.managecompany.entry.Company;
import com.ixratia.ucar.activity.user.managecompany.request.ApplyCommitRequest;
import com.ixratia.ucar.activity.user.managecompany.request.GetChangeFlowRequest;
import com.ixratia.ucar.activity.user.managecompany.task.activity.TaskAffirmActivity;
import com.ixratia.ucar.activity.user.managecompany.transfering.activity.TransferingActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import unnamed.ActivityStack;
import unnamed.DemoCallback;
import unnamed.FastClickGuard;
import unnamed.RequestDispatcher;
import unnamed.ToastUtils;

/** 申请变更签约单位-填写信息界面 */
public class TransformCompanyActivity extends BaseActivity {
    /**
     * Passed to PatchProxy.proxy, with the arguments and their types, at the top of every method
     * of the activity; when the returned result isSupported, the method returns without running
     * its own body. Each anonymous listener below declares its own field for the same call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "titlebar")
    private TitleBar titlebar;

    /**
     * 选择变更的类型的布局
     */
    @ViewInject(value = "layout_type")
    private LinearLayout layoutType;

    /**
     * Checking it sets transType to 1 and shows company mode.
     */
    @ViewInject(value = "cb_company")
    private RadioButton cbCompany;
    /**
     * Checking it sets transType to 2 and shows person mode.
     */
    @ViewInject(value = "cb_person")
    private RadioButton cbPerson;

    /**
     * 设置公司的布局
     */
    @ViewInject(value = "layout_company")
    private LinearLayout layoutCompany;

    /**
     * 设置司机提出离开公司原因的布局
     */
    @ViewInject(value = "layout_out")
    private LinearLayout layoutOut;


    @ViewInject(value = "tv_type", autoInject = false)
    private TextView tvType;

    @ViewInject(value = "tv_company", autoInject = false)
    private TextView tvCompany;

    @ViewInject(value = "tv_out_reason", autoInject = false)
    private TextView tvOutReason;

    /**
     * New company name; it is trimmed before it is checked or sent, and it is also handed to the
     * chooser fragment as "company_user_input".
     */
    @ViewInject(value = "et_company")
    private EditText etCompany;

    /**
     * Reason for leaving; it is read untrimmed, so text of only spaces still counts as filled in
     * updateCommitButton.
     */
    @ViewInject(value = "et_out_reason")
    private EditText etOutReason;

    /**
     * 设置司机申请新公司原因的布局
     */
    @ViewInject(value = "layout_in")
    private LinearLayout layoutIn;
    /**
     * Reason for joining; updateCommitButton never checks it, so submit can be enabled while it is
     * empty.
     */
    @ViewInject(value = "et_in_reason")
    private EditText etInReason;

    @ViewInject(value = "tv_in_reason", autoInject = false)
    private TextView tvInReason;


    @ViewInject(value = "layout_commit", autoInject = false)
    private RelativeLayout layoutCommit;

    /**
     * 提交按钮
     */
    @ViewInject(value = "btn_commit")
    private Button btnCommit;

    /**
     * 变更类型：1、转公司 2、转个人；-1 表示不选择类型，只填写新公司
     */
    private int transType = 1;

    /**
     * Shared by the three edit texts, so any keystroke in any of them recomputes whether submit is
     * enabled.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5247, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            updateCommitButton();

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Only sets the content layout; listeners are attached in initViews and the form mode is
     * chosen in initListeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5238, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transform_company);
    }

    /**
     * Wires the back button, both radio buttons, the text watcher and the submit button. Each
     * radio listener acts only when isChecked is true, so the event for the button being unchecked
     * cannot overwrite transType.
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5248, new Class[]{View.class}, Void.TYPE).isSupported) {
                    TransformCompanyActivity.this.finish();
                }
            }
        });
        this.cbCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5249, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported && isChecked) {
                    TransformCompanyActivity.this.transType = 1;
                    TransformCompanyActivity.this.showCompanyMode();
                }
            }
        });
        this.cbPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5250, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported && isChecked) {
                    TransformCompanyActivity.this.transType = 2;
                    TransformCompanyActivity.this.showPersonMode();
                }
            }
        });
        this.etCompany.addTextChangedListener(this.inputWatcher);
        this.etInReason.addTextChangedListener(this.inputWatcher);
        this.etOutReason.addTextChangedListener(this.inputWatcher);
        this.btnCommit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // FastClickGuard.isFastClick returning true drops the tap, so rapid repeated taps
                // do not send duplicate applications.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5251, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                    ApplyCommitRequest applyCommitRequest = new ApplyCommitRequest(TransformCompanyActivity.this, new DemoCallback<CommitResult>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(boolean success, CommitResult obj) {
                            handleResult(success, obj);
                        }

                        public void handleResult(boolean success, final CommitResult object) {
                            if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect, false, 5252, new Class[]{Boolean.TYPE, CommitResult.class}, Void.TYPE).isSupported && success && object != null) {
                                // needConfirm 0 means the server accepted the typed company
                                // directly, so the flow is fetched at once. A failed call, a null
                                // result, or a needConfirm other than 0 or 1 does nothing.
                                if (object.needConfirm == 0) {
                                    TransformCompanyActivity.this.requestChangeFlow();
                                    return;
                                }
                                if (object.needConfirm == 1) {
                                    // With needConfirm 1 but no candidate companies, only an error
                                    // dialog with a back button is shown and no fragment is added.
                                    if (object.companys == null || object.companys.size() == 0) {
                                        DialogUtils.showConfirmDialogWithTitles(TransformCompanyActivity.this, TransformCompanyActivity.this.getResources().getString(R.string.back), TransformCompanyActivity.this.getResources().getString(R.string.transfer_company_error), null);
                                        return;
                                    }
                                    // The fragment gets the trimmed user input and the whole
                                    // CommitResult. The company picked there is resubmitted with
                                    // its id through commitCompany.
                                    ChooseCompanyFragment chooseCompanyFragment = TransformCompanyActivity.this.addFragment(ChooseCompanyFragment.class, "fragment_tag_choose_company");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("company_user_input", TransformCompanyActivity.this.etCompany.getText().toString().trim());
                                    bundle.putSerializable("choose_company", object);
                                    chooseCompanyFragment.setArguments(bundle);
                                    chooseCompanyFragment.setListener(new ChooseCompanyFragment.OnCompanyChosenListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onCompanyChosen(Company company) {
                                            if (!PatchProxy.proxy(new Object[]{company}, this, changeQuickRedirect, false, 5253, new Class[]{Company.class}, Void.TYPE).isSupported) {
                                                TransformCompanyActivity.this.commitCompany(company);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                    // The company id is -1 because no company has been chosen yet. For transType 2
                    // the company field is hidden, but its current text is still sent.
                    applyCommitRequest.setParams(TransformCompanyActivity.this.transType, TransformCompanyActivity.this.etCompany.getText().toString().trim(), -1, TransformCompanyActivity.this.etOutReason.getText().toString(), TransformCompanyActivity.this.etInReason.getText().toString());
                    RequestDispatcher.sendRequest(applyCommitRequest);
                }
            }
        });
    }

    /**
     * 以确定的公司id，进行提交
     * @param company 用户选定的公司
     */
    private void commitCompany(Company company) {
        // Resubmits with the chosen company's name and id instead of the typed text. Success alone
        // leads to requestChangeFlow: needConfirm is not checked here, so no second round of
        // choosing can start.
        if (!PatchProxy.proxy(new Object[]{company}, this, changeQuickRedirect, false, 5240, new Class[]{Company.class}, Void.TYPE).isSupported) {
            ApplyCommitRequest applyCommitRequest = new ApplyCommitRequest(this, new DemoCallback<CommitResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, CommitResult obj) {
                    handleResult(success, obj);
                }

                public void handleResult(boolean success, CommitResult object) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect, false, 5254, new Class[]{Boolean.TYPE, CommitResult.class}, Void.TYPE).isSupported && success) {
                        TransformCompanyActivity.this.requestChangeFlow();
                    }
                }
            });
            applyCommitRequest.setParams(this.transType, company.companyName, company.companyId, this.etOutReason.getText().toString(), this.etInReason.getText().toString());
            RequestDispatcher.sendRequest(applyCommitRequest);
        }
    }

    /**
     * 变更流程
     */
    private void requestChangeFlow() {
        // Fetches the change flow that a successful submission produced and routes to the matching
        // follow-up screen.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5241, new Class[0], Void.TYPE).isSupported) {
            RequestDispatcher.sendRequest(new GetChangeFlowRequest(this, new DemoCallback<ChangeFlowCollection>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean success, ChangeFlowCollection obj) {
                    handleResult(success, obj);
                }

                public void handleResult(boolean success, ChangeFlowCollection object) {

                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect, false, 5255, new Class[]{Boolean.TYPE, ChangeFlowCollection.class},  Void.TYPE).isSupported) {
                        // operType 2 opens TaskAffirmActivity with the flow under "task_data_key".
                        // Any other value opens TransferingActivity under "data_key". The toast is
                        // shown in both cases.
                        if (success && object != null) {
                            ToastUtils.showToast(TransformCompanyActivity.this.getResources().getString(R.string.transfer_finish));
                            if (object.operType == 2) {
                                Intent intent = new Intent(TransformCompanyActivity.this, TaskAffirmActivity.class);
                                intent.putExtra("task_data_key", object);
                                TransformCompanyActivity.this.startActivity(intent);
                            } else {
                                Intent intent = new Intent(TransformCompanyActivity.this, TransferingActivity.class);
                                intent.putExtra("data_key", object);
                                TransformCompanyActivity.this.startActivity(intent);
                            }
                        }
                        // Runs even when the call failed or returned null, so the form closes
                        // whether or not a next screen was opened.
                        TransformCompanyActivity.this.clearFlowActivities();
                    }
                }
            }));
        }
    }

    /**
     * Asks ActivityStack to finish this activity and ManageCompanyActivity by class name;
     * requestChangeFlow calls it after starting any next screen.
     */
    private void clearFlowActivities() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5242, new Class[0], Void.TYPE).isSupported) {
            ActivityStack.getInstance().finishActivityByName(TransformCompanyActivity.class.getName());
            ActivityStack.getInstance().finishActivityByName(ManageCompanyActivity.class.getName());
        }
    }

    /**
     * 司机分类为 5 时先选择变更类型，否则直接填写新公司
     */
    @Override
    public void initListeners() {
        // Example: a driver with classification 3 gets transType -1 and sees company, join reason
        // and submit, but not the leave-reason layout, so submit enables as soon as a company name
        // is typed. With classification 5, transType stays 1 and only the type chooser is made
        // visible until a radio button is checked.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5243, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            if (Account.get().driverInfo.classification == 5) {
                this.layoutType.setVisibility(View.VISIBLE);
                return;
            }
            this.transType = -1;
            this.layoutCompany.setVisibility(View.VISIBLE);
            this.layoutIn.setVisibility(View.VISIBLE);
            this.layoutCommit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Company mode asks for the new company plus both reasons, then recomputes submit so that text
     * typed under the other mode is counted at once.
     */
    private void showCompanyMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5244, new Class[0], Void.TYPE).isSupported) {
            this.layoutCompany.setVisibility(View.VISIBLE);
            this.layoutOut.setVisibility(View.VISIBLE);
            this.layoutIn.setVisibility(View.VISIBLE);
            this.layoutCommit.setVisibility(View.VISIBLE);
            updateCommitButton();
        }
    }

    /**
     * 控制转私单模式的组件显示，并刷新提交按钮状态
     */
    private void showPersonMode() {
        // Person mode hides the company and join-reason layouts and keeps only the leave reason.
        // The hidden fields keep their text, which is still sent on submit.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5245, new Class[0], Void.TYPE).isSupported) {
            this.layoutCompany.setVisibility(View.GONE);
            this.layoutIn.setVisibility(View.GONE);
            this.layoutOut.setVisibility(View.VISIBLE);
            this.layoutCommit.setVisibility(View.VISIBLE);
            updateCommitButton();
        }
    }

    /**
     * 根据是否填好各类信息，变更按钮是否可用
     */
    private void updateCommitButton() {
        // Recomputes from transType on each call. For -1 it needs a non-blank company, for 1 a
        // non-blank company and a non-empty leave reason, and for 2 only the leave reason. Any
        // other value leaves it disabled. Example: under 1, company "  " trims to empty, which
        // disables submit; company "A" with reason "x" enables it.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5246, new Class[0], Void.TYPE).isSupported) {
            boolean enable = false;
            if (this.transType == -1) {
                enable = !TextUtils.isEmpty(this.etCompany.getText().toString().trim());
            } else if (this.transType == 1) {
                enable = !TextUtils.isEmpty(this.etCompany.getText().toString().trim()) && !TextUtils.isEmpty(this.etOutReason.getText().toString());
            } else if (this.transType == 2) {
                enable = !TextUtils.isEmpty(this.etOutReason.getText().toString());
            }
            this.btnCommit.setEnabled(enable);
        }
    }
}
