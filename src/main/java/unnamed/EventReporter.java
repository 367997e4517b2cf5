/*
 * Builds flat string maps for events, routes, exceptions, device details and log lines, turns each
 * into one JSON object, and queues it through MonitorDao. Later, uploadLogs sends the whole queue
 * as one JSON array over a GatewayClient. The report methods share a common set of DeviceInfo
 * fields, a "type" value, and fields named with a per-type prefix. They store user, client, city
 * and app-version values only as placeholder tokens, which uploadLogs fills from the foreground
 * service config at send time. sendLogFile deletes queued records only after the channel confirms
 * the write, so anything not yet confirmed stays queued for a later upload.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.framework.push.common.DeviceInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.zuche.framework.netty.constant.MessageType;
import com.zuche.framework.netty.dto.MessageDTO;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;

/**
 * <p>
 * DCar库默认的事件上报，保存到本地，通过Netty上报
 * <p>
 */
public class EventReporter {
    /**
     * Passed to each PatchProxy.proxy call in this class's methods. When that call reports
     * isSupported, its result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单例锁
     */
    private static final byte[] mLock = new byte[]{};

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private EventReporter() {
    }

    /**
     * Created on first use, and only read or written while mLock is held.
     */
    private static EventReporter instance = null;

    /**
     * Every call takes mLock, not only the first. Two threads racing on the first call therefore
     * still receive the same instance.
     */
    public static final EventReporter getInstance() {
        // A patch that handles this call returns its own instance, and the lazy creation below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7083, new Class[0], EventReporter.class);
        if (proxy.isSupported) {
            return (EventReporter) proxy.result;
        }
        synchronized (mLock) {
            if (instance == null) {
                instance = new EventReporter();
            }
            return instance;
        }
    }


