package unnamed;

import android.os.Bundle;

/**
 * The heat-map screen as its mode layers (orders, prices, performance, waiting areas) report to
 * it: whether the layer has data to refresh, and that the layer moved the camera (the driver
 * markers of the screen then go); and the hosting screen's lifecycle.
 */
public interface DensityHost {
    void setRefreshVisible(boolean haveData);

    void onModeCameraMoved();

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
