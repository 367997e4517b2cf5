/*
 * Holds one message exchanged over the bridge, with handler name, callback id, payload and
 * response fields, and converts between that form and JSON text. fromJsonArray turns a JSON array
 * into a list of messages, and toJson turns one message back into a JSON object string. Both
 * methods first offer the call to the patch proxy, and when the proxy reports the call as
 * supported, its result replaces the method's own work.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BridgeMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String responseId;
    private String responseData;
    private String callbackId;
    private String data;
    private String handlerName;

    /**
     * Builds one message per array element, and a key missing from an element leaves that field
     * null. A JSONException is printed and swallowed, so unparsable text gives an empty list, and
     * an element that is not an object ends the loop while keeping the messages already added.
     */
    public static List<BridgeMessage> fromJsonArray(String arraysJson) {
        // hotfix redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{arraysJson}, null, changeQuickRedirect, true, 2614,
                new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<BridgeMessage>) result.result;
        }
        List<BridgeMessage> messageList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(arraysJson);
            for (int i = 0; i < array.length(); i++) {
                BridgeMessage bridgeMessage = new BridgeMessage();
                JSONObject object = array.getJSONObject(i);
                // has() is checked first because getString throws on a missing key.
                String handlerName = object.has("handlerName") ? object.getString("handlerName") : null;
                bridgeMessage.setHandlerName(handlerName);
                String callbackId = object.has("callbackId") ? object.getString("callbackId") : null;
                bridgeMessage.setCallbackId(callbackId);
                String responseData = object.has("responseData") ? object.getString("responseData") : null;
                bridgeMessage.setResponseData(responseData);
                String responseId = object.has("responseId") ? object.getString("responseId") : null;
                bridgeMessage.setResponseId(responseId);
                String data = object.has("data") ? object.getString("data") : null;
                bridgeMessage.setData(data);
                messageList.add(bridgeMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageList;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * Writes the five fields into a new JSON object and returns its text, or null if a
     * JSONException is raised.
     */
    public String toJson() {
        // hotfix redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2615, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Android's JSONObject.put removes the key when the value is null, so a null field does
        // not appear in the result.
        JSONObject jo = new JSONObject();
        try {
            jo.put("callbackId", getCallbackId());
            jo.put("data", getData());
            jo.put("handlerName", getHandlerName());
            String responseData = getResponseData();
            if (TextUtils.isEmpty(responseData)) {
                jo.put("responseData", responseData);
            } else {
                jo.put("responseData", new JSONTokener(responseData).nextValue());
            }
            jo.put("responseData", getResponseData());
            jo.put("responseId", getResponseId());
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
