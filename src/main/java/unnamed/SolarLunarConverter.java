package unnamed;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import com.ixratia.ucar.team.selecttime.vp.dateview.festival.Lunar;
import com.ixratia.ucar.team.selecttime.vp.dateview.festival.Solar;

import java.util.GregorianCalendar;

/**
 * Converts a Gregorian date to the Chinese lunar date and marks the festivals of both calendars:
 * the solar festival is written onto the given {@link Solar}, the lunar one onto the returned
 * {@link Lunar}. Below Android 7.0 (no ICU Chinese calendar) only solar festivals are marked and
 * the lunar fields stay 0.
 */
public final class SolarLunarConverter {

    private static final String[][] SOLAR_FESTIVALS = {
            {"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"}, {"0312", "植树节"},
            {"0401", "愚人节"}, {"0501", "劳动节"}, {"0504", "青年节"}, {"0601", "儿童节"},
            {"0701", "建党节"}, {"0801", "建军节"}, {"0910", "教师节"}, {"1001", "国庆节"},
            {"1225", "圣诞节"}};

    private static final String[][] LUNAR_FESTIVALS = {
            {"0101", "春节"}, {"0115", "元宵节"}, {"0505", "端午节"}, {"0707", "七夕"},
            {"0815", "中秋节"}, {"0909", "重阳节"}, {"1208", "腊八节"}};

    private SolarLunarConverter() {
    }

    public static Lunar toLunar(Solar solar) {
        String solarKey = key(solar.solarMonth, solar.solarDay);
        for (String[] festival : SOLAR_FESTIVALS) {
            if (festival[0].equals(solarKey)) {
                solar.isSFestival = true;
                solar.solarFestivalName = festival[1];
            }
        }
        Lunar lunar = new Lunar();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return lunar;
        }
        ChineseCalendar chinese = new ChineseCalendar(
                new GregorianCalendar(solar.solarYear, solar.solarMonth - 1, solar.solarDay).getTime());
        lunar.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isLeap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        if (!lunar.isLeap) {
            String lunarKey = key(lunar.lunarMonth, lunar.lunarDay);
            for (String[] festival : LUNAR_FESTIVALS) {
                if (festival[0].equals(lunarKey)) {
                    lunar.isLFestival = true;
                    lunar.lunarFestivalName = festival[1];
                }
            }
            // 除夕: the last day of the twelfth month, the day before 春节.
            if (lunar.lunarMonth == 12 && lunar.lunarDay == chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) {
                lunar.isLFestival = true;
                lunar.lunarFestivalName = "除夕";
            }
        }
        return lunar;
    }

    private static String key(int month, int day) {
        return String.format(java.util.Locale.US, "%02d%02d", month, day);
    }
}
