package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Bank card icons and amount texts of the wallet screens.
 */
public class BankIconHelper {

    /**
     * The icon of a bank: the drawable named "bank_icon_" plus the bank's abbreviation in lower
     * case (e.g. "ICBC" gives bank_icon_icbc), or bank_icon_default when there is none. bankName
     * is the bank's display name; the abbreviation alone picks the icon.
     */
    public static int getBankIconRes(Context context, String bankName, String bankAbbr) {
        int res = 0;
        if (!TextUtils.isEmpty(bankAbbr)) {
            res = context.getResources().getIdentifier("bank_icon_" + bankAbbr.toLowerCase(Locale.US), "drawable",
                    context.getPackageName());
        }
        return res != 0 ? res : com.ixratia.ucar.R.drawable.bank_icon_default;
    }

    /**
     * An amount in yuan with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }
}
