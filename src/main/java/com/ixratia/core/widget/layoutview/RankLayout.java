/*
 * Arranges visible children in a grid with a fixed number of columns, three unless the columnCount
 * attribute or setColumnCount sets another. onMeasure splits the inner width into equal cells,
 * sets each child's width to fit its cell, and takes the tallest child, margins included, as the
 * height of every row. onLayout then places children row by row, using the cell width and row
 * height that onMeasure saved in maxWidth and maxHeight. Layout therefore depends on a measure
 * pass having run first.
 */
package com.ixratia.core.widget.layoutview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.ResourceIds;

public class RankLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int columnCount = 3;
    /**
     * Row height and cell width, written in onMeasure and read in onLayout.
     */
    private int maxHeight = 0;
    private int maxWidth = 0;

    public RankLayout(@NonNull Context context) {
        this(context, null);
    }

    public RankLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RankLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, ResourceIds.styleable.RankLayout);
            this.columnCount = obtainStyledAttributes.getInt(ResourceIds.styleable.RankLayout_columnCount, 3);
            // A zero or negative attribute value falls back to 3. This keeps the divisions in
            // onMeasure and onLayout away from zero.
            if (this.columnCount <= 0) {
                this.columnCount = 3;
            }
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 2653, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            ArrayList arrayList = new ArrayList();
            for (int index = 0; index < getChildCount(); index++) {
                View childAt = getChildAt(index);
                // Gone children take no cell, so the children after them move up.
                if (childAt.getVisibility() != View.GONE) {
                    arrayList.add(childAt);
                }
            }
            // Visible children are placed in a grid of columnCount equal-width cells.
            for (int position = 0; position < arrayList.size(); position++) {
                View view = (View) arrayList.get(position);
                LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                // With 3 columns, position 4 gives column 1 and row 1. Its left edge is then
                // paddingLeft + leftMargin + maxWidth, and its top is paddingTop + topMargin +
                // maxHeight.
                int column = position % this.columnCount;
                int row = (int) Math.floor((double) position / this.columnCount);
                // Only the left and top margins offset the child inside its cell. The right and
                // bottom margins count through the width and row height computed in onMeasure.
                int paddingLeft = getPaddingLeft() + layoutParams.leftMargin + (this.maxWidth * column);
                int paddingTop = getPaddingTop() + layoutParams.topMargin + (this.maxHeight * row);
                view.layout(paddingLeft, paddingTop, paddingLeft + measuredWidth, paddingTop + measuredHeight);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int visibleCount = 0;
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 2654, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // Reset on every pass, so a child that became shorter lowers the row height.
            this.maxHeight = 0;
            this.maxWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
            // Integer division: a 1000 px view with 10 px padding on each side and 3 columns gives
            // 980 / 3 = 326 px cells. The remaining 2 px at the right stay empty.
            this.maxWidth /= this.columnCount;
            for (int index = 0; index < getChildCount(); index++) {
                View childAt = getChildAt(index);
                if (childAt.getVisibility() != View.GONE) {
                    visibleCount++;
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                    // Child width is the cell width minus the horizontal margins. The child is
                    // measured again at that width, so the heights used here and the widths that
                    // onLayout reads are the cell's.
                    marginLayoutParams.width = (this.maxWidth - marginLayoutParams.leftMargin) - marginLayoutParams.rightMargin;
                    measureChildWithMargins(childAt, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    // All rows share this single height. A row of short children still takes the
                    // height of the tallest child in the whole grid.
                    this.maxHeight = Math.max(this.maxHeight, marginLayoutParams.topMargin + marginLayoutParams.bottomMargin + childAt.getMeasuredHeight());
                }
            }
            // Rounds up so a partly filled last row still counts. For example, 7 visible children
            // in 3 columns make 3 rows.
            int rowCount = (int) Math.ceil((double) visibleCount / this.columnCount);
            // AT_MOST and UNSPECIFIED both take the grid height plus vertical padding.
            if (heightMode == MeasureSpec.EXACTLY) {
                height = heightSize;
            } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
                // For example, 3 rows of 120 px with 8 px top and bottom padding measure 376 px.
                height = (rowCount * this.maxHeight) + getPaddingTop() + getPaddingBottom();
            } else {
                height = 0;
            }
            // The width is the spec's size whatever its mode. super.onMeasure ran first so that
            // getMeasuredWidth could supply the cell width above.
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public void setColumnCount(int columnCount) {
        // Zero is ignored. A new count takes effect through requestLayout, which reruns onMeasure
        // and then onLayout.
        if (!PatchProxy.proxy(new Object[]{new Integer(columnCount)}, this, changeQuickRedirect, false, 2655, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && columnCount != 0) {
            this.columnCount = columnCount;
            requestLayout();
            invalidate();
        }
    }
}
