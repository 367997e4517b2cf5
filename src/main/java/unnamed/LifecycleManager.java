package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixratia.ucar.framework.DCarApplication;

/**
 * Watches the accelerometer between {@link #onStart()} and {@link #onStop()} and tells its listener
 * when the phone comes to rest after a movement, so a camera preview can focus again. A change of
 * more than {@link #MOVE_THRESHOLD} m/s² on any axis counts as a movement; the first reading after
 * it that changes less than that counts as rest and calls {@link LifecycleListener#onReady()} once.
 */
public class LifecycleManager implements SensorEventListener {

    /** Change on one axis, in m/s², between two readings that counts as moving the phone. */
    static final float MOVE_THRESHOLD = 1.4f;

    public interface LifecycleListener {
        /** The phone has come to rest after a movement. */
        void onReady();
    }

    private LifecycleListener listener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private boolean hasLast;
    private boolean moving;
    private boolean started;

    public static LifecycleManager create() {
        return new LifecycleManager();
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    /** Starts listening to the accelerometer; a second call while started does nothing. */
    public void onStart() {
        if (started) {
            return;
        }
        SensorManager manager = sensorManager();
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            started = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        hasLast = false;
        moving = false;
    }

    /** Stops listening; the next start begins without a previous reading. */
    public void onStop() {
        SensorManager manager = sensorManager();
        if (manager != null) {
            manager.unregisterListener(this);
        }
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        onReading(event.values[0], event.values[1], event.values[2]);
    }

    /** Takes one accelerometer reading (x, y, z in m/s²). */
    void onReading(float x, float y, float z) {
        if (hasLast) {
            float delta = Math.max(Math.abs(x - lastX), Math.max(Math.abs(y - lastY), Math.abs(z - lastZ)));
            if (delta > MOVE_THRESHOLD) {
                moving = true;
            } else if (moving) {
                moving = false;
                if (listener != null) {
                    listener.onReady();
                }
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static SensorManager sensorManager() {
        Context context = DCarApplication.getAppContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
