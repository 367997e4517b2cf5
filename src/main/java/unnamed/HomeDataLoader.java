package unnamed;

import android.util.Pair;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.main.api.DriverDataRequest;
import com.ixratia.ucar.main.api.DriverDataResponse;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.personal.api.MenuResponse;

import java.util.ArrayList;

import kotlin.Triple;

/**
 * Loads the home list's headers outside a screen's request context: the home menu row and the
 * driver's data rows.
 */
public class HomeDataLoader {

    /** The home menu row (menu type 1): the cached list first, then the server's. */
    public static void loadMenus(final DemoCallback<ArrayList<MenuResponse>> callback) {
        MenuListPresenter presenter = new MenuListPresenter(HostApplication.getInstance());
        presenter.menuType = 1;
        presenter.execute(new DataLoader.RequestCallback<ArrayList<MenuResponse>>() {
            @Override
            public void onResult(ArrayList<MenuResponse> data) {
                callback.onResult(true, data);
            }
        });
    }

    /** The driver's data rows, as the driver type's handler lays them out; nothing on failure. */
    public static void loadDriverData(
            final DemoCallback<Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>>> callback) {
        DriverDataRequest request = new DriverDataRequest(HostApplication.getInstance(), new DemoCallback<DriverDataResponse>() {
            @Override
            public void onResult(boolean success, final DriverDataResponse response) {
                if (!success || response == null) {
                    return;
                }
                ActionDispatcher.dispatch(PTYPE.HOME_DRIVER_DATA,
                        new DataCallback<Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>>, DriverDataResponse>() {
                            @Override
                            public DriverDataResponse getData() {
                                return response;
                            }

                            @Override
                            public void onExecute() {
                            }

                            @Override
                            public void onResult(Pair<ArrayList<Triple<String, String, String>>, ArrayList<Triple<String, String, String>>> data) {
                                callback.onResult(true, data);
                            }
                        });
            }
        });
        request.setShowLoading(false);
        RequestDispatcher.sendRequest(request);
    }
}
