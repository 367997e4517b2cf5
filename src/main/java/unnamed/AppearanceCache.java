package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.todotask.appearance.entry.AppearanceTaskEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The exterior-photo task of one record: loads it from the server by record number (the to-do
 * card, the push and the "appearance" link open the task screen with it), and keeps, across the
 * camera and task screens, the photos already taken and uploaded for it ({@link #cachedList}), so
 * a photo is not lost when the task screen is left before the whole set is submitted.
 */
public class AppearanceCache extends BaseOperater {

    /**
     * Photos taken and uploaded but not yet submitted, one per appearanceType; null when empty.
     * The task screen drops it once the set is submitted.
     */
    public static ArrayList<AppearanceTaskEntry.Item> cachedList;

    /** The loaded task; {@link #data} is the same object. */
    public AppearanceTaskEntry taskData;
    public AppearanceTaskEntry data;

    public AppearanceCache(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/intrDriver/queryAppearanceTask";
    }

    public void setParams(String recordNum) {
        params.put("recordNum", recordNum);
    }

    @Override
    public void handleData(JSONObject json) {
        taskData = JSON.parseObject(json.toString(), AppearanceTaskEntry.class);
        data = taskData;
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    /** Keeps the uploaded photo of the item, replacing an earlier one of the same appearanceType. */
    public static synchronized void put(AppearanceTaskEntry.Item item) {
        if (item == null) {
            return;
        }
        if (cachedList == null) {
            cachedList = new ArrayList<>();
        }
        for (int i = 0; i < cachedList.size(); i++) {
            if (cachedList.get(i).appearanceType == item.appearanceType) {
                cachedList.set(i, item);
                return;
            }
        }
        cachedList.add(item);
    }

    /**
     * Copies the url of each cached photo onto the item of the same appearanceType in the list.
     * Items with no cached photo, and cached entries without a url, leave the list as it was.
     */
    public static synchronized void mergeCache(ArrayList<AppearanceTaskEntry.Item> list) {
        if (list == null || cachedList == null) {
            return;
        }
        for (AppearanceTaskEntry.Item item : list) {
            for (AppearanceTaskEntry.Item cached : cachedList) {
                if (cached.appearanceType == item.appearanceType && !TextUtils.isEmpty(cached.url)) {
                    item.url = cached.url;
                }
            }
        }
    }
}
