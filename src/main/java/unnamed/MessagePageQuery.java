/*
 * Fetches one page of chat messages for an order and maps the whole reply onto MessageInfo with
 * fastjson. setQueryParams supplies orderId, rowKey and pageSize. The messageInfo field starts as
 * an empty MessageInfo and is replaced by handleData.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.im.MessageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagePageQuery extends BaseOperater {

    public MessageInfo messageInfo = new MessageInfo();

    public MessagePageQuery(Context context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/im/getMessageByPage";
    }

    @Override
    public void handleData(JSONObject obj) {
        // Turns the org.json object back into text so fastjson can bind it by field name; reply
        // keys must match MessageInfo's fields.
        messageInfo = JSON.parseObject(obj.toString(), MessageInfo.class);
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }

    /**
     * @param rowKey   分页参数
     * @param pageSize 每页条数
     */
    public void setQueryParams(long orderId, String rowKey, int pageSize) {
        params.put("orderId", orderId);
        params.put("rowKey", rowKey);
        params.put("pageSize", pageSize);
    }

}
