/*
 * Declares what a map screen for an order must support: lifecycle forwarding, location updates
 * given as latitude and longitude, showing an order's detail, clearing the route and a map-ready
 * signal.
 */
package unnamed;

import android.os.Bundle;

import com.ixratia.ucar.models.entry.OrderDetail;

public interface OrderMapView {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onPause();

    void onDestroy();

    void onLocationUpdate(double lati, double loni);

    void showOrderDetail(OrderDetail orderDetail);

    void clearRoute();

    void onMapReady();
}
