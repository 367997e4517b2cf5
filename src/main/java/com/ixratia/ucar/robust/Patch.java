package com.ixratia.ucar.robust;

import android.text.TextUtils;

import java.io.File;

/**
 * One hot-fix patch: where it is downloaded from, its MD5, the hash of the APK it was built for,
 * the class that lists the patched classes, and where its file lies on this device. The local file
 * is named after the patch's MD5 in the app's cache; the decrypted copy lies beside it.
 */
public class Patch {
    private String name;
    private String url;
    private String localPath;
    private String md5;
    private String appHash;
    private String patchesInfoImplClassFullName;

    /** The patch's name: the name that was set, else its MD5. */
    public String getName() {
        return TextUtils.isEmpty(name) ? md5 : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The downloaded (encrypted) patch file: the path that was set, else robust/&lt;name&gt;.jar in the cache. */
    public String getLocalPath() {
        if (TextUtils.isEmpty(localPath) && ContextUtils.INSTANCE != null) {
            localPath = new File(new File(ContextUtils.INSTANCE.getCacheDir(), "robust"), getName() + ".jar").getPath();
        }
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The decrypted patch file that is loaded. */
    public String getTempPath() {
        return getLocalPath() + "_temp";
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getAppHash() {
        return appHash;
    }

    public void setAppHash(String appHash) {
        this.appHash = appHash;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }

    /** Whether the downloaded patch file is on this device. */
    public boolean isHave() {
        String path = getLocalPath();
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Deletes the file at the path, if there is one. */
    public void delete(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }
}
