/*
 * Declares what a zoomable image view offers: minimum, middle and maximum scale bounds, reading
 * and setting the scale, a source URL, a gesture detector and a local-loading flag.
 */
package unnamed;

import android.view.GestureDetector;

public interface ImageScaleView {


    void setMinScale(float minScale);

    void setMidScale(float midScale);

    void setMaxScale(float maxScale);

    float getScale();

    float getDefaultScale();

    void setScale(float initialScale);

    void setDataSource(String url);

    void setGestureDetector(GestureDetector gestureDetector);

    void setLoadFromLocal(boolean loadFromLocal);
}
