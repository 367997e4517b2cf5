/*
 * Loads the change-flow collection through the RequestPresenter flow. createRequest builds a
 * GetChangeFlowRequest tied to the callback from buildParams, and that callback hands its result
 * to dispatchResult. isMock returns false, and createMockData returns a freshly built sample
 * collection. Each patchable method first offers its call to PatchProxy and returns the patch's
 * result when the patch claims it.
 */
package unnamed;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlow;
import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowCollection;
import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowNode;
import com.ixratia.ucar.activity.user.managecompany.request.GetChangeFlowRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Loads the change-flow collection and also carries a fixed sample collection for mock use. The
 * answer is handed on as it comes: the collection, or the Integer code 9 of a flow whose state has
 * changed.
 */
public class ChangeFlowOperater extends RequestPresenter<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object createMockData() {
        return buildMockChangeFlow();
    }

    public ChangeFlowOperater(RequestContext requestContext) {
        super(requestContext);
    }

    @Override
    public BaseRequest createRequest(DemoCallback<Object> demoCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{demoCallback}, this, changeQuickRedirect, false, 5287, new Class[]{DemoCallback.class}, BaseRequest.class);
        if (proxy.isSupported) {
            return (BaseRequest) proxy.result;
        }
        // The request carries no parameters of its own; it gets only the shared config and the
        // callback.
        return new GetChangeFlowRequest(this.config, demoCallback);
    }

    @Override
    public DemoCallback<Object> buildParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5288, new Class[0], DemoCallback.class);
        if (proxy.isSupported) {
            return (DemoCallback) proxy.result;
        }
        // Passes the success flag and the answer unchanged to dispatchResult unless a patch
        // claims the call; a successful answer is parsed as a ChangeFlowCollection.
        return new DemoCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Type getType() {
                return ChangeFlowCollection.class;
            }

            @Override
            public void onResult(boolean success, Object changeFlowCollection) {
                handleCollection(success, changeFlowCollection);
            }

            public void handleCollection(boolean success, Object changeFlowCollection) {
                // The success flag is boxed as a Byte of 1 or 0 for the proxy's argument array.
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), changeFlowCollection}, this, changeQuickRedirect, false, 5290, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    ChangeFlowOperater.this.dispatchResult(success, changeFlowCollection);
                }
            }
        };
    }

    @Override
    public boolean isMock() {
        return false;
    }

    public ChangeFlowCollection buildMockChangeFlow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5289, new Class[0], ChangeFlowCollection.class);
        if (proxy.isSupported) {
            return (ChangeFlowCollection) proxy.result;
        }
        // The sample has operType 2 and changeType 2, and its change flow holds four nodes that
        // differ only in confirmStatus.
        ChangeFlowCollection changeFlowCollection = new ChangeFlowCollection();
        changeFlowCollection.operType = 2;
        changeFlowCollection.audtiTips = "因公司发展需要，变更公司名称，需转移司机到新主体，请各位师傅尽快确认。";
        changeFlowCollection.deadLineTips = "请在 2020/02/20 前完成确认，超时未确认将自动转为个人优驾";
        changeFlowCollection.refuseTips = "拒绝后，您将自动转为个人优驾司机";
        changeFlowCollection.changeFlow = new ChangeFlow();
        changeFlowCollection.changeFlow.changeFlowNodes = new ArrayList<>();
        // Builds four nodes, with confirmStatus set to 0, 1, 2 and 3 in list order, so every
        // status value appears once in the sample.
        for (int i = 0; i < 4; i++) {
            ChangeFlowNode changeFlowNode = new ChangeFlowNode();
            changeFlowNode.confirmStatus = i;
            changeFlowNode.nodeName = "护卫和鸡尾酒";
            changeFlowNode.operTime = "2020-20-20 77:22:22";
            changeFlowNode.nodeDesc = "了忘记你来了";
            changeFlowNode.auditReason = "我偶尔会为难你分我IPIE就";
            changeFlowCollection.changeFlow.changeFlowNodes.add(changeFlowNode);
        }
        // changeType, transFrom and transTo are set after the node list, and that order has no
        // effect on the result.
        changeFlowCollection.changeFlow.changeType = 2;
        changeFlowCollection.changeFlow.transFrom = "结合我拿了家里";
        changeFlowCollection.changeFlow.transTo = "殴好人宁为谨可能距离";
        return changeFlowCollection;
    }
}
