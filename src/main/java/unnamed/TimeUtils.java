/*
 * Converts between durations, epoch milliseconds and date strings for display. The duration
 * helpers split minutes, seconds or milliseconds into parts by integer division, and
 * formatMinutesText renders the splitMinutes output with localized unit strings from
 * HostApplication. The date helpers build a new SimpleDateFormat on each call, using the default
 * locale and time zone. Apart from pattern errors, they report bad input as 0, "", false or null
 * rather than throwing. Most public methods first consult PatchProxy with changeQuickRedirect and
 * return its result when it is marked supported; splitMinutes, splitMillis, splitSeconds and parse
 * skip that step.
 */
package unnamed;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具
 *
 */
public class TimeUtils {
    /**
     * Shared by the proxied methods; each call adds its own numeric id, the argument values and
     * their types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分钟数格式化为天时分文本
     *
     * @param minute 分钟
     * @return 字符串
     */
    public static String formatMinutesText(int minute) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(minute)}, null, changeQuickRedirect, true, 1788, new Class[]{Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // The sign is dropped, so -90 and 90 produce the same text.
        int[] time = splitMinutes(Math.abs(minute));
        // Zero parts are skipped: 1500 splits to [1, 1, 0] and prints as one day and one hour,
        // with no minute part.
        if (time[0] != 0) {
            sb.append(time[0]).append(HostApplication.getInstance().getString(R.string.detailview_day));
        }
        if (time[1] != 0) {
            sb.append(time[1]).append(HostApplication.getInstance().getString(R.string.detailview_hour));
        }
        if (time[2] != 0) {
            sb.append(time[2]).append(HostApplication.getInstance().getString(R.string.detailview_min));
        }
        // This holds only for an input of 0, which is shown as one minute rather than as empty
        // text.
        if (time[0] == 0 && time[1] == 0 && time[2] == 0) {
            sb.append("1" + HostApplication.getInstance().getString(R.string.detailview_min));
        }
        return sb.toString();
    }

    /**
     * 按天时分分隔符
     *
     * @param minute 分钟
     * @return 天时分
     */
    public static int[] splitMinutes(int minute) {
        int dayUnit = 24 * 60;
        int[] times = new int[]{0, 0, 0};
        // Example 1500: 1500/1440 gives 1 day, the remaining 60 give 1 hour, and 0 minutes are
        // left. Negative input gives zero or negative parts, because Java division truncates
        // toward zero: -90 gives [0, -1, -30].
        int day = minute / dayUnit;
        int hour = (minute - day * dayUnit) / 60;
        int min = minute - day * dayUnit - hour * 60;

        times[0] = day;
        times[1] = hour;
        times[2] = min;

        return times;
    }

    /**
     * 按时分秒分隔毫秒数
     */
    public static long[] splitMillis(long milliseconds) {
        long hourUnit = 60 * 60 * 1000;
        long minuteUnit = 60 * 1000;
        long secondUnit = 1000;
        long[] times = new long[]{0, 0, 0};
        // Hours are not wrapped at 24, and leftover milliseconds are dropped: 3725500 gives 1 h,
        // the remaining 125500 give 2 min, and the remaining 5500 give 5 s.
        long hour = milliseconds / hourUnit;
        long min = (milliseconds - hour * hourUnit) / minuteUnit;
        long second = (milliseconds - hour * hourUnit - min * minuteUnit) / secondUnit;

        times[0] = hour;
        times[1] = min;
        times[2] = second;

        return times;
    }

    /**
     * 按天时分分隔符
     *
     * @return 天时分
     */
    public static int[] splitSeconds(int second) {
        int dayUnit = 24 * 60 * 60;
        int hourUnit = 60 * 60;
        int minuteUnit = 60;
        int[] times = new int[]{0, 0, 0};
        // Leftover seconds are discarded: 90061 gives 1 day, the remaining 3661 give 1 hour, 61
        // give 1 minute, and the last second is lost.
        int day = second / dayUnit;
        int hour = (second - day * dayUnit) / hourUnit;
        int min = (second - day * dayUnit - hour * hourUnit) / minuteUnit;

        times[0] = day;
        times[1] = hour;
        times[2] = min;

        return times;
    }

    /**
     * 格式化长整型日期时间 如：2013-01-19 10:22:26
     *
     * @param dateTime 长整型日期时间
     * @return 日期字符串
     */
    public static String formatDateTime(long dateTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(dateTime)}, null, changeQuickRedirect, true, 1789, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads;
        // the output uses the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(dateTime));
    }

    /**
     * 格式化长整型日期时间 如：2013-12-18 10:22
     *
     * @param dateTime 长整型日期时间
     * @return 日期字符串
     */
    public static String formatDateMinute(long dateTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(dateTime)}, null, changeQuickRedirect, true, 1790, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Seconds are cut off, not rounded, so 10:22:59 prints as 10:22.
        return formatter.format(new Date(dateTime));
    }

    /**
     * 格式化长整型日期时间 如：08-14 16:42
     *
     * @param dateTime 长整型日期时间
     * @return 日期字符串
     */
    public static String formatDateShort(long dateTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(dateTime)}, null, changeQuickRedirect, true, 1791, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        // The year is omitted, so dates a year apart on the same day and minute print the same
        // text.
        return formatter.format(new Date(dateTime));
    }

    /**
     * 格式化毫秒数为时分秒
     *
     * @param msSeconds 毫秒
     * @return 时分秒
     */
    public static String formatHms(long msSeconds) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(msSeconds)}, null, changeQuickRedirect, true, 1792, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // 上限为100小时
        if (msSeconds >= 60 * 60 * 1000 * 100) {
            return "00:00:00";
        }
        String HH, mm, ss;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;
        long h = msSeconds / nh;
        // Each part is zero-padded by prefixing "0" and keeping the last two characters: 5 gives
        // "05", and 12 gives "012" and then "12".
        HH = "0" + h;
        HH = HH.substring(HH.length() - 2, HH.length());
        long m = (msSeconds - h * nh) / nm;
        mm = "0" + m;
        mm = mm.substring(mm.length() - 2, mm.length());
        long s = (msSeconds - h * nh - m * nm) / ns;
        ss = "0" + s;
        ss = ss.substring(ss.length() - 2, ss.length());
        // Example 3725000 ms: 1 h, the remaining 125000 give 2 min, and the remaining 5000 give 5
        // s, so the result is 01:02:05.
        return HH + ":" + mm + ":" + ss;
    }

    /**
     * 根据时间字符串获取long类型的时间
     *
     * @param dateTime 时间字符串 如：2013-01-19 10:22:26
     * @return long类型的时间
     */
    public static long parseDateTime(String dateTime) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dateTime}, null, changeQuickRedirect, true, 1798, new Class[]{String.class}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // Stays 0 on any failure, such as null or text that does not match the pattern, so callers
        // cannot tell a failure from a time at the epoch.
        long time = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(dateTime);
            time = date.getTime();
        } catch (Exception e) {

        }

        return time;
    }


    /**
     * 时间转换 比如：2013-01-19 --> 13-01-19
     *
     * @param dateTime    时间
     * @param srcPattern  原格式
     * @param destPattern 目标格式
     * @return 时间字符串
     */
    public static String convertDateFormat(String dateTime, String srcPattern, String destPattern) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dateTime, srcPattern, destPattern}, null, changeQuickRedirect, true, 1799, new Class[]{String.class, String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Both formatters are built outside the try, so an invalid pattern throws
        // IllegalArgumentException to the caller; only parse failures become "".
        SimpleDateFormat formatterSrc = new SimpleDateFormat(srcPattern);
        SimpleDateFormat formatterDest = new SimpleDateFormat(destPattern);

        String result = "";

        try {
            Date date = formatterSrc.parse(dateTime);
            long time = date.getTime();

            // The epoch milliseconds are passed as a Long, which DateFormat accepts as a Number.
            result = formatterDest.format(time);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 判断日期是否合法
     *
     * @param dateStr   日期字符串
     * @param formatStr 日期格式
     * @return 是否合法
     */
    public static boolean isValidDate(String dateStr, String formatStr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dateStr, formatStr}, null, changeQuickRedirect, true, 1800, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean valid = true;
        // Built outside the try, so an invalid pattern throws IllegalArgumentException instead of
        // returning false.
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        formatter.setLenient(false);
        try {
            // This parse throws when no valid date starts the string. The second parse then checks
            // that the whole string was consumed: "2013-01-19x" against yyyy-MM-dd stops at index
            // 10 of 11 and is invalid.
            formatter.parse(dateStr);
            ParsePosition pos = new ParsePosition(0);
            formatter.parse(dateStr, pos);
            valid = pos.getIndex() == dateStr.length();
        } catch (ParseException e) {
            valid = false;
        }

        return valid;
    }

    /**
     * 秒数格式化为 mm:ss，非正数返回 null
     */
    public static String formatMinutesSeconds(long seconds) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(seconds)}, null, changeQuickRedirect, true, 1801, new Class[]{Long.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Zero and negative inputs give null, not 00:00.
        if (seconds <= 0) return null;

        // Minutes are neither capped at 59 nor split into hours: 6000 gives 100:00 and 125 gives
        // 02:05.
        String m = Long.toString(seconds / 60);
        String s = Long.toString(seconds % 60);

        if (m.length() == 1) {
            m = "0" + m;
        }

        if (s.length() == 1) {
            s = "0" + s;
        }

        return m + ":" + s;
    }


    /**
     * Parses the date with the given pattern; null when it does not match.
     */
    public static Date parse(String date, String pattern) {
        try {
            // Unlike convertDateFormat, the formatter is built inside the try, so an invalid
            // pattern also yields null; text after a matching date is ignored.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (Exception e) {
            return null;
        }
    }
}
