package unnamed;

import android.os.Bundle;

import com.ixratia.ucar.todotask.checkcar.view.CheckCarView;

/**
 * The map of the check-car screen, as CheckCarMapView drives it: set up, fed the car's place,
 * navigated to, and passed the screen's lifecycle.
 */
public interface CheckCarMapDelegate {
    void initMap();

    void setMapData(CheckCarView.CheckCarMapData data);

    void startNavi(boolean useOnceSubmitedRoute);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
