/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves (its renderer is
 * native, its search answers come from the vendor server). The map view draws a plain background
 * and keeps its overlays and status; searches answer from the stand-in's data files
 * (standin.map.MapData, points turned from GCJ-02 into BD-09); routes and distances are computed.
 * Only the members the app calls.
 */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.map.MapData;

/**
 * The offline-map cities of cities.json ("bdCode" is the city id; a city whose province has the
 * same name stands alone, the others under their province). A download runs on the main looper
 * in steps of 25%, each reported as onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID); nothing
 * is fetched.
 */
public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;
    public static final int TYPE_VER_UPDATE = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, MKOLUpdateElement> elements = new LinkedHashMap<>();
    private final ArrayList<MKOLSearchRecord> records = new ArrayList<>();
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        records.clear();
        Map<String, MKOLSearchRecord> provinces = new LinkedHashMap<>();
        for (JSONObject c : MapData.cities()) {
            MKOLSearchRecord city = new MKOLSearchRecord();
            city.cityID = c.optInt("bdCode");
            city.cityName = c.optString("city");
            city.size = c.optInt("size");
            city.cityType = 2;
            String province = c.optString("province");
            if (province.isEmpty() || province.equals(city.cityName)) {
                records.add(city);
                continue;
            }
            MKOLSearchRecord p = provinces.get(province);
            if (p == null) {
                p = new MKOLSearchRecord();
                p.cityName = province;
                p.cityType = 1;
                p.childCities = new ArrayList<>();
                provinces.put(province, p);
                records.add(p);
            }
            p.childCities.add(city);
            p.size += city.size;
        }
        return true;
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return records;
    }

    /** The cities started or downloaded. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return new ArrayList<>(elements.values());
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        return elements.get(cityID);
    }

    private MKOLSearchRecord find(int cityID, ArrayList<MKOLSearchRecord> list) {
        for (MKOLSearchRecord r : list) {
            if (r.cityType == 2 && r.cityID == cityID) {
                return r;
            }
            if (r.childCities != null) {
                MKOLSearchRecord found = find(cityID, r.childCities);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts (or resumes) a city's download; false for an unknown city. */
    public boolean start(int cityID) {
        MKOLSearchRecord r = find(cityID, records);
        if (r == null) {
            return false;
        }
        MKOLUpdateElement e = elements.get(cityID);
        if (e == null) {
            e = new MKOLUpdateElement();
            e.cityID = cityID;
            e.cityName = r.cityName;
            e.serversize = r.size;
            elements.put(cityID, e);
        }
        if (e.status == MKOLUpdateElement.FINISHED) {
            return true;
        }
        e.status = MKOLUpdateElement.DOWNLOADING;
        step(e);
        return true;
    }

    private void step(final MKOLUpdateElement e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e.status != MKOLUpdateElement.DOWNLOADING) {
                    return;
                }
                e.ratio = Math.min(100, e.ratio + 25);
                e.size = (int) ((long) e.serversize * e.ratio / 100);
                if (e.ratio >= 100) {
                    e.status = MKOLUpdateElement.FINISHED;
                } else {
                    step(e);
                }
                if (listener != null) {
                    listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, e.cityID);
                }
            }
        });
    }

    public boolean pause(int cityID) {
        MKOLUpdateElement e = elements.get(cityID);
        if (e == null || e.status != MKOLUpdateElement.DOWNLOADING) {
            return false;
        }
        e.status = MKOLUpdateElement.SUSPENDED;
        return true;
    }

    public boolean remove(int cityID) {
        return elements.remove(cityID) != null;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
