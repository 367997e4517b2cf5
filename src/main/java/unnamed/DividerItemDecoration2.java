/*
 * Draws horizontal divider bars under the children of a RecyclerView. getItemOffsets reserves
 * mDividerHeight pixels below every item, and onDraw paints into that gap. The paint uses the
 * theme's list divider drawable, plus a solid colour rectangle when the four-argument constructor
 * supplied one. Orientation is validated and stored at construction, and onDraw sends both
 * orientations to drawHorizontal. Each guarded method first asks PatchProxy and returns early when
 * the proxy reports the call as handled.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single-entry attribute array, so obtainStyledAttributes returns the theme's listDivider at
     * index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Null when the theme defines no list divider; both draw loops check for null before using it.
     */
    private Drawable mDivider;
    /**
     * Height in pixels of both the gap reserved below each item and each painted bar; it stays 2
     * unless the four-argument constructor sets it.
     */
    private int mDividerHeight = 2;
    /**
     * Null unless a colour was given, so only the four-argument constructor adds the filled
     * rectangle.
     */
    private Paint mPaint;
    private int mOrientation;

    /**
     * Uses the theme's default list divider.
     */
    public DividerItemDecoration2(Context context, int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted; any other value
        // throws before any field is set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确参数！");
        }
        mOrientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once its value has been read.
        a.recycle();
    }

    /**
     * Additionally paints a divider of the given height and color.
     */
    public DividerItemDecoration2(Context context, int orientation, int dividerHeight, int dividerColor) {
        // Runs the orientation check and drawable lookup first, then replaces the height and
        // creates the fill paint.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 11407, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the superclass set: zero on three sides and mDividerHeight at the
        // bottom, for every item including the last. For example, a height of 2 adds 2 pixels
        // under each row.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 11408, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        if(patchProxyResult.isSupported) {
            return;
        }
        super.onDraw(c, parent, state);
        // VERTICAL paints a bar below each child (drawHorizontal), in the space reserved by
        // getItemOffsets. HORIZONTAL paints a bar below each child (drawHorizontal).
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Spans the parent's width minus its left and right padding, and places each bar just below
     * the child's bottom margin. Only attached children are visited. Example: bottom 100,
     * bottomMargin 8 and height 2 give a bar from y=108 to y=110.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        if(PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 11409, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            // Drawn after the drawable, so when both exist the colour rectangle covers it.
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * Works like drawHorizontal turned on its side: each bar is mDividerHeight wide, starts right
     * of the child's right margin and runs from the top padding to the measured height minus the
     * bottom padding. Example: right 200, rightMargin 4 and height 2 give x from 204 to 206.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        if(PatchProxy.proxy(new Object[]{canvas, parent}, this, changeQuickRedirect, false, 11410, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
            if (mPaint != null) {
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
