/*
 * Formats amounts as text with exactly two decimals through one shared DecimalFormat, either plain
 * or with a leading '+' for positive values.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.text.DecimalFormat;

/**
 * 输出金额均转换为两位小数
 */
public class PriceFormat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The pattern keeps at least one integer digit and always two decimals, rounding half-even by
     * default; for example, 0.5 gives "0.50" and 0.125 gives "0.12".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * 金额输出位数之格式 #0.00
     */
    public static String formatPrice(double price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 13399, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return decimalFormat.format(price);
    }

    /**
     * 输出金额均转换为两位小数，正数添加符号'+'
     */
    public static String formatSignedPrice(double price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 13400, new Class[]{Double.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only values above zero get the '+': 12.3 gives "+12.30", 0 gives "0.00", and -1.5 gives
        // "-1.50" with its own minus sign.
        return price > 0 ? "+" + decimalFormat.format(price) : decimalFormat.format(price);
    }
}
