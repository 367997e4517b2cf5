package unnamed;

import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

/**
 * Told each time a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
