/*
 * Base for team requests that adds team-specific status checks and error display on top of
 * BaseRequest. After the base check of a response passes, checkJson reads authStatus and
 * busiStatus from the content object. If they fail, it hands each one to handleException, which
 * may navigate, close the screen, broadcast a refresh or show a dialog. Special codes go to
 * onHandleSpecialCode, which picks a dialog or a toast from getErrorTipType. When the user
 * confirms that dialog, it calls the errorClick hook that subclasses override.
 */
package com.ixratia.ucar.team.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.myteam.activity.MyTeamActivity;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ConfirmCallback;
import unnamed.DemoCallback;
import unnamed.RequestContext;
import unnamed.ToastUtils;

public abstract class TeamRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeamRequest(RequestContext requestContext) {
        super(requestContext);
    }

    public TeamRequest(RequestContext requestContext, DemoCallback demoCallback) {
        super(requestContext, demoCallback);
    }

    /**
     * Passes when the base check passes and either content is absent or authStatus is 200 or 0
     * with busiStatus 0. fastjson's getIntValue reads a missing key as 0, so an empty content
     * object passes. Example: authStatus 200 and busiStatus 0 pass. authStatus -100 and busiStatus
     * 0 fail: this runs handleException(-100), then handleException(0), which does nothing, and
     * returns false.
     */
    @Override
    public boolean checkJson(JSONObject jSONObject) {
        // When the proxy reports support, its result replaces the whole check and the body below
        // is skipped; every method here follows this pattern.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 9988, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (super.checkJson(jSONObject)) {
            JSONObject jSONObject2 = jSONObject.getJSONObject("content");
            if (jSONObject2 == null) {
                return true;
            }
            int intValue = jSONObject2.getIntValue("authStatus");
            int intValue2 = jSONObject2.getIntValue("busiStatus");
            if ((intValue == 200 || intValue == 0) && intValue2 == 0) {
                return true;
            }
            // Both codes are handed over, so when both fail one response can trigger two reactions
            // in turn.
            handleException(intValue);
            handleException(intValue2);
        }
        return false;
    }

    /**
     * Maps a failing status code to a UI reaction. Any code other than -200, -100 and -1,
     * including 0, does nothing.
     */
    public void handleException(int code) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, changeQuickRedirect, false, 9989, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            switch (code) {
                case -200:
                    RequestContext context = getContext();
                    if (context instanceof Activity) {
                        // NEW_TASK with CLEAR_TOP brings MainActivity forward and clears the
                        // activities above an existing instance. The toast then says the user is
                        // no longer a team member.
                        Intent flags = new Intent((Activity) context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Activity) context).startActivity(flags);
                    }
                    ToastUtils.showToast("您已不是该车队成员");
                    return;
                case -100:
                    RequestContext requestContext = getContext();
                    if (requestContext instanceof Activity) {
                        ((Activity) requestContext).finish();
                    }
                    // After the current screen is finished, the refresh action is sent as a local
                    // broadcast so that receivers registered for it can update. The toast says the
                    // user is no longer captain.
                    HostApplication.getInstance().sendLocalBroadcast(new Intent("com.ixratia.ucar.activity.team_info_refersh"));
                    ToastUtils.showToast("您已不是该车队队长");
                    return;
                case -1:
                    // Only a BaseActivity gets the dialog, because showDialog casts the context to
                    // it. Any other context gets a toast with the same already-joined message.
                    if (!(getContext() instanceof BaseActivity)) {
                        Toast.makeText(HostApplication.getInstance(), "您好，您当前已加入车队！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        showDialog("您好，您当前已加入车队！", "查看车队", new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object obj) {
                                handleResult((Boolean) obj);
                            }

                            public void handleResult(Boolean bool) {
                                // A true result opens MyTeamActivity and finishes the current
                                // screen. False or null leaves the screen as it is.
                                if (!PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 9992, new Class[]{Boolean.class}, Void.TYPE).isSupported && bool != null && bool.booleanValue()) {
                                    Intent intent = new Intent((Context) TeamRequest.this.getContext(), MyTeamActivity.class);
                                    ((Activity) TeamRequest.this.getContext()).startActivity(intent);
                                    ((Activity) TeamRequest.this.getContext()).finish();
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Override
    public ErrorTip getErrorTipType() {
        return ErrorTip.dialog;
    }

    @Override
    public boolean useSpecialCode() {
        return true;
    }

    /**
     * Shows the server message in the form chosen by getErrorTipType. For the dialog type, a
     * BaseActivity context gets a dialog and any other context gets a toast. The toast type always
     * shows a toast, and any other type shows nothing.
     */
    @Override
    public void onHandleSpecialCode(final int code, String msg) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 9990, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            switch (getErrorTipType()) {
                case dialog:
                    if (!(getContext() instanceof BaseActivity)) {
                        Toast.makeText(HostApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        showDialog(msg, ((BaseActivity) getContext()).getResources().getString(R.string.alert_dialog_confirm), new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object obj) {
                                handleResult((Boolean) obj);
                            }

                            public void handleResult(Boolean bool) {
                                // The final code parameter is captured here so that a confirmed
                                // dialog can pass the same code to errorClick.
                                if (!PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 9993, new Class[]{Boolean.class}, Void.TYPE).isSupported && bool != null && bool.booleanValue()) {
                                    TeamRequest.this.errorClick(code);
                                }
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        return;
                    }
                case toast:
                    Toast.makeText(HostApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Needs a BaseActivity context because of the cast; both callers check this before calling.
     */
    private void showDialog(String message, String confirmText, ConfirmCallback confirmCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message, confirmText, confirmCallback}, this, changeQuickRedirect, false, 9991, new Class[]{String.class, String.class, ConfirmCallback.class}, Void.TYPE);
        if (!proxy.isSupported) {
            DialogUtils.showMessageDialog((BaseActivity) getContext(), message, confirmText, confirmCallback);
        }
    }

    /**
     * Empty hook, run only when the user confirms a special-code dialog; subclasses override it to
     * react to that code.
     */
    public void errorClick(int code) {
    }
}
