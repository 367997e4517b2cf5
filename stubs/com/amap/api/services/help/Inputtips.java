/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from the vendor
 * server, which no registry serves. Places, addresses, tips and districts come from the stand-in's
 * data files (standin.map.MapData); drive routes are computed from the input (straight segments,
 * haversine, fixed speed). Results arrive on the main looper. Only the members the app calls.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.map.MapData;

/** Suggestions for typed text: the places of the city whose name or address holds it. */
public class Inputtips {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** An empty text gets an error code and no tips. */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        boolean empty = query.keyword == null || query.keyword.trim().isEmpty();
        if (!empty) {
            for (JSONObject p : MapData.findPlaces(query.keyword.trim(), query.city)) {
                tips.add(new Tip(p.optString("id"), p.optString("name"), p.optString("address"), p.optString("district"), new LatLonPoint(p.optDouble("lat"), p.optDouble("lon"))));
            }
        }
        final int code = empty ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, code);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
