/*
 * Computes the distance in meters covered by a car or an order from stored location records.
 * Records are loaded through GpsRecordDao and thinned by provider and accuracy. Points are then
 * dropped when their implied speed, against a base point or the previous kept point, reaches the
 * drift-speed setting, trip start and end points may be added, and the rest is summed. Summation
 * is either straight-line between consecutive points or, when the route-search setting is on,
 * per-segment driving-route lookups that share static state written by routeDistance and the
 * nested DrivingRouteListener. Nearly every method first asks PatchProxy.proxy and returns its
 * result instead of running its own body when that result is marked supported.
 */
package unnamed;

import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * All outer members are static, so the route-search fields are shared by every caller in the
 * process. calcIdleCarDistance, calcFilteredDistance and calcOrderDistance return 0 when they
 * catch an exception, and calcDistanceToPoint returns -1 when an order lacks either record set.
 */
public class DriftMileage {
   /**
    * Passed to every PatchProxy.proxy call in the outer class; when the returned result reports
    * isSupported, its value replaces the method body's result.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Created lazily by ensureRoutePlanSearch and replaced after a timed-out search in
    * routeDistance; the isBdMap branch of routeDistance dereferences it, so ensureRoutePlanSearch
    * must have run before that branch is used.
    */
   private static RoutePlanSearch routePlanSearch;
   /**
    * Meters of the last successful driving search, written by the active listener and reset to 0
    * before each isBdMap search; volatile so the polling loop in routeDistance sees a write made
    * on whatever thread delivers the callback.
    */
   private static volatile int drivingDistance;
   /**
    * Set by the active listener once its search answers, whether or not a route was found;
    * routeDistance polls it to end its wait.
    */
   private static volatile boolean routeFinished;
   /**
    * Listener of the search routeDistance is waiting for; results reaching any other listener are ignored.
    */
   private static volatile DrivingRouteListener activeListener;

