/*
 * Handles login-expired pushes. It takes voiceDesc from the JSON message and posts it to a Handler
 * as a message with what 1. The Handler either queues the text for speech or, when the text is
 * empty, broadcasts LOGOUT_ACCOUNT right away. When the text is queued, the logout broadcast comes
 * from the speech error callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.ixratia.core.application.HostApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录过期
 */
public class LoginExpirePushProcessor implements ContextCallback {

    @Override
    public void onAction(Context context, String message, String uuid) {
        this.showLoginExpire(context, message);
    }

    private void showLoginExpire(Context context, String message) {
        FileLogger.info("DCarPushMessage", "push received login expire : " + message);
        try {
            // Malformed JSON is printed and nothing is posted, so no logout broadcast follows.
            JSONObject jsonObject = new JSONObject(message);
            String loginVoiceDesc = jsonObject.optString("voiceDesc");
            Message msg = mHandler.obtainMessage();
            // handleMessage acts only on what 1. Any other value falls through the switch and does
            // nothing.
            msg.what = 1;
            msg.obj = loginVoiceDesc;
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * processor, so handleMessage runs on that thread.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final String loginVoiceDesc = (String) msg.obj;
                    if (!TextUtils.isEmpty(loginVoiceDesc)) {
                        // This callback sends LOGOUT_ACCOUNT, with the voice text under login_out,
                        // only when VoiceManager reports a SpeechError.
                        VoiceManager.SpeechErrorCallback callback = new VoiceManager.SpeechErrorCallback() {

                            @Override
                            public void onError(SpeechError error) {
                                Intent intentLoginOut = new Intent(
                                        "com.ixratia.ucar.driver.LOGOUT_ACCOUNT");
                                intentLoginOut.putExtra("login_out", loginVoiceDesc);
                                HostApplication.getInstance().sendLocalBroadcast(intentLoginOut);
                            }
                        };

                        VoiceManager.getInstance().queueSpeechWithCallback(loginVoiceDesc, callback);
                    } else {
                        // With no voice text, logout is broadcast immediately and carries no
                        // login_out extra.
                        Intent intentLoginOut = new Intent(
                                "com.ixratia.ucar.driver.LOGOUT_ACCOUNT");
                        HostApplication.getInstance().sendLocalBroadcast(intentLoginOut);
                    }

                    break;
            }
        }
    };


}
