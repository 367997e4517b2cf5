/*
 * Receives location fixes and, while an empty-dispatch task is active, either ends that task or
 * queues the fix for storage. A timed-out task, or a core order now in service, interrupts the
 * task and triggers the cancel broadcast. Otherwise the fix is copied into a LatnEntry and written
 * on a single background thread under the current task id. The one shared instance comes from
 * getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.core.order.Order;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 空调位置上报
 */
public class LocationSaver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LocationSaver instance = null;
    /**
     * A single-thread executor, so queued inserts run one at a time in the order saveLocation
     * submitted them.
     */
    private ExecutorService executor;

    private LocationSaver() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static final LocationSaver getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10803, new Class[0], LocationSaver.class);
        if (proxy.isSupported) {
            return (LocationSaver) proxy.result;
        }
        if (instance == null) {
            instance = new LocationSaver();
        }
        return instance;
    }

    public void saveLocation(final DLocation dLocation) {
        if (PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 10804, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null fix or no active task goes to the last else branch, which only logs.
            if (dLocation != null && EmptyDispatchTask.get().hasEmptyDispatchTask()) {
                // Timeout is tested first, so a task that has timed out while a core order is also
                // in service is ended with TIMEOUT and no order id.
                if (EmptyDispatchTask.get().isTimeout()) {
                    FileLogger.debug("SaveLocation", "EmptyDispatchTask.get().isTimeout():" + EmptyDispatchTask.get().isTimeout());
                    // Its callback broadcasts the cancellation and opens the cancel screen; in
                    // this branch the fix is not stored.
                    EmptyDispatchTask.get().interruptTask(EmptyDispatchEntry.TaskStatus.TIMEOUT.getValue(), null, new EmptyDispatchTask.InterruptCallback() { // from class: unnamed.LocationSaver.1
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask.InterruptCallback
                        public void onInterrupted() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10805, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            DelayedPromptInfoManager.getInstance().sendDispatchCancelBroadcast();
                            DelayedPromptInfoManager.getInstance().startCancelDispatchActivity();
                        }
                    });
                } else if (Order.get().isCoreServicing()) {
                    FileLogger.debug("SaveLocation", "Order.get().isCoreServicing():" + Order.get().isCoreServicing());
                    // INTERRUPT carries the servicing order's id; its callback broadcasts the
                    // cancellation and speaks a prompt instead of opening a screen.
                    EmptyDispatchTask.get().interruptTask(EmptyDispatchEntry.TaskStatus.INTERRUPT.getValue(), Order.get().getServicingOrderId(), new EmptyDispatchTask.InterruptCallback() { // from class: unnamed.LocationSaver.2
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchTask.InterruptCallback
                        public void onInterrupted() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10806, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            DelayedPromptInfoManager.getInstance().sendDispatchCancelBroadcast();
                            VoiceManager.getInstance().speakResource(R.string.int_to_core_and_order_start);
                        }
                    });
                } else {
                    // The fix is copied on the caller's thread, so the Runnable never reads
                    // dLocation; localTime records when the copy was made, apart from the fix's
                    // own time.
                    final String provider = dLocation.getProvider();
                    final LatnEntry latnEntry = new LatnEntry();
                    latnEntry.sourceID = dLocation.getSourceId();
                    latnEntry.bd_lat = dLocation.getBdLat();
                    latnEntry.bd_lon = dLocation.getBdLon();
                    latnEntry.accuracy = dLocation.getAccuracy();
                    latnEntry.lat = dLocation.getLatitude();
                    latnEntry.lon = dLocation.getLongitude();
                    latnEntry.time = dLocation.getTime();
                    latnEntry.altitude = dLocation.getAltitude();
                    latnEntry.bearing = dLocation.getBearing();
                    latnEntry.speed = dLocation.getSpeed();
                    latnEntry.provider = LocationUtils.extractLastSegment(provider);
                    latnEntry.localTime = System.currentTimeMillis();
                    // After executor shutdown the fix is dropped and setBackgroundRequest below is
                    // not reached.
                    if (this.executor.isShutdown()) {
                        return;
                    }
                    // Read now rather than inside the Runnable, so the record is filed under the
                    // task that was active when the fix arrived.
                    final String emptyDispatchTaskId = EmptyDispatchTask.get().getEmptyDispatchTaskId();
                    this.executor.execute(new Runnable() { // from class: unnamed.LocationSaver.3
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10807, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // An empty task id skips the insert without a log; a failed insert is
                            // logged as a warning with the id and the entry's JSON.
                            if (!TextUtils.isEmpty(emptyDispatchTaskId) && !GpsRecordDao.getInstance().insertIdleRecord(emptyDispatchTaskId, latnEntry)) {
                                LogHelper.logWarn("SaveLocation", emptyDispatchTaskId + ";" + latnEntry.toJsonString());
                            }
                        }
                    });
                    LocationSwitch.getInstance().setBackgroundRequest(true);
                }
            } else {
                FileLogger.debug("SaveLocation", "location:" + dLocation + ",hasEmptyDispatchTask:" + EmptyDispatchTask.get().hasEmptyDispatchTask());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
