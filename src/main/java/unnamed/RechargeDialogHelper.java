/*
 * Shows two styled confirm dialogs through DialogUtils.showConfirmDialogInFragment.
 * showRechargeDialog builds its own callback: on confirm it opens WalletRechargePtActivity with
 * the amount, then stores the calling activity's class and the order id in CacheManager.
 * showFormattedConfirmDialog styles the message and title and passes the caller's callback through
 * unchanged. Both methods first consult PatchProxy.proxy and return early when it reports
 * isSupported.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;

import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletRechargePtActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

public class RechargeDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * rechargeMoney is boxed with Double.valueOf for the proxy, and Double.TYPE is declared as its
     * class.
     */
    public static void showRechargeDialog(final BaseActivity activity, final String titleT, final String text1, final String text2, final String text3, final double rechargeMoney, final String orderId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, titleT, text1, text2, text3, Double.valueOf(rechargeMoney), orderId}, null, changeQuickRedirect, true, 6949, new Class[]{BaseActivity.class, String.class, String.class, String.class, String.class, Double.TYPE, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Only onResult acts: it reacts to true. A false result does nothing, and onDismiss is
        // empty.
        ConfirmCallback<Boolean> confirmCallback = new ConfirmCallback<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(final Boolean result) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6951, new Class[]{Object.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // result is unboxed by the if, so a null Boolean would throw NullPointerException.
                if(result)
                {
                    // The amount travels as a double extra under recharge_money.
                    Intent intent = new Intent(activity, WalletRechargePtActivity.class);
                    intent.putExtra("recharge_money", rechargeMoney);
                    activity.startActivity(intent);
                    // Puts the originating activity class under rechargeclass and the order id
                    // under rechargeorderid, so they can be read back by those keys after the
                    // recharge screen opens.
                    CacheManager.getInstance().put("rechargeclass", activity.getClass());
                    CacheManager.getInstance().put("rechargeorderid", orderId);
                }
            }

            @Override
            public void onDismiss() {

            }
        };
        // The whole title gets the size from R.dimen.sp_15 and the dialog_confirm_message_color.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end unstyled.
        SpannableString spanTitle = new SpannableString(titleT);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.sp_15));
        spanTitle.setSpan(span, 0, spanTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTitle.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.dialog_confirm_message_color)), 0, spanTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Compared with showFormattedConfirmDialog, text1 takes the slot that method fills with
        // cancel, and text3 the one it fills with confirm. text2 fills the slot that method leaves
        // empty. The title is left aligned with the group_429 drawable, and the message is empty.
        DialogUtils.showConfirmDialogInFragment(activity, spanTitle, Gravity.LEFT, R.drawable.group_429, "", Gravity.CENTER, text1, text2, 0, confirmCallback, text3, 2131296906);
    }

    /**
     * message becomes the styled body and title the heading. callback receives the dialog's result
     * directly, with no wrapping.
     */
    public static void showFormattedConfirmDialog(final BaseActivity activity, final CharSequence title, final String message, final String cancel, final ConfirmCallback<Boolean> callback, final String confirm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, title, message, cancel, callback, confirm}, null, changeQuickRedirect, true, 6950, new Class[]{BaseActivity.class, CharSequence.class, String.class, String.class, ConfirmCallback.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Holds the message text. Three spans cover its full length: normal style,
        // dialog_title_color, and the sp_15 size.
        SpannableString titleT = new SpannableString(message);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        titleT.setSpan(styleSpan, 0, titleT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.dialog_title_color));
        titleT.setSpan(foregroundColorSpan, 0, titleT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan fontSize = new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.sp_15));
        titleT.setSpan(fontSize, 0, titleT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The heading uses the larger R.dimen.sp_19 size with the confirm-message color.
        SpannableString spanTitle = new SpannableString(title);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.sp_19));
        spanTitle.setSpan(span, 0, spanTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTitle.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.dialog_confirm_message_color)), 0, spanTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The title is centered with no drawable (0), and the message is left aligned.
        DialogUtils.showConfirmDialogInFragment(activity, spanTitle,
                Gravity.CENTER, 0, titleT, Gravity.LEFT,
                cancel, "", 0, callback, confirm, 2131296906);
    }
}
