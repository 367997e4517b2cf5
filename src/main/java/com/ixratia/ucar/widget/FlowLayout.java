/*
 * A ViewGroup that places its children left to right and wraps to a new row when the content width
 * runs out. onMeasure measures each visible child and groups the children into Row objects in
 * rows, stopping once maxRows rows are stored. It sets the height to the sum of the row heights
 * plus the gaps between rows and the padding. onLayout walks those rows top-down and lets each Row
 * place its views, centred vertically in the row and aligned horizontally by alignment. rows and
 * currentRow are rebuilt in every measure pass and read by onLayout, so layout always uses the
 * latest measure. The spacing and alignment setters post a requestLayout to the main thread.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 *
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Row currentRow = null;
    /**
     * Gap in pixels between neighbouring children in a row; 20 by default.
     */
    private int horizontalSpacing = 20;
    /**
     * Gap in pixels between rows; it is added only between rows, not above the first or below the
     * last.
     */
    private int verticalSpacing = 20;
    /**
     * Running total, during measure, of the child widths plus one horizontal gap after each child
     * in the current row.
     */
    private int currentRowWidth = 0;
    private final List<Row> rows = new ArrayList<Row>();
    /**
     * 0 aligns rows to the right, 2 centres them, and any other value aligns them to the left,
     * which is the default of 1.
     */
    private int alignment = 1;
    /**
     * With Integer.MAX_VALUE, startNewRow always succeeds; a smaller value makes measuring stop
     * once that many rows are stored.
     */
    private int maxRows = Integer.MAX_VALUE;
    boolean enabled = true;

    /**
     * 子View居中方式
     */
    public void setAlignByCenter(int mode){
        alignment = mode;
        postRequestLayout();
    }

    private void postRequestLayout() {
        // The layout request goes through the main looper, so the setters can be called from any
        // thread while requestLayout still runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * 设置水平间距
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        // The layout is requested again only when the value actually changes.
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            postRequestLayout();
        }
    }

    /**
     * 设置垂直间距
     */
    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            postRequestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // widthSize is the content width inside the horizontal padding; rows are filled against
        // this value.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Clears the rows from the previous pass; without it, rows would pile up on every measure.
        resetLayout();
        final int count = getChildCount();
        // EXACTLY becomes AT_MOST, so a child wraps its content within the content width instead
        // of being forced to fill it; other modes pass through unchanged.
        int childWidthMode = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode;// 有父容器控制
        int childHeightMode = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(widthSize, childWidthMode),
                        MeasureSpec.makeMeasureSpec(heightSize, childHeightMode));
                if (currentRow == null) {
                    currentRow = new Row();
                }
                final int childWidth = child.getMeasuredWidth();
                // The width is added before the fit test, so the test includes this child. For
                // example, with a width of 300 and a gap of 20, a 120 child leaves the total at
                // 140, and a 150 child brings it to 290, which fits; adding the gap gives 310,
                // which starts a new row.
                currentRowWidth += childWidth;
                if (currentRowWidth <= widthSize) {  // 水平方向能放得下，直接添加
                    currentRow.addView(child);
                    currentRowWidth += horizontalSpacing;
                    // Once the trailing gap reaches the width, no further child could fit, so the
                    // row is closed at once.
                    if (currentRowWidth >= widthSize) {
                        if (!startNewRow()){
                            break;
                        }
                    }
                } else {// 要换行了
                    // A child wider than the content width on an empty row is kept alone in that
                    // row, and the row is closed.
                    if (currentRow.getCount() == 0) {// 并且发现当前行数量为0
                        currentRow.addView(child);// 添加该组件后，退出循环
                        if (!startNewRow()){
                            break;
                        }
                    } else {
                        // Otherwise the full row is closed first; startNewRow resets the total to
                        // 0, which is then set to this child's width plus one gap.
                        if (!startNewRow()){  // 换行失败break
                            break;
                        }
                        currentRow.addView(child);
                        currentRowWidth += childWidth + horizontalSpacing;
                    }
                }
            }
        }
        // Stores the last, partly filled row. The contains check avoids adding it twice when the
        // loop broke after startNewRow had already stored currentRow.
        if (currentRow != null && currentRow.getCount() > 0 && !rows.contains(currentRow)) {
            rows.add(currentRow);
        }

        // The measured width is always the spec size, whatever the mode.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        final int rowsCount = rows.size();
        for (int i = 0; i < rowsCount; i++) {
            Row row = rows.get(i);
            height += row.mHeight;
        }
        // For example, rows of heights 40, 50 and 40 with a gap of 20 and padding of 10 at top and
        // bottom give 130 + 40 + 20 = 190.
        height += verticalSpacing * Math.max(0, rowsCount - 1) + getPaddingTop() + getPaddingBottom();
        // resolveSize uses the spec size for EXACTLY, caps the content height at the spec size for
        // AT_MOST, and keeps it for UNSPECIFIED.
        final int measuredHeight = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, measuredHeight);
    }

    private void resetLayout() {
        rows.clear();
        currentRow = new Row();
        currentRowWidth = 0;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        {
            final int paddingLeft = getPaddingLeft();
            int top = getPaddingTop();
            final int rowsCount = rows.size();
            for (int i = 0; i < rowsCount; i++) {
                Row row = rows.get(i);
                // Rows are placed from the top padding down, each starting below the previous
                // row's height plus one gap.
                row.layoutViews(paddingLeft, top);
                top += row.mHeight + verticalSpacing;
            }
        }
    }

    /**
     * 开始新的一行
     * @return 如果没超过最大行显示返回true,否则返回false
     */
    private boolean startNewRow() {
        // The current row is always stored. The method returns false once the count reaches
        // maxRows, and currentRow then still points at the stored row.
        rows.add(currentRow);
        if (rows.size() < maxRows) {
            currentRow = new Row();
            currentRowWidth = 0;
            return true;
        }
        return false;
    }

    /**
     * One line of children: mWidth sums their measured widths without gaps, and mHeight is the
     * tallest child's height.
     */
    public class Row {
        int mWidth = 0;
        int mHeight = 0;
        List<View> views = new ArrayList<>();

        Row() {
        }

        public void addView(View view) {
            views.add(view);
            mWidth += view.getMeasuredWidth();
            final int childHeight = view.getMeasuredHeight();
            mHeight = mHeight >= childHeight ? mHeight : childHeight;
        }

        public int getCount() {
            return views.size();
        }

        public void layoutViews(int left, int top) {
            final int count = getCount();
            // Free space is the content width minus the child widths and the gaps between them.
            // For example, with a width of 300, children of 100 and 80, and a gap of 20: 300 - 180
            // - 20 = 100.
            int availableSpace = getMeasuredWidth() - getPaddingLeft() - getPaddingRight()  - mWidth
                    - horizontalSpacing * (count - 1);
            if (availableSpace < 0){
                return;
            }
            for (int i = 0; i < count; i++) {
                View child = views.get(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int childVerticalSpace = mHeight - childHeight;
                // Centres the child vertically, rounding half up; a child of 35 in a row of 50
                // gets (15 / 2.0 + 0.5) = 8.
                int marginTop = (int) (childVerticalSpace / 2.0 + 0.5);
                if (marginTop < 0){
                    marginTop = 0;
                }
                // The shift is applied once, at the first child. With 100 px free, alignment 0
                // moves the row by 100 and alignment 2 moves it by 50; the default resets the
                // start to the left padding.
                if (i == 0) {
                    // 0: 靠右, 2: 居中, 其他: 靠左
                    switch (alignment){
                        case 0:
                            left += availableSpace;
                            break;
                        case 2:
                            left += availableSpace / 2;
                            break;
                        default:
                            left = getPaddingLeft();
                            break;
                    }
                }
                child.layout(left, top + marginTop, left + childWidth, marginTop + top + childHeight);
                // Each following child starts after the previous child's width plus one gap.
                left +=  childWidth + horizontalSpacing;
            }
        }
    }
}
