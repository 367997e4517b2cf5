/*
 * Draws a vertical column of index labels and turns touches on it into label selections. onDraw
 * splits the view height, less 30 pixels, into equal rows, one per entry of letters, and draws
 * each entry centred, recolouring and bolding the one at highlightIndex. dispatchTouchEvent maps
 * the touch y to the same rows, reports a newly touched entry to the registered listener, stores
 * it as highlightIndex and redraws. Lifting or cancelling clears the highlight and the touching
 * background and hides the optional popup TextView. setHot, setLeters and setHigLigPos change the
 * shared letters array or highlight from outside.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class RightFastIndexView extends View {
    /**
     * Passed to every PatchProxy.proxy call below; when the returned result reports support, the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /* A B C D E F G H I J K L M N O P Q R S T U V W X Y Z */
    public String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z" };
    /* 顶部 热门 */
    public String[] hotLetters = { "热门", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z" };

    /** 触摸的position */
    int highlightIndex = -1;

    /** 画笔 */
    Paint paint = new Paint();
    /** 弹出的索引字母的提示框 */
    private TextView textView;

    /** 触档接口 */
    OnTouchingLetterChangedListener touchListener;
    /**
     * Set on a down event only when a popup TextView is attached, and cleared on up or cancel;
     * while true onDraw fills the whole view with a background colour.
     */
    private boolean touching = false;

    public RightFastIndexView(Context context) {
        super(context);
    }

    public RightFastIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightFastIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{ canvas }, this, changeQuickRedirect, false, 13675, new Class[]{ Canvas.class }, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            if(touching) {
                canvas.drawColor(getResources().getColor(2131099849));
            }
     
            // Integer division leaves any remainder as empty space at the bottom. Example: height
            // 550 gives 520; with 26 letters singleHeight is 20, and with the 27 hot entries it is
            // 19.
            int height = getHeight() - 30;//上下的padding15
            int width = getWidth();
            int singleHeight = height / letters.length;//行分块高度
            
            for (int i = 0; i < letters.length; ++i) {
                // 设置颜色和字体
                paint.setColor(getContext().getResources().getColor(
                        2131100121));
                paint.setTypeface(Typeface.DEFAULT);
                paint.setAntiAlias(true);
                paint.setTextSize(getResources().getDimensionPixelSize(
                        2131166413));
                // Applied after the base colour so the highlighted row overrides it; it only
                // matches when highlightIndex lies within the array.
                if(i==highlightIndex) {
                    paint.setColor(getContext().getResources().getColor(2131100120));
                    paint.setFakeBoldText(true);
                }

                // Centres the text horizontally. Example: width 40 and a label measuring 12 pixels
                // gives 20 - 6 = 14.
                float letterX = (width / 2)
                        - (paint.measureText(letters[i]) / 2);
                // The baseline sits at the bottom of row i, so the text is drawn inside its own
                // slot. Example: singleHeight 20 and i 13 gives 280.
                float letterY = (singleHeight * i) + singleHeight;
                // 画上字母
                canvas.drawText(letters[i], letterX, letterY, paint);
                // Clears the bold flag and colour so a highlighted row does not leak its style
                // into the next row, which is why the attributes are set again on every pass.
                paint.reset();
            }
        }
    }

    /**
     * Outside the proxied path it returns true for every event, so this view keeps receiving the
     * rest of the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ event }, this, changeQuickRedirect, false, 13676, new Class[]{ MotionEvent.class }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        final int action = event.getAction();
        final float y = event.getY();
        // Compared with the new row so the listener fires only when the finger enters a different
        // row.
        final int oldChoose = highlightIndex;
        final OnTouchingLetterChangedListener listener = touchListener;
        // Uses the padded height, as onDraw does. Example: height 550, y 260 gives 260/520*26 =
        // 13, "N". Rows outside the array are ignored by the range checks below.
        final int c = (int) (y / (getHeight() - 30) * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (textView != null) { // 有字母提示框时
                    // 显示文字框
                    textView.setVisibility(View.VISIBLE);
                    touching = true;
                    // With no popup TextView attached, a down event changes nothing here; the move
                    // case below still selects rows.
                    if (oldChoose != c && listener != null) { // 点击位置不同时
                        if (c >= 0 && c < letters.length) { // 字母数组列表合理时
                            listener.onTouchingLetterChanged(letters[c]);
                            highlightIndex = c;
                            invalidate();
                        }
                    }
                }
                break;
            // Unlike the down case, this does not depend on a popup being attached.
            case MotionEvent.ACTION_MOVE://滑动回调
                if(oldChoose != c && listener != null) {//字母移动，滑动后，字母和刚开始的字符不一样
                    if(c>=0 && c<letters.length) {
                        listener.onTouchingLetterChanged(letters[c]);
                        highlightIndex = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                highlightIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    /**
     * 增加提示框显示字符
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Passing false leaves the current array unchanged. The array takes effect on the next draw
     * and touch, since row height and hit testing both use its length.
     */
    public void setHot(boolean isHot) {
        if (isHot) {
            letters = hotLetters;
        }
    }

    /**
     * The array is used directly for drawing and hit testing. An empty array makes onDraw's
     * integer division by its length throw.
     */
    public void setLeters(String[] letters) {
        this.letters = letters;
    }

    /**
     * The value is not range-checked. An index outside the array highlights no row, and -1 clears
     * the highlight.
     */
    public void setHigLigPos(int position) {
        if (!PatchProxy.proxy(new Object[]{ new Integer(position) }, this, changeQuickRedirect, false, 13677, new Class[]{ int.class }, Void.TYPE).isSupported) {
            highlightIndex = position;
            invalidate();
        }
    }

    /**
     * 向外公开的方法
     * 
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        touchListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * Receives the entry of letters under the finger.
         */
        public void onTouchingLetterChanged(String s);
    }
}
