package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Date;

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
        String hms = "00:01";
        // Anything under one second shows as 00:01, never 00:00.
        if(duration < 1000){
            return hms;
        }
        Date date = new Date(duration);
        // Minutes and seconds only, so 65000 ms formats as 01:05.
        return new SimpleDateFormat("mm:ss").format(date);
    }
}
