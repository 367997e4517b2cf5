/*
 * Turns a duration in milliseconds into a clock-style string for display, such as the length of a
 * video.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 格式化视频时长
     */
    public static String formatDuration(long duration){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{duration}, null, changeQuickRedirect, true, 1163, new
                Class[]{long.class}, String.class);
        if(proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        // Anything under one second, including zero or negative values, shows as 00:01 rather than
        // 00:00.
        String hms = "00:01";
        if(duration < 1000){
            return hms;
        }
        // Remainders are truncated: 3725999 ms gives 3725 s, so hours is 1, minutes is 125 / 60 =
        // 2 and seconds is 5, printed as 1:02:05. Locale.US keeps the digits ASCII whatever the
        // device locale.
        long totalSeconds = duration / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Minutes and seconds, with hours in front from one hour on, so 65000 ms formats as 01:05.
        if(hours > 0){
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
