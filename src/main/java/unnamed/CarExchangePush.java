/*
 * Turns a car-exchange push into an ExchangeInfo and announces it inside the app. onAction hands
 * the raw JSON to handleCarExchange. That method copies the id, fuel, mileage, text and voice
 * fields, maps shiftStatus onto queryStatus and deliveryCarSide, stores shiftType, and sends the
 * object in a local broadcast. Malformed JSON is caught and only printed, so no broadcast goes
 * out.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.todotask.exchange.entry.ExchangeInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调车推送处理类
 */
public class CarExchangePush implements ContextCallback {
    @Override
    public void onAction(Context context, String message, String param) {
        handleCarExchange(context, message);
    }
    /**
     * 处理调车消息
     *
     * @param message 推送消息内容
     */
    private void handleCarExchange(Context context, String message) {
        FileLogger.info("DCarPushMessage", "push received car exchange : " + message);
        try {
            // Missing keys do not throw here: org.json's optInt yields 0 and optString yields an
            // empty string, so only text that cannot be parsed reaches the catch.
            JSONObject json = new JSONObject(message);
            // 班次状态
            int shiftStatus = json.optInt("shiftStatus");
            // 班次类型
            int shiftType = json.optInt("shiftType");
            // 调车id
            String deliveryCarId = json.optString("id");
            // 油箱余量
            String tankRes = json.optString("tankOddRate");
            // 表显里程
            String vehicleMileage = json.optString("odometerKM");
            // 显示文字
            String pushMsg = json.optString("message");
            // 语音内容
            String voiceDesc = json.optString("voiceDesc");

            ExchangeInfo exchangeInfo = new ExchangeInfo();
            // 调车id
            exchangeInfo.deliveryCarId = deliveryCarId;
            // 油箱余量
            exchangeInfo.tankRes = tankRes;
            // 表显里程
            exchangeInfo.vehicleMileage = vehicleMileage;
            // 推送消息体
            exchangeInfo.pushMsg = pushMsg;
            // 语音内容
            exchangeInfo.voiceDesc = voiceDesc;

            // 按班次状态设置查询状态和调车方
            switch (shiftStatus) {
                // Shift status 1 or 2 gives query 2 and side 2, 3 gives query 5 and side 2, 4
                // gives query 1 and side 1, and 5 or 6 gives query 4 and side 1. Any other value,
                // including 0 from a missing key, leaves both fields as ExchangeInfo was
                // constructed.
                case 1:
                case 2:
                    exchangeInfo.queryStatus = 2;
                    exchangeInfo.deliveryCarSide = 2;
                    break;
                case 3:
                    exchangeInfo.queryStatus = 5;
                    exchangeInfo.deliveryCarSide = 2;
                    break;
                case 4:
                    exchangeInfo.queryStatus = 1;
                    exchangeInfo.deliveryCarSide = 1;
                    break;
                case 5:
                case 6:
                    exchangeInfo.queryStatus = 4;
                    exchangeInfo.deliveryCarSide = 1;
                    break;
            }

            // 班次类型
            exchangeInfo.deliveryCarType = shiftType;

            Intent intent = new Intent("com.ixratia.ucar.driver.REFRESH_EXCHANGE_STATUS");
            intent.putExtra("exchange_info", exchangeInfo);

            DriverApp.getInstance2().sendLocalBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
