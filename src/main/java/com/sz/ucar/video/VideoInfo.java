/*
 * Describes one video by its path. For local paths it fills the name, suffix and duration on
 * construction through FileUtils and VideoUtils. Two instances are equal when their paths match,
 * and hashCode follows the path too, so instances can key hashed collections.
 */
package com.sz.ucar.video;

import android.text.TextUtils;

import com.sz.ucar.video.utils.FileUtils;
import com.sz.ucar.video.utils.VideoUtils;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 视频信息
 *
 */
public class VideoInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must stay equal to the literal returned by getSerialVersionUID, since both state the
     * serialized version of this class.
     */
    private static final long serialVersionUID = 6283054831930063867L;
    /**
     * 视频路径
     */
    private String path;
    /**
     * 视频封面
     */
    private String cover;
    /**
     * 视频名称
     */
    private String videoName;
    /**
     * 视频格式
     */
    private String suffix;
    /**
     * 视频时长
     */
    private long duration;

    /**
     * Name, suffix and duration are filled only for local paths; for remote or null paths they
     * stay null and 0, and the path is kept as given.
     */
    public VideoInfo(String path) {
        this.path = path;
        if (isLocalVideo()) {
            this.videoName = FileUtils.getFileNameFromPath(path);
            this.suffix = FileUtils.getFileSuffix(path);
            this.duration = VideoUtils.getVideoDuration(path);
        }
    }


    public boolean isLocalVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 498, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return (this.path == null || this.path.toLowerCase().startsWith("http")) ? false : true;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public static long getSerialVersionUID() {
        return 6283054831930063867L;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 499, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Two null paths compare equal, which matches hashCode returning 0 for null. Changing the
        // path through setPath changes the hash of an object already stored in a hashed
        // collection.
        if (o != null && (o instanceof VideoInfo)) {
            return TextUtils.equals(((VideoInfo) o).path, this.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.path == null ? 0 : this.path.hashCode();
    }
}
