/*
 * Holds requests that RequestDispatcher would not send because the key was not valid. enqueue adds
 * a request, registers a local receiver for the key-refresh broadcast and asks DynamicKeyManager
 * to refresh. When the broadcast arrives, the receiver drains the queue, resending each request on
 * success or reporting failure to its callback otherwise, and then unregisters itself. The class
 * lock is shared by enqueue and the drain so both steps happen as one unit.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.BaseRequest;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PendingRequestQueue {
    /**
     * Requests are released in the order they were queued.
     */
    private static final ConcurrentLinkedQueue<BaseRequest> pendingRequests = new ConcurrentLinkedQueue<>();
    private static BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接受刷新通知
            LogUtils.debug("DynamicKey", "k refresh complete, perform holded request");
            boolean refreshResult = intent.getBooleanExtra("refresh_key_result", false);
            // Draining and unregistering under the class lock stops enqueue from adding a request
            // in between, which would leave it queued with no receiver to release it; enqueue
            // simply registers again afterwards.
            synchronized (PendingRequestQueue.class) {

            while (!getPendingRequests().isEmpty()) {
                BaseRequest pendingRequest = (BaseRequest) getPendingRequests().poll();
                if (refreshResult) {
                    // 执行
                    RequestDispatcher.sendRequest(pendingRequest);

                } else {
                    // On a failed refresh each held request is answered with false and null data,
                    // if it has a callback.
                    if (null != pendingRequest.getCallBack()) {
                        pendingRequest.getCallBack().onResult(false, null);
                    }
                }
            }
            onRefreshComplete();
            }
        }
    };


    public static ConcurrentLinkedQueue getPendingRequests() {
        return pendingRequests;
    }

    // 刷新完成后调用
    public static void onRefreshComplete() {
        // 注销广播接收器
        unregisterRefreshReceiver();
    }

    // 暂存接口请求
    public static void enqueue(BaseRequest request) {
        synchronized (PendingRequestQueue.class) {
        pendingRequests.offer(request);
        registerRefreshReceiver();
        }
        // refreshKey returns at once while a refresh is already running, so a burst of enqueues
        // leads to a single refresh request.
        DynamicKeyManager.refreshKey();
    }

    // 注册广播接收器、等待接口获取key
    private static void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.ucar.driver.REFRESH_KEY");
        HostApplication.getInstance().registerLocalReceiver(refreshReceiver, filter);

    }

    // 注销广播接收器
    private static void unregisterRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixratia.ucar.driver.REFRESH_KEY");
        HostApplication.getInstance().unregisterLocalReceiver(refreshReceiver);
    }
}
