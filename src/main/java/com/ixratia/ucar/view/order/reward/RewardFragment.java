/*
 * Shows a dialog with a reward amount and an optional message taken from fragment arguments, and
 * reports the user's actions to a ConfirmCallback. initData reads the "reward_account" and
 * "reward_message" arguments into fields, loadData writes them into the two text views, and
 * initListeners wires the close icon. Because the back key is swallowed, the close icon is how the
 * user leaves: tapping it does not dismiss the dialog here but hands the fragment to the
 * callback's onResult, and any actual dismissal calls the callback's onDismiss. Each overridden
 * method first offers the call to PatchProxy and skips its own body when the proxy reports it
 * handled it.
 */
package com.ixratia.ucar.view.order.reward;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.ConfirmCallback;

public class RewardFragment extends BaseDialogFragment {
    /**
     * Handed to every PatchProxy.proxy call in this class; the anonymous click listener declares
     * its own field of the same name, so it is not shared with it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("iv_reward_close")
    private ImageView mIvRewardClose;
    @ViewInject(value = "tv_reward_account", autoInject = false)
    private TextView mTvRewardAccount;
    @ViewInject(value = "tv_reward_message", autoInject = false)
    private TextView mTvRewardMessage;
    /**
     * Falls back to "0" in initData when the argument is missing or empty, so loadData always has
     * text to show.
     */
    private String rewardAccount;
    /**
     * Left null when the argument is missing or empty; loadData then hides the message view.
     */
    private String rewardMessage;
    private ConfirmCallback dismissListener;

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // When the proxy handles the key event, its boxed Boolean replaces the whole method,
        // including the back-key check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyEvent}, this, changeQuickRedirect, false, 13188, new Class[]{KeyEvent.class}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The back key is consumed so it cannot close the dialog
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public int getContentResId() {
        return R.layout.fragment_reward;
    }

    /**
     * Both callbacks below are skipped while this is null, so it must be set before the dialog can
     * be closed or the icon tapped.
     */
    public void setDismissListener(ConfirmCallback confirmCallback) {
        this.dismissListener = confirmCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // If the proxy handles the call, super.onDismiss is skipped as well as the listener.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 13189, new Class[]{DialogInterface.class}, Void.TYPE);
        if (!proxy.isSupported) {
            // The base dismissal runs before the listener is told, so the listener sees a dialog
            // that is already closing.
            super.onDismiss(dialogInterface);
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }
        }
    }

    @Override
    public void initData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13190, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.initData();
            // Example: an argument of "" leaves "0", while "12.50" replaces it with "12.50".
            this.rewardAccount = "0";
            if (!TextUtils.isEmpty(getStringArgument("reward_account"))) {
                this.rewardAccount = getStringArgument("reward_account");
            }
            if (!TextUtils.isEmpty(getStringArgument("reward_message"))) {
                this.rewardMessage = getStringArgument("reward_message");
            }
        }
    }

    @Override
    public void loadData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13191, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.loadData();
            // Relies on initData having filled rewardAccount first; the account text is set on
            // every load whether or not an argument was given.
            this.mTvRewardAccount.setText(this.rewardAccount);
            if (!TextUtils.isEmpty(this.rewardMessage)) {
                this.mTvRewardMessage.setText(this.rewardMessage);
                this.mTvRewardMessage.setVisibility(View.VISIBLE);
                return;
            }
            // An empty message is hidden (View.GONE) and takes no space.
            this.mTvRewardMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13192, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.initListeners();
            this.mIvRewardClose.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13193, new Class[]{View.class}, Void.TYPE);
                    // With no listener set, tapping the icon does nothing at all.
                    if (!proxy.isSupported && RewardFragment.this.dismissListener != null) {
                        RewardFragment.this.dismissListener.onResult(RewardFragment.this);
                    }
                }
            });
        }
    }
}
