/*
 * Draws a ring chart centred in the view: each ValueColorEntry gets an arc in its own colour whose
 * sweep is its share of the total of all values, laid out clockwise from the top. setData stores
 * the list and invalidates; onDraw recomputes the centre from the current size and calls drawPie.
 * onMeasure sizes the view from radiusLength when the parent leaves room. With no entries, or with
 * a zero total, a single ring in radiusColor is drawn instead.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.models.entry.ValueColorEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

import unnamed.AppResourceIds;

public class PieChartView extends View {

  public static ChangeQuickRedirect changeQuickRedirect;

  public static final Point ORIGIN = new Point(0, 0);
  private List<ValueColorEntry> data;
  /**
   * This holds the shared ORIGIN point only until the first draw replaces it with the view's
   * midpoint.
   */
  private Point position = ORIGIN;
  /**
   * Outer radius and ring thickness in pixels; the attribute constructor reads them from
   * resources, and the other two constructors keep these defaults.
   */
  private int radiusLength = 165;
  private int strokeWidth = 45;
  private int radiusColor = 0xFFCCCCCC;

  public PieChartView(Context context) {
    super(context);
  }

  public PieChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.Styleable.PieChartView);
    radiusLength = a.getDimensionPixelSize(0, 165);
    strokeWidth = a.getDimensionPixelSize(1, 45);
    a.recycle();
  }

  public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void onDraw(Canvas canvas) {
    if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13667, new Class[]{Canvas.class}, void.class).isSupported) {
      super.onDraw(canvas);
      // The centre is recomputed on every draw, so a value passed to setPosition lasts only until
      // the next onDraw.
      position = new Point((int) (getWidth() / 2f), (int) (getHeight() / 2f));
      drawPie(canvas);
    }
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 13668, new Class[]{int.class, int.class}, void.class).isSupported) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int width = measureDimension(widthMeasureSpec);
      int height = measureDimension(heightMeasureSpec);
      setMeasuredDimension(width, height);
    }
  }

  private int measureDimension(int measureSpec) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{measureSpec}, this, changeQuickRedirect, false, 13669, new Class[]{int.class}, int.class);
    if (patchResult.isSupported) {
      return (Integer) patchResult.result;
    }

    int result;
    // Diameter plus 10 px of margin: with radiusLength 165 the preferred size is 340, so AT_MOST
    // 300 gives 300, EXACTLY uses the spec size as given and UNSPECIFIED gives 340.
    int defaultSize = radiusLength * 2 + 10;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    switch (specMode) {
      case MeasureSpec.EXACTLY:
        result = specSize;
        break;
      case MeasureSpec.AT_MOST:
        result = Math.min(defaultSize, specSize);
        break;
      case MeasureSpec.UNSPECIFIED:
      default:
        result = defaultSize;
        break;
    }
    return result;
  }

  public void drawPie(Canvas canvas) {
    if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13670, new Class[]{Canvas.class}, void.class).isSupported) {
      Paint paint = new Paint();
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(strokeWidth);
      paint.setColor(radiusColor);
      paint.setAntiAlias(true);
      long startAngle = -90;
      // The bounds are inset by half the stroke so the stroke's outer edge sits at radiusLength:
      // with 165 and 45, 45 / 2 is 22 in integer math, the arc runs at radius 143 and the stroke
      // covers about 120.5 to 165.5.
      RectF rectF =
          new RectF(position.x - (radiusLength - strokeWidth / 2), position.y - (radiusLength - strokeWidth / 2),
              position.x + (radiusLength - strokeWidth / 2), position.y + (radiusLength - strokeWidth / 2));
      if (data != null && data.size() > 0) {
        double sum = 0;
        for (int i = 0; i < data.size(); i++) {
          sum += data.get(i).getValue();
        }
        if (sum != 0) {
          for (int i = 0; i < data.size(); i++) {
            ValueColorEntry valueColor = data.get(i);
            paint.setColor(valueColor.getColor());
            // The sweep is the rounded share of 360: values 1, 1 and 2 give a total of 4 and
            // sweeps of 90, 90 and 180, drawn as 89, 89 and 179 starting at -90, 0 and 90.
            long degrees = Math.round(valueColor.getValue() / sum * 360);
            // An entry that holds the whole total draws one full closed ring with no gap and ends
            // the drawing.
            if (valueColor.getValue() == sum) {
              canvas.drawArc(rectF, startAngle, 360, false, paint);
              return;
            }
            // leave a one-degree gap between segments
            if (degrees - 1 > 0) {
              // Only sweeps over 1 degree are drawn; smaller ones are skipped without advancing
              // startAngle, so the next segment starts where they would have begun.
              canvas.drawArc(rectF, startAngle, degrees - 1, false, paint);
              startAngle += degrees;
            }
          }
        } else {
          // A zero total, like missing data, draws a plain ring in radiusColor.
          canvas.drawArc(rectF, -90, 360, false, paint);
        }
      } else {
        canvas.drawArc(rectF, -90, 360, false, paint);
      }
    }
  }

  public List<ValueColorEntry> getData() {
    return data;
  }

  public void setData(List<ValueColorEntry> data) {
    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13671, new Class[]{List.class}, void.class).isSupported) {
      // The list reference is kept, not copied, so later changes to it appear only when the view
      // next redraws.
      this.data = data;
      invalidate();
    }
  }

  public Point getPosition() {
    return position;
  }

  public void setPosition(Point position) {
    this.position = position;
  }

  public int getRadiusLength() {
    return radiusLength;
  }

  public void setRadiusLength(int radiusLength) {
    // There is no invalidate or requestLayout here, so a new radius applies on the next measure
    // and draw pass; the same holds for setRadiusColor.
    this.radiusLength = radiusLength;
  }

  public int getRadiusColor() {
    return radiusColor;
  }

  public void setRadiusColor(int radiusColor) {
    this.radiusColor = radiusColor;
  }
}
