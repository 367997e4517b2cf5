/*
 * Submits a new leave application. setCreateParams copies the form values and the chosen leave
 * type into the request params, and handleData keeps the certificate-upload reminder from the
 * reply in repayCertificatePromptMsg for the caller to read. Errors for this request use the
 * DIALOG tip.
 */
package unnamed;

import android.content.Context;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeaveTypeEntry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 创建请假申请的操作类
 */
public class CreateLeaveOperater extends BaseOperater {
    /**
     * Holds an empty string until handleData runs, and optString also gives an empty string when
     * the reply lacks the key, so callers can test for emptiness in both cases.
     */
    public String repayCertificatePromptMsg = ""; // 补传证明提醒
    
    public CreateLeaveOperater(Context context) {
        super(context);
    }
    
    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/createLeaveApply";
    }
    
    @Override
    public void handleData(JSONObject result) {
        repayCertificatePromptMsg = result.optString("repayCertificatePromptMsg"); // 补传证明提醒
    }
    
    @Override
    public void handleArrayData(JSONArray requestArray) {
    
    }
    
    /**
     * 请求参数
     */
    public void setCreateParams(ApplyLeaveTypeEntry type,
                                String beginDate,
                                int beginAmOrPm,
                                String endDate,
                                int endAmOrPm,
                                String leaveClass,
                                String takeClass,
                                String reason,
                                JSONArray imgArray
    ) {
        // type must not be null: its id, isCert and certExpire are all sent, so the certificate
        // rules of the chosen type travel with the dates.
        params.put("leaveType", type.id);
        params.put("beginDate", beginDate);
        params.put("beginAmOrPm", beginAmOrPm);
        params.put("endDate", endDate);
        params.put("endAmOrPm", endAmOrPm);
        params.put("leaveClass", leaveClass); // 班制
        // The key differs from the parameter name: takeClass goes out as offClass.
        params.put("offClass", takeClass);
        params.put("reason", reason);
        params.put("certificateUrlList", imgArray); // 证明url
        params.put("isCert", type.isCert);
        params.put("certExpire", type.certExpire);
    }
    
    @Override
    public ErrorTip getErrorTip() {
        return ErrorTip.DIALOG;
    }
}
