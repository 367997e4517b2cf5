package unnamed;

import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

/**
 * Told when a finger starts and stops turning a wheel.
 */
public interface WheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
