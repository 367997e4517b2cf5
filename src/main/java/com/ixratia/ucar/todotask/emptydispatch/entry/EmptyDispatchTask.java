/*
 * Keeps the driver's current empty-dispatch task as one lazily created shared object whose state
 * lives in preferences under keys suffixed with the driver id. setEmptyDispatchTaskInfo stores the
 * id, deadline and a small JSON detail record; hasEmptyDispatchTask, isTimeout and
 * getTaskDetailInfo read them back and removeTask clears the id, deadline and location records.
 * interruptTask runs a chain: wait for a location fix, fetch dispatch location data, compute
 * mileage on a new thread, pass the result to the Handler, reverse-geocode the fix, then send the
 * status update. On business success the callback runs and the task is removed. mInterrupting
 * blocks overlapping interrupts and is reset when the fix times out, geocoding fails or the status
 * request returns.
 */
package com.ixratia.ucar.todotask.emptydispatch.entry;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONObject;

import unnamed.BaiduDistanceCalculator;
import unnamed.DispatchInfo;
import unnamed.DispatchInfoBuilder;
import unnamed.DispatchMileageService;
import unnamed.DriftMileage;
import unnamed.EmptyDispatchLocOperater;
import unnamed.FileLogger;
import unnamed.GeocodeHelper;
import unnamed.GpsRecordDao;
import unnamed.LocationSwitch;
import unnamed.LocationTimeoutTask;
import unnamed.MapTypeConfig;
import unnamed.PrefsUtil;
import unnamed.UpdateDispatchStatusRequest;

public class EmptyDispatchTask extends BaseEntry {
    public static final String TAG = "EmptyDispatchTask";
    /**
     * Empty array used only as the monitor that get() locks.
     */
    private static final byte[] mLock = new byte[0];
    private static EmptyDispatchTask mInstance = null;

    private static final int MSGWHAT_UPDATE = 1;
    private static final long serialVersionUID = 2635175027312255535L;

