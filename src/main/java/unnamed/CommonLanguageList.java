/*
 * Keeps the locally stored quick-reply phrases in step with the server and reads them back for
 * chat. The constructor sends the sysTs stamp saved in PrefsUtil. handleData parses three arrays
 * from the reply into CommonChatInfo lists, saves each non-empty one through ImSaveHandler under
 * customList, AtOnce or notAtOnce, and stores the new sysTs. getCommonChatList later merges the
 * custom list with one of the two recommended lists, and clearCustomList empties the custom one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.im.CommonChatInfo;
import com.ixratia.ucar.models.entry.im.ImSaveHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonLanguageList extends BaseOperater {

    public CommonLanguageList(Context context) {
        super(context);
        // When no stamp has been saved yet, the epoch-start text is sent, so the first sync asks
        // for everything since then.
        params.put("sysTs", PrefsUtil.getString("sysTs", "1970-01-01 00:00:00"));
    }

    /**
     * 获取常用语
     */
    public static List<CommonChatInfo> getCommonChatList(int recommendPosition) {
        // Custom phrases come first and the chosen recommended list follows; a stored list that is
        // missing counts as empty. Example: two custom entries and three AtOnce entries with
        // recommendPosition 1 give five items, custom ones first.
        List<CommonChatInfo> commonChatInfoList = null;
        commonChatInfoList = ImSaveHandler.getDataList("customList");
        if (null == commonChatInfoList) {
            commonChatInfoList = new ArrayList<>();
        }
        // Only the value 1 selects the AtOnce list; any other value, including 0 or a negative
        // number, selects notAtOnce.
        if (1 == recommendPosition) {
            List<CommonChatInfo> recommendList = ImSaveHandler.getDataList("AtOnce");
            if (null != recommendList) {
                commonChatInfoList.addAll(recommendList);
            }
        } else {
            List<CommonChatInfo> recommendList = ImSaveHandler.getDataList("notAtOnce");
            if (null != recommendList) {
                commonChatInfoList.addAll(recommendList);
            }
        }
        return commonChatInfoList;
    }

    public static void syncCommonLanguage() {
        // Uses the application instance as the context and passes an empty callback, so the only
        // effect is what handleData saves.
        CommonLanguageList request = new CommonLanguageList(DriverApp.getInstance2());
        request.execute(new DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
            }
        });
    }

    public static void clearCustomList() {
        // Stores an empty list rather than removing the key, so getCommonChatList then returns
        // only the recommended entries.
        List<CommonChatInfo> commonChatInfoList = new ArrayList<>();
        ImSaveHandler.setDataList("customList", commonChatInfoList);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/im/getCommonLanguageList";
    }

    @Override
    public void handleData(JSONObject obj) {
        String sysTs = obj.optString("sysTs");
        JSONArray customList = obj.optJSONArray("customList");
        JSONArray atOnceList = obj.optJSONArray("atOnceList");
        JSONArray notAtOnceList = obj.optJSONArray("notAtOnceList");

        List<CommonChatInfo> AtOnce = new ArrayList<>();
        List<CommonChatInfo> notAtOnce = new ArrayList<>();
        List<CommonChatInfo> customListDB = new ArrayList<>();

        // Custom entries keep message and id, while the two recommended lists keep message and
        // sort instead.
        for (int i = 0; i < customList.length(); i++) {
            CommonChatInfo commonChatInfo = new CommonChatInfo();
            commonChatInfo.message = customList.optJSONObject(i).optString("message");
            commonChatInfo.id = customList.optJSONObject(i).optLong("id");
            customListDB.add(commonChatInfo);
        }
        for (int i = 0; i < atOnceList.length(); i++) {
            CommonChatInfo commonChatInfo = new CommonChatInfo();
            commonChatInfo.message = atOnceList.optJSONObject(i).optString("message");
            commonChatInfo.sort = atOnceList.optJSONObject(i).optInt("sort");
            AtOnce.add(commonChatInfo);
        }
        for (int i = 0; i < notAtOnceList.length(); i++) {
            CommonChatInfo commonChatInfo = new CommonChatInfo();
            commonChatInfo.message = notAtOnceList.optJSONObject(i).optString("message");
            commonChatInfo.sort = notAtOnceList.optJSONObject(i).optInt("sort");
            notAtOnce.add(commonChatInfo);
        }

        // Empty sysTs text keeps the previous stamp, so the next sync sends the old one again.
        if (!TextUtils.isEmpty(sysTs)) {
            PrefsUtil.putString("sysTs", sysTs);
        }
        // Lists that are empty are not saved, so an empty array from the server leaves the earlier
        // stored list in place instead of clearing it.
        if (AtOnce.size() > 0) {
            ImSaveHandler.setDataList("AtOnce", AtOnce);
        }
        if (notAtOnce.size() > 0) {
            ImSaveHandler.setDataList("notAtOnce", notAtOnce);
        }
        if (customListDB.size() > 0) {
            ImSaveHandler.setDataList("customList", customListDB);
        }
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
