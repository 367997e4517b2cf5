package com.ixratia.ucar.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ring chart fills the share of its ring that it is given: half a ring is the progress colour
 * on the right and the track colour on the left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleChartViewTest {

    @Test
    public void halfTheRingIsDrawnInTheProgressColour() {
        Application app = RuntimeEnvironment.getApplication();
        CircleChartView chart = new CircleChartView(app);
        chart.setProgress(0.5f, "50%", "完成");
        chart.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        // The ring's stroke and its inset are the same dimension: the ring runs at twice it.
        int ring = 2 * (int) app.getResources().getDimension(2131165380);
        assertEquals(app.getResources().getColor(2131099840), bitmap.getPixel(300 - ring, 150));
        assertEquals(app.getResources().getColor(2131099837), bitmap.getPixel(ring, 150));
    }
}
