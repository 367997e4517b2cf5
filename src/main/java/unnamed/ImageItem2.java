/*
 * Holds one image's id, size, file name and local path, fixed at construction, plus a bitmap that
 * setBitmap can attach or clear later.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

public class ImageItem2 {
    private final String id;
    private final int width;
    private final int height;
    private final String fileName;
    private final String localPath;
    /**
     * Starts null and stays null until setBitmap is called, so callers of getBitmap must handle
     * null.
     */
    @Nullable
    private Bitmap bitmap;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ImageItem2(int width, int height, String id, String fileName, String localPath) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.fileName = fileName;
        this.localPath = localPath;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
