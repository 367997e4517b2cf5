/*
 * Answers "newConfirmPayPassword" by reading operateType from the JSON request, showing a
 * PasswordFragment on the calling activity, and sending the entered password with that operateType
 * in a CheckPasswordShopRequest. A non-empty walletCode in the reply is answered as {"code":
 * walletCode}. An error flagged for handling goes to the password checker, which can reopen the
 * prompt, and other outcomes answer false. The context, callback and operateType are kept in
 * fields because the later callbacks, and the retry path that calls showPasswordFragment with no
 * arguments, all need them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.fragment.wallet.PasswordFragment;
import com.ixratia.ucar.models.api.CheckPasswordShopRequest;
import com.ixratia.ucar.models.entry.wallet.PasswordShopEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class NewConfirmPayPasswordHandler implements BridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be a BaseActivity for the cast in showPasswordFragment; it is also used as the
     * RequestContext when it implements that type.
     */
    Context context;
    ResponseCallback callback;

    /**
     * Becomes 0 when the request lacks operateType, which is optInt's default. It keeps its
     * earlier value when the request is not valid JSON.
     */
    int operateType;

    @Override
    public String getName() {
        return "newConfirmPayPassword";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14213, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.callback = callback;

        try {
            JSONObject jsonObject = new JSONObject(function);
            operateType = jsonObject.optInt("operateType");
        } catch (JSONException e) {
            // A parse failure is only logged, and the prompt is still shown.
            e.printStackTrace();
        }

        showPasswordFragment();
    }

    @Override
    public void onClose(String s) {

    }

    private void showPasswordFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the stored context, so handle must have set it before this runs.
        PasswordFragment passwordFragment = ((BaseActivity) context).addFragment(PasswordFragment.class, "wallet_password");
        // When addFragment returns null, no prompt appears and this path sends no answer.
        if (passwordFragment != null) {
            passwordFragment.setCallback(new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14216, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a String result counts as the entered password; other results are
                    // ignored.
                    if (result instanceof String) {
                        String password = (String) result;
                        checkShopPassword(password);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    private void checkShopPassword(String payWord) {
        if (PatchProxy.proxy(new Object[]{payWord}, this, changeQuickRedirect, false, 14215, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Falls back to the application instance when the calling context is not itself a
        // RequestContext.
        RequestContext request = context instanceof RequestContext ? (RequestContext) context : DriverApp.getInstance2();
        CheckPasswordShopRequest shopRequest = new CheckPasswordShopRequest(request, new DemoCallback<PasswordShopEntry>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, PasswordShopEntry passwordShopEntry) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), passwordShopEntry}, this, changeQuickRedirect, false, 14217, new Class[]{Boolean.TYPE, PasswordShopEntry.class}, Void.TYPE).isSupported) {
                    return;
                }
                // success reports whether the request completed. The entry then decides between
                // three outcomes: a returned code, an error to handle, or a plain failure.
                if (success) {
                    if (!TextUtils.isEmpty(passwordShopEntry.walletCode)) {// 密码验证成功
                        JSONObject result = new JSONObject();
                        try {
                            result.put("code", passwordShopEntry.walletCode);
                            callback.onResponse(ResponseEncoder.encode(true, result));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (passwordShopEntry.isNeedHandleError()) {//密码错误情况处理
                        // Passes the entry and 3 to the checker. onVerified reopens the prompt for
                        // another attempt, and the bridge stays unanswered until a later attempt
                        // ends.
                        WalletPasswordChecker.checkPasswordStatus(passwordShopEntry, 3, new WalletPasswordChecker.PasswordVerifiedCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onVerified() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14218, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                showPasswordFragment();
                            }
                        });
                    } else {
                        callback.onResponse(ResponseEncoder.encode(false, null));
                    }
                } else {
                    callback.onResponse(ResponseEncoder.encode(false, null));
                }
            }
        });
        // Parameters are set after the callback is bound and before dispatch; operateType is read
        // at this point, from the last handle call.
        shopRequest.setParams(payWord, operateType);
        // Dispatches the request; the callback above answers the bridge when the request
        // completes.
        RequestDispatcher.sendRequest(shopRequest);
    }
}