   /**
    * Creates the shared RoutePlanSearch only when none exists yet, so repeated calls keep using
    * the same instance.
    */
   public static void ensureRoutePlanSearch() {
      if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11575, new Class[0], Void.TYPE).isSupported && routePlanSearch == null) {
         routePlanSearch = RoutePlanSearch.newInstance();
      }
   }

   /**
    * Converts meters to kilometers truncated, not rounded, to one decimal. Example: 1289 m gives
    * 1289 / 1000 * 10 = 12.89, the int cast makes 12, and 12 / 10 formats as "1.2"; 1999 m gives
    * "1.9".
    */
   public static String formatKilometers(float meters) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{meters}, null, changeQuickRedirect, true, 11576, new Class[]{Float.TYPE}, String.class);
      return result.isSupported
            ? (String)result.result
            : new DecimalFormat("0.0").format((int)(meters / 1000.0F * 10.0F) / 10.0F);
   }

   /**
    * Empties both lists in place once a calculation is done; either may be null when a query or
    * filter failed before the caller assigned it.
    */
   private static void clearLists(ArrayList<LatnEntry> entries, ArrayList<LatnEntry> filteredEntries) {
      if (!PatchProxy.proxy(new Object[]{entries, filteredEntries}, null, changeQuickRedirect, true, 11577, new Class[]{ArrayList.class, ArrayList.class}, Void.TYPE).isSupported) {
         if (entries != null) {
            entries.clear();
         }

         if (filteredEntries != null) {
            filteredEntries.clear();
         }
      }
   }

   /**
    * Writes the entries as comma-joined JSON under the given tag, only while the drift-log setting
    * is on; entries must then be non-null.
    */
   private static void logEntries(ArrayList<LatnEntry> entries, String tag) {
      if (!PatchProxy.proxy(new Object[]{entries, tag}, null, changeQuickRedirect, true, 11578, new Class[]{ArrayList.class, String.class}, Void.TYPE).isSupported) {
         if (SettingEntry.getDriftLogOpen()) {
            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < entries.size(); ++i) {
               builder.append(entries.get(i).toJsonString());
               builder.append(",");
            }

            // Drops the trailing comma; an empty list leaves the builder empty and an empty string
            // is logged.
            if (builder.length() > 0) {
               builder.setLength(builder.length() - 1);
            }

            LogHelper.logWarn(tag, builder.toString());
         }
      }
   }

   /**
    * Loads the car's idle records, filters them with filterRoutePoints and sums them with
    * calcTotalDistance, logging raw count, filtered count and distance under code 14.
    */
   public static double calcIdleCarDistance(String carId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{carId}, null, changeQuickRedirect, true, 11579, new Class[]{String.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         double distance = 0.0D;
         // Declared outside the try so the finally block can clear whatever lists were assigned
         // before a failure.
         ArrayList<LatnEntry> beforeQueue = null;
         ArrayList<LatnEntry> curQueue = null;

         try {
            // A null result from the DAO makes the filtering throw, which the catch turns into a
            // return of 0.
            beforeQueue = GpsRecordDao.getInstance().queryIdleRecords(carId);
            curQueue = filterRoutePoints(beforeQueue, SettingEntry.getGPSLbsAccuracy());
            distance = calcTotalDistance(curQueue);
            FileLogger.debug("DCarMileage", "onCalcIdleCarDispatch distance : " + distance + ",beforeQueue size :" + beforeQueue.size());
            LogHelper.logDebugCode(carId, 14, beforeQueue.size() + "," + curQueue.size() + "," + distance);
            logEntries(beforeQueue, "idleId_" + carId);
         } catch (Exception e) {
            e.printStackTrace();
            // Returning inside the catch still runs the finally block, so the lists are cleared on
            // both the success and the failure path.
            return 0.0D;
         } finally {
            clearLists(beforeQueue, curQueue);
         }

         return distance;
      }
   }

   /**
    * Distance over a caller-supplied track: accuracy filtering, removal of points moving too fast
    * relative to startPoint, optional insertion of the estimated start and end points, then
    * summation.
    */
   public static double calcFilteredDistance(
         ArrayList<LatnEntry> entries,
         LatnEntry startPoint,
         LatnEntry endPoint,
         LatnEntry estimatedStartPoint,
         LatnEntry estimatedEndPoint) {
      PatchProxyResult result = PatchProxy.proxy(
            new Object[]{entries, startPoint, endPoint, estimatedStartPoint, estimatedEndPoint},
            null,
            changeQuickRedirect,
            true,
            11580,
            new Class[]{ArrayList.class, LatnEntry.class, LatnEntry.class, LatnEntry.class, LatnEntry.class},
            double.class
      );
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         double distance = 0.0D;

         try {
            // Both accuracy filters build new lists, so the caller's entries list is not changed
            // by the later removal and insertion steps.
            ArrayList<LatnEntry> filteredEntries = filterRoutePoints(entries, SettingEntry.getGPSLbsAccuracy());
            // startPoint serves both as the drift base here and as the actual start that
            // addEndpoints compares with estimatedStartPoint.
            filteredEntries = removeDriftPoints(filteredEntries, startPoint);
            filteredEntries = addEndpoints(filteredEntries, startPoint, endPoint, estimatedStartPoint, estimatedEndPoint);
            // distance is assigned only after every step succeeds, so any exception along the way
            // leaves the result at 0.
            distance = calcTotalDistance(filteredEntries);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return distance;
      }
   }

   /**
    * Sums the order's records stored under the AREADY_GO status after accuracy filtering, with no
    * speed filtering or endpoint completion, and saves the total through LocalConfigStore.
    */
   public static double calcOrderDistance(String orderId) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, null, changeQuickRedirect, true, 11581, new Class[]{String.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         double distance = 0.0D;
         ArrayList<LatnEntry> beforeQueue = null;
         ArrayList<LatnEntry> curQueue = null;

         try {
            beforeQueue = GpsRecordDao.getInstance().queryRecords(orderId, OrderStatus.AREADY_GO.getValue());
            // The status suffix is appended after the query, so the DAO sees the bare id while the
            // log lines, the saved total and the entry dump all use "<orderId>-<status value>".
            orderId = orderId + "-" + OrderStatus.AREADY_GO.getValue();
            curQueue = filterRoutePoints(beforeQueue, SettingEntry.getGPSLbsAccuracy());
            distance = calcTotalDistance(curQueue);
            LogHelper.logDebugCode(orderId, 14, beforeQueue.size() + "," + curQueue.size() + "," + distance);
            // Stores the total together with the raw and the filtered point counts under the
            // suffixed key.
            LocalConfigStore.saveTotalMeter(orderId, distance, beforeQueue.size(), curQueue.size());
            logEntries(beforeQueue, "order_" + orderId);
         } catch (Exception e) {
            // orderId carries the suffix here only when the failure happened after the query
            // returned.
            LogHelper.logDebugCode(orderId, 15, e.getMessage());
            return 0.0D;
         } finally {
            clearLists(beforeQueue, curQueue);
         }

         return distance;
      }
   }

   /**
    * Order distance in the older sequence: accuracy filtering first, then speed filtering around
    * the record nearest the estimated end point, then completion of the track ends from the trip
    * points, then summation and saving.
    */
   private static double calcOrderDistanceLegacy(String orderId, TripLocationInfo tripLocationInfo) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, tripLocationInfo}, null, changeQuickRedirect, true, 11582, new Class[]{String.class, TripLocationInfo.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         double distance = 0.0D;
         ArrayList<LatnEntry> beforeQueue = null;
         ArrayList<LatnEntry> curQueue = null;

         try {
            beforeQueue = GpsRecordDao.getInstance().queryRecords(orderId, OrderStatus.AREADY_GO.getValue());
            orderId = orderId + "-" + OrderStatus.AREADY_GO.getValue();
            // An order with no trip records returns 0 without logging or saving any total.
            if (beforeQueue == null || beforeQueue.size() == 0) {
               return distance;
            }

            curQueue = filterRoutePoints(beforeQueue, SettingEntry.getGPSLbsAccuracy());
            // When findBaseIndex finds no base point, filterSpeedPoints returns the
            // accuracy-filtered list itself, so the endpoint insertions below land in that list.
            curQueue = filterSpeedPoints(curQueue, findBaseIndex(curQueue, tripLocationInfo.estimatedEndPoint));
            // Speed filtering can leave nothing; then 0 is returned before anything is logged or
            // saved.
            if (curQueue.size() == 0) {
               return distance;
            }

            // The ends come from the unfiltered query result, so completeTrackEnds can fall back
            // to points that the filters removed.
            LatnEntry firstRecord = beforeQueue.get(0);
            LatnEntry lastRecord = beforeQueue.get(beforeQueue.size() - 1);
            curQueue = completeTrackEnds(
                  curQueue,
                  tripLocationInfo.estimatedStartPoint,
                  tripLocationInfo.estimatedEndPoint,
                  tripLocationInfo.actualStartPoint,
                  tripLocationInfo.actualEndPoint,
                  firstRecord,
                  lastRecord);
            distance = calcTotalDistance(curQueue);
            LogHelper.logDebugCode(orderId, 14, beforeQueue.size() + "," + curQueue.size() + "," + distance);
            LocalConfigStore.saveTotalMeter(orderId, distance, beforeQueue.size(), curQueue.size());
            logEntries(beforeQueue, "order_" + orderId);
         } catch (Exception e) {
            LogHelper.logDebugCode(orderId, 15, e.getMessage());
            return 0.0D;
         } finally {
            clearLists(beforeQueue, curQueue);
         }

         return distance;
      }
   }

   /**
    * Prefers GPS fixes of at most 150 m accuracy and falls back to the accuracy setting across all
    * providers when fewer than two GPS fixes remain, because one point alone sums to zero
    * distance. Example: ten records with a single qualifying GPS fix fall through to
    * filterByAccuracy; three qualifying fixes are kept as they are.
    */
   private static ArrayList<LatnEntry> filterRoutePoints(ArrayList<LatnEntry> entries, int accuracy) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries, accuracy}, null, changeQuickRedirect, true, 11585, new Class[]{ArrayList.class, Integer.TYPE}, ArrayList.class);
      if (result.isSupported) {
         return (ArrayList<LatnEntry>)result.result;
      } else {
         ArrayList<LatnEntry> entryList = filterGpsPoints(entries);
         if (entryList == null || entryList.size() < 2) {
            entryList = filterByAccuracy(entries, accuracy);
         }

         return entryList;
      }
   }

   /**
    * Keeps, in their order, entries whose provider string contains the case-sensitive substring
    * "gps" and whose accuracy is at most 150; every entry needs a non-null provider.
    */
   private static ArrayList<LatnEntry> filterGpsPoints(ArrayList<LatnEntry> entries) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 11586, new Class[]{ArrayList.class}, ArrayList.class);
      if (result.isSupported) {
         return (ArrayList<LatnEntry>)result.result;
      } else {
         ArrayList<LatnEntry> arrayList = new ArrayList<>();

         for(int i = 0; i < entries.size(); ++i) {
            if (entries.get(i).provider.contains("gps") && entries.get(i).accuracy <= 150.0F) {
               arrayList.add(entries.get(i));
            }
         }

         return arrayList;
      }
   }

   /**
    * Keeps entries whose accuracy is at or below the given value, whatever their provider, in
    * their original order; an equal accuracy passes.
    */
   private static ArrayList<LatnEntry> filterByAccuracy(ArrayList<LatnEntry> entries, int accuracy) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries, accuracy}, null, changeQuickRedirect, true, 11587, new Class[]{ArrayList.class, Integer.TYPE}, ArrayList.class);
      if (result.isSupported) {
         return (ArrayList<LatnEntry>)result.result;
      } else {
         ArrayList<LatnEntry> arrayList = new ArrayList<>();

         for(int i = 0; i < entries.size(); ++i) {
            if (entries.get(i).accuracy <= accuracy) {
               arrayList.add(entries.get(i));
            }
         }

         return arrayList;
      }
   }

   /**
    * Removes points whose speed relative to a base point, or to the previously kept point, reaches
    * the drift-speed setting. The list comes back unchanged when startPoint is null or fails
    * LocationUtils.isEntryInChina, or when no base index can be found.
    */
   private static ArrayList<LatnEntry> removeDriftPoints(ArrayList<LatnEntry> entries, LatnEntry startPoint) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries, startPoint}, null, changeQuickRedirect, true, 11588, new Class[]{ArrayList.class, LatnEntry.class}, ArrayList.class);
      if (result.isSupported) {
         return (ArrayList<LatnEntry>)result.result;
      } else if (startPoint == null || !LocationUtils.isEntryInChina(startPoint)) {
         return entries;
      } else {
         int startIndex = -1;
         // The base is the earliest entry with a positive localTime lying strictly within the
         // drift-base-distance setting of startPoint; -1 is passed as the not-found value.
         startIndex = findFirstWithinIndex(entries, startPoint, startIndex, SettingEntry.getDriftBaseDistance());
         if (startIndex < 0) {
            // Falls back to the entry nearest startPoint, which findNearestIndex only searches for
            // when its setting is on; otherwise startIndex stays -1.
            startIndex = findNearestIndex(entries, startPoint, startIndex);
         }

         if (startIndex < 0) {
            return entries;
         } else {
            int preIndex = -1;
            int driftSpeed = SettingEntry.getDriftSpeed();
            ArrayList<LatnEntry> tempEntries = new ArrayList<>();

            for(int i = 0; i < entries.size(); ++i) {
               // Entries without a positive localTime cannot yield a speed, so they pass
               // unchecked, as does the base entry itself; neither of them moves preIndex.
               if (entries.get(i).localTime <= 0L || i == startIndex) {
                  tempEntries.add(entries.get(i));
               } else {
                  // Example: a point 500 m from the base and 60 s apart gives 0.5 km / (60000 /
                  // 3600000 h) = 30 km/h.
                  double distance = pointDistance(entries.get(startIndex), entries.get(i));
                  // A point sharing the base's localTime makes the divisor zero, so the speed
                  // becomes infinite or NaN and checkDriftPoint rejects it.
                  float time = Math.abs(entries.get(i).localTime - entries.get(startIndex).localTime);
                  // speed in km/h relative to the start point
                  distance = distance / 1000.0D / (time / 3600000.0F);
                  // preIndex changes only when the point is kept, so each later point is compared
                  // with the last kept one, not with its raw neighbour.
                  preIndex = checkDriftPoint(entries, preIndex, distance, driftSpeed, tempEntries, i);
               }
            }

            return tempEntries;
         }
      }
   }

   /**
    * Returns the index of the entry with a positive localTime that lies nearest target, or
    * startIndex unchanged when the drift-nearest-distance setting is off or no entry qualifies.
    * The strict comparison keeps the earliest index among equal distances.
    */
   private static int findNearestIndex(ArrayList<LatnEntry> points, LatnEntry target, int startIndex) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{points, target, startIndex}, null, changeQuickRedirect, true, 11589, new Class[]{ArrayList.class, LatnEntry.class, Integer.TYPE}, Integer.TYPE);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         int nearestIndex = startIndex;
         if (SettingEntry.getDriftNearestDistance()) {
            // Starting from Float.MAX_VALUE lets any finite distance win the first comparison.
            double minDistance = Float.MAX_VALUE;

            for(int i = 0; i < points.size(); ++i) {
               double distance = pointDistance(target, points.get(i));
               if (distance < minDistance && points.get(i).localTime > 0L) {
                  nearestIndex = i;
                  minDistance = distance;
               }
            }
         }

         return nearestIndex;
      }
   }

   /**
    * Keeps entries[i] in tempEntries only when both its speed from the base (distance, in km/h)
    * and its speed from the previous kept point are strictly below driftSpeed, and returns the
    * index the next call should treat as the previous kept point.
    */
   private static int checkDriftPoint(
         ArrayList<LatnEntry> entries,
         int preIndex,
         double distance,
         int driftSpeed,
         ArrayList<LatnEntry> tempEntries,
         int i) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries, preIndex, distance, driftSpeed, tempEntries, i}, null, changeQuickRedirect, true, 11590, new Class[]{ArrayList.class, Integer.TYPE, Double.TYPE, Integer.TYPE, ArrayList.class, Integer.TYPE}, Integer.TYPE);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         int newIndex = preIndex;
         double minutes = 0.0D;
         double preDistance = Double.MAX_VALUE;
         if (preIndex >= 0) {
            // Distance in meters from the previous kept point, turned into km/h on the next lines
            // using the absolute localTime gap.
            minutes = pointDistance(entries.get(preIndex), entries.get(i));
            float mTime = Math.abs(entries.get(i).localTime - entries.get(preIndex).localTime);
            preDistance = minutes / 1000.0D / (mTime / 3600000.0F);
         } else {
            // With no kept point yet, the base speed stands in for the previous-point speed, so
            // the first candidate is tested against the base only.
            preDistance = distance;
         }

         // Example with driftSpeed 120: 60 km/h from the base but 360 km/h from the previous kept
         // point rejects the point, and preIndex stays where it was.
         if (distance < driftSpeed && preDistance < driftSpeed) {
            tempEntries.add(entries.get(i));
            newIndex = i;
         }

         return newIndex;
      }
   }

   /**
    * Returns the earliest index whose entry lies strictly within radius meters of center and has a
    * positive localTime, else defaultIndex. Example with radius 100 and distances 150, 80, 20:
    * index 1 is returned.
    */
   private static int findFirstWithinIndex(ArrayList<LatnEntry> points, LatnEntry center, int defaultIndex, int radius) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{points, center, defaultIndex, radius}, null, changeQuickRedirect, true, 11591, new Class[]{ArrayList.class, LatnEntry.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         for(int i = 0; i < points.size(); ++i) {
            double distance = pointDistance(center, points.get(i));
            if (distance < radius && points.get(i).localTime > 0L) {
               return i;
            }
         }

         return defaultIndex;
      }
   }

   /**
    * True only when both points are non-null and pass LocationUtils.isEntryInChina and the first
    * entry's time is more than the configured gap after the time of the third argument.
    * addEndpoints passes estimatedStartPoint there, completeTrackEnds passes tempStart. entries
    * must not be empty.
    */
   private static boolean needsStartPoint(ArrayList<LatnEntry> entries, LatnEntry actualStart, LatnEntry estimatedStart) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries, actualStart, estimatedStart}, null, changeQuickRedirect, true, 11592, new Class[]{ArrayList.class, LatnEntry.class, LatnEntry.class}, Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else {
         // The setting is multiplied by 1000 before being compared with differences of the time
         // field. Example: a setting of 60 gives 60000, so a first entry at 1,070,000 against a
         // start at 1,000,000 differs by 70,000 and needs the point.
         int timeGap = SettingEntry.getDriftAddStartEndPointTime() * 1000;
         return actualStart == null || !LocationUtils.isEntryInChina(actualStart) || estimatedStart == null || !LocationUtils.isEntryInChina(estimatedStart)
               ? false
               : entries.get(0).time > 0L && estimatedStart.time > 0L && entries.get(0).time - estimatedStart.time > timeGap;
      }
   }

   /**
    * True when the share of the span from actualStart to estimatedEnd that had already elapsed at
    * the first entry exceeds the percent setting; a span of zero or less gives false. Both points
    * must be non-null.
    */
   private static boolean needsStartPointByPercent(ArrayList<LatnEntry> entries, LatnEntry actualStart, LatnEntry estimatedEnd) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries, actualStart, estimatedEnd}, null, changeQuickRedirect, true, 11593, new Class[]{ArrayList.class, LatnEntry.class, LatnEntry.class}, Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else {
         float percent = SettingEntry.getDriftAddStartEndPointTimePercent();
         boolean result1 = false;
         if (estimatedEnd.time - actualStart.time > 0L) {
            // The long is turned into a float before the division, so the share is fractional.
            // Example: start 0, end 1,000,000, first entry 200,000 gives 0.2, which exceeds a
            // setting of 0.1.
            result1 = (entries.get(0).time - actualStart.time) * 1.0F / (estimatedEnd.time - actualStart.time) > percent;
         }

         return result1;
      }
   }

   /**
    * Mirror of needsStartPoint for the tail: both points must be non-null and in China, and
    * actualEnd's time must follow the last entry's time by more than the configured gap. points
    * must not be empty.
    */
   private static boolean needsEndPoint(ArrayList<LatnEntry> points, LatnEntry actualEnd, LatnEntry estimatedEnd) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{points, actualEnd, estimatedEnd}, null, changeQuickRedirect, true, 11594, new Class[]{ArrayList.class, LatnEntry.class, LatnEntry.class}, Boolean.TYPE);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else {
         int timeGap = SettingEntry.getDriftAddStartEndPointTime() * 1000;
         return actualEnd == null || !LocationUtils.isEntryInChina(actualEnd) || estimatedEnd == null || !LocationUtils.isEntryInChina(estimatedEnd)
               ? false
               : points.get(points.size() - 1).time > 0L && actualEnd.time > 0L && actualEnd.time - points.get(points.size() - 1).time > timeGap;
      }
   }

   /**
    * Mutates entries in place and returns it; a null or empty list comes back untouched. The
    * estimated start is inserted at the head and the estimated end appended at the tail, each only
    * when the time gap calls for it and either the actual and estimated points lie within the
    * distance setting or the percent check passes.
    */
   private static ArrayList<LatnEntry> addEndpoints(
         ArrayList<LatnEntry> entries,
         LatnEntry startPoint,
         LatnEntry endPoint,
         LatnEntry estimatedStartPoint,
         LatnEntry estimatedEndPoint) {
      PatchProxyResult result = PatchProxy.proxy(
            new Object[]{entries, startPoint, endPoint, estimatedStartPoint, estimatedEndPoint},
            null,
            changeQuickRedirect,
            true,
            11595,
            new Class[]{ArrayList.class, LatnEntry.class, LatnEntry.class, LatnEntry.class, LatnEntry.class},
            ArrayList.class
      );
      if (result.isSupported) {
         return (ArrayList<LatnEntry>)result.result;
      } else if (entries != null && entries.size() >= 1) {
         // Meters; with a setting of 200, an actual start 150 m from the estimated start is
         // inserted without the percent check.
         int distanceThreshold = SettingEntry.getDriftAddStartEndPointDistance();
         if (needsStartPoint(entries, startPoint, estimatedStartPoint)) {
            // Both points are non-null here, because needsStartPoint returns false when either is
            // null.
            double startDistance = pointDistance(startPoint, estimatedStartPoint);
            if (startDistance <= distanceThreshold) {
               entries.add(0, estimatedStartPoint);
            } else if (needsStartPointByPercent(entries, estimatedStartPoint, estimatedEndPoint)) {
               entries.add(0, estimatedStartPoint);
            }
         }

         // The head insertion runs first; the percentage check below reads the gap after the last
         // record.
         if (needsEndPoint(entries, endPoint, estimatedEndPoint)) {
            // Same distance rule as the head: within the setting the estimated end is appended
            // straight away, beyond it only when needsEndPointByPercent agrees.
            double endDistance = pointDistance(endPoint, estimatedEndPoint);
            if (endDistance <= distanceThreshold) {
               entries.add(estimatedEndPoint);
            } else if (needsEndPointByPercent(entries, estimatedStartPoint, estimatedEndPoint)) {
               entries.add(estimatedEndPoint);
            }
         }

         return entries;
      } else {
         return entries;
      }
   }

   /**
    * True when the share of the estimated start-to-end span still remaining after the last entry
    * exceeds the percent setting. A null estimatedStart gives false, estimatedEnd must be
    * non-null, and a span of zero or less gives false.
    */
   private static boolean needsEndPointByPercent(ArrayList<LatnEntry> entries, LatnEntry estimatedStart, LatnEntry estimatedEnd) {
      if (estimatedStart == null) {
         return false;
      }

      float percent = SettingEntry.getDriftAddStartEndPointTimePercent();
      // Example: start 0, end 1,000,000 and last entry 850,000 leave 0.15 of the span, which
      // exceeds a setting of 0.1.
      long span = estimatedEnd.time - estimatedStart.time;
      return span > 0L && (estimatedEnd.time - entries.get(entries.size() - 1).time) * 1.0F / span > percent;
   }

   /**
    * The route-search setting chooses driving-route lookups per segment; otherwise consecutive
    * straight-line distances are summed.
    */
   private static double calcTotalDistance(ArrayList<LatnEntry> entries) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 11596, new Class[]{ArrayList.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         return SettingEntry.getDriftRSEnabled() ? calcDistanceRS(entries) : sumSegmentDistances(entries);
      }
   }

   /**
    * Sums the straight-line distances between consecutive entries by copying them into a queue and
    * polling them pairwise. Example: A to B 100 m and B to C 250 m give 350. An empty or
    * single-entry list gives 0, and any exception is printed and gives 0.
    */
   private static double sumSegmentDistances(ArrayList<LatnEntry> entries) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 11597, new Class[]{ArrayList.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         LinkedBlockingQueue<LatnEntry> entryQueue = null;

         double fallbackDistance;
         try {
            // The queue is bounded to the list size, which is exactly enough to hold every entry.
            entryQueue = new LinkedBlockingQueue<>(entries.size());
            Iterator<LatnEntry> iterator = entries.iterator();

            LatnEntry temp;
            while(iterator.hasNext()) {
               temp = iterator.next();
               entryQueue.add(temp);
            }

            if (entryQueue.isEmpty()) {
               return 0.0D;
            }

            double distance = 0.0D;
            // The first entry becomes the left end of the first pair; each later poll supplies the
            // right end and then becomes the next left end.
            temp = entryQueue.poll();

            while(true) {
               LatnEntry tempNext = entryQueue.poll();
               if (tempNext == null) {
                  return distance;
               }

               distance += pointDistance(temp, tempNext);
               temp = tempNext;
            }
         } catch (Exception e) {
            e.printStackTrace();
            fallbackDistance = 0.0D;
         } finally {
            // Runs on every path, including the early returns inside the try; the caller's list is
            // never touched.
            if (entryQueue != null) {
               entryQueue.clear();
            }

         }

         return fallbackDistance;
      }
   }

   /**
    * Distance for one segment whose endpoints are timespan apart. A driving route replaces the
    * straight-line value only when both localTimes are positive, the gap is at least the
    * time-threshold setting in seconds, and the straight line exceeds the route-search distance
    * setting in meters. A route implying a speed at or above the drift speed is discarded, and any
    * result of 0 or less falls back to the straight line.
    */
   private static double calcSegmentDistance(long timespan, LatnEntry start, LatnEntry end) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{timespan, start, end}, null, changeQuickRedirect, true, 11598, new Class[]{Long.TYPE, LatnEntry.class, LatnEntry.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         double speed = SettingEntry.getDriftSpeed();
         int driftRSRetry = SettingEntry.getDriftRSRetry();
         int routeDistance = SettingEntry.getDriftRSDistance();
         int threshold = SettingEntry.getDriftRSTimeThreshold() * 1000;
         double distance = pointDistance(start, end);
         if (end.localTime > 0L && start.localTime > 0L && timespan >= threshold && distance > routeDistance) {
            // Each attempt that returns 0 or throws moves on to the next; the first positive
            // result ends the loop, and a retry setting of 0 makes no search at all.
            for(int i = 0; i < driftRSRetry; ++i) {
               try {
                  distance = routeDistance(start, end);
                  if (distance > 0.0D) {
                     FileLogger.debug("DCarMileage", "distance-->" + distance);
                     // Example: a 5000 m route over 60000 ms implies 5 / (60000 / 3600000) = 300
                     // km/h; with a drift speed of 120 the route is dropped and the straight-line
                     // distance is used below.
                     if (distance / 1000.0D / (timespan / 3600000.0F) >= speed) {
                        distance = 0.0D;
                     }
                     break;
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  distance = 0.0D;
               }
            }
         }

         // Covers every skipped or failed search, so a segment never contributes a negative or
         // zero route value while its endpoints differ.
         if (distance <= 0.0D) {
            distance = pointDistance(start, end);
         }

         return distance;
      }
   }

   /**
    * Walks consecutive pairs, gets each segment from calcSegmentDistance and drops any segment
    * whose implied speed reaches the drift speed. An empty list gives 0, and any exception falls
    * back to plain straight-line sums.
    */
   private static double calcDistanceRS(ArrayList<LatnEntry> entries) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 11599, new Class[]{ArrayList.class}, Double.TYPE);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         double distanceAll = 0.0D;

         double emptyDistance;
         try {
            if (!entries.isEmpty()) {
               // Looper.prepare is called only when the thread has none, because preparing a
               // second looper on one thread throws.
               if (Looper.myLooper() == null) {
                  Looper.prepare();
               }

               int speed = SettingEntry.getDriftSpeed();
               int preIndex = 0;
               double distance = 0.0D;

               for(int i = 1; i < entries.size(); ++i) {
                  // Math.abs keeps the span non-negative even when localTimes run backwards;
                  // preIndex is always the previous index, so every segment joins neighbouring
                  // entries.
                  long timespan = Math.abs(entries.get(i).localTime - entries.get(preIndex).localTime);
                  distance = calcSegmentDistance(timespan, entries.get(preIndex), entries.get(i));
                  // Even a straight-line fallback from calcSegmentDistance can be zeroed here.
                  // Example: 3000 m in 60 s is 180 km/h, which a drift speed of 120 rejects, so
                  // nothing is added.
                  distance = checkSegmentSpeed(speed, timespan, distance);
                  preIndex = i;
                  distanceAll += distance;
               }

               // Reached only when every segment succeeded; a single-entry list also reaches it
               // and returns 0.
               Looper.myLooper().quit();
               FileLogger.debug("DCarMileage", "distanceAll:" + distanceAll);
               LogHelper.logDebugCode("", 16, "size:" + entries.size() + ",;distance:" + distanceAll);
               return distanceAll;
            }

            emptyDistance = 0.0D;
         } catch (Exception e) {
            LogHelper.logDebugCode("", 16, "except:" + e.getMessage());
            // Any failure discards every route lookup done so far and returns the straight-line
            // sum of the same entries.
            return sumSegmentDistances(entries);
         }

         return emptyDistance;
      }
   }

   /**
    * Returns distance unchanged unless its speed over timespan, in km/h, is at or above
    * speedThreshold, in which case the segment counts as 0. A zero timespan with a positive
    * distance gives an infinite speed and therefore 0.
    */
   private static double checkSegmentSpeed(int speedThreshold, long timespan, double distance) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{speedThreshold, timespan, distance}, null, changeQuickRedirect, true, 11600, new Class[]{Integer.TYPE, Long.TYPE, Double.TYPE}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         double speed = distance;
         FileLogger.debug("DCarMileage", "distance 1111-->" + distance + "  timespan:" + timespan / 1000L + "  speed:" + distance / 1000.0D / (timespan / 3600000.0F));
         if (distance / 1000.0D / (timespan / 3600000.0F) >= speedThreshold) {
            speed = 0.0D;
         }

         return speed;
      }
   }

   /**
    * Driving distance in meters between two entries, or 0 when no route is found. Being static
    * synchronized, it lets one caller at a time use the shared search fields that the isBdMap
    * branch waits on.
    */
   private static synchronized double routeDistance(LatnEntry start, LatnEntry end) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, 11601, new Class[]{LatnEntry.class, LatnEntry.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         if (MapTypeConfig.getInstance().isBdMap()) {
            // Reset before starting, so a failed or unanswered search yields 0 rather than an
            // earlier search's distance.
            routeFinished = false;
            drivingDistance = 0;
            LatLng origin = new LatLng(start.bd_lat, start.bd_lon);
            LatLng destination = new LatLng(end.bd_lat, end.bd_lon);
            PlanNode stNode = PlanNode.withLocation(origin);
            PlanNode enNode = PlanNode.withLocation(destination);
            // A fresh listener per search lets DrivingRouteListener drop results that reach a
            // listener from an earlier search.
            activeListener = new DriftMileage.DrivingRouteListener();
            routePlanSearch.setOnGetRoutePlanResultListener(activeListener);
            // drivingSearch returns before the result arrives; the loop below polls routeFinished
            // for the answer.
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
            long searchStart = System.currentTimeMillis();

            // wait for the listener, giving up after about 30 seconds
            while(true) {
               if (routeFinished) {
                  return drivingDistance;
               }

               long current = System.currentTimeMillis();

               try {
                  Thread.sleep(1000L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }

               // Elapsed time is sampled before each one-second sleep, so this exit fires about
               // one sleep after the 30000 ms mark has passed.
               if (current - searchStart > 30000L) {
                  // Clearing activeListener first makes a late answer from the abandoned search
                  // return without writing the shared fields; the search object is then destroyed
                  // and replaced for the next call.
                  activeListener = null;
                  routePlanSearch.destroy();
                  routePlanSearch = RoutePlanSearch.newInstance();
                  return drivingDistance;
               }
            }
         } else {
            // The other map type uses the lat/lon fields and the blocking calculateDriveRoute
            // call, so no listener or polling is involved.
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(start.lat, start.lon), new LatLonPoint(end.lat, end.lon));
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
            DriveRouteResult driveRouteResult = null;

            try {
               RouteSearch routeSearch = new RouteSearch(HostApplication.getAppContext());
               driveRouteResult = routeSearch.calculateDriveRoute(query);
            } catch (AMapException e) {
               e.printStackTrace();
            }

            double distance = 0.0D;
            // Only the first returned path counts; a null result, an empty path list or an
            // AMapException gives 0.
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
               DrivePath drivePath = driveRouteResult.getPaths().get(0);
               distance = drivePath.getDistance();
            }

            return distance;
         }
      }
   }

   /**
    * Straight-line distance in meters, using bd_lat/bd_lon with DistanceUtil when isBdMap is set
    * and lat/lon with AMapUtils otherwise, the same coordinate fields that routeDistance uses.
    * Both entries must be non-null.
    */
   private static double pointDistance(LatnEntry start, LatnEntry end) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end}, null, changeQuickRedirect, true, 11602, new Class[]{LatnEntry.class, LatnEntry.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         return MapTypeConfig.getInstance().isBdMap()
               ? DistanceUtil.getDistance(new LatLng(start.bd_lat, start.bd_lon), new LatLng(end.bd_lat, end.bd_lon))
               : AMapUtils.calculateLineDistance(
                     new com.amap.api.maps.model.LatLng(start.lat, start.lon),
                     new com.amap.api.maps.model.LatLng(end.lat, end.lon)
               );
      }
   }

   /**
    * Builds the trip's reference points from the first UN_PICK_UP_ORDER record, the last AREADY_GO
    * record and targetPoint, then hands over to the legacy or the new calculation. -1 means either
    * record set was null or empty, which differs from the 0 the delegates return.
    */
   public static double calcDistanceToPoint(String orderId, LatnEntry targetPoint) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, targetPoint}, null, changeQuickRedirect, true, 11603, new Class[]{String.class, LatnEntry.class}, Double.TYPE);
      if (result.isSupported) {
         return (Double)result.result;
      } else {
         ArrayList<LatnEntry> estimatedPrivateRecords = GpsRecordDao.getInstance().queryRecords(orderId, OrderStatus.UN_PICK_UP_ORDER.getValue());
         ArrayList<LatnEntry> privateEndRecords = GpsRecordDao.getInstance().queryRecords(orderId, OrderStatus.AREADY_GO.getValue());
         if (estimatedPrivateRecords != null && estimatedPrivateRecords.size() != 0 && privateEndRecords != null && privateEndRecords.size() != 0) {
            TripLocationInfo tripLocationInfo = TripLocationInfo.fromLatnEntries(
                  estimatedPrivateRecords.get(0),
                  privateEndRecords.get(privateEndRecords.size() - 1),
                  targetPoint);
            // calcOrderDistanceNew checks the same setting again, so the legacy path is chosen the
            // same way whichever method a caller enters through.
            boolean useNewArithmetic = SettingEntry.getUseNewArithmetic();
            if (!useNewArithmetic) {
               FileLogger.debug("DCarMileage", "use old Arithmetic");
               return calcOrderDistanceLegacy(orderId, tripLocationInfo);
            } else {
               return calcOrderDistanceNew(orderId, tripLocationInfo);
            }
         } else {
            return -1.0D;
         }
      }
   }

   /**
    * Order distance in the newer sequence: speed filtering on the raw records around the one
    * nearest the estimated end point, then GPS-segment filtering, then completion of the track
    * ends, summation and saving. A null tripLocationInfo falls back to calcOrderDistance.
    */
   public static double calcOrderDistanceNew(String orderId, TripLocationInfo tripLocationInfo) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, tripLocationInfo}, null, changeQuickRedirect, true, 11604, new Class[]{String.class, TripLocationInfo.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else if (tripLocationInfo == null) {
         return calcOrderDistance(orderId);
      } else {
         boolean useNewArithmetic = SettingEntry.getUseNewArithmetic();
         if (!useNewArithmetic) {
            FileLogger.debug("DCarMileage", "use old Arithmetic");
            return calcOrderDistanceLegacy(orderId, tripLocationInfo);
         } else {
            FileLogger.debug("DCarMileage", "use New Arithmetic ");
            double distance = 0.0D;
            ArrayList<LatnEntry> beforeQueue = null;
            ArrayList<LatnEntry> curQueue = null;

            try {
               beforeQueue = GpsRecordDao.getInstance().queryRecords(orderId, OrderStatus.AREADY_GO.getValue());
               if (beforeQueue == null || beforeQueue.size() == 0) {
                  return distance;
               }

               // Unlike the legacy sequence, speed filtering runs before any accuracy filtering,
               // so points are judged by speed while fixes of poor accuracy are still present.
               curQueue = filterSpeedPoints(beforeQueue, findBaseIndex(beforeQueue, tripLocationInfo.estimatedEndPoint));
               if (curQueue != null && curQueue.size() != 0) {
                  // The ends are captured after speed filtering but before filterTrackPoints, so
                  // they passed the speed check yet may fail the accuracy check.
                  LatnEntry firstRecord = curQueue.get(0);
                  LatnEntry lastRecord = curQueue.get(curQueue.size() - 1);
                  curQueue = filterTrackPoints(curQueue, SettingEntry.getGPSLbsAccuracy());
                  curQueue = completeTrackEnds(
                        curQueue,
                        tripLocationInfo.estimatedStartPoint,
                        tripLocationInfo.estimatedEndPoint,
                        tripLocationInfo.actualStartPoint,
                        tripLocationInfo.actualEndPoint,
                        firstRecord,
                        lastRecord);
                  // The suffix is added only after the total is computed, so a failure earlier in
                  // the try logs code 15 under the bare order id.
                  distance = calcTotalDistance(curQueue);
                  orderId = orderId + "-" + OrderStatus.AREADY_GO.getValue();
                  LogHelper.logDebugCode(orderId, 14, beforeQueue.size() + "," + curQueue.size() + "," + distance);
                  LocalConfigStore.saveTotalMeter(orderId, distance, beforeQueue.size(), curQueue.size());
                  logPoints(tripLocationInfo, beforeQueue, "order_" + orderId);
               }
            } catch (Exception e) {
               e.printStackTrace();
               LogHelper.logDebugCode(orderId, 15, e.getMessage());
            } finally {
               clearLists(beforeQueue, curQueue);
            }

            return distance;
         }
      }
   }

   /**
    * Writes the four trip points, each as its JSON or as an empty slot when null, followed by
    * every entry, comma-joined, to both the file log and the warning log while the drift-log
    * setting is on.
    */
   private static void logPoints(TripLocationInfo tripLocationInfo, ArrayList<LatnEntry> entries, String tag) {
      if (!PatchProxy.proxy(new Object[]{tripLocationInfo, entries, tag}, null, changeQuickRedirect, true, 11605, new Class[]{TripLocationInfo.class, ArrayList.class, String.class}, Void.TYPE).isSupported) {
         if (SettingEntry.getDriftLogOpen()) {
            StringBuilder builder = new StringBuilder();
            if (tripLocationInfo.estimatedStartPoint != null) {
               builder.append(tripLocationInfo.estimatedStartPoint.toJsonString());
            }

            // The separators are written even for null points, so the dump always opens with four
            // comma-separated slots; with no entries the trailing comma is trimmed, leaving
            // "a,b,c,d".
            builder.append(",");
            if (tripLocationInfo.estimatedEndPoint != null) {
               builder.append(tripLocationInfo.estimatedEndPoint.toJsonString());
            }

            builder.append(",");
            if (tripLocationInfo.actualStartPoint != null) {
               builder.append(tripLocationInfo.actualStartPoint.toJsonString());
            }

            builder.append(",");
            if (tripLocationInfo.actualEndPoint != null) {
               builder.append(tripLocationInfo.actualEndPoint.toJsonString());
            }

            builder.append(",");

            for(int i = 0; i < entries.size(); ++i) {
               builder.append(entries.get(i).toJsonString());
               builder.append(",");
            }

            if (builder.length() > 0) {
               builder.setLength(builder.length() - 1);
            }

            FileLogger.info(tag, builder.toString());
            LogHelper.logWarn(tag, builder.toString());
         }
      }
   }

   /**
    * Returns -1 when targetPoint is null or fails LocationUtils.isEntryInChina. Otherwise it
    * returns the latest entry with a positive localTime lying strictly within the
    * drift-base-distance setting of targetPoint, or, when none does, whatever
    * findNearestIndexBackward picks.
    */
   private static int findBaseIndex(ArrayList<LatnEntry> entries, LatnEntry targetPoint) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries, targetPoint}, null, changeQuickRedirect, true, 11606, new Class[]{ArrayList.class, LatnEntry.class}, Integer.TYPE);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         int baseIndex = -1;
         int radius = SettingEntry.getDriftBaseDistance();
         if (targetPoint != null && LocationUtils.isEntryInChina(targetPoint)) {
            int farthestIndex = entries.size() - 1;

            int i;
            // Scans from the end, so the last qualifying entry wins. Example with radius 100:
            // distances 300 for the last entry and 50 for the one before give index size - 2.
            for(i = farthestIndex; i >= 0; --i) {
               double distance = pointDistance(targetPoint, entries.get(i));
               if (distance < radius && entries.get(i).localTime > 0L) {
                  farthestIndex = i;
                  break;
               }
            }

            // i drops below 0 only when the loop ran out without a match, including for an empty
            // list, and -1 then tells findNearestIndexBackward to search by nearest distance.
            if (i < 0) {
               farthestIndex = -1;
            }

            baseIndex = findNearestIndexBackward(entries, targetPoint, farthestIndex);
         }

         return baseIndex;
      }
   }

   /**
    * Keeps fallbackIndex when it is already valid or the drift-nearest-distance setting is off;
    * otherwise it scans backwards for the entry with a positive localTime nearest target. The
    * strict comparison lets the latest index win among equal distances.
    */
   private static int findNearestIndexBackward(ArrayList<LatnEntry> points, LatnEntry target, int fallbackIndex) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{points, target, fallbackIndex}, null, changeQuickRedirect, true, 11607, new Class[]{ArrayList.class, LatnEntry.class, Integer.TYPE}, Integer.TYPE);
      if (result.isSupported) {
         return (Integer)result.result;
      } else {
         int baseIndex = fallbackIndex;
         if (fallbackIndex < 0 && SettingEntry.getDriftNearestDistance()) {
            double minDistance = Float.MAX_VALUE;

            for(int i = points.size() - 1; i >= 0; --i) {
               double distance = pointDistance(target, points.get(i));
               if (distance < minDistance && points.get(i).localTime > 0L) {
                  minDistance = distance;
                  baseIndex = i;
               }
            }
         }

         return baseIndex;
      }
   }

   /**
    * Same speed rule as removeDriftPoints with checkDriftPoint: apart from the base entry and
    * entries without a positive localTime, a point is kept only when its speed from the base entry
    * and from the previous kept point are both strictly below the drift speed.
    */
   private static ArrayList<LatnEntry> filterSpeedPoints(ArrayList<LatnEntry> entries, int baseIndex) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries, baseIndex}, null, changeQuickRedirect, true, 11608, new Class[]{ArrayList.class, Integer.TYPE}, ArrayList.class);
      if (result.isSupported) {
         return (ArrayList<LatnEntry>)result.result;
      } else if (entries == null || baseIndex < 0 || baseIndex >= entries.size()) {
         return entries;
      } else {
         int driftSpeed = SettingEntry.getDriftSpeed();
         ArrayList<LatnEntry> filteredEntries = new ArrayList<>();
         int preIndex = -1;

         for(int i = 0; i < entries.size(); ++i) {
            // Entries without a positive localTime are kept unchecked and, like the base entry,
            // never become the previous kept point.
            if (entries.get(i).localTime <= 0L) {
               filteredEntries.add(entries.get(i));
            } else if (i == baseIndex) {
               filteredEntries.add(entries.get(i));
            } else {
               double distance = pointDistance(entries.get(baseIndex), entries.get(i));
               float mTime = Math.abs(entries.get(i).localTime - entries.get(baseIndex).localTime);
               // A point sharing the base's localTime gets an infinite or NaN speed and fails the
               // comparison below.
               distance = distance / 1000.0D / (mTime / 3600000.0F);
               double preDistance = Double.MAX_VALUE;
               // Example with driftSpeed 120: a point 10 km from the base 600 s later runs at 60
               // km/h, but 1 km from the previous kept point in 10 s is 360 km/h, so it is
               // dropped.
               if (preIndex >= 0) {
                  preDistance = pointDistance(entries.get(preIndex), entries.get(i));
                  mTime = Math.abs(entries.get(i).localTime - entries.get(preIndex).localTime);
                  preDistance = preDistance / 1000.0D / (mTime / 3600000.0F);
               } else {
                  preDistance = distance;
               }

               if (distance < driftSpeed && preDistance < driftSpeed) {
                  filteredEntries.add(entries.get(i));
                  preIndex = i;
               }
            }
         }

         return filteredEntries;
      }
   }

   /**
    * Mutates filteredEntries in place and returns it; a null or empty list comes back untouched.
    * The head may get tempStart inserted and the tail may get tempEnd or lastRecord appended,
    * depending on time gaps, distances and shares of the trip span.
    */
   private static ArrayList<LatnEntry> completeTrackEnds(
         ArrayList<LatnEntry> filteredEntries,
         LatnEntry estimatedStartPoint,
         LatnEntry estimatedEndPoint,
         LatnEntry actualStartPoint,
         LatnEntry actualEndPoint,
         LatnEntry firstRecord,
         LatnEntry lastRecord) {
      PatchProxyResult result = PatchProxy.proxy(
            new Object[]{filteredEntries, estimatedStartPoint, estimatedEndPoint, actualStartPoint, actualEndPoint, firstRecord, lastRecord},
            null,
            changeQuickRedirect,
            true,
            11609,
            new Class[]{ArrayList.class, LatnEntry.class, LatnEntry.class, LatnEntry.class, LatnEntry.class, LatnEntry.class, LatnEntry.class},
            ArrayList.class
      );
      if (result.isSupported) {
         return (ArrayList<LatnEntry>)result.result;
      } else if (filteredEntries == null || filteredEntries.size() < 1) {
         return filteredEntries;
      } else {
         // actualStartPoint is used only when it is non-null and both coordinates for the active
         // map type are positive; a zero or negative coordinate falls back to firstRecord. tempEnd
         // is chosen the same way against lastRecord.
         LatnEntry tempStart = actualStartPoint == null
               ? firstRecord
               : (MapTypeConfig.getInstance().isBdMap()
                     ? (actualStartPoint.bd_lat > 0.0D && actualStartPoint.bd_lon > 0.0D ? actualStartPoint : firstRecord)
                     : (actualStartPoint.lat > 0.0D && actualStartPoint.lon > 0.0D ? actualStartPoint : firstRecord));
         LatnEntry tempEnd = actualEndPoint == null
               ? lastRecord
               : (MapTypeConfig.getInstance().isBdMap()
                     ? (actualEndPoint.bd_lat > 0.0D && actualEndPoint.bd_lon > 0.0D ? actualEndPoint : lastRecord)
                     : (actualEndPoint.lat > 0.0D && actualEndPoint.lon > 0.0D ? actualEndPoint : lastRecord));
         int timeGap = SettingEntry.getDriftAddStartEndPointTime() * 1000;
         float percent = SettingEntry.getDriftAddStartEndPointTimePercent();
         int distanceThreshold = SettingEntry.getDriftAddStartEndPointDistance();
         // estimatedStartPoint takes part only in needsStartPoint's null and location checks; the
         // time gap is measured from tempStart to the first kept entry.
         if (needsStartPoint(filteredEntries, estimatedStartPoint, tempStart)) {
            // The distance test compares firstRecord, not the first kept entry, with tempStart;
            // when it fails, the percent test uses the span from tempStart to tempEnd.
            double startDistance = pointDistance(firstRecord, tempStart);
            if (startDistance <= distanceThreshold) {
               filteredEntries.add(0, tempStart);
            } else if (needsStartPointByPercent(filteredEntries, tempStart, tempEnd)) {
               filteredEntries.add(0, tempStart);
            }
         }

         // Both branches of the ternary return the same list; the call matters for
         // appendNearestEndpoint's insertion, which runs only when needsEndPoint is true.
         return needsEndPoint(filteredEntries, estimatedEndPoint, tempEnd)
               && appendNearestEndpoint(filteredEntries, estimatedEndPoint, tempStart, tempEnd, lastRecord, percent, distanceThreshold)
               ? filteredEntries
               : filteredEntries;
      }
   }

   /**
    * Appends at most one tail point and reports whether it did so. The cases are tried in order:
    * lastRecord when it is strictly nearer estimatedEndPoint than tempEnd, within the distance
    * setting and not already the last element; tempEnd when it is strictly nearer and within the
    * setting; then tempEnd, then lastRecord, when the share of their span left after the last kept
    * entry exceeds percent.
    */
   private static boolean appendNearestEndpoint(
         ArrayList<LatnEntry> filteredEntries,
         LatnEntry estimatedEndPoint,
         LatnEntry tempStart,
         LatnEntry tempEnd,
         LatnEntry lastRecord,
         float percent,
         int distanceThreshold) {
      PatchProxyResult result = PatchProxy.proxy(
            new Object[]{filteredEntries, estimatedEndPoint, tempStart, tempEnd, lastRecord, percent, distanceThreshold},
            null,
            changeQuickRedirect,
            true,
            11610,
            new Class[]{ArrayList.class, LatnEntry.class, LatnEntry.class, LatnEntry.class, LatnEntry.class, Float.TYPE, Integer.TYPE},
            boolean.class
      );
      if (result.isSupported) {
         return (Boolean)result.result;
      } else {
         double endDistance = pointDistance(estimatedEndPoint, tempEnd);
         double recordDistance = pointDistance(estimatedEndPoint, lastRecord);
         // Example with a setting of 200: recordDistance 120 and endDistance 180 append
         // lastRecord, unless it already is the last element by LatnEntry.equals, in which case
         // the percent cases decide. Equal distances skip both distance cases.
         if (recordDistance < endDistance && recordDistance <= distanceThreshold && !lastRecord.equals(filteredEntries.get(filteredEntries.size() - 1))) {
            filteredEntries.add(lastRecord);
            return true;
         } else if (endDistance < recordDistance && endDistance <= distanceThreshold) {
            filteredEntries.add(tempEnd);
            return true;
         } else if (tempEnd.time - tempStart.time > 0L
               && (tempEnd.time - filteredEntries.get(filteredEntries.size() - 1).time) * 1.0F / (tempEnd.time - tempStart.time) > percent) {
            filteredEntries.add(tempEnd);
            return true;
         } else if (lastRecord.time - tempStart.time > 0L
               && (lastRecord.time - filteredEntries.get(filteredEntries.size() - 1).time) * 1.0F / (lastRecord.time - tempStart.time) > percent) {
            filteredEntries.add(lastRecord);
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Like filterRoutePoints, except that non-GPS stretches approved by filterGpsSegments are kept
    * too; fewer than two results falls back to filterByAccuracy over every entry.
    */
   private static ArrayList<LatnEntry> filterTrackPoints(ArrayList<LatnEntry> entries, int accuracy) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries, accuracy}, null, changeQuickRedirect, true, 11611, new Class[]{ArrayList.class, Integer.TYPE}, ArrayList.class);
      if (result.isSupported) {
         return (ArrayList<LatnEntry>)result.result;
      } else {
         ArrayList<LatnEntry> arrayList = filterGpsSegments(entries);
         if (arrayList == null || arrayList.size() < 2) {
            arrayList = filterByAccuracy(entries, accuracy);
         }

         return arrayList;
      }
   }

   /**
    * Good GPS fixes (provider containing "gps", accuracy at most 150) act as anchors and are
    * always kept. Other entries between two anchors are collected and kept only when
    * isValidSegment accepts the gap between those anchors; entries after the last anchor are never
    * kept.
    */
   private static ArrayList<LatnEntry> filterGpsSegments(ArrayList<LatnEntry> entries) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 11612, new Class[]{ArrayList.class}, ArrayList.class);
      if (result.isSupported) {
         return (ArrayList<LatnEntry>)result.result;
      } else {
         ArrayList<LatnEntry> arrayList = new ArrayList<>();
         ArrayList<LatnEntry> segments = new ArrayList<>();
         // start begins at 0 whether or not entry 0 is an anchor, so the first gap is measured
         // from entry 0. Example: N0, N1, G2 asks isValidSegment(N0, G2, [N0, N1]).
         int start = 0;

         for(int i = 0; i < entries.size(); ++i) {
            if (entries.get(i).provider.contains("gps") && entries.get(i).accuracy <= 150.0F) {
               // An anchor directly after the previous one has no gap to check; this also discards
               // a non-GPS entry 0 when entry 1 is an anchor.
               if (i - start == 1) {
                  segments.clear();
                  arrayList.add(entries.get(i));
                  start = i;
               } else {
                  if (isValidSegment(entries.get(start), entries.get(i), segments)) {
                     for(int j = 0; j < segments.size(); ++j) {
                        arrayList.add(segments.get(j));
                     }
                  }

                  segments.clear();
                  arrayList.add(entries.get(i));
                  start = i;
               }
            } else {
               // Collected points wait here until the next anchor decides whether they are kept.
               segments.add(entries.get(i));
            }
         }

         return arrayList;
      }
   }

   /**
    * Accepts a gap of non-GPS points between two anchors only when the anchors have positive
    * localTimes, lie at least the time-threshold setting apart and are farther apart than the
    * route-search distance setting. A single driving search, with no retries, must then succeed at
    * a speed below the drift speed and be longer than the path through the candidates. No
    * candidates, a failed search or any exception gives false.
    */
   private static boolean isValidSegment(LatnEntry start, LatnEntry end, ArrayList<LatnEntry> candidates) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{start, end, candidates}, null, changeQuickRedirect, true, 11613, new Class[]{LatnEntry.class, LatnEntry.class, ArrayList.class}, boolean.class);
      if (result.isSupported) {
         return (Boolean)result.result;
      } else if (candidates == null || candidates.size() == 0) {
         return false;
      } else {
         try {
            double speed = SettingEntry.getDriftSpeed();
            int driftRSRetry = SettingEntry.getDriftRSRetry();
            int driftRSDistance = SettingEntry.getDriftRSDistance();
            int driftRSTimeThreshold = SettingEntry.getDriftRSTimeThreshold() * 1000;
            double routeDistance = pointDistance(start, end);
            long timespan = Math.abs(end.localTime - start.localTime);
            // The time setting is in seconds and multiplied by 1000 above; the straight-line value
            // must strictly exceed the distance setting.
            if (end.localTime <= 0L || start.localTime <= 0L || timespan < driftRSTimeThreshold || routeDistance <= driftRSDistance) {
               return false;
            }

            double pointRouteDistance = routeDistance(start, end);
            if (pointRouteDistance <= 0.0D) {
               return false;
            }

            double pointSpeed = pointRouteDistance / 1000.0D / (timespan / 3600000.0F);
            // Example: a 4000 m route over 600000 ms is 24 km/h; with candidates spanning 3000 m
            // between themselves, the segment is accepted.
            if (pointSpeed < speed && pointRouteDistance > sumDistances(candidates)) {
               return true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return false;
      }
   }

   /**
    * Sums the straight-line distances between consecutive entries; null, empty or single-entry
    * lists give 0, and the anchors around a gap are not included.
    */
   private static double sumDistances(ArrayList<LatnEntry> entries) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 11614, new Class[]{ArrayList.class}, double.class);
      if (result.isSupported) {
         return (Double)result.result;
      } else if (entries != null && entries.size() != 0) {
         double distance = 0.0D;

         for(int i = 1; i < entries.size(); ++i) {
            distance += pointDistance(entries.get(i - 1), entries.get(i));
         }

         return distance;
      } else {
         return 0.0D;
      }
   }

   /**
    * Receives driving-route answers for routeDistance's isBdMap branch; the walking, transit,
    * mass-transit, indoor and biking callbacks do nothing.
    */
   public static class DrivingRouteListener implements OnGetRoutePlanResultListener {
      public static ChangeQuickRedirect changeQuickRedirect;

      /**
       * Private, so only DriftMileage creates listeners, one per search in routeDistance.
       */
      private DrivingRouteListener() {
      }

      @Override
      public void onGetWalkingRouteResult(WalkingRouteResult result) {
      }

      @Override
      public void onGetTransitRouteResult(TransitRouteResult result) {
      }

      @Override
      public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
      }

      @Override
      public void onGetDrivingRouteResult(DrivingRouteResult result) {
         if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11616, new Class[]{DrivingRouteResult.class}, Void.TYPE).isSupported) {
            // Covers listeners from earlier searches, including one whose search timed out, since
            // routeDistance sets activeListener to null before giving up.
            if (DriftMileage.activeListener != this) {
               return;
            }

            // Only an error-free answer writes a distance, taken from the first route line; any
            // error leaves the 0 that routeDistance set before searching.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
               DriftMileage.drivingDistance = result.getRouteLines().get(0).getDistance();
            }

            // Set on every result of the current search, so the waiting loop ends even on an error.
            DriftMileage.routeFinished = true;
         }
      }

      @Override
      public void onGetIndoorRouteResult(IndoorRouteResult result) {
      }

      @Override
      public void onGetBikingRouteResult(BikingRouteResult result) {
      }
   }
}
