/*
 * Fetches the last sync time and the server's current time, and works out from them how much of
 * the configured tired-driving period is still left. The request is an MApiRequest whose content
 * becomes a SyncInfo, and its errors show no tip. SyncInfo parses both timestamps and compares the
 * gap between them with the period read from SettingEntry.
 */
package com.ixratia.ucar.tireddrive.model;

import android.text.TextUtils;

import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.tireddrive.core.MApiRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.RequestContext;

public class TiredGetLastTimeRequest extends MApiRequest<TiredGetLastTimeRequest.SyncInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TiredGetLastTimeRequest(RequestContext context) {
        super(context);
    }

    @Override
    public String getUrlAction() {
        return "/resource/de/ucar/fatigueDrive/syncInterval";
    }

    @Override
    public BaseRequest.ErrorTip getErrorTipType() {
        return BaseRequest.ErrorTip.none; // 同步时间接口错误，不弹提示
    }

    public static class SyncInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String lastSyncTime;
        public String currentTime;


        /**
         * Parses the yyyy-MM-dd HH:mm:ss pattern in the device's default time zone; text that
         * fails to parse gives 0 rather than an exception.
         */
        private long parseTime(String timeString) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeString}, this, changeQuickRedirect, false, 10552, new Class[]{String.class}, Long.TYPE);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }

            long timeInMillis = 0;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = formatter.parse(timeString);
                timeInMillis = date.getTime();
            } catch (ParseException ignored) { }
            return timeInMillis;
        }

        public long getRemainingMillis() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10553, new Class[0], Long.TYPE);
            if (proxyResult.isSupported) {
                return (long) proxyResult.result;
            }

            // A null or empty last sync time gives 0 remaining.
            if (TextUtils.isEmpty(lastSyncTime)) {
                return 0;
            }

            if (TextUtils.isEmpty(lastSyncTime) || TextUtils.isEmpty(currentTime)) {
                return 0;
            }
            final long lastSyncInMillis = parseTime(lastSyncTime);
            final long currentInMillis = parseTime(currentTime);
            // The setting counts minutes. With 30, the interval is 1,800,000 ms. A sync at
            // 10:00:00 and a current time of 10:10:00 give a 600,000 ms gap, leaving 1,200,000 ms.
            // A current time of 10:40:00 exceeds the period and returns 0.
            final long intervalInMillis = SettingEntry.getTiredPeriod() * 60L * 1000L;

            // 相差时间超过周期，不受时间周期控制
            if (Math.abs(currentInMillis - lastSyncInMillis) > intervalInMillis) {
                return 0;
            }

            // 相差时间小于周期，返回周期内的剩余时间
            return Math.abs(intervalInMillis - (currentInMillis - lastSyncInMillis));
        }
    }
}
