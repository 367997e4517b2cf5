/*
 * Shared constants: boxed Integer and Float values, four PointF objects, a ValueHolder and a
 * ColorFilter. Interface fields are implicitly public static final, but the PointF and holder
 * objects stay mutable and are shared by every user of this interface.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.PointF;

public interface DrawConstants {

    Integer INT_1 = 1;
    Integer INT_2 = 2;
    Integer INT_3 = 3;
    Integer INT_4 = 4;

    PointF POINT_1 = new PointF();
    PointF POINT_2 = new PointF();
    PointF POINT_3 = new PointF();
    PointF POINT_4 = new PointF();

    ValueHolder VALUE_HOLDER = new ValueHolder();

    Float FLOAT_1 = 1f;
    Float FLOAT_2 = 2f;
    Float FLOAT_3 = 3f;
    Float FLOAT_4 = 4f;
    Float FLOAT_5 = 5f;
    Float FLOAT_6 = 6f;
    Float FLOAT_7 = 7f;
    Float FLOAT_8 = 8f;
    Float FLOAT_9 = 9f;
    Float FLOAT_10 = 10f;
    Float FLOAT_11 = 11f;
    Float FLOAT_12 = 12f;
    /**
     * Holds the same value as FLOAT_12 but is a separate constant.
     */
    Float FLOAT_12_COPY = 12f;
    Float FLOAT_13 = 13f;

    ColorFilter COLOR_FILTER = new ColorFilter();
}
