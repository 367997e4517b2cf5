/*
 * Holds the static rules for displaying dynamic pricing. getDensityMode picks the active mode from
 * four stored settings. The other methods map either a raw multiplier or a (mode, numericValue,
 * intValue) triple to a drawable, a label or a fixed int. The triple methods share
 * getDensityLevel, which reduces mode 1 to comparing numericValue with 1 and mode 2 to the sign of
 * intValue. The class keeps no state of its own, so its methods can be called in any order.
 */
package unnamed;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.text.DecimalFormat;

/**
 * 功能：动态定价辅助类，封装供给、上车密度逻辑
 *
 */

public class DensityHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    // ==================== 动态定价方式 ====================

    /**
     * 获取当前动态定价方式（从SettingEntry读取）
     *
     * @return 已保存的方式与开关匹配时返回该值，否则按开关重新推算
     */
    public static int getDensityMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11617,
                new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Each setting enables one mode: isDensityOrder allows 2, isBook allows 1 and isSupply
        // allows 3, while 0 needs no setting.
        boolean isDensityOrder = SettingEntry.getIsDensitityOrder();
        boolean isBook = SettingEntry.getIsDriverDensitityPrice();
        boolean isSupply = SettingEntry.getIsDensitityPerformance();
        int savedMode = SettingEntry.getDensitityMode();

        // 域控制位不匹配时忽略存储值，重新推算
        boolean isValidMode = (savedMode == 2 && isDensityOrder)
                || (savedMode == 1 && isBook)
                || (savedMode == 3 && isSupply)
                || savedMode == 0;

        // For example, a saved 3 with isSupply on returns 3 even if isDensityOrder is also on. A
        // saved 2 with isDensityOrder off but isBook on falls through and returns 1. A saved value
        // outside 0 to 3 is never valid and is always re-derived.
        if (isValidMode) return savedMode;

        // 根据域控制位重新推算
        if (isDensityOrder) return 2;
        if (isBook) return 1;
        if (isSupply) return 3;
        return 0;
    }

    // ==================== 数值转换 ====================

    /**
     * 原始值直接作为倍数返回
     */
    public static double normalizeValue(double rawValue) {
        // This is an identity mapping. getDensityIconRes passes every value through it, so any
        // scaling added here shifts that method's thresholds.
        return rawValue;
    }

    // ==================== 按数值取图标 / 颜色 ====================

    public static int getDensityIconRes(double rawValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawValue}, null, changeQuickRedirect, true, 11619,
                new Class[]{double.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        double value = normalizeValue(rawValue);
        // The bands are: below 1 gives fall, exactly 1 gives flat, between 1 and 1.5 gives rise1,
        // from 1.5 up to 2 gives rise2, and 2 or more gives rise3. For example, 1.49 gives rise1
        // and 1.5 gives rise2.
        if (value < 1) {
            return R.drawable.icon_arrow_fall;
        } else if (value == 1) {
            return R.drawable.icon_arrow_flat;
        } else if (value > 1 && value < 1.5) {
            return R.drawable.icon_arrow_rise1;
        } else if (value >= 1.5 && value < 2.0) {
            return R.drawable.icon_arrow_rise2;
        } else if (value >= 2.0) {
            return R.drawable.icon_arrow_rise3;
        }
        // Reached only when no comparison holds, that is, for NaN.
        return R.drawable.icon_arrow_flat;
    }

    /**
     * Uses the same five bands as getDensityColorResByValue and getDensityLabelBgRes: below 1,
     * below 1.3, below 1.9, below 2.7, and the rest. Each band returns its own fixed int, and 1.3
     * falls in the third band.
     */
    public static int getDensityColorResByValueAlt(double value) {
        if (value < 1) return 2131099762;
        else if (value < 1.3) return 2131099760;
        else if (value < 1.9) return 2131099826;
        else if (value < 2.7) return 2131099818;
        else return 2131099810;
    }

    /**
     * NaN fails every test and lands in the last band.
     */
    public static int getDensityColorResByValue(double value) {
        if (value < 1) return 2131099761;
        else if (value < 1.3) return 2131099759;
        else if (value < 1.9) return 2131099825;
        else if (value < 2.7) return 2131099817;
        else return 2131099809;
    }

    /**
     * Returns the same ints that getDensityColorRes gives for levels 1, 2 and 3. Mode 1 maps to
     * the first, mode 2 to the second, and every other mode to the third.
     */
    public static int getDensityIconResForMode(int mode) {
        switch (mode) {
            case 1:
                return 2131099759;
            case 2:
                return 2131099817;
            default:
                return 2131099809;
        }
    }

    /**
     * Mirrors getDensityIconResForMode, using the ints that getDensityColorResAlt returns.
     */
    public static int getDensityIconResForModeAlt(int mode) {
        switch (mode) {
            case 1:
                return 2131099760;
            case 2:
                return 2131099818;
            default:
                return 2131099810;
        }
    }

    // ==================== 按级别取图标 / 文字 / 颜色 ====================

    public static int getDensityIconByLevel(int mode, double numericValue, int intValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mode, numericValue, intValue}, null,
                changeQuickRedirect, true, 11620, new Class[]{int.class, double.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Level 2, the neutral case and the fallback, maps to rise2 here rather than to a flat
        // icon. Level 1 gives fall and level 3 gives rise3.
        int level = getDensityLevel(mode, numericValue, intValue);
        switch (level) {
            case 1:
                return R.drawable.icon_arrow_fall;
            case 3:
                return R.drawable.icon_arrow_rise3;
            case 2:
            default:
                return R.drawable.icon_arrow_rise2;
        }
    }

    public static String formatDensityLabel(int mode, double numericValue, int intValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mode, numericValue, intValue}, null,
                changeQuickRedirect, true, 11622, new Class[]{int.class, double.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String text = "";
        // Modes other than 1 and 2 return "", so the caller gets an empty label, never null.
        switch (mode) {
            case 1:
                // The "0.0#" pattern keeps one or two decimals: 1.5 gives "x1.5", 2 gives "x2.0"
                // and 1.234 gives "x1.23".
                text = "x" + new DecimalFormat("0.0#").format(numericValue);
                break;
            case 2:
                // Zero and positive values get an explicit plus: 3 gives "+3", 0 gives "+0" and -2
                // gives "-2".
                text = intValue >= 0 ? "+" + intValue : String.valueOf(intValue);
                break;
        }
        return text;
    }

    public static int getDensityColorRes(int mode, double numericValue, int intValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mode, numericValue, intValue}, null,
                changeQuickRedirect, true, 11623, new Class[]{int.class, double.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Level 3 and any unexpected level share the last int.
        int level = getDensityLevel(mode, numericValue, intValue);
        switch (level) {
            case 1: return 2131099759;
            case 2: return 2131099817;
            case 3:
            default: return 2131099809;
        }
    }

    public static int getDensityColorResAlt(int mode, double numericValue, int intValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mode, numericValue, intValue}, null,
                changeQuickRedirect, true, 11624, new Class[]{int.class, double.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses the same level mapping as getDensityColorRes, but with the ints of the Alt
        // variants.
        int level = getDensityLevel(mode, numericValue, intValue);
        switch (level) {
            case 1: return 2131099760;
            case 2: return 2131099818;
            case 3:
            default: return 2131099810;
        }
    }

    /**
     * 根据模式计算动态定价级别
     *
     * @return 1=偏低, 2=正常, 3=偏高
     */
    private static int getDensityLevel(int mode, double numericValue, int intValue) {
        switch (mode) {
            case 1:
                if (numericValue < 1) return 1;
                else if (numericValue == 1) return 2;
                else if (numericValue > 1) return 3;
                // Reached when numericValue is NaN, which then counts as level 2.
                break;
            case 2:
                if (intValue < 0) return 1;
                else if (intValue == 0) return 2;
                else if (intValue > 0) return 3;
                break;
        }
        // Modes other than 1 and 2 are always level 2.
        return 2;
    }

    // ==================== 标签背景 ====================

    public static int getDensityLabelBgRes(double value) {
        // Uses the same bands as getDensityColorResByValue; for example, 2.7 gets label_5 and 2.69
        // gets label_4.
        if (value < 1) return R.drawable.icon_bg_label_1;
        else if (value < 1.3) return R.drawable.icon_bg_label_2;
        else if (value < 1.9) return R.drawable.icon_bg_label_3;
        else if (value < 2.7) return R.drawable.icon_bg_label_4;
        else return R.drawable.icon_bg_label_5;
    }
}
