/*
 * Drives a ChangeCompanyContract view for one pending change-flow task. startIntent reads a
 * ChangeFlowCollection from the task_data_key extra into flowData, and bindView fills the view
 * from it. onSubmitClick and showError send ApplyAuditOperater requests for flowData.recordId with
 * operType 1 and 2, the latter carrying the given text as auditRemark. onDateClick refetches the
 * flow through ChangeFlowOperater. Both audit calls do nothing until flowData is set, and an
 * Integer 9 result from either triggers that refetch. Every method first offers the call to
 * PatchProxy and returns early when it reports the call as supported.
 */
package unnamed;

import android.content.Intent;

import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowCollection;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ChangeFlowTaskPresenter extends BindingPresenter<ChangeCompanyContract.Presenter> implements
        ChangeCompanyContract.View2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the current task. Only changeFlow must be non-null for it to be shown.
     */
    private ChangeFlowCollection flowData;

    public ChangeFlowTaskPresenter(RequestContext apiClient) {
        super(apiClient);
    }

    @Override
    public void onDateClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new ChangeFlowOperater(this.config).execute(new SimpleRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                onFlowLoaded((ChangeFlowCollection) obj);
            }

            public void onFlowLoaded(ChangeFlowCollection data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5296, new Class[]{ChangeFlowCollection.class}, Void.TYPE).isSupported) {
                    return;
                }
                ChangeFlowTaskPresenter.this.getView().setSubmitEnabled(false);
                // The loaded data replaces flowData, including a task the intent supplied, and is
                // rendered again.
                ChangeFlowTaskPresenter.this.flowData = data;
                ChangeFlowTaskPresenter.this.bindView();
            }

            @Override
            public void onResult(boolean success, Object obj) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 5297, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResult(success, obj);
                ChangeFlowTaskPresenter.this.getView().setSubmitEnabled(true);
                // An Integer 9 result calls submitChange, the same exit taken when there is no
                // task to show.
                if ((obj instanceof Integer) && ((Integer) obj).intValue() == 9) {
                    ChangeFlowTaskPresenter.this.getView().submitChange();
                }
            }
        });
    }

    @Override
    public void startIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5292, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null) {
            this.flowData = (ChangeFlowCollection) intent.getSerializableExtra("task_data_key");
            // Nodes are not required here, so a flow with changeFlow set is enough to bind.
            if (this.flowData != null && this.flowData.changeFlow != null) {
                bindView();
                return;
            }
        }
        // A missing intent, a missing extra or a missing changeFlow all end in submitChange.
        getView().submitChange();
    }

    private void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.flowData == null || this.flowData.changeFlow == null) {
            getView().submitChange();
            return;
        }
        getView().setCompanyNames(this.flowData.changeFlow.transFrom, this.flowData.changeFlow.transTo);
        // The audit tips text goes to setCompanyName and the deadline tips go to setDate.
        getView().setCompanyName(this.flowData.audtiTips);
        getView().setDate(this.flowData.deadLineTips);
        // Refusal is offered only for operType 2; any other value, including 1, disables it.
        getView().setRefuseEnabled(this.flowData.operType == 2);
        // changeType 1 passes 2131231553 first and changeType 2 passes it second. Any other value
        // passes 2131231548 twice.
        switch (this.flowData.changeFlow.changeType) {
            case 1:
                getView().setTimeRange(2131231553, 2131231548);
                return;
            case 2:
                getView().setTimeRange(2131231548, 2131231553);
                return;
            default:
                getView().setTimeRange(2131231548, 2131231548);
                return;
        }
    }

    @Override
    public void onSubmitClick() {
        // Nothing is sent while flowData is null, so a click before the task arrives sends no
        // request. operType 1 submits the task with no remark.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5294, new Class[0], Void.TYPE).isSupported && this.flowData != null) {
            ApplyAuditOperater applyOperater = new ApplyAuditOperater(this.config);
            applyOperater.operType = 1;
            applyOperater.recordId = this.flowData.recordId;
            applyOperater.execute(new SimpleRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5298, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // After success the view gets a confirmation reason and then leaves through
                    // submitChange.
                    ChangeFlowTaskPresenter.this.getView().setReason("操作成功");
                    ChangeFlowTaskPresenter.this.getView().submitChange();
                }

                @Override
                public void onResult(boolean success, Object obj) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 5299, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResult(success, obj);
                    // An Integer 9 result refetches the task through onDateClick instead of
                    // leaving.
                    if ((obj instanceof Integer) && ((Integer) obj).intValue() == 9) {
                        ChangeFlowTaskPresenter.this.onDateClick();
                    }
                }
            });
        }
    }

    @Override
    public void showError(final String reason) {
        // This sends operType 2 with the caller's text as auditRemark. Like onSubmitClick, it does
        // nothing while flowData is null.
        if (!PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 5295, new Class[]{String.class}, Void.TYPE).isSupported && this.flowData != null) {
            ApplyAuditOperater applyOperater = new ApplyAuditOperater(this.config);
            applyOperater.operType = 2;
            applyOperater.auditRemark = reason;
            applyOperater.recordId = this.flowData.recordId;
            applyOperater.execute(new SimpleRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5300, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // This is the same exit as a submit, but with a different confirmation string.
                    ChangeFlowTaskPresenter.this.getView().setReason("操作完成");
                    ChangeFlowTaskPresenter.this.getView().submitChange();
                }

                @Override
                public void onResult(boolean success, Object obj) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 5301, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResult(success, obj);
                    if ((obj instanceof Integer) && ((Integer) obj).intValue() == 9) {
                        ChangeFlowTaskPresenter.this.onDateClick();
                    }
                }
            });
        }
    }
}
