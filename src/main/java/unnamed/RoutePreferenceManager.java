/*
 * Holds route preferences for a map routing screen: a strategy value obtained from AMapNavi at
 * construction, a map of four avoid and prioritize flags, and a RouteSet. showPreferDialog opens a
 * preference fragment on the hosting AMapRouterActivity. A choice there rewrites the flags,
 * mirrors them into NaviStrategy, stores the chosen strategy and calls onStrategyChanged.
 * applyStrategy later confirms the current strategy, and reset returns the flags and strategy to
 * their defaults. setListener must be called before either path runs.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapCarInfo;
import com.ixratia.ucar.activity.navi.AMapRouterActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.fragment.message.AMapRouterPreferFragment;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.HashMap;

public class RoutePreferenceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean preferenceChanged = false;
    public String lastTag = "";
    Context mContext;
    RouteStrategyListener listener;
    private RouteSet routeSet = new RouteSet();
    /**
     * The constructor replaces this value, so -100 is never read through getStrategy.
     */
    private int strategy = -100;
    /**
     * Keys are "congestion", "cost", "hightspeed" and "avoidhightspeed"; the map stays empty until
     * the first dialog choice and again after reset.
     */
    private HashMap<String, Boolean> preferenceMap = new HashMap<>();

    public RoutePreferenceManager(Context context) {
        mContext = context;
        strategy = convertStrategy();
        routeSet = new RouteSet();
    }

    public RouteSet getRouteSet() {
        return routeSet;
    }

    public void setRouteSet(RouteSet routeSet) {
        this.routeSet = routeSet;
    }

    public int getStrategy() {
        return strategy;
    }

    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4354, new Class[0], Void.TYPE).isSupported) {
            preferenceMap.clear();
            // convertStrategy gives the same default the constructor set, and NaviStrategy's own
            // flags are reset along with it.
            strategy = convertStrategy();
            NaviStrategy.resetPreferences();
        }
    }

    public void setListener(RouteStrategyListener listener) {
        this.listener = listener;
    }

    public void showPreferDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4355, new Class[0], Void.TYPE).isSupported) {
            // mContext must be an AMapRouterActivity; any other Context makes this cast throw
            // ClassCastException.
            AMapRouterPreferFragment preferDialog = ((AMapRouterActivity) mContext).addFragment(AMapRouterPreferFragment.class, "amap_router_prefer");
            Bundle bundle = new Bundle();
            // The fragment receives the current flag map under the key "startagy".
            bundle.putSerializable("startagy", preferenceMap);
            preferDialog.setArguments(bundle);
            preferDialog.setListener(new AMapRouterPreferFragment.StrategyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStrategySelected(int strategy, boolean avoidCongestion, boolean avoidHighway, boolean prioritizeCost, boolean prioritizeHighway) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(strategy), new Byte(avoidCongestion ? (byte) 1 : (byte) 0), new Byte(avoidHighway ? (byte) 1 : (byte) 0), new Byte(prioritizeCost ? (byte) 1 : (byte) 0), new Byte(prioritizeHighway ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4359, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        if (preferenceMap != null) {
                            // Clearing first means only the four keys from this choice remain.
                            preferenceMap.clear();
                            preferenceMap.put("congestion", avoidCongestion);
                            preferenceMap.put("cost", prioritizeCost);
                            preferenceMap.put("hightspeed", prioritizeHighway);
                            preferenceMap.put("avoidhightspeed", avoidHighway);
                            NaviStrategy.setAvoidCongestion(avoidCongestion);
                            NaviStrategy.setAvoidHighway(avoidHighway);
                            NaviStrategy.setPrioritizeCost(prioritizeCost);
                            NaviStrategy.setPrioritizeHighway(prioritizeHighway);
                        }
                        // This runs after the flags are stored, so the listener sees NaviStrategy
                        // already updated.
                        applyStrategyToNavi(strategy);
                    }
                }
            });
        }
    }

    public void applyStrategy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4356, new Class[0], Void.TYPE).isSupported) {
            // listener is used without a null check, so setListener must come first or this throws
            // NullPointerException.
            listener.onStrategyConfirmed(strategy);
        }
    }

    private int convertStrategy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4357, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Asks AMapNavi to convert a flag set where only the last of the five booleans is true; if
        // that throws, 10 is used instead.
        int strategy = 0;
        try {
            strategy = AMapNavi.getInstance(DriverApp.getInstance()).strategyConvert(false, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
            strategy = 10;
        }

        return strategy;
    }

    private void applyStrategyToNavi(int strategy) {
        if (!PatchProxy.proxy(new Object[]{new Integer(strategy)}, this, changeQuickRedirect, false, 4358, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The strategy is stored before the car info is set, so getStrategy reflects the
            // choice even if the calls below fail.
            this.strategy = strategy;
            String pid = Account.get().vehicleNo;
            AMapCarInfo carInfo = new AMapCarInfo();
            carInfo.setCarNumber(pid);
            carInfo.setRestriction(true);
            try {
                AMapNavi.getInstance(DriverApp.getInstance()).setCarInfo(carInfo);
                listener.onStrategyChanged(strategy);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
