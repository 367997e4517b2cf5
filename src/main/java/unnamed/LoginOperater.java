package unnamed;

import android.content.Context;

import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logs the driver in with phone and password at a location fix. A successful answer is saved as
 * the account, with the time of the login (the splash's 12-hour rule); checkCode tells the login
 * screen whether to go on (1) or what stops it.
 */
public class LoginOperater extends BaseOperater {
    /**
     * Hours until the device may be rebound, shown for check code 4.
     */
    public int rebindCalcInterval;
    public WarnBoardInfo.LevelEntry warnBoardLevel;
    public boolean needFace;
    public String avatarUrl = "";
    private int checkCode = 1;
    private boolean firstLogin;
    private boolean needChangePassword;
    private String errorMsg = "";
    private String phone = "";
    private String password = "";

    public LoginOperater(Context context) {
        super(context);
    }

    public void setParams(String phone, String password, double lon, double lat, String deviceId) {
        this.phone = phone;
        this.password = password;
        params.put("mobile", phone);
        params.put("password", password);
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        params.put("deviceId", deviceId);
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/driver/login";
    }

    public int getCheckCode() {
        return checkCode;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public boolean needChangePassword() {
        return needChangePassword;
    }

    /**
     * A notice for the main screen; empty when there is none.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public void handleData(JSONObject data) {
        checkCode = data.optInt("checkCode", 1);
        rebindCalcInterval = data.optInt("rebindCalcInterval");
        firstLogin = data.optInt("isFirstLogin") == 1;
        needChangePassword = data.optInt("needChangePassword") == 1;
        errorMsg = data.optString("alertMsg");
        needFace = data.optInt("needFace") == 1;
        avatarUrl = data.optString("avatarUrl");
        JSONObject warnBoard = data.optJSONObject("warnBoardLevel");
        if (warnBoard != null) {
            warnBoardLevel = new WarnBoardInfo.LevelEntry();
            warnBoardLevel.from = warnBoard.optInt("from");
            warnBoardLevel.red = warnBoard.optInt("red");
            warnBoardLevel.orange = warnBoard.optInt("orange");
            warnBoardLevel.yellow = warnBoard.optInt("yellow");
            warnBoardLevel.blue = warnBoard.optInt("blue");
        }
        if (checkCode >= 5) {
            // The device pages that codes 5 to 7 open send this answer's driver (IdentityNoSubmit,
            // WalletPasswordSubmit, DeviceRebind read Account's driverId); it is stored, as each
            // screen's resume reloads the account, and their back arrow clears it.
            Account.get().driverId = data.optLong("driverId");
            Account.get().save();
        }
        if (checkCode != 1) {
            return;
        }
        Account account = Account.get();
        account.username = phone;
        account.password = password;
        account.tel = phone;
        account.driverId = data.optLong("driverId");
        account.name = data.optString("driverName");
        account.serviceCityId = data.optString("serviceCityId");
        account.serviceCityName = data.optString("serviceCityName");
        account.vehicleNo = data.optString("vehicleNo");
        account.vehicleModel = data.optString("vehicleModel");
        account.driverType = data.optInt("driverType", 1);
        account.driverType2 = data.optInt("driverType2");
        account.carGroupId = data.optInt("carGroupId", -1);
        account.carGroupName = data.optString("carGroupName");
        account.companyPhone = data.optString("companyPhone");
        account.scheduleType = data.optInt("scheduleType");
        account.isOpenCftService = data.optBoolean("isOpenCftService");
        account.c2cCompanyId = data.optLong("c2cCompanyId", -1);
        account.isNeedCheckRoot = data.optInt("isNeedCheckRoot");
        account.checkCode = checkCode;
        account.save();
        // The driver's identity (1 special, 2 comfort) that the identity change starts from.
        EntryCaches.recruitEntry.setDriverIdentity(data.optInt("identityFlag", 1));
        AccountStore.saveLastLogin();
    }

    @Override
    public void handleArrayData(JSONArray array) {
    }
}
