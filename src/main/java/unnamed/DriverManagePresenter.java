/*
 * Drives the driver-management screen: each public method builds a fresh task for a history load,
 * a driver search or a driver add, runs it, and passes the result to the matching view method
 * through getView(). Tasks report back through DataLoader.RequestCallback; for search and add only
 * onSuccess reaches the view, while the history callback also forwards onComplete. searchDriver
 * keeps its newest task in a field so that older results can be recognised. Each public method and
 * each handle method skips its body when PatchProxy reports support.
 */
package unnamed;

import com.ixratia.ucar.newPattern.drivermanage.mapi.AddOrRemoveResultInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.DriverInfo;
import com.ixratia.ucar.newPattern.drivermanage.mapi.HistoryDriverListInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 司机管理 Presenter
 */
public class DriverManagePresenter extends BasePresenter2<DriverManageContract.View2>
        implements DriverManageContract.Presenter {
    // 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Shared by every task this presenter creates.
     */
    private final RequestContext context;
    /**
     * Each load, search or add replaces its task field with a new task. The earlier task is not
     * cancelled; a replaced search's result is dropped, but load and add results can still reach the view.
     */
    private HistoryDriverTask historyTask;
    private SearchDriverTask searchTask;
    private AddDriverTask addTask;
    
    public DriverManagePresenter(RequestContext context) {
        this.context = context;
    }
    
    /**
     * 加载历史司机列表
     */
    public void loadHistoryDrivers(String vehicleId) {
        if (!PatchProxy.proxy(new Object[]{vehicleId}, this, changeQuickRedirect, false, 8595,
                new Class[]{String.class}, void.class).isSupported) {
            historyTask = new HistoryDriverTask(context, vehicleId);
            historyTask.execute(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onRequestStart() {
                }
                
                @Override
                public void onSuccess(Object data) {
                    // The cast matches the HistoryDriverListInfo that HistoryDriverTask passes to
                    // onSuccess; any other type would throw ClassCastException.
                    handleHistory((HistoryDriverListInfo) data);
                }
                
                @Override
                public void onComplete(boolean success, Object data) {
                    // The success flag is boxed as a Byte of 1 or 0 for the proxy call; when the
                    // body runs, the flag and data go to the view unchanged.
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                            changeQuickRedirect, false, 8599, new Class[]{boolean.class, Object.class},
                            void.class).isSupported) {
                        DriverManagePresenter.this.getView().onComplete(success, data);
                    }
                }
                
                public void handleHistory(HistoryDriverListInfo info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8598,
                            new Class[]{HistoryDriverListInfo.class}, void.class).isSupported) {
                        DriverManagePresenter.this.getView().showHistoryDrivers(info);
                    }
                }
            });
        }
    }
    
    /**
     * 搜索司机
     */
    public void searchDriver(String mobile, String name, String vehicleId) {
        // The proxy receives all three strings, including name, which becomes the task's
        // driverName.
        if (!PatchProxy.proxy(new Object[]{mobile, name, vehicleId}, this, changeQuickRedirect, false, 8596,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            // The task is held in a final local so the callback can later compare it with the
            // field.
            final SearchDriverTask task = new SearchDriverTask(context, mobile, name, vehicleId);
            searchTask = task;
            task.execute(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onRequestStart() {
                }
                
                @Override
                public void onSuccess(Object data) {
                    // This is an identity check against the latest search. If searchDriver is
                    // called for A and then for B, searchTask points to B, so A's result arriving
                    // later fails the test and is dropped, while B's result passes.
                    if (task != DriverManagePresenter.this.searchTask) {
                        return;
                    }
                    handleSearch((DriverInfo) data);
                }
                
                @Override
                public void onComplete(boolean success, Object data) {
                    // 搜索结果通过 onSuccess 处理
                }
                
                public void handleSearch(DriverInfo info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8600,
                            new Class[]{DriverInfo.class}, void.class).isSupported) {
                        // Reached only for the current search, after the identity check in
                        // onSuccess.
                        DriverManagePresenter.this.getView().showSearchResult(info);
                    }
                }
            });
        }
    }
    
    /**
     * 添加司机
     */
    public void addDriver(String mobile, String vehicleId, String vehicleNo) {
        if (!PatchProxy.proxy(new Object[]{mobile, vehicleId, vehicleNo}, this, changeQuickRedirect, false, 8597,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            // AddDriverTask reports only success, so a failed add produces no view call at all.
            addTask = new AddDriverTask(context, mobile, vehicleId, vehicleNo);
            addTask.execute(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onRequestStart() {
                }
                
                @Override
                public void onSuccess(Object data) {
                    // The cast relies on AddDriverTask passing AddOrRemoveResultInfo to onSuccess.
                    handleAdd((AddOrRemoveResultInfo) data);
                }
                
                @Override
                public void onComplete(boolean success, Object data) {
                    // 添加结果通过 onSuccess 处理
                }
                
                public void handleAdd(AddOrRemoveResultInfo info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8601,
                            new Class[]{AddOrRemoveResultInfo.class}, void.class).isSupported) {
                        DriverManagePresenter.this.getView().showAddResult(info);
                    }
                }
            });
        }
    }
}
