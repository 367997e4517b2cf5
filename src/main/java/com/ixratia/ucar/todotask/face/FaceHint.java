/*
 * Holds, for each face-recognition scenario, four message texts: success, photo-comparison
 * failure, no-photo failure and other failure. Each constant's constructor turns its four string
 * resource ids into text through DriverApp.getInstance2(), so the application instance must exist
 * before FaceHint is first touched. The getters return the constant's own text, or DEFAULT's
 * matching text when that text is empty. DEFAULT uses the same resource for contrastive and other
 * failures.
 */
package com.ixratia.ucar.todotask.face;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.ixratia.ucar.application.DriverApp;

import java.io.Serializable;

public enum FaceHint implements Serializable {
    LOGIN(2131690478, 2131690475, 2131690477, 2131690476),
    MODIFYCELL(2131690518, 2131690515, 2131690517, 2131690516),
    DEFAULT(2131691322, 2131691318, 2131690333, 2131691318),
    ONLINELIMIT(2131690655, 2131690652, 2131690654, 2131690653),
    ONLINENOLIMIT(2131690659, 2131690656, 2131690658, 2131690657),
    ONLINETASK(2131690663, 2131690660, 2131690662, 2131690661),
    FINISHTASK(2131690215, 2131690212, 2131690214, 2131690213),
    LEANEXAM(2131690463, 2131690460, 2131690462, 2131690461);

    /**
     * 识别成功
     */
    private String success;
    /**
     * 识别失败（照片对比失败）
     */
    private String contrastiveFail;
    /**
     * 识别失败（无照片）
     */
    private String noPhotoFail;
    /**
     * 其他失败
     */
    private String otherFail;

    /**
     * The strings are looked up once, when the enum class is initialized. Resources resolved
     * later, for example after a locale change, do not reach these fields.
     */
    FaceHint(@StringRes int success, @StringRes int contrastiveFail, @StringRes int noPhotoFail, @StringRes int otherFail) {
        this.success = DriverApp.getInstance2().getString(success);
        this.contrastiveFail = DriverApp.getInstance2().getString(contrastiveFail);
        this.noPhotoFail = DriverApp.getInstance2().getString(noPhotoFail);
        this.otherFail = DriverApp.getInstance2().getString(otherFail);
    }

    public String getSuccess() {
        // For DEFAULT itself the fallback is its own field, so an empty DEFAULT text stays empty.
        // The other three getters follow the same pattern.
        return TextUtils.isEmpty(this.success) ? DEFAULT.success : this.success;
    }

    public String getContrastiveFail() {
        return TextUtils.isEmpty(this.contrastiveFail) ? DEFAULT.contrastiveFail : this.contrastiveFail;
    }

    public String getNoPhotoFail() {
        return TextUtils.isEmpty(this.noPhotoFail) ? DEFAULT.noPhotoFail : this.noPhotoFail;
    }

    public String getOtherFail() {
        return TextUtils.isEmpty(this.otherFail) ? DEFAULT.otherFail : this.otherFail;
    }
}