    /**
     * Synchronized on the singleton, so concurrent report calls insert one record at a time. A
     * null or empty map formats to "" and nothing is inserted, yet the success line is still
     * logged. A failure while formatting or inserting is logged and swallowed, so no report method
     * ever sees it.
     */
    private synchronized void saveLogFile(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 7084, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String jsonString = MapJsonFormatter.toJsonString(map);
            if (!TextUtils.isEmpty(jsonString)) {
                MonitorDao.getInstance().insertContent(jsonString);
            }


            FileLogger.debug("DCarFramework", "saveLogFile=>succ");
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.errorWithStackTrace("DCarFramework", "saveLogFile=>fail", e);
        }
    }

    /**
     * Returns false when the channel name or id is empty, or when fetching, building or starting
     * the send throws. True only means a send was started or there was nothing to send, because
     * delivery is confirmed later by the listener in sendLogFile.
     */
    public boolean uploadLogs(GatewayClient gatewayClient) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gatewayClient}, this, changeQuickRedirect, false, 7085, new Class[]{GatewayClient.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ArrayList<LogEntry> records = null;
        try {
            try {
                ForegroundServiceConfig config = DCarApplication.getInstance().getForegroundServiceConfig();
                if (!ProcessUtils.isMainProcess(DCarApplication.getInstance())) {
                    config.reload();
                }
                String channelName = config.getChannelName();
                // Both channel values are required: the name fills the user token and the id fills
                // the client token. The id also prefixes the message UUID in sendLogFile.
                if (TextUtils.isEmpty(channelName)) {
                    return false;
                }
                String channelId = config.getChannelId();
                if (TextUtils.isEmpty(channelId)) {
                    return false;
                }
                String channelDescription = config.getChannelDescription();
                String appName = config.getAppName();
                StringBuilder sb = new StringBuilder();
                // Records are fetched with the current time as the bound. The last fetched
                // record's time later becomes the delete cutoff.
                records = MonitorDao.getInstance().queryRecords(System.currentTimeMillis());
                // 替换记录中的占位符后拼接成JSON数组
                for (int i = 0; i < records.size(); i++) {
                    String content = records.get(i).content;
                    if (!TextUtils.isEmpty(content)) {
                        // Each stored object has its tokens filled from the config: the user token
                        // gets the channel name, the client token the channel id, the city token
                        // the channel description, and the version token the app name. A comma
                        // follows each object, and empty contents are skipped. A null description
                        // or app name makes String.replace throw, which ends the upload with
                        // false.
                        sb.append(content.replace("#$%USERID%$#", channelName).replace("#$%CLIENTID%$#", channelId).replace("#$%CITYID%$#", channelDescription).replace("#$%APPVERSION%$#", appName)).append(",");
                    }
                }
                // Drops the trailing comma and adds brackets, so contents {a} and {b} become
                // [{a},{b}]. With no non-empty contents the builder stays empty, and the payload
                // is "" rather than [], so sendLogFile sends nothing.
                if (sb.length() > 0) {
                    sb.setLength(sb.length() - 1);
                    sb.insert(0, "[").append("]");
                }
                // The cutoff stays 0 when nothing was fetched. Otherwise it is the time of the
                // last fetched record, and sendLogFile passes it to deleteBefore only after a
                // successful write.
                long cutoff = 0;
                if (records.size() > 0) {
                    cutoff = records.get(records.size() - 1).time;
                }
                sendLogFile(gatewayClient, sb.toString(), cutoff);
            } catch (Exception e) {
                e.printStackTrace();
                if (records != null) {
                    records.clear();
                }
                return false;
            }
            // The fetched list is cleared on every way out: normal return, an early false, or a
            // rethrown error.
            if (records != null) {
                records.clear();
            }
            return true;
        } catch (Throwable th) {
            if (records != null) {
                records.clear();
            }
            throw th;
        }
    }


    /**
     * Sends one payload asynchronously. Records up to the cutoff are deleted only after the channel
     * reports success. A failed, null or throwing send keeps them for the next upload. An empty
     * payload returns without sending.
     */
    private void sendLogFile(GatewayClient gatewayClient, String payload, final long cutoff) {
        if (PatchProxy.proxy(new Object[]{gatewayClient, payload, new Long(cutoff)}, this, changeQuickRedirect, false, 7086, new Class[]{GatewayClient.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(payload)) {
                MessageDTO messageDTO = new MessageDTO();
                // The id is the channel id followed by a random UUID, so two sends never share an
                // id even within one channel.
                messageDTO.setUUID(DCarApplication.getInstance().getForegroundServiceConfig().getChannelId() + UUID.randomUUID().toString());

                messageDTO.setType(MessageType.MESSAGE_REQ.value());
                messageDTO.setBusType((byte) 0);
                messageDTO.setMessage(payload);
                // A null future is treated as an immediate failure below. Otherwise the outcome
                // arrives later through the listener, after both this method and uploadLogs have
                // returned.
                ChannelFuture sendAsync = gatewayClient.sendAsync(messageDTO);
                if (sendAsync != null) {
                    sendAsync.addListener(new ChannelFutureListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void operationComplete(ChannelFuture channelFuture) throws Exception {
                            if (PatchProxy.proxy(new Object[]{channelFuture}, this, changeQuickRedirect, false, 7096, new Class[]{ChannelFuture.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (channelFuture.isSuccess()) {
                                // Records are deleted only on success, using the cutoff captured
                                // when the payload was built. A failed write leaves every record
                                // queued for the next uploadLogs call.
                                MonitorDao.getInstance().deleteBefore(cutoff);
                                FileLogger.debug("DCarFramework", "sendLogFile=>succ, " + cutoff);
                                return;
                            }
                            FileLogger.debug("DCarFramework", "sendLogFile=>fail, " + cutoff);
                        }
                    });
                } else {
                    FileLogger.debug("DCarFramework", "sendLogFile=>fail, " + cutoff);
                }
            }
        } catch (Exception e) {
            // Exceptions raised while building or starting the send stop here. uploadLogs still
            // returns true after one.
            FileLogger.errorWithStackTrace("DCarFramework", "sendLogFile=>fail, " + cutoff, e);
        }
    }


    /**
     * Queues a record of type event that holds the caller's values under event_ keys. A timestamp
     * from TimeFormats is added. Null arguments reach the JSON as empty strings.
     */
    public void reportEvent(String eventId, String currentInfo, String orderId, String eventCode, String remark) {
        if (PatchProxy.proxy(new Object[]{eventId, currentInfo, orderId, eventCode, remark}, this, changeQuickRedirect, false, 7087, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("event_id", eventId);
        hashMap.put("current_info", currentInfo);
        hashMap.put("device_imei", DeviceInfo.getDeviceInfo().imei);
        hashMap.put("device_openid", DeviceInfo.getDeviceInfo().openId);
        hashMap.put("device_type", DeviceInfo.getDeviceInfo().deviceType);
        hashMap.put("device_channel", DeviceInfo.getDeviceInfo().channel);
        hashMap.put("app_version", "#$%APPVERSION%$#");
        hashMap.put("device_city_id", "#$%CITYID%$#");
        hashMap.put("type", "event");
        hashMap.put("client_id", "#$%CLIENTID%$#");
        hashMap.put("user_id", "#$%USERID%$#");
        hashMap.put("user_type", DeviceInfo.getDeviceInfo().userType);
        hashMap.put("event_order_id", orderId);
        hashMap.put("event_event_code", eventCode);
        hashMap.put("event_event_time", TimeFormats.timestampFormat.format(new Date()));
        hashMap.put("event_event_remark", remark);
        saveLogFile(hashMap);
    }


    /**
     * Same as reportRoute with a null remark, which appears in the JSON as an empty route_remark.
     */
    public void reportEventSimple(String eventId, String currentInfo, String activityCode, String widgetCode, String routeEvent) {
        if (PatchProxy.proxy(new Object[]{eventId, currentInfo, activityCode, widgetCode, routeEvent}, this, changeQuickRedirect, false, 7088, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        reportRoute(eventId, currentInfo, activityCode, widgetCode, routeEvent, null);
    }


    /**
     * Queues a record of type route with route_ fields and a route_time timestamp. Insertion is
     * attempted through saveLogFile before this returns.
     */
    public void reportRoute(String eventId, String currentInfo, String activityCode, String widgetCode, String routeEvent, String remark) {
        if (PatchProxy.proxy(new Object[]{eventId, currentInfo, activityCode, widgetCode, routeEvent, remark}, this, changeQuickRedirect, false, 7089, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("event_id", eventId);
        hashMap.put("current_info", currentInfo);
        hashMap.put("device_imei", DeviceInfo.getDeviceInfo().imei);
        hashMap.put("device_openid", DeviceInfo.getDeviceInfo().openId);
        hashMap.put("device_type", DeviceInfo.getDeviceInfo().deviceType);
        hashMap.put("device_channel", DeviceInfo.getDeviceInfo().channel);
        hashMap.put("app_version", "#$%APPVERSION%$#");
        hashMap.put("device_city_id", "#$%CITYID%$#");
        hashMap.put("type", "route");
        hashMap.put("client_id", "#$%CLIENTID%$#");
        hashMap.put("user_id", "#$%USERID%$#");
        hashMap.put("user_type", DeviceInfo.getDeviceInfo().userType);
        hashMap.put("route_activity_code", activityCode);
        hashMap.put("route_widget_code", widgetCode);
        hashMap.put("route_event", routeEvent);
        hashMap.put("route_time", TimeFormats.timestampFormat.format(new Date()));
        hashMap.put("route_remark", remark);
        saveLogFile(hashMap);
    }


    /**
     * Converts the throwable to its printed stack trace and passes it to reportExceptionDetail. A
     * null throwable, or a failure while printing, leaves the fixed fallback text as the stack.
     */
    public void reportException(String eventId, String currentInfo, String exceptionCode, Throwable throwable, String remark) {
        if (PatchProxy.proxy(new Object[]{eventId, currentInfo, exceptionCode, throwable, remark}, this, changeQuickRedirect, false, 7090, new Class[]{String.class, String.class, String.class, Throwable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String stack = "系统异常";
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            if (throwable != null) {
                throwable.printStackTrace(printWriter);
                stack = stringWriter.toString();
            }
        } catch (Exception e) {
            FileLogger.errorWithStackTrace("DCarFramework", "记录异常信息异常", e);
            stack = "系统异常";
        }
        reportExceptionDetail(eventId, currentInfo, exceptionCode, stack, remark);
    }


    /**
     * Callers that already hold a stack string can call this directly. Any double quotes in the
     * stack are removed when MapJsonFormatter builds the JSON.
     */
    public void reportExceptionDetail(String eventId, String currentInfo, String exceptionCode, String stack, String remark) {
        if (PatchProxy.proxy(new Object[]{eventId, currentInfo, exceptionCode, stack, remark}, this, changeQuickRedirect, false, 7091, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("event_id", eventId);
        hashMap.put("current_info", currentInfo);
        hashMap.put("device_imei", DeviceInfo.getDeviceInfo().imei);
        hashMap.put("device_openid", DeviceInfo.getDeviceInfo().openId);
        hashMap.put("device_type", DeviceInfo.getDeviceInfo().deviceType);
        hashMap.put("device_channel", DeviceInfo.getDeviceInfo().channel);
        hashMap.put("app_version", "#$%APPVERSION%$#");
        hashMap.put("device_city_id", "#$%CITYID%$#");
        hashMap.put("type", "exception");
        hashMap.put("client_id", "#$%CLIENTID%$#");
        hashMap.put("user_id", "#$%USERID%$#");
        hashMap.put("user_type", DeviceInfo.getDeviceInfo().userType);
        hashMap.put("exception_code", exceptionCode);
        hashMap.put("exception_stack", stack);
        hashMap.put("exception_time", TimeFormats.timestampFormat.format(new Date()));
        hashMap.put("exception_remark", remark);
        saveLogFile(hashMap);
    }


    /**
     * Queues one device snapshot: brand, model and OS release from Build, the current network type
     * from NetworkTypes, and further DeviceInfo values. It has no event_id or current_info, and
     * its version token goes under device_app_version instead of app_version.
     */
    public void reportDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("device_imei", DeviceInfo.getDeviceInfo().imei);
        hashMap.put("device_openid", DeviceInfo.getDeviceInfo().openId);
        hashMap.put("device_type", DeviceInfo.getDeviceInfo().deviceType);
        hashMap.put("device_channel", DeviceInfo.getDeviceInfo().channel);
        hashMap.put("type", "device");
        hashMap.put("client_id", "#$%CLIENTID%$#");
        hashMap.put("user_id", "#$%USERID%$#");
        hashMap.put("user_type", DeviceInfo.getDeviceInfo().userType);
        hashMap.put("device_app_version", "#$%APPVERSION%$#");
        hashMap.put("device_brand", Build.BRAND);
        hashMap.put("device_model", Build.MODEL);
        hashMap.put("device_sys_version", Build.VERSION.RELEASE);
        hashMap.put("device_net_type", NetworkTypes.getNetworkType(DCarApplication.getInstance()));
        hashMap.put("device_mobile_operator", DeviceInfo.getDeviceInfo().mobileOperator);
        hashMap.put("device_device_status", DeviceInfo.getDeviceInfo().deviceStatus);
        hashMap.put("device_screen_resolution", DeviceInfo.getDeviceInfo().screenResolution);
        hashMap.put("device_city_id", "#$%CITYID%$#");
        hashMap.put("device_time", TimeFormats.timestampFormat.format(new Date()));
        saveLogFile(hashMap);
    }


    /**
     * Queues a log record with the given tag and content.
     */
    public void reportLog(String str, String str2, String tag, String content) {
        if (PatchProxy.proxy(new Object[]{str, str2, tag, content}, this, changeQuickRedirect, false, 7094, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("device_imei", DeviceInfo.getDeviceInfo().imei);
        hashMap.put("device_openid", DeviceInfo.getDeviceInfo().openId);
        hashMap.put("device_channel", DeviceInfo.getDeviceInfo().channel);
        hashMap.put("device_type", DeviceInfo.getDeviceInfo().deviceType);
        hashMap.put("app_version", "#$%APPVERSION%$#");
        hashMap.put("device_city_id", "#$%CITYID%$#");
        hashMap.put("type", "log");
        hashMap.put("client_id", "#$%CLIENTID%$#");
        hashMap.put("user_id", "#$%USERID%$#");
        hashMap.put("log_tag", tag);
        hashMap.put("log_content", content);
        hashMap.put("log_time", TimeFormats.timestampFormat.format(new Date()));
        hashMap.put("user_type", DeviceInfo.getDeviceInfo().userType);
        saveLogFile(hashMap);
    }

    /**
     * One queued row. content is the JSON object text stored by saveLogFile, still holding its
     * tokens. time is the value uploadLogs takes from the last row as the delete cutoff.
     */
    public static class LogEntry {
        public String content;
        public long time;

        public LogEntry(long time, String content) {
            this.time = time;
            this.content = content;
        }
    }
}
