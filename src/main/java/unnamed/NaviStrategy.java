package unnamed;

import com.amap.api.navi.model.AMapNaviPath;

import java.util.HashMap;

/**
 * The driver's route preferences (avoid jams, avoid highways, save tolls, highways first) and the
 * labels of the planned routes shown on the route cards.
 */
public class NaviStrategy {
    private static boolean avoidCongestion;
    private static boolean avoidHighway;
    private static boolean prioritizeCost;
    private static boolean prioritizeHighway;

    public static void setAvoidCongestion(boolean value) {
        avoidCongestion = value;
    }

    public static void setAvoidHighway(boolean value) {
        avoidHighway = value;
    }

    public static void setPrioritizeCost(boolean value) {
        prioritizeCost = value;
    }

    public static void setPrioritizeHighway(boolean value) {
        prioritizeHighway = value;
    }

    /** Clears every preference. */
    public static void resetPreferences() {
        avoidCongestion = false;
        avoidHighway = false;
        prioritizeCost = false;
        prioritizeHighway = false;
    }

    /** Called when the route screen closes: the preferences end with it. */
    public static void release() {
        resetPreferences();
    }

    /**
     * The label of route ids[index]: the first route carries the preferences chosen ("推荐" with
     * none); another route is "时间最短" or "距离最短" when it beats all others on that, else
     * "方案" and its number.
     */
    public static String getStrategyDesc(HashMap<Integer, AMapNaviPath> paths, int[] ids, int index) {
        if (index == 0) {
            StringBuilder sb = new StringBuilder();
            if (avoidCongestion) {
                sb.append("躲避拥堵 ");
            }
            if (avoidHighway) {
                sb.append("不走高速 ");
            }
            if (prioritizeCost) {
                sb.append("避免收费 ");
            }
            if (prioritizeHighway) {
                sb.append("高速优先 ");
            }
            return sb.length() == 0 ? "推荐" : sb.toString().trim();
        }
        AMapNaviPath path = paths.get(ids[index]);
        if (path == null) {
            return "方案" + (index + 1);
        }
        boolean fastest = true;
        boolean shortest = true;
        for (int i = 0; i < ids.length; i++) {
            AMapNaviPath other = paths.get(ids[i]);
            if (i == index || other == null) {
                continue;
            }
            fastest &= path.getAllTime() < other.getAllTime();
            shortest &= path.getAllLength() < other.getAllLength();
        }
        if (fastest) {
            return "时间最短";
        }
        return shortest ? "距离最短" : "方案" + (index + 1);
    }

    /** Traffic lights on the route, as the navigation SDK counts them. */
    public static int getTrafficLightCount(AMapNaviPath path) {
        return path == null ? 0 : path.getTrafficLightCount();
    }
}
