/*
 * Runs the hot-spot queue lookup. locateAndLoad shows a loading indicator on the top activity and
 * registers a LocationListener. Its location callback reverse-geocodes the fix, and the geocode
 * result feeds loadHotSpots, which runs a HotSpotFenceListOperater request. On success the
 * returned entries are copied into the singleton's hotSpotList; if any exist HotSpotQueueActivity
 * is opened, otherwise a toast is shown. Failure, timeout and result callbacks hide the indicator
 * again. notifyHotSpotRefresh is a separate entry that broadcasts a refresh for one hot spot,
 * speaks a tip and can show a call dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.view.Gravity;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.more.HotSpotQueueActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.hotspotqueue.HotSpotInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.ArrayList;

public class HotSpotManager {
    /**
     * Each method first asks PatchProxy whether the call is handled elsewhere. When isSupported is
     * true, the method's own body is skipped, and a method with a return value returns the proxy's
     * result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily under LOCK in getInstance, so every caller shares this one instance and its
     * hotSpotList.
     */
    private static HotSpotManager instance = null;
    private static final byte[] LOCK = new byte[0];
    /**
     * Null until the first setHotSpotList call with a non-null list; after that it holds a copy
     * rather than the caller's list.
     */
    private ArrayList<HotSpotInfoEntry> hotSpotList = null;

    private HotSpotManager() {

    }

    /**
     * Both the null check and the creation happen inside the LOCK block, so threads racing on the
     * first call still create only one instance.
     */
    public final static HotSpotManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6276, new Class[0], HotSpotManager.class);
        if (result.isSupported) {
            return (HotSpotManager) result.result;
        }
        synchronized (LOCK) {
            if (instance == null) {
                instance = new HotSpotManager();
            }
            return instance;
        }
    }

    /**
     * Returns the stored list itself, not a copy, or null before any list has been set.
     */
    public ArrayList<HotSpotInfoEntry> getHotSpotList() {
        return hotSpotList;
    }

    /**
     * A null argument leaves the current list untouched. Otherwise the old list is cleared and
     * replaced by a shallow clone. Later adds or removes on the argument do not reach the stored
     * list, but the entry objects themselves are shared.
     */
    public void setHotSpotList(ArrayList<HotSpotInfoEntry> hotSpotList) {
        if (!PatchProxy.proxy(new Object[]{hotSpotList}, this, changeQuickRedirect, false, 6277, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            if (hotSpotList == null) return;

            if (this.hotSpotList != null) {
                this.hotSpotList.clear();
            }
            this.hotSpotList = (ArrayList<HotSpotInfoEntry>) hotSpotList.clone();
        }
    }

    /**
     * The location is passed to setLocationParams as latitude first, the reverse of this method's
     * parameter order. Loading is turned off on the operator, and the indicator that locateAndLoad
     * showed is hidden only inside the result callback.
     */
    private void loadHotSpots(double lon, double lat, RegecodeInfo info) {
        if (PatchProxy.proxy(new Object[]{new Double(lon), new Double(lat), info}, this, changeQuickRedirect, false, 6278, new Class[]{Double.TYPE, Double.TYPE, RegecodeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final HotSpotFenceListOperater fenceOperater = new HotSpotFenceListOperater(DriverApp.getInstance2());
        fenceOperater.setLocationParams(lat, lon, info);
        fenceOperater.setShowLoading(false);
        fenceOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean isSuccess, Object object) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : 0), object}, this, changeQuickRedirect, false, 6282, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                HotSpotManager.this.showLoading(false);
                // The context is whichever activity is on top when the result arrives, which need
                // not be the one that started the lookup.
                Context context = ActivityStack.getInstance().getTopActivity();
                if (!isSuccess) {
                    DialogUtils.showToast(context.getResources().getString(R.string.get_hotspot_failed));
                    return;
                }
                // The result is stored through the singleton, which is this same instance, so the
                // size check below reads the list just stored.
                HotSpotManager.getInstance().setHotSpotList(fenceOperater.hotSpots);
                // Only a non-empty result opens the queue screen. FLAG_ACTIVITY_SINGLE_TOP reuses
                // that screen when it is already on top instead of stacking another copy.
                if (HotSpotManager.this.hotSpotList.size() > 0) {
                    Intent intent = new Intent(context, HotSpotQueueActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    return;
                }
                DialogUtils.showToast(context.getResources().getString(R.string.empty_hotspot_info));
            }
        });
    }

    /**
     * An inner, non-static class, so its callbacks can reach this manager's showLoading and
     * loadHotSpots. Its private constructor means only code in HotSpotManager, here locateAndLoad,
     * creates it.
     */
    public class LocationListener extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LocationListener() {
        }

        @Override
        public void onLocation(DLocation dLocation) {
            if (!PatchProxy.proxy(new Object[]{dLocation}, this, changeQuickRedirect, false, 6283, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                // The coordinates are captured as finals for the geocode callback. The geocoder is
                // called with latitude before longitude, and a successful result passes both
                // coordinates and the address info on to loadHotSpots.
                final double douLon = dLocation.getLongitude();
                final double douLat = dLocation.getLatitude();
                GeocodeHelper.getInstance().reverseGeocode(DriverApp.getAppContext(), douLat, douLon, new GeocodeHelper.ReverseGeocodeCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(RegecodeInfo info) {
                        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 6285, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                            HotSpotManager.this.loadHotSpots(douLon, douLat, info);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // A geocode failure ends the flow here: the indicator is hidden and no
                        // hot-spot request is made.
                        if (!PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 6286, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            HotSpotManager.this.showLoading(false);
                            super.onError(errorCode);
                        }
                    }
                });
            }
        }

        @Override
        public void onTimeout() {
            // When no location arrives in time, only the indicator is hidden; nothing is requested
            // or shown.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6284, new Class[0], Void.TYPE).isSupported) {
                HotSpotManager.this.showLoading(false);
            }
        }
    }

    public void locateAndLoad() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6279, new Class[0], Void.TYPE).isSupported) {
            // The indicator is shown before the listener is registered and stays up until a
            // timeout, a geocode error or the hot-spot result hides it.
            showLoading(true);
            LocationManager.getInstance().addListener(new LocationListener());
        }
    }

    /**
     * Sends a local refresh broadcast carrying hotSpotId, then speaks tips only while the account
     * is on work. The dialog needs both showDialog and a BaseActivity on top. Its title fills
     * queueNum into the call_customer format, and its message template has every 'x' replaced by
     * queueNum and every 'w' by cityName.
     */
    public void notifyHotSpotRefresh(long id, String tips, String cityName, boolean showDialog, String queueNum) {
        if (!PatchProxy.proxy(new Object[]{new Long(id), tips, cityName, new Byte(showDialog ? (byte) 1 : (byte) 0), queueNum}, this, changeQuickRedirect, false, 6280, new Class[]{Long.TYPE, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent("com.ixratia.ucar.driver.HOTSPOT_REFRESH");
            intent.putExtra("hotSpotId", id);
            DriverApp.getInstance2().sendLocalBroadcast(intent);
            if (Account.get().isOnWork()) {
                VoiceManager.getInstance().speakText(tips);
            }
            if (showDialog) {
                Context activity = ActivityStack.getInstance().getTopActivity();
                if (activity instanceof BaseActivity) {
                    DialogUtils.showConfirmDialogInFragment((BaseActivity) activity, String.format(activity.getString(R.string.call_customer), queueNum), Gravity.CENTER, 0, activity.getString(R.string.voice_call_to_customer_short).replaceAll("x", queueNum).replaceAll("w", cityName), Gravity.LEFT, activity.getString(R.string.call_short), "", 10000, null, "hot_spot", R.id.frame_container);
                }
            }
        }
    }

    /**
     * Does nothing when the top activity is not a BaseActivity, which includes having no top
     * activity at all.
     */
    private void showLoading(boolean show) {
        if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6281, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity instanceof BaseActivity) {
                ((BaseActivity) topActivity).showLoading(show);
            }
        }
    }
}
