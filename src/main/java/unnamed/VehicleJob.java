package unnamed;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.order.Order;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.map.Vehicle;
import com.ixratia.ucar.common.map.VehicleSyncRequest;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends the car's latest position to the trip-sharing server every interval seconds while it
 * runs (AMapScheduledJobs.SyncVehicle): the vehicle is the driver's car, with the servicing order.
 * A tick without a new fix sends nothing.
 */
public class VehicleJob {
    private final long intervalSeconds;
    private RequestContext context;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> task;
    private volatile DLocation location;
    private DLocation sent;

    public VehicleJob(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public void prepare(RequestContext context, ScheduledExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    public void update(DLocation location) {
        this.location = location;
    }

    /** Starts the periodic sync; a running one goes on. */
    public synchronized void run() {
        if (executor == null || (task != null && !task.isDone())) {
            return;
        }
        task = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sync();
            }
        }, 0, intervalSeconds, TimeUnit.SECONDS);
    }

    public synchronized void cancel() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
    }

    public synchronized void destroy() {
        cancel();
        executor = null;
        context = null;
        location = null;
    }

    private void sync() {
        DLocation fix = location;
        if (fix == null || fix == sent || context == null) {
            return;
        }
        sent = fix;
        Vehicle vehicle = new Vehicle();
        vehicle.vehicleID = String.valueOf(Account.get().driverId);
        vehicle.vehicleType = Account.get().carGroupId;
        vehicle.city = Account.get().serviceCityId;
        vehicle.orderID = Order.get().getServicingOrderId();
        vehicle.state = Order.get().isServicing() ? 1 : 0;
        vehicle.location = fix.getLongitude() + "," + fix.getLatitude();
        vehicle.speed = (double) fix.getSpeed();
        vehicle.direction = (double) fix.getBearing();
        vehicle.accuracy = (double) fix.getAccuracy();
        vehicle.height = fix.getAltitude();
        vehicle.locationtype = fix.getLocationType();
        vehicle.timestamp = fix.getTime() / 1000;
        vehicle.deviceTime = System.currentTimeMillis() / 1000;
        RequestDispatcher.sendRequest(new VehicleSyncRequest(context, vehicle));
    }
}
