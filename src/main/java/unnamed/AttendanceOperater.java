/*
 * Builds and sends the clock-on/clock-off attendance request, then turns the server's reply into
 * account work state and driver prompts. submitAttendance and submitAttendanceWithRule both lead
 * into submitAttendanceDetail, which fills the inherited params for the request to getUrlAction's
 * path. handleData reads the reply into fields, a new WorkStateEntry, the account's work state, a
 * stored fence id and a static liveness flag. showWorkStateTips, or showWorkState with the top
 * activity, then picks one prompt for a WorkStateEntry. Its face-check hint reads that static
 * flag, so handleData must run first for the hint to match the reply.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.more.AvatarManageActivity;
import com.ixratia.ucar.activity.order.OrderListActivity;
import com.ixratia.ucar.appcheck.activity.CheckAbnormalActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.fragment.upgrade.UpdateFragment;
import com.ixratia.ucar.fragment.workstate.TotalKmInputDialogFragment;
import com.ixratia.ucar.main.view.WorkStateBar;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.UpdateInfo;
import com.ixratia.ucar.models.entry.WorkStateEntry;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.personalManager.apply.ApplyLeaveActivity;
import com.ixratia.ucar.personalManager.certificateInfo.CertificateInfoManagerActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.face.FaceHint;
import com.ixratia.ucar.todotask.face.LivenessActivity;
import com.ixratia.ucar.trafficrestrict.api.TrafficFenceVO;
import com.ixratia.ucar.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上下班考勤上报
 */

public class AttendanceOperater extends BaseOperater {

    /**
     * Checked at the top of each redirected method: when PatchProxy.proxy reports isSupported, the
     * method returns at once and skips its body, and getErrorTip returns the proxied result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String errorTitle;// 错误标题
    private String errorMsg;// 错误内容
    private String promptMsg;// 提示文案
    private int isWork;// 上下班状态
    private int trafficPrompt;// 交通提醒，1 表示需要提醒
    private int trafficRestrict;// 交通管制限制
    private int trafficFenceId;// 交通围栏ID
    public String trafficFenceTip;// 交通围栏文案
    private List<TrafficFenceVO> trafficFenceList;// 交通围栏列表
    /**
     * Set only from outside through setNoFaceSubmitted; while true, getErrorTip returns
     * ErrorTip.NONE whatever the reply says.
     */
    private boolean noFaceSubmitted = false; // 是否已执行过无人脸提交
    private int licenseDialogType;// 证照弹窗类型
    private String licenseVoiceContent;// 证照语音播报内容
    /**
     * Null until handleData runs; each reply replaces it with a new entry, so anyone holding an
     * older entry keeps the older values.
     */
    private WorkStateEntry workStateEntry;
    public String returnCarContent;

    public AttendanceOperater(Context context) {
        super(context);
    }

