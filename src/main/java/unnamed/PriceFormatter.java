/*
 * Formats a price to exactly two decimals with a leading zero: 0.5 gives "0.50".
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * 美化价格显示
 */

public class PriceFormatter {

    public static String formatTwoDecimals(double price) {

        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(price);
    }
}
