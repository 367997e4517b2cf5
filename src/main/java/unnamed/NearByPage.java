package unnamed;

import android.os.Bundle;

import com.ixratia.ucar.models.entry.PoiDetailItem;
import com.ixratia.ucar.view.density.NearByWrappter;

/**
 * A nearby-places map page (AMap or Baidu): which kind of place it shows, its detail card, its
 * mode, and the hosting screen's lifecycle.
 */
public interface NearByPage {
    boolean isAvailable();

    void setPoiType(NearByWrappter.NEARBY poiType);

    void setMode(int mode);

    void updateItem(PoiDetailItem item);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