    /**
     * The flag is static, so the value written here is shared by every instance and read later by
     * showWorkStateTips to choose the face-check hint; a reply without notPassAffectOnLine sets it
     * to false, because optBoolean defaults to false.
     */
    private static void applyOnlineLimit(JSONObject obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 8149, new Class[]{JSONObject.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        WorkStateBar.LivenessState.livenessPending = obj.optBoolean("notPassAffectOnLine");
    }

    /**
     * 上报考勤
     */
    public void submitAttendance(int isWork, double lng, double lat, RegecodeInfo regecodeInfo, boolean skipFace) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(isWork), new Double(lng), new Double(lat), regecodeInfo, Byte.valueOf(skipFace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8152, new Class[]{Integer.TYPE, Double.TYPE, Double.TYPE, RegecodeInfo.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Passes no kilometer and -1 as the rule, so submitAttendanceDetail removes both ruleFlag
        // and kilometer from params.
        submitAttendanceDetail(isWork, lng, lat, null, -1, regecodeInfo, skipFace);
    }

    /**
     * 上报考勤，附带规则标识
     */
    public void submitAttendanceWithRule(int isWork, double lng, double lat, int ruleId, RegecodeInfo regecodeInfo, boolean skipFace) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(isWork), new Double(lng), new Double(lat), Integer.valueOf(ruleId), regecodeInfo, Byte.valueOf(skipFace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8153, new Class[]{Integer.TYPE, Double.TYPE, Double.TYPE, Integer.TYPE, RegecodeInfo.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A ruleId of 0 or below counts as no rule and drops ruleFlag, just as submitAttendance
        // does.
        submitAttendanceDetail(isWork, lng, lat, null, ruleId, regecodeInfo, skipFace);
    }

    /**
     * 上报考勤
     *
     * @param kilometer 里程，为空时不上报
     * @param ruleId    大于 0 时作为 ruleFlag 上报
     */
    public void submitAttendanceDetail(int isWork, double lng, double lat, String kilometer, int ruleId, RegecodeInfo regecodeInfo, boolean skipFace) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(isWork), new Double(lng), new Double(lat), kilometer, Integer.valueOf(ruleId), regecodeInfo, Byte.valueOf(skipFace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8154, new Class[]{Integer.TYPE, Double.TYPE, Double.TYPE, String.class, Integer.TYPE, RegecodeInfo.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Kept so getErrorTip can later tell a clock-on (1) from other states when deciding
        // whether to show a dialog.
        this.isWork = isWork;
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
        params.put("isWork", isWork);
        params.put("deviceno", Account.get().getDeviceID());
        params.put("appVersion", ZCConfig.getAppVersion());
        params.put("lon", lng);
        params.put("lat", lat);
        // regecodeInfo must not be null, because its JSON object is read here without a check.
        params.put("mapAPICommParam", regecodeInfo.getJsonObject());
        // Optional keys are removed rather than left alone, so a reused object cannot resend an
        // earlier value: ruleId 5 puts ruleFlag=5, and a later call with -1 removes it.
        if (ruleId > 0) {
            params.put("ruleFlag", ruleId);
        } else {
            params.remove("ruleFlag");
        }
        // Null or empty kilometer removes the key; when the key is present and isWork is 1,
        // getErrorTip suppresses its dialog.
        if (!TextUtils.isEmpty(kilometer)) {
            params.put("kilometer", kilometer);
        } else {
            params.remove("kilometer");
        }
        // isWork 不为 0 时刷新配置
        if (isWork != 0) {
            DriverApp.getInstance2().loadConfig();
            DriverApp.getInstance2().loadBusinessConfig();
        }
        params.put("serviceCityId", Account.get().serviceCityId);
        params.put("skipFace", skipFace);
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/doAttence";
    }

    @Override
    public ErrorTip getErrorTip() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8155, new Class[0], ErrorTip.class);
        if (proxyResult.isSupported) {
            return (ErrorTip) proxyResult.result;
        }
        // The dialog is suppressed in three cases: a clock-on (isWork 1) sent with kilometer, a
        // no-face submit flagged on this object, or a reply busiCode of hasSubmitNoFace. Example:
        // isWork 1 with kilometer "1200" gives NONE, while isWork 1 without kilometer and neither
        // other case gives DIALOG.
        if ((isWork == 1 && params.containsKey("kilometer")) || isNoFaceSubmitted() || "hasSubmitNoFace".equals(getBusiCode())) {// 不弹窗
            return ErrorTip.NONE;
        } else {
            return ErrorTip.DIALOG;
        }
    }

    @Override
    public void handleData(JSONObject data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8156, new Class[]{JSONObject.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Missing keys fall back to the org.json defaults of 0 for optInt and an empty string for
        // optString, so these string fields are never null after a reply.
        licenseDialogType = data.optInt("licenseDialogType");
        errorTitle = data.optString("errorTitle");
        errorMsg = data.optString("errorMsg");
        promptMsg = data.optString("promptMsg");
        licenseVoiceContent = data.optString("licenseVoiceContent");
        trafficPrompt = data.optInt("trafficPrompt");
        trafficRestrict = data.optInt("trafficRestrict");
        trafficFenceId = data.optInt("trafficFenceId");
        trafficFenceTip = data.optString("trafficFenceTip");

        // 交通围栏列表
        JSONArray jsonArray = data.optJSONArray("trafficFenceList");
        // Rebuilt on every reply; a missing or non-array trafficFenceList gives an empty list, and
        // entries that are not JSON objects are skipped.
        trafficFenceList = new ArrayList<>();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            if (json == null) {
                continue;
            }
            TrafficFenceVO vo = new TrafficFenceVO();
            vo.setTrafficFenceId(json.optInt("trafficFenceId"));
            vo.setTrafficFenceName(json.optString("trafficFenceName"));
            vo.setTrafficFenceTip(json.optString("trafficFenceTip"));
            vo.setTrafficRestrict(json.optInt("trafficRestrict"));
            trafficFenceList.add(vo);
        }
        returnCarContent = data.optString("returnCarContent");

        // Stores the top-level fence id; a reply without one stores 0.
        PrefsUtil.putInt("trafficFenceId", trafficFenceId);

        workStateEntry = new WorkStateEntry();
        // isWork defaults to 0 when the key is absent, which takes the branch that also reads
        // isDeliveryCar.
        workStateEntry.isWork = data.optInt("isWork",0);
        workStateEntry.code = data.optInt("code");
        workStateEntry.codeMsg = data.optString("codeMsg");

        boolean isDeliveryCar = false;
        // isDeliveryCar is read only when the reply's isWork is 0; any other state passes false.
        // Example: isWork 0 with isDeliveryCar 1 passes (0, true), and isWork 1 with isDeliveryCar
        // 1 passes (1, false).
        if(workStateEntry.isWork == 0){
            int deliveryCar = data.optInt("isDeliveryCar",0);
            isDeliveryCar = (deliveryCar == 1);
            Account.get().setWorkState(workStateEntry.isWork, isDeliveryCar);
        }else{
            Account.get().setWorkState(workStateEntry.isWork, isDeliveryCar);
        }
        // Updates the shared static flag that showWorkStateTips reads later for the face-check
        // hint.
        applyOnlineLimit(data);

        workStateEntry.setFromType(data.optInt("fromType"));
        workStateEntry.setAvatarUrl(data.optString("avatarUrl"));

        // Runs last, after the account work state and the static flag have been set from this
        // reply.
        DelayedPromptDispatcher.getInstance().dispatchPendingPrompts();

    }

    @Override
    public void handleArrayData(JSONArray arr) {

    }

    /**
     * Returns null before the first handleData call.
     */
    public WorkStateEntry getWorkStateEntry() {
        return workStateEntry;
    }

    public boolean isNoFaceSubmitted() {
        return noFaceSubmitted;
    }

    public void setNoFaceSubmitted(boolean noFaceSubmitted) {
        this.noFaceSubmitted = noFaceSubmitted;
    }

    /**
     * True only when trafficPrompt is exactly 1; a missing key reads as 0 and gives false.
     */
    public boolean isTrafficPrompted() {
        return trafficPrompt == 1;
    }

    public int getLicenseDialogType() {
        return licenseDialogType;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLicenseVoiceContent() {
        return licenseVoiceContent;
    }

    public List<TrafficFenceVO> getTrafficFenceList() {
        return trafficFenceList;
    }

    /**
     * Checks the entry's conditions in a fixed order and acts on the first that holds, so an entry
     * matching several shows only the earliest prompt; for example, an exchange-address request
     * wins over unfinished orders. A null entry, or a context that is not a BaseActivity (null
     * included), does nothing.
     */
    public static void showWorkStateTips(Context context, WorkStateEntry workState){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, workState}, null, changeQuickRedirect, true, 8150, new Class[]{Context.class, WorkStateEntry.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        if (!(context instanceof BaseActivity) || workState == null) {
            return;
        }

        final String errorMsgStr = workState.codeMsg;
        // Dialog branches show codeMsg when it has text and fall back to a string resource when it
        // is empty.
        String defaultStr = "";

        if(workState.isNeedInputExchangAddr()){
            if(TextUtils.isEmpty(errorMsgStr)){
                defaultStr = DriverApp.getInstance2().getResources().getString(2131691102);
            } else {
                defaultStr = errorMsgStr;
            }
            // A Boolean true result dispatches the PERSON_MANAGE action; a null, non-Boolean or
            // false result does nothing.
            DialogUtils.showCancelConfirmDialog((BaseActivity) context, defaultStr, new ConfirmCallback() {
                @Override
                public void onResult(Object result) {
                    if (result == null || !(result instanceof Boolean)) return;
                    Boolean isCancel = (Boolean) result;
                    boolean isConfirm = isCancel.booleanValue();
                    if (isConfirm) {
                        ActionDispatcher.dispatch(PTYPE.PERSON_MANAGE, null);
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
            return;
        }


        if(workState.isNeedInputTotalKilo()){
            final BaseActivity activity = (BaseActivity)context;
            // Checks for an app update before asking for total kilometres. The input dialog opens
            // when the check fails, gives no info or needs no upgrade, or when the offered update
            // dialog is answered with isOk false.
            VersionUpdateOperater update = new VersionUpdateOperater(DriverApp.getInstance2());
            update.execute(new DataCallback() {
                @Override
                public void onDataResult(boolean success, Object data) {
                    if(success){
                        UpdateInfo  updateInfo = update.getUpdateInfo();
                        if(updateInfo != null && updateInfo.upgrade){
                            UpdateDialogHelper.showUpdateWithListener(activity, updateInfo, true, new UpdateFragment.UpdateActionListener() {
                                @Override
                                public void onUpdateAction(View view, boolean isOk) {
                                    if(!isOk){
                                        LogHelper.logClick(WorkStateNames.class, "SRLC_1");
                                        activity.addFragment(TotalKmInputDialogFragment.class, "inputtotalklm_fragment");
                                    }
                                }
                            });
                            // Returns so the kilometre dialog waits for the answer to the update
                            // dialog instead of opening now.
                            return;
                        }
                    }
                    // Reached when the check failed, returned no info or needs no upgrade; this
                    // path is logged as SRLC_2, apart from the SRLC_1 path taken after a declined
                    // update.
                    LogHelper.logClick(WorkStateNames.class, "SRLC_2");
                    activity.addFragment(TotalKmInputDialogFragment.class, "inputtotalklm_fragment");

                }
            });

            return;
        }

        if(workState.isExistUnFinishOrders()){
            if(TextUtils.isEmpty(errorMsgStr)){
                defaultStr = DriverApp.getInstance2().getResources().getString(2131691107);
            }else{
                defaultStr = errorMsgStr;
            }
            final BaseActivity activity = (BaseActivity)context;
            DialogUtils.showConfirmDialogWithButtons(activity, defaultStr, activity.getString(2131691103),
                    activity.getString(2131691109), new ConfirmCallback() {
                        @Override
                        public void onResult(Object result) {
                            if (result == null || !(result instanceof Boolean))
                                return;
                            Boolean isCancel = (Boolean) result;
                            boolean isConfirm = isCancel.booleanValue();
                            // A Boolean true result opens the order list screen; anything else
                            // closes with no action.
                            if (isConfirm) {
                                Intent intent = new Intent(activity, OrderListActivity.class);
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
            return;
        }

        // This branch stops the chain even when no toast shows: the toast appears only for isWork
        // 2 or 3, and any other state ends here silently.
        if (workState.showBandwagonTime()) {
            if (workState.isWork == 3 || workState.isWork == 2)
                DialogUtils.showToast(errorMsgStr);
            return;
        }

        if ( workState.showExchangeTakeOver()) {// 发送换电围栏状态广播
            // Shows nothing here and only sends an in-process broadcast with exchange_start_work
            // set to true.
            Intent intent = new Intent("com.ixratia.ucar.driver.FENCH_EXCHANGE_STATUS");
            intent.putExtra("exchange_start_work",true);
            DriverApp.getInstance2().sendLocalBroadcast(intent);
            return;
        }

        if(workState.showOweMoneyTips()){
            DialogUtils.showToast(errorMsgStr);
            return;
        }

        if (workState.showVacationTips()) {
            if(TextUtils.isEmpty(errorMsgStr)){
                defaultStr = DriverApp.getInstance2().getResources().getString(2131690446);
            }else{
                defaultStr = errorMsgStr;
            }
            final BaseActivity activity = (BaseActivity) context;
            DialogUtils.showConfirmDialogWithButtons(activity, defaultStr, activity.getString(2131691071),
                    activity.getString(2131689518), new ConfirmCallback() {
                        @Override
                        public void onResult(Object result) {
                            if (result == null || !(result instanceof Boolean))
                                return;
                            Boolean isCancel = (Boolean) result;
                            boolean isConfirm = isCancel.booleanValue();
                            // A Boolean true result opens the leave application screen.
                            if (isConfirm) {
                                Intent intent = new Intent(activity, ApplyLeaveActivity.class);
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
            return;
        }

        if( workState.showFaceTips()){
            //跳转人脸识别页面
            LivenessActivity.start((BaseActivity) context, workState.isAvatarUrl(), workState.getFromType(), workState.getFromType() == 20 ? FaceHint.ONLINETASK : WorkStateBar.LivenessState.livenessPending ? FaceHint.ONLINELIMIT : FaceHint.ONLINENOLIMIT, true);
            return;
        }

        // The photo and service branches use the same text and buttons and differ only in the
        // screen opened on a true result; codeMsg is shown as it is, with no resource fallback.
        if(workState.uploadPhoto()){
            final BaseActivity activity = (BaseActivity)context;
            DialogUtils.showConfirmDialogWithTitleButtons(activity, errorMsgStr, "", activity.getString(2131690641), activity.getString(2131690640), new ConfirmCallback() {
                @Override
                public void onResult(Object result) {
                    if ((Boolean) result) {
                        Intent intent = new Intent(activity, AvatarManageActivity.class);
                        activity.startActivity(intent);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        } else if(workState.uploadService()){
            final BaseActivity activity = (BaseActivity)context;
            DialogUtils.showConfirmDialogWithTitleButtons(activity, errorMsgStr, "", activity.getString(2131690641), activity.getString(2131690640), new ConfirmCallback() {
                @Override
                public void onResult(Object result) {
                    if ((Boolean) result) {
                        Intent intent = new Intent(activity, CertificateInfoManagerActivity.class);
                        activity.startActivity(intent);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        } else if(workState.showDefaultDialog()){
            final BaseActivity activity = (BaseActivity) context;
            // Shows codeMsg with a single OK-text button and no callback.
            DialogUtils.showConfirmDialogWithOkText(activity, errorMsgStr, activity.getResources().getString(2131691195), null);
        } else {
            // 当前页面是核对异常单页面时，通知该页面
            if (ActivityStack.getInstance().getTopActivity() instanceof CheckAbnormalActivity) {
                // Any exception while reaching the presenter is printed and swallowed, so this
                // path does not throw out of showWorkStateTips.
                try {
                    ((CheckAbnormalActivity) ActivityStack.getInstance().getTopActivity()).getPresenter().onWorkStateUpdated();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }



    /**
     * Uses the activity on top of the stack; when there is none, or it is not a BaseActivity,
     * showWorkStateTips returns without showing anything.
     */
    public static void showWorkState(WorkStateEntry workState){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{workState}, null, changeQuickRedirect, true, 8151, new Class[]{WorkStateEntry.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        showWorkStateTips(ActivityStack.getInstance().getTopActivity(), workState);
    }

}
