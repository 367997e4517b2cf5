/*
 * Presents one company change flow in a FlowDetailView. The flow comes from the intent's data_key
 * extra (handleIntent) or from a ChangeFlowOperater request (loadFlow). Both paths store it in
 * flowData and render it through bindView, which shows the empty state when the flow has no nodes.
 * cancelFlow sends a cancel for flowData.recordId, so it relies on one of the other two having set
 * flowData first. Every method first offers the call to PatchProxy and returns without running its
 * body when the proxy reports it as supported.
 */
package unnamed;

import android.content.Intent;

import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowCollection;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ChangeFlowDetailPresenter extends BindingPresenter<FlowDetailContract.FlowDetailView> implements FlowDetailContract.FlowDetailPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the last flow received. bindView and cancelFlow read it, and handleIntent and each
     * successful load replace it.
     */
    private ChangeFlowCollection flowData;

    public ChangeFlowDetailPresenter(RequestContext apiClient) {
        super(apiClient);
    }

    @Override
    public void cancelFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cancel request shares this presenter's config. recordId is set before execute
        // because TransferCancelPresenter.createRequest passes it to the request.
        TransferCancelPresenter cancelPresenter = new TransferCancelPresenter(this.config);
        cancelPresenter.recordId = this.flowData.recordId;
        cancelPresenter.execute(new SimpleRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5326, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The list is not reloaded after a cancel; the view goes straight to its empty
                // state.
                ChangeFlowDetailPresenter.this.getView().showToast("取消成功");
                ChangeFlowDetailPresenter.this.getView().showEmpty();
            }

            @Override
            public void onResult(boolean success, Object obj) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 5327, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResult(success, obj);
                // An Integer 9 result reloads the flow from the server instead of ending the
                // cancel here.
                if ((obj instanceof Integer) && ((Integer) obj).intValue() == 9) {
                    ChangeFlowDetailPresenter.this.loadFlow();
                }
            }
        });
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5323, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null) {
            // flowData is assigned even when it is incomplete, and the check below chooses between
            // binding and the empty state. For example, a flow whose changeFlowNodes list is empty
            // ends at showEmpty.
            this.flowData = (ChangeFlowCollection) intent.getSerializableExtra("data_key");
            if (this.flowData != null && this.flowData.changeFlow != null && this.flowData.changeFlow.changeFlowNodes != null && this.flowData.changeFlow.changeFlowNodes.size() > 0) {
                bindView();
                return;
            }
        }
        getView().showEmpty();
    }

    @Override
    public void loadFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new ChangeFlowOperater(this.config).execute(new SimpleRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                onFlowLoaded((ChangeFlowCollection) obj);
            }

            public void onFlowLoaded(ChangeFlowCollection data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5328, new Class[]{ChangeFlowCollection.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The freshly loaded flow replaces whatever the intent supplied before it is
                // rendered.
                ChangeFlowDetailPresenter.this.getView().setLoading(false);
                ChangeFlowDetailPresenter.this.flowData = data;
                ChangeFlowDetailPresenter.this.bindView();
            }

            @Override
            public void onResult(boolean success, Object obj) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), obj}, this, changeQuickRedirect, false, 5329, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResult(success, obj);
                ChangeFlowDetailPresenter.this.getView().setLoading(true);
                // Here an Integer 9 from the load ends in the empty state, whereas in cancelFlow
                // the same code triggers a reload.
                if ((obj instanceof Integer) && ((Integer) obj).intValue() == 9) {
                    ChangeFlowDetailPresenter.this.getView().showEmpty();
                }
            }
        });
    }

    private void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This repeats the handleIntent check because loadFlow can deliver a flow with no nodes.
        if (this.flowData == null || this.flowData.changeFlow == null || this.flowData.changeFlow.changeFlowNodes == null || this.flowData.changeFlow.changeFlowNodes.size() == 0) {
            getView().showEmpty();
            return;
        }
        getView().setList(this.flowData.changeFlow.changeFlowNodes);
        getView().setTransfer(this.flowData.changeFlow.transFrom, this.flowData.changeFlow.transTo);
        // Only operType 1 is auditable, while any positive operType picks the first title. For
        // example, operType 2 gives the first title without audit, and 0 gives the second title.
        getView().setAuditable(this.flowData.operType == 1);
        getView().setTitle(this.flowData.operType > 0 ? "所属公司管理" : "最近转移记录");
        // changeType decides where resource 2131231553 goes: 1 puts it on the from side and 2 on
        // the to side. Any other value uses 2131231548 for both.
        switch (this.flowData.changeFlow.changeType) {
            case 1:
                getView().setButtonStyle(2131231553, 2131231548);
                return;
            case 2:
                getView().setButtonStyle(2131231548, 2131231553);
                return;
            default:
                getView().setButtonStyle(2131231548, 2131231548);
                return;
        }
    }
}
