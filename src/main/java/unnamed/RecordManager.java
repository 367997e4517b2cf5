package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.widget.upload.DriverUploadRequest;
import com.ixratia.ucar.audio.record.api.GetOpenRecordOrderDetailRequest;
import com.ixratia.ucar.audio.record.api.UploadConfirmRequest;
import com.ixratia.ucar.audio.record.api.UploadConfirmResponse;
import com.ixratia.ucar.audio.record.service.RecordService;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.OrderDetail;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Trip recording: an order that the server marks openRecord is recorded by {@link RecordService}
 * while it is in service; any other state of the recorded order ends the recording, after the
 * configured later-stop time.
 */
public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    /** The order being recorded, or null. */
    private String recordingOrderId;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context and asks the server for the order whose recording is open,
     * so a recording that the process lost goes on.
     */
    public void init(RequestContext requestContext) {
        context = requestContext.getContext().getApplicationContext();
        GetOpenRecordOrderDetailRequest request = new GetOpenRecordOrderDetailRequest(requestContext,
                new DemoCallback<OrderDetail>() {
                    @Override
                    public void onResult(boolean success, OrderDetail detail) {
                        if (success && detail != null) {
                            handleOrderDetail(detail);
                        }
                    }
                });
        request.setShowLoading(false);
        RequestDispatcher.sendRequest(request);
    }

    /**
     * Starts recording an openRecord order in service (START_SERVICE); any other state, or an
     * order without openRecord, ends the running recording.
     */
    public void handleOrderDetail(OrderDetail detail) {
        if (detail == null) {
            return;
        }
        if (detail.openRecord && detail.status == OrderStatus.START_SERVICE.getValue()
                && !TextUtils.isEmpty(detail.orderID)) {
            start(detail.orderID);
        } else if (recordingOrderId != null) {
            finish();
        }
    }

    /** Same as {@link #handleOrderDetail(OrderDetail)}, for an order whose state changed. */
    public void updateOrderDetail(OrderDetail detail) {
        handleOrderDetail(detail);
    }

    /** Records under recordId; the service ignores a second start of the same id. */
    public void start(String recordId) {
        if (context == null) {
            return;
        }
        recordingOrderId = recordId;
        RecordService.launchRecord(context, recordId, false);
    }

    /** Ends the recording after the configured later-stop time. */
    public void finish() {
        if (context == null) {
            return;
        }
        recordingOrderId = null;
        RecordService.finishRecord(context);
    }

    /** Ends the recording at once. */
    public void stopImmediately() {
        if (context == null) {
            return;
        }
        recordingOrderId = null;
        RecordService.finishRecordNow(context);
    }

    /**
     * Hands an encrypted segment on: the server first confirms the upload for the driver's city.
     * RESULT_CONTINUE uploads the file under its own name (order id and time), which is then
     * removed unless the recorder keeps uploaded files; RESULT_DISCARD keeps it here without an
     * upload, RESULT_DISCARD_AND_DELETE removes it.
     */
    public void upload(final File segment) {
        UploadConfirmRequest request = new UploadConfirmRequest(HostApplication.getInstance(),
                new DemoCallback<UploadConfirmResponse>() {
                    @Override
                    public void onResult(boolean success, UploadConfirmResponse response) {
                        if (!success || response == null) {
                            return;
                        }
                        if (response.result == UploadConfirmResponse.RESULT_CONTINUE) {
                            uploadFile(segment);
                        } else if (response.result == UploadConfirmResponse.RESULT_DISCARD_AND_DELETE) {
                            segment.delete();
                        }
                    }
                });
        request.setShowLoading(false);
        String cityId = Account.get().serviceCityId;
        request.setParams(!TextUtils.isEmpty(cityId) && TextUtils.isDigitsOnly(cityId) ? Integer.parseInt(cityId) : 0);
        RequestDispatcher.sendRequest(request);
    }

    private void uploadFile(final File segment) {
        HashMap<String, Object> params = new HashMap<>();
        // 51: an audio file, as the app's other audio uploads send it.
        params.put("uploadFileType", 51);
        params.put("isRetainFileName", 1);
        new DriverUploadRequest(HostApplication.getInstance(), new ResultCallback<String>() {
            @Override
            public void onRequestResult(String result) {
                RecordLogger.info("RecordManager", "上传录音：" + segment.getName() + " " + result);
                if (DriverUploadRequest.getResponseCode(result) == 1 && !SettingEntry.isRecorderKeepOnUpload()) {
                    segment.delete();
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                RecordLogger.error("RecordManager", "上传录音失败：" + segment.getName(), e);
            }
        }).setParams(segment, params);
    }

    /** Runs a recording task off the main thread. */
    public void post(Runnable task) {
        executor.execute(task);
    }

    /** The folder of the recordings: the app's external "record" folder, else its own files. */
    public File getRecordFileDir() {
        File dir = context.getExternalFilesDir("record");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "record");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
