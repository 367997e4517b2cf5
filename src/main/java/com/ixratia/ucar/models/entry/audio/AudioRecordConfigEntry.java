/*
 * Holds audio recording and upload settings and converts them to and from JSON with Gson. Both
 * conversions first hand the call to PatchProxy through the shared static changeQuickRedirect, and
 * the Gson path runs only when the returned result is not supported.
 */
package com.ixratia.ucar.models.entry.audio;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class AudioRecordConfigEntry extends BaseEntry {

    /**
     * Both methods below read this, and because it is static, Gson leaves it out of toJson output.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 录音上传的文件大小上限，默认5120
     */
    public int fileSizeLimit = 5 * 1024;

    /**
     * 扫描周期
     */
    public int scanInterval;

    /**
     * 最终截止时间
     */
    public int laterStopTime;

    /**
     * 终止上传的文件大小
     */
    public int maxFileSize;

    /**
     * 每次录音的时长
     */
    public int duration;

    /**
     * 采样率
     */
    public int samplingRate;

    /**
     * 比特率
     */
    public int encodingBitRate;

    /**
     * 文件扩展名
     */
    public String extName;

    /**
     * Returns null when Gson throws JsonSyntaxException on malformed input, so callers must check
     * the result for null.
     */
    public static AudioRecordConfigEntry fromJson(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {str}, null, changeQuickRedirect, true, 8418,
            new Class[] {String.class}, AudioRecordConfigEntry.class);
        if (result.isSupported) {
            return (AudioRecordConfigEntry) result.result;
        } else {
            Gson gson = new Gson();
            AudioRecordConfigEntry entry = null;
            try {
                entry = gson.fromJson(str, AudioRecordConfigEntry.class);
            } catch (JsonSyntaxException e) {
            }
            return entry;
        }
    }

    public String toJson() {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8419, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Writes every non-static field, fileSizeLimit included, and under Gson defaults a
            // null extName is left out.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
