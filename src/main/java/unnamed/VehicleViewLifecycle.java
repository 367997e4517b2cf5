/*
 * Contract that lets a host forward lifecycle and state-saving calls to a vehicle view, pass map
 * parameters, toggle progress and request a reload.
 */
package unnamed;

import android.os.Bundle;

import com.ixratia.ucar.todotask.repair.view.VehicleView;

public interface VehicleViewLifecycle {

    void setBottomEntry(VehicleView.MapParams params);

    void onCreate(Bundle savedInstanceState);
    void onResume();

    void onPause();
    void onDestroy();
    void onSaveInstanceState(Bundle outState);
    void showProgress(boolean active);
    void refreshData();
}
