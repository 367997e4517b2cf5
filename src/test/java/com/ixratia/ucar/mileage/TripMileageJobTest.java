package com.ixratia.ucar.mileage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixratia.core.database.entry.LatnEntry;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.mileage.data.LatLonPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.DcarDatabase;
import unnamed.DispatchInfo;
import unnamed.GpsRecordDao;
import unnamed.IdleCarMileageCalculator;
import unnamed.LocalConfigStore;
import unnamed.MileageCalculator2;
import unnamed.MileageCutter;
import unnamed.MileageService;
import unnamed.TrackCutResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Trip mileage from the GPS points of a service (MileageService, the 5.10.0 algorithm): a dense
 * track is summed point to point, a point that jumps away is left out, and a sparse track over a
 * long time falls back to the planned distance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class TripMileageJobTest {
    private static final double LAT = 39.9000d;
    private static final double LON = 116.4000d;
    /** About 11.1 m of latitude. */
    private static final double STEP = 0.0001d;

    private static LatLonPoint gps(double lat, double lon, long time) {
        LatLonPoint p = new LatLonPoint();
        p.lat = lat;
        p.lon = lon;
        p.time = time;
        p.localTime = time;
        p.provider = "gps";
        p.accuracy = 10f;
        p.speed = 5.5d;
        return p;
    }

    /** n points heading north, 2 s and one STEP apart. */
    private static List<LatLonPoint> track(int n) {
        List<LatLonPoint> points = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            points.add(gps(LAT + i * STEP, LON, 1_700_000_000_000L + i * 2000L));
        }
        return points;
    }

    private static DispatchInfo info(List<LatLonPoint> points, double estimate) {
        DispatchInfo info = new DispatchInfo();
        info.orderId = "O1";
        info.actualStartPoint = points.get(0);
        info.actualEndPoint = points.get(points.size() - 1);
        info.startPoint = points.get(0);
        info.endPoint = points.get(points.size() - 1);
        info.estimateDistance = estimate;
        return info;
    }

    /** The fix as the location store keeps it. */
    private static LatnEntry entry(LatLonPoint p) {
        LatnEntry e = new LatnEntry();
        e.lat = p.lat;
        e.lon = p.lon;
        e.time = p.time;
        e.localTime = p.localTime;
        e.provider = p.provider;
        e.accuracy = p.accuracy;
        e.speed = p.speed;
        return e;
    }

    @Test
    public void denseTrackIsSummedAndAJumpIsLeftOut() {
        List<LatLonPoint> points = track(100);
        TrackCutResult plain = new MileageService().calculateDispatch(points, info(points, 0));
        double expected = 99 * 11.12d;
        assertEquals(expected, plain.totalDistance, 30d);

        List<LatLonPoint> withJump = track(100);
        LatLonPoint far = withJump.get(50);
        far.lat += 0.02d; // about 2.2 km off the road for one fix
        TrackCutResult jumped = new MileageService().calculateDispatch(withJump, info(withJump, 0));
        assertEquals(expected, jumped.totalDistance, 60d);
    }

    @Test
    public void sparseTrackOverALongTimeUsesThePlannedDistance() {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(gps(LAT, LON, 1_700_000_000_000L));
        points.add(gps(LAT + 0.01d, LON, 1_700_000_000_000L + 10 * 60_000L));
        points.add(gps(LAT + 0.02d, LON, 1_700_000_000_000L + 20 * 60_000L));
        TrackCutResult result = new MileageService().calculateDispatch(points, info(points, 8000d));
        assertEquals(8000d, result.totalDistance, 0.001d);
    }

    /**
     * Ending the service: the order's stored service-stage fixes are read back, measured, and the
     * distance, point counts and duration are kept where the fee screen reads them.
     */
    @Test
    public void storedServiceTrackIsMeasuredAndKeptForTheFeeScreen() {
        int state = OrderStatus.START_SERVICE.getValue();
        List<LatLonPoint> points = track(100);
        for (LatLonPoint p : points) {
            GpsRecordDao.getInstance().insertRecord("O2", entry(p), state);
        }
        DispatchInfo info = info(points, 0);
        double meters = new MileageService().calculateDistance("O2", info);

        assertEquals(99 * 11.12d, meters, 30d);
        assertEquals(meters, LocalConfigStore.getTotalMeterDistance("O2", state), 0.001d);
        assertEquals(100, LocalConfigStore.getTotalMeterCount("O2", state));
        assertEquals(99 * 2000L, LocalConfigStore.getTotalMeterTimestamp("O2", state));
    }

    /** A phone updated from the version-6 database, points stored, still stores the track's points. */
    @Test
    public void trackTableOfTheOlderVersionTakesPointsAfterTheUpdate() {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = app.openOrCreateDatabase("dcar.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE t_gps (uid TEXT NOT NULL, lat TEXT NOT NULL, lon TEXT NOT NULL, time LONG, accuracy FLOAT,"
                + " altitude DOUBLE, bearing FLOAT, speed FLOAT, provider TEXT NOT NULL, p_time LONG, state INTEGER)");
        old.execSQL("CREATE TABLE t_gps_idlecar (idle_id TEXT NOT NULL, lat TEXT NOT NULL, lon TEXT NOT NULL, time LONG,"
                + " accuracy FLOAT, altitude DOUBLE, bearing FLOAT, speed FLOAT, provider TEXT NOT NULL, p_time LONG)");
        old.execSQL("INSERT INTO t_gps (uid, lat, lon, provider) VALUES ('O2', '39.9', '116.4', 'gps')");
        old.execSQL("INSERT INTO t_gps_idlecar (idle_id, lat, lon, provider) VALUES ('I1', '39.9', '116.4', 'gps')");
        old.setVersion(6);
        old.close();

        DcarDatabase db = new DcarDatabase(app);
        ContentValues row = new ContentValues();
        row.put("uid", "O3");
        row.put("lat", "39.9");
        row.put("lon", "116.4");
        row.put("bd_lat", "39.906");
        row.put("bd_lon", "116.406");
        row.put("provider", "gps");
        db.insert("t_gps", null, row);
        Cursor c = db.rawQuery("SELECT bd_lat FROM t_gps WHERE uid = ?", new String[]{"O3"});
        assertTrue(c.moveToFirst());
        assertEquals("39.906", c.getString(0));
        c.close();
    }

    /**
     * A fix repeated while the car stands still is left out, and the next road is split by time from
     * the fix it is measured from: 500 m over 120 s with a boundary after 90 s gives 375 m and 125 m.
     */
    @Test
    public void aRoadAfterAStillFixIsSplitByTimeFromItsStart() {
        long t0 = 1_700_000_000_000L;
        List<LatLonPoint> points = new ArrayList<>();
        points.add(gps(LAT, LON, t0));
        points.add(gps(LAT, LON, t0 + 60_000L));
        points.add(gps(LAT + 0.0045d, LON, t0 + 120_000L));
        ArrayList<Long> cuts = new ArrayList<>();
        cuts.add(t0 + 90_000L);
        TrackCutResult result = new MileageCalculator2().calculateMileage(points, cuts, new ArrayList<>(cuts), 0d, 0d);
        assertEquals(0.75d * result.totalDistance, result.userCutResult.cutedDistance[0], 1d);
        assertEquals(0.25d * result.totalDistance, result.userCutResult.cutedDistance[1], 1d);
    }

    /**
     * 600 m free, 1000 m driven, the only boundary before the free metres run out: the one range
     * kept holds the 400 m beyond them.
     */
    @Test
    public void theRangeAfterTheFreeMileageHoldsTheMetresBeyondIt() {
        long t0 = 1_700_000_000_000L;
        List<LatLonPoint> points = new ArrayList<>();
        points.add(gps(LAT, LON, t0));
        points.add(gps(LAT + 0.0045d, LON, t0 + 60_000L));
        points.add(gps(LAT + 0.009d, LON, t0 + 120_000L));
        ArrayList<Long> cuts = new ArrayList<>();
        cuts.add(t0 + 30_000L);
        TrackCutResult result = new MileageCutter().calculate(points, cuts, new ArrayList<>(cuts), 600d, 600d);
        assertEquals(1, result.userCutResult.cutedDistance.length);
        assertEquals(result.totalDistance - 600d, result.userCutResult.cutedDistance[0], 1d);
    }

    /** A track that ends on network (lbs) fixes is measured up to its last fix. */
    @Test
    public void trackEndingOnNetworkFixesIsSummedToItsLastFix() {
        List<LatLonPoint> points = track(30);
        for (LatLonPoint p : points.subList(20, 30)) {
            p.provider = "lbs";
        }
        TrackCutResult result = new MileageService().calculateDispatch(points, info(points, 0));
        assertEquals(29 * 11.12d, result.totalDistance, 3d);
    }

    /** Empty-run mileage (driving to the passenger) over the same kind of track. */
    @Test
    public void emptyRunTrackIsSummed() {
        List<LatLonPoint> points = track(100);
        TrackCutResult result = new IdleCarMileageCalculator().calculateDispatch(points, info(points, 0));
        assertEquals(99 * 11.12d, result.totalDistance, 30d);
    }

    /**
     * Empty-run fixes each stored twice (a poll that hands on the fix it already handed on) are
     * measured as the same track stored once.
     */
    @Test
    public void emptyRunTrackWithEachFixStoredTwiceIsSummedOnce() {
        List<LatLonPoint> points = track(100);
        for (LatLonPoint p : points) {
            GpsRecordDao.getInstance().insertIdleRecord("I2", entry(p));
            GpsRecordDao.getInstance().insertIdleRecord("I2", entry(p));
            GpsRecordDao.getInstance().insertIdleRecord("I3", entry(p));
        }
        double once = new IdleCarMileageCalculator().calculateDistance("I3", info(points, 0));
        double twice = new IdleCarMileageCalculator().calculateDistance("I2", info(points, 0));
        assertEquals(99 * 11.12d, once, 30d);
        assertEquals(once, twice, 0.001d);
    }
}
