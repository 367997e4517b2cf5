package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.audio.record.api.GetOpenRecordOrderDetailRequest;
import com.ixratia.ucar.audio.record.service.RecordService;
import com.ixratia.ucar.models.entry.OrderDetail;

import java.io.File;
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
