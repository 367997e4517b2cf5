/*
 * Drives the bind-car screen. Each public method builds a fresh loader or task for one server
 * call, starts it with an anonymous callback, and turns the outcome into a call on the view
 * returned by getView(). Four methods go through LoadContract.load with onSuccess and onFailure;
 * two go through DataLoader.execute with onSuccess and onComplete. Every onFailure and onComplete
 * hands its object to the view's onResult. The loader fields hold only the latest request of each
 * kind. preAddShareDriver also starts AddDriverActivity itself, using host as a BaseActivity,
 * before telling the view.
 */
package unnamed;

import android.content.Intent;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.newPattern.bindcar.mapi.BindCarListInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmUnBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.PreAddShareDriverInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitUnBindInfo;
import com.ixratia.ucar.newPattern.drivermanage.activity.AddDriverActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class BindCarPresenterImpl extends BasePresenter2<BindCarContract.BindCarView> implements BindCarContract.BindCarPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Given to every loader; preAddShareDriver also casts it to BaseActivity, so on that path host
     * must be one.
     */
    ApiClient host;
    /**
     * Each of these fields is overwritten on every call of its method, so it only ever refers to
     * the most recent loader of that kind.
     */
    LoadContract bindCarLoader;
    LoadContract confirmBindLoader;
    DataLoader submitBindLoader;
    LoadContract confirmUnBindLoader;
    DataLoader submitUnBindLoader;
    PreAddShareDriverLoader preAddShareDriverLoader;

    public BindCarPresenterImpl(ApiClient host) {
        this.host = host;
    }

    /**
     * Loads one list page; on success the view gets the BindCarListInfo, and on failure onResult
     * with ok true and the loader's object.
     */
    public void loadBindCarList(int pageNo, int pageSize) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pageNo), new Integer(pageSize)}, this, changeQuickRedirect, false, 8530,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            bindCarLoader = new BindCarListLoader(host, pageNo, pageSize);
            bindCarLoader.load(new LoadContract.LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Start notices are ignored in every callback in this class.
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    // The cast relies on BindCarListLoader passing a BindCarListInfo to onSuccess.
                    handleBindCarList((BindCarListInfo) object);
                }

                public void handleBindCarList(BindCarListInfo bindCarListInfo) {
                    if (!PatchProxy.proxy(new Object[]{bindCarListInfo}, this, changeQuickRedirect, false, 8536,
                            new Class[]{BindCarListInfo.class}, void.class).isSupported) {
                        // getView() is read when the reply arrives, so the view that receives the
                        // result is the one held then, not at call time.
                        getView().onBindCarListLoaded(bindCarListInfo);
                    }
                }

                @Override
                public void onFailure(boolean fromCache, Object object) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect,
                            false, 8537, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                        getView().onResult(true, object);
                    }
                }
            });

        }
    }

    /**
     * Asks the server to confirm binding vehicleId; vehicleNo goes to the loader, while driverName
     * and formType are captured only for the view call on success.
     */
    public void confirmBind(String vehicleId, final String driverName, final String vehicleNo, final int formType) {
        if (!PatchProxy.proxy(new Object[]{vehicleId, driverName, vehicleNo, new Integer(formType)}, this, changeQuickRedirect, false, 8531,
                new Class[]{String.class, String.class, String.class, int.class}, void.class).isSupported) {
            confirmBindLoader = new ConfirmBindLoader(vehicleId, vehicleNo, host);
            confirmBindLoader.load(new LoadContract.LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    handleConfirmBind((ConfirmBindInfo) object);
                }

                public void handleConfirmBind(ConfirmBindInfo confirmBindInfo) {
                    if (!PatchProxy.proxy(new Object[]{confirmBindInfo}, this, changeQuickRedirect, false, 8538,
                            new Class[]{ConfirmBindInfo.class}, void.class).isSupported) {
                        getView().onConfirmBindResult(confirmBindInfo, vehicleId, driverName, formType);
                    }
                }

                @Override
                public void onFailure(boolean fromCache, Object object) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect,
                            false, 8539, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                        // ConfirmBindLoader's failure object is the ConfirmBindInfo of the reply,
                        // which reaches the view here with ok false.
                        getView().onResult(false, object);
                    }
                }
            });

        }
    }

    /**
     * Confirms an unbind; vehicleId and vehicleNo both go to the loader, and formType is captured
     * for the view call on success.
     */
    public void confirmUnBind(final String vehicleId, String vehicleNo, final int formType) {
        if (!PatchProxy.proxy(new Object[]{vehicleId, vehicleNo, new Integer(formType)}, this, changeQuickRedirect, false, 8532,
                new Class[]{String.class, String.class, int.class}, void.class).isSupported) {
            confirmUnBindLoader = new ConfirmUnBindLoader(vehicleId, vehicleNo, host);
            confirmUnBindLoader.load(new LoadContract.LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    handleConfirmUnBind((ConfirmUnBindInfo) object);
                }

                public void handleConfirmUnBind(ConfirmUnBindInfo result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8540,
                            new Class[]{ConfirmUnBindInfo.class}, void.class).isSupported) {
                        getView().onConfirmUnBindResult(result, vehicleId, formType);
                    }
                }

                @Override
                public void onFailure(boolean fromCache, Object object) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect,
                            false, 8541, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                        getView().onResult(false, object);
                    }
                }
            });
        }
    }

    /**
     * BindVehicleTask receives only vehicleId and host; vehicleNo and formType are kept for the
     * view callback.
     */
    public void submitBind(final String vehicleId, final String vehicleNo, final int formType) {
        if (!PatchProxy.proxy(new Object[]{vehicleId, vehicleNo, new Integer(formType)}, this, changeQuickRedirect, false, 8533,
                new Class[]{String.class, String.class, int.class}, void.class).isSupported) {
            submitBindLoader = new BindVehicleTask(vehicleId, host);
            submitBindLoader.execute(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    handleSubmitBind((SubmitBindInfo) object);
                }

                public void handleSubmitBind(SubmitBindInfo submitBindInfo) {
                    if (!PatchProxy.proxy(new Object[]{submitBindInfo}, this, changeQuickRedirect, false, 8542,
                            new Class[]{SubmitBindInfo.class}, void.class).isSupported) {
                        getView().onSubmitBindResult(submitBindInfo, vehicleNo, vehicleId, formType);
                    }
                }

                @Override
                public void onComplete(boolean fromCache, Object object) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect,
                            false, 8543, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                        // Whatever object the task reports here reaches the view's onResult with
                        // ok false.
                        getView().onResult(false, object);
                    }
                }
            });
        }
    }

    /**
     * UnbindVehicleTask receives vehicleNo, host and formType; on success the view gets the
     * SubmitUnBindInfo together with vehicleNo.
     */
    public void submitUnBind(String vehicleNo, final int formType) {
        if (!PatchProxy.proxy(new Object[]{vehicleNo, new Integer(formType)}, this, changeQuickRedirect, false, 8534,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            submitUnBindLoader = new UnbindVehicleTask(vehicleNo, host, formType);
            submitUnBindLoader.execute(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    handleSubmitUnBind((SubmitUnBindInfo) object);
                }

                public void handleSubmitUnBind(SubmitUnBindInfo info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8544,
                            new Class[]{SubmitUnBindInfo.class}, void.class).isSupported) {
                        getView().onSubmitUnBindResult(info, vehicleNo);
                    }
                }

                @Override
                public void onComplete(boolean fromCache, Object object) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect,
                            false, 8545, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                        getView().onResult(false, object);
                    }
                }
            });
        }
    }

    /**
     * Runs the pre-check request for vehicleId before opening the add-driver screen; formType and
     * driverName only travel on to the started activity.
     */
    public void preAddShareDriver(final int formType, final String driverName, final String vehicleId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(formType), driverName, vehicleId}, this, changeQuickRedirect, false, 8535,
                new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            preAddShareDriverLoader = new PreAddShareDriverLoader(host);
            preAddShareDriverLoader.setVehicleId(vehicleId);
            preAddShareDriverLoader.load(new LoadContract.LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    handlePreAddShareDriver((PreAddShareDriverInfo) object);
                }

                public void handlePreAddShareDriver(PreAddShareDriverInfo info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8546,
                            new Class[]{PreAddShareDriverInfo.class}, void.class).isSupported) {
                        // host must be a BaseActivity or this cast throws ClassCastException; the
                        // intent carries formType, the server's canBindNum, the current driver
                        // name and the vehicle id.
                        Intent addDriverIntent = new Intent((BaseActivity) host, AddDriverActivity.class);

                        addDriverIntent.putExtra("formType", formType);
                        addDriverIntent.putExtra("canBindNum", info.canBindNum);
                        addDriverIntent.putExtra("curDriver", driverName);
                        // Appending "" turns a null vehicleId into the string "null" rather than a
                        // null extra.
                        addDriverIntent.putExtra("ADDDRIVER_VEHICLE_ID", vehicleId + "");
                        ((BaseActivity) host).startActivity(addDriverIntent);
                        // The view is told only after startActivity has been called.
                        getView().onAddDriverStarted(true);
                    }
                }

                @Override
                public void onFailure(boolean fromCache, Object object) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0), object}, this, changeQuickRedirect,
                            false, 8547, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
                        getView().onResult(false, object);
                    }

                }
            });

        }
    }
}
