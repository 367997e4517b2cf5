/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), which no registry serves (its renderer is
 * native). The map view draws a plain background and keeps its markers, lines and camera in
 * memory. Only the members the app calls.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.map.MapData;

/**
 * The offline-map cities from the stand-in's cities.json. A download runs on the main looper in
 * steps of 25%: onDownload(LOADING, percent, city) for each, then onDownload(SUCCESS, 100, city);
 * nothing is fetched.
 */
public class OfflineMapManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, OfflineMapCity> cities = new LinkedHashMap<>();
    private final Map<String, OfflineMapProvince> provinces = new LinkedHashMap<>();
    private OfflineMapDownloadListener listener;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
        for (JSONObject o : MapData.cities()) {
            OfflineMapCity c = new OfflineMapCity();
            c.city = o.optString("city");
            c.code = o.optString("code");
            c.adCode = o.optString("adCode");
            c.pinyin = o.optString("pinyin");
            c.jianpin = o.optString("jianpin");
            c.province = o.optString("province");
            c.size = o.optLong("size");
            cities.put(c.city, c);
            OfflineMapProvince p = provinces.get(c.province);
            if (p == null) {
                p = new OfflineMapProvince();
                p.provinceName = c.province;
                provinces.put(c.province, p);
            }
            p.cities.add(c);
        }
    }

    public void setOnOfflineLoadedListener(OfflineMapDownloadListener listener) {
        this.listener = listener;
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        return new ArrayList<>(cities.values());
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return new ArrayList<>(provinces.values());
    }

    public OfflineMapCity getItemByCityName(String name) {
        return cities.get(name);
    }

    /** Cities that are downloading, waiting or paused. */
    public ArrayList<OfflineMapCity> getDownloadingCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<>();
        for (OfflineMapCity c : cities.values()) {
            if (c.state == OfflineMapStatus.LOADING || c.state == OfflineMapStatus.WAITING || c.state == OfflineMapStatus.PAUSE) {
                list.add(c);
            }
        }
        return list;
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<>();
        for (OfflineMapCity c : cities.values()) {
            if (c.state == OfflineMapStatus.SUCCESS) {
                list.add(c);
            }
        }
        return list;
    }

    /** Throws AMapException for a city that is not in the list. */
    public void downloadByCityName(String name) throws AMapException {
        final OfflineMapCity c = cities.get(name);
        if (c == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        c.state = OfflineMapStatus.LOADING;
        step(c);
    }

    private void step(final OfflineMapCity c) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (c.state != OfflineMapStatus.LOADING) {
                    return;
                }
                if (c.completeCode >= 100) {
                    c.state = OfflineMapStatus.SUCCESS;
                    notifyDownload(c.state, 100, c.city);
                    return;
                }
                notifyDownload(c.state, c.completeCode, c.city);
                c.completeCode += 25;
                step(c);
            }
        });
    }

    private void notifyDownload(int state, int code, String city) {
        if (listener != null) {
            listener.onDownload(state, code, city);
        }
    }

    public void pause() {
        for (OfflineMapCity c : cities.values()) {
            if (c.state == OfflineMapStatus.LOADING) {
                c.state = OfflineMapStatus.PAUSE;
            }
        }
    }

    /** Removes a downloaded or started city; onRemove(false, ...) when there was none. */
    public void remove(String name) {
        OfflineMapCity c = cities.get(name);
        boolean ok = c != null && c.state != OfflineMapStatus.CHECKUPDATES;
        if (ok) {
            c.state = OfflineMapStatus.CHECKUPDATES;
            c.completeCode = 0;
        }
        if (listener != null) {
            listener.onRemove(ok, name, ok ? "" : "没有该城市");
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downName);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }
}
