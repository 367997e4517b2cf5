/*
 * Lays its children out in wrapping rows, left to right, each given an extra 10 px of width.
 * onMeasure adds up row widths and heights to size the group, and onLayout repeats the same
 * wrapping to place the children. When a row wraps, the next row is indented by the first child's
 * measured width plus 10. Children whose text ends a row are treated as TextViews, and any "|" in
 * that text is replaced with a space.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class WrapViewGroup extends ViewGroup {
    public WrapViewGroup(Context context) {
        super(context);
    }

    public WrapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,13717,new Class[]{int.class,int.class},Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = 0;
            int height = 0;
            int lineWidth = 0;
            int lineHeight = 0;

            int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
            int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            int cCount = getChildCount();
            for (int i = 0; i < cCount; i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Each child takes its measured width plus a 10 px gap, e.g. an 80 px child uses
                // 90 px of the row.
                int cWidth = child.getMeasuredWidth() + 10;
                int cHeight = child.getMeasuredHeight();
                if (lineWidth + cWidth > selfWidth) {
                    width = Math.max(width, Math.max(lineWidth, cWidth));// 取最大的
                    lineWidth = cWidth;  // 重新开启新行，开始记录
                    // A new row starts with the wrapping child plus an indent of the first child's
                    // width plus 10; with a 300 px limit and 90 px slots, three fit, and the
                    // fourth opens a row at 90 + 80 + 10 = 180.
                    lineWidth = lineWidth + getChildAt(0).getMeasuredWidth() + 10;
                    height += lineHeight;
                    lineHeight = cHeight;
                } else {
                    lineWidth += cWidth;
                    lineHeight = Math.max(lineHeight, cHeight);
                }
                if (i == cCount - 1) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
            }
            // An EXACTLY spec keeps the given size; any other mode reports the widest row and the
            // summed row heights.
            setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? selfWidth
                    : width, heightMode == MeasureSpec.EXACTLY ? selfHeight
                    : height);

        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
		if(!PatchProxy.proxy(new Object[]{new Byte(changed?(byte)1:(byte)0),new Integer(l),new Integer(t),new Integer(r),new Integer(b)},this,changeQuickRedirect,false,13718,new Class[]{boolean.class,int.class,int.class,int.class,int.class},Void.TYPE).isSupported) {
			// Works in local coordinates: r becomes the available width and placement starts from
			// 0,0.
			r -= l; l = 0; t = 0;
			int width = l;
			int height = t;
			int cCount = getChildCount();
			int cWidth = 0;
			int cHeight = 0;
			int currentHeight = 0;
			for (int i = 0; i < cCount; i++) {
				View child = getChildAt(i);
				cWidth = child.getMeasuredWidth() + 10;
				cHeight = child.getMeasuredHeight();
				width += cWidth;
				// Rows are offset by the row index times the current child's height, so they line
				// up only when the children share one height.
				height = (cHeight * currentHeight) + t + cHeight;
				if (width > r) {
					width = l + cWidth;
					width = width + getChildAt(0).getMeasuredWidth() + 10;
					currentHeight++;
					height = (cHeight * currentHeight) + t + cHeight;
					// The previous child ended a row, so its "|" characters become spaces; this
					// cast needs that child to be a TextView.
					if (i > 0) {
						String textstr = ((TextView) getChildAt(i - 1)).getText().toString();
						((TextView) getChildAt(i - 1)).setText(textstr.replace("|", " "));
					}
				}
				if (i == cCount - 1) {
					String textstr = ((TextView) child).getText().toString();
					((TextView) child).setText(textstr.replace("|", " "));
				}
				// Bounds include the 10 px gap, so each child is laid out 10 px wider than it
				// measured.
				child.layout(width - cWidth, height - cHeight, width, height);
			}
		}
    }
}
