/*
 * Answers the bridge call "confirmPayPassword". It parses a mobile number from the JSON request
 * and runs a wallet pre-check for it. When the wallet reports no error and has a password set, it
 * shows a password fragment on the calling activity. The entered password is checked by
 * WalletCheckOperater: a wallet success answers true, an error flagged for handling goes to the
 * password checker, which can reopen the prompt, and the other outcomes of either check answer
 * false. The mobile number and callback live in fields so the nested callbacks and any retried
 * prompt use the values from the same request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.fragment.wallet.PasswordFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the wallet status for the given mobile number and then asks for the pay password.
 */
public class ConfirmPayPasswordHandler implements BridgeHandler {

    /**
     * Static hook read by the PatchProxy.proxy guards of this class's methods; each anonymous
     * callback below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from the request in handle and read later when the entered password is checked. It keeps
     * its earlier value (null at first) when the request is not valid JSON, and becomes the empty
     * string when the key is absent, which is optString's default.
     */
    String mobile = null;
    /**
     * Stored because showPasswordFragment has no callback parameter and must still answer the
     * bridge once the password check finishes.
     */
    ResponseCallback callback;

    @Override
    public String getName() {
        return "confirmPayPassword";
    }

    @Override
    public void handle(Context context, String function, ResponseCallback callback) {
        // When PatchProxy reports the call as supported, it has taken the call and the rest of the
        // method is skipped; every method and callback in this file opens with the same guard.
        if(PatchProxy.proxy(new Object[]{context, function, callback}, this, changeQuickRedirect, false, 14207, new Class[]{Context.class, String.class, ResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before any asynchronous work starts, since the password-check callbacks reach
        // the bridge only through this field.
        this.callback = callback;
        try {
            JSONObject jsonObject = new JSONObject(function);
            // For the request {"mobile":"x"} this yields "x"; for {} it yields "".
            mobile = jsonObject.optString("mobile");
        } catch (JSONException e) {
            // A parse failure is only logged, and the pre-check still runs with whatever mobile
            // holds.
            e.printStackTrace();
        }
        // Declared final so the anonymous callback can read walletEntry after execute delivers its
        // result.
        final WalletPreCheckOperater walletOperater = new WalletPreCheckOperater(context, mobile);
        walletOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean result, Object data) {
                if(PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 14209, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // False means the pre-check request itself failed, and walletEntry is read only
                // when it succeeded.
                if(result) {
                    // Either flag, an error to handle or a missing password, sends the user to the
                    // status dialog instead of the password prompt.
                    if(!walletOperater.walletEntry.isNeedHandleError() && !walletOperater.walletEntry.isNotSetPassword()) {
                        showPasswordFragment(context);
                    } else {
                        // Shows the wallet's status description; both dialog callbacks are empty,
                        // so closing the dialog has no further effect on this request.
                        DialogUtils.showConfirmDialog((BaseActivity)context, (CharSequence) walletOperater.walletEntry.walletStatusDesc, new ConfirmCallback() {

                            @Override
                            public void onResult(Object result) {
                                ;
                            }

                            @Override
                            public void onDismiss() {
                                ;
                            }
                        });
                        // The bridge gets false right after the dialog is shown, without waiting
                        // for the user to close it.
                        callback.onResponse(ResponseEncoder.encode(false, null));
                    }
                } else {
                    callback.onResponse(ResponseEncoder.encode(false, null));
                }
            }
        });
    }

    @Override
    public void onClose(String s) {

    }

    /**
     * Adds a PasswordFragment tagged "wallet_password" to the calling activity and verifies the
     * entered password together with the stored mobile. The password checker calls it again so the
     * user can retry, which means the same request may show several prompts in turn.
     */
    private void showPasswordFragment(final Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14208, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        PasswordFragment passwordFragment = ((BaseActivity)context).addFragment(PasswordFragment.class, "wallet_password");
        // When addFragment returns null, no prompt appears and this path sends no answer.
        if(passwordFragment != null) {
            Bundle bundle = new Bundle();
            // Puts the string resource under the key wallet_pass_type in the fragment's arguments.
            bundle.putString("wallet_pass_type", context.getString(R.string.wallet_set_security_passwrod_verity));
            passwordFragment.setArguments(bundle);
            passwordFragment.setCallback(new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14210, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a String result is taken as the entered password; any other result is
                    // ignored.
                    if(result instanceof String) {
                        String password = (String) result;
                        final WalletCheckOperater passwordOperater = new WalletCheckOperater(context, password, mobile);
                        passwordOperater.execute(new BaseOperater.DataCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onDataResult(boolean result, Object data) {
                                if(PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 14211, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // After a successful request there are three outcomes: a wallet
                                // success answers true, an error flagged for handling goes to
                                // WalletPasswordChecker, and anything else answers false.
                                if(result) {
                                    if(passwordOperater.isWalletSuccess()) {
                                        callback.onResponse(ResponseEncoder.encode(true, null));
                                    } else if(passwordOperater.passwordEntry.isNeedHandleError()) {
                                        // Passes the entry and 3 to the checker. When it calls
                                        // onVerified the prompt is shown again, and the bridge
                                        // stays unanswered until a later attempt ends.
                                        WalletPasswordChecker.checkPasswordStatus(passwordOperater.passwordEntry, 3, new WalletPasswordChecker.PasswordVerifiedCallback() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onVerified() {
                                                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14212, new Class[0], Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                showPasswordFragment(context);
                                            }
                                        });
                                    } else {
                                        callback.onResponse(ResponseEncoder.encode(false, null));
                                    }
                                } else {
                                    // A failed password request answers false.
                                    callback.onResponse(ResponseEncoder.encode(false, null));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onDismiss() {
                    ;
                }
            });
        }
    }
}