    private boolean mInterrupting;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so
     * updateStatus runs on that thread; transient keeps it out of serialization.
     */
    private transient Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGWHAT_UPDATE:
                    InterruptRequest request = (InterruptRequest) msg.obj;
                    updateStatus(request);
                    break;
            }
        }
    };

    public EmptyDispatchTask() {
        mInterrupting = false;
    }

    /**
     * Creation happens under mLock so concurrent first calls share a single instance.
     */
    public static final EmptyDispatchTask get() {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new EmptyDispatchTask();
            }
            return mInstance;
        }
    }

    public boolean hasEmptyDispatchTask() {
        return !TextUtils.isEmpty(getEmptyDispatchTaskId());
    }

    /**
     * Strictly later than the stored deadline counts as timed out; e.g. deadline 1000 and now 1001
     * gives true, now 1000 gives false.
     */
    public boolean isTimeout() {
        long timeout = PrefsUtil.getLong(getTaskTimeoutTimeKey());
        long currentTimestamp = System.currentTimeMillis();
        if (currentTimestamp > timeout) {
            return true;
        }
        return false;
    }

    /**
     * Re-storing is skipped only when both the id and the deadline match; the -1 default makes a
     * missing deadline never match. A non-numeric deadLine throws before anything is written.
     */
    public void setEmptyDispatchTaskInfo(EmptyDispatchEntry taskEntry) {
        String newTaskId = String.valueOf(taskEntry.taskId);
        long deadLine = Long.valueOf(taskEntry.deadLine);
        if (newTaskId.equals(getEmptyDispatchTaskId()) && deadLine == PrefsUtil.getLong(getTaskTimeoutTimeKey(), -1L)) {
            FileLogger.error(TAG, "setEmptyDispatchTaskInfo : same task return");
            return;
        }
        PrefsUtil.putString(getTaskIdKey(), newTaskId);
        PrefsUtil.putLong(getTaskTimeoutTimeKey(), deadLine);
        saveTaskDetailInfo(taskEntry);
    }

    /**
     * The detail record uses one fixed key without the driver-id suffix, and removeTask leaves it
     * in place. Any exception is printed and nothing is stored.
     */
    public void saveTaskDetailInfo(EmptyDispatchEntry taskEntry) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deadLineTimestamp", taskEntry.deadLine);
            jsonObject.put("destPlace", taskEntry.destPlace);
            jsonObject.put("destAddress", taskEntry.destAddress);
            PrefsUtil.putString("key_empty_dispatch_detail_info", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an entry with null fields when nothing is stored, or null if parsing fails or one of
     * the three keys is absent, since JSONObject.getString throws then.
     */
    public EmptyDispatchEntry getTaskDetailInfo() {
        EmptyDispatchEntry taskEntry = new EmptyDispatchEntry();
        try {
            String jsonStr = PrefsUtil.getString("key_empty_dispatch_detail_info", null);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                taskEntry.destPlace = jsonObject.getString("destPlace");
                taskEntry.destAddress = jsonObject.getString("destAddress");
                taskEntry.deadLine = jsonObject.getString("deadLineTimestamp");
            }
        } catch (Exception e) {
            e.printStackTrace();
            taskEntry = null;
        }
        return taskEntry;
    }

    public String getEmptyDispatchTaskId() {
        String taskId = PrefsUtil.getString(getTaskIdKey());
        return taskId;
    }

    /**
     * Suffixing the driver id keeps each account's task apart, e.g. driver 42 reads
     * "key_empty_dispatch_task_id42".
     */
    private String getTaskIdKey() {
        return "key_empty_dispatch_task_id" + String.valueOf(Account.get().driverId);
    }

    private String getTaskTimeoutTimeKey() {
        return "key_empty_dispatch_task_timeout" + String.valueOf(Account.get().driverId);
    }

    /**
     * Besides the two task keys, this clears idle GPS records and turns background location
     * requests off.
     */
    public synchronized void removeTask() {
        PrefsUtil.remove(getTaskIdKey());
        PrefsUtil.remove(getTaskTimeoutTimeKey());
        GpsRecordDao.getInstance().clearIdleRecords();
        LocationSwitch.getInstance().setBackgroundRequest(false);
    }

    public interface InterruptCallback {
        public void onInterrupted();
    }

    /**
     * Returns without calling the callback when an interrupt is running or no task exists;
     * synchronized makes this check and the flag set one step. The task id is captured now so
     * later steps use it even if the stored id changes.
     */
    public synchronized void interruptTask(final int status, final String reason, final InterruptCallback callback) {
        if (mInterrupting || !hasEmptyDispatchTask()) {
            FileLogger.debug(TAG, "interruptTask:" + mInterrupting + "hasEmptyDispatchTask:" + hasEmptyDispatchTask());
            return;
        }
        mInterrupting = true;
        final String taskId = getEmptyDispatchTaskId();
        // With the Baidu map type, route and distance search are set up before mileage is
        // computed.
        if (MapTypeConfig.getInstance().isBdMap()) {
            DriftMileage.ensureRoutePlanSearch();
            BaiduDistanceCalculator.initSearch();
        }

        LocationManager.getInstance().addListener(new LocationTimeoutTask() {

            // No fix in time: the flag is released and nothing is sent or removed.
            @Override
            public void onTimeout() {
                mInterrupting = false;
            }

            @Override
            public void onLocation(final DLocation dLoc) {
                final EmptyDispatchLocOperater locOperater = new EmptyDispatchLocOperater(DriverApp.getInstance(), taskId);

                locOperater.execute(new BaseOperater.DataCallback() {

                    @Override
                    public void onDataResult(boolean success, Object result) {

                        DispatchInfo info = DispatchInfoBuilder.buildDispatchInfo(locOperater, dLoc);
                        updateStatusAndCalcDistance(taskId, status, reason, callback, dLoc, info);
                    }

                });

            }

        });
    }

    /**
     * Mileage is computed off the calling thread, then posted as an InterruptRequest to mHandler
     * so updateStatus runs on the Handler's thread.
     */
    private void updateStatusAndCalcDistance(final String taskId, final int status, final String reason, final InterruptCallback callback,
            final DLocation dLocation, final DispatchInfo info) {

        new Thread() {
            public void run() {
                DispatchMileageService service = new DispatchMileageService();
                double mileage = service.calculateDistance(taskId, info);

                Message msg = new Message();
                msg.what = MSGWHAT_UPDATE;
                msg.obj = new InterruptRequest(taskId, status, reason, callback, dLocation, mileage);
                mHandler.sendMessage(msg);
            }

        }.start();
    }

    /**
     * Carries the interrupt parameters and computed mileage across the thread hop.
     */
    public class InterruptRequest {
        public String id;
        public int status;
        public String reason;
        public InterruptCallback callback;
        public DLocation location;
        public double distance;

        public InterruptRequest(String id, int status, String reason, InterruptCallback callback, DLocation location, double distance) {
            this.id = id;
            this.status = status;
            this.reason = reason;
            this.callback = callback;
            this.location = location;
            this.distance = distance;
        }
    }

    /**
     * The fix is reverse-geocoded first; the status request then gets longitude before latitude
     * along with the address result.
     */
    private void updateStatus(final InterruptRequest request) {
        final double latitude = request.location.getLatitude();
        final double longitude = request.location.getLongitude();
        GeocodeHelper.getInstance().reverseGeocode(DriverApp.getInstance(), latitude, longitude,
                new GeocodeHelper.ReverseGeocodeCallback() {

                    @Override
                    public void onSuccess(RegecodeInfo regeocode) {
                        final UpdateDispatchStatusRequest statusRequest = new UpdateDispatchStatusRequest(DriverApp.getInstance());
                        statusRequest.setParams(request.id, request.status, longitude, latitude, request.distance, request.reason, regeocode);

                        statusRequest.execute(new BaseOperater.DataCallback() {

                            @Override
                            public void onDataResult(boolean success, Object result) {
                                // Three outcomes: request and business success call the callback
                                // and then remove the task; business failure removes the task
                                // without the callback; request failure only logs and keeps the
                                // task.
                                if (success) {
                                    if (statusRequest.isSuccess()) {
                                        if (request.callback != null) {
                                            request.callback.onInterrupted();
                                        }
                                        removeTask();
                                    } else {

                                        removeTask();
                                        FileLogger.error(TAG, "interruptTask: business error ");
                                    }
                                } else {
                                    FileLogger.error(TAG, "interruptTask:" + request.status + ",busiCode" + statusRequest.getBusiCode() + ",msg:"
                                            + statusRequest.getMsg());
                                }
                                // Reached after all three outcomes, so a later interruptTask can
                                // start.
                                mInterrupting = false;
                            }

                        });

                    }

                    @Override
                    public void onError(int errorCode) {
                        // Geocoding failure sends no status and keeps the task, but still releases
                        // the flag.
                        super.onError(errorCode);
                        mInterrupting = false;
                    }

                });
    }

}
