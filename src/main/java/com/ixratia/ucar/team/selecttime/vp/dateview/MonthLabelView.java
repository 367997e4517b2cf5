/*
 * Draws a single line of weekday names that sizes itself to the text height. The constructor reads
 * weekend colour, text colour and text size from the MonthLabelView styleable attributes before
 * initPaint builds a centred anti-aliased paint from them. onMeasure sets the height to one text
 * line plus vertical padding, onSizeChanged splits the padded width into seven cells, and onDraw
 * walks the cells from the calendar's first day of week, choosing each colour and centring each
 * name.
 */
package com.ixratia.ucar.team.selecttime.vp.dateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.AppResourceIds.StyleableIds;

/**
 * Single row of seven weekday labels; Saturday and Sunday use the weekend colour.
 */
public class MonthLabelView extends View{
    public static ChangeQuickRedirect changeQuickRedirect;

    private int weekendColor;//周六日颜色
    private int defaultWeekendColor = Color.parseColor("#FF808080");//默认周六日颜色
    private int textColor;//字体颜色
    private int defaultTextColor = Color.parseColor("#FF808080");//默认颜色
    private float textSize;
    private Paint textPaint;
    private Rect textBounds;
    private Calendar calendar;
    private Paint.FontMetrics fontMetrics;//字体测量
    /**
     * Also the modulus for weekday arithmetic in onDraw, so it has to stay 7.
     */
    private int columnCount = 7;
    /**
     * Zero until onSizeChanged runs; integer division drops the remainder, e.g. 360 px of inner
     * width gives 51 px cells and leaves 3 px unused at the right.
     */
    private int cellWidth;

    public MonthLabelView(Context context) {
        this(context, null);
    }

    public MonthLabelView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MonthLabelView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Default-locale Calendar whose first day of week orders the columns and whose DAY_OF_WEEK
        // is reset per cell in onDraw.
        calendar = Calendar.getInstance();
        TypedArray styleAttrs = context.obtainStyledAttributes(attributeSet, StyleableIds.MonthLabelView);
        //获取属性 周六日颜色 和 字体颜色
        weekendColor = styleAttrs.getColor(2, defaultWeekendColor);
        textColor = styleAttrs.getColor(0, defaultTextColor);

        // 2131166502: default label text size dimension
        textSize = styleAttrs.getDimension(1, getResources().getDimensionPixelOffset(2131166502));
        styleAttrs.recycle();
        // Runs after textSize is read, because the paint takes its size only here.
        initPaint();
    }


    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        textBounds = new Rect();
        // Centred alignment makes drawText's x the cell centre.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        fontMetrics = new Paint.FontMetrics();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height example: ascent -30 and descent 8 give a 38 px line; with 10 px padding top and
        // bottom the measured height is 58.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 10273, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //获取字体测量 值
        textPaint.getFontMetrics(fontMetrics);
        //长度 高度 （偏移高度 并设置）
        setMeasuredDimension(widthMeasureSpec,
                (int) (fontMetrics.descent - fontMetrics.ascent) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 10274, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldw);
        cellWidth = (w - getPaddingLeft() - getPaddingRight()) / columnCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10275, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        //测量
        textPaint.getFontMetrics(fontMetrics);
        // ox moves right by cellWidth each column, so column i starts at paddingLeft + i *
        // cellWidth.
        int ox = getPaddingLeft();
        int oy = getPaddingTop();
        // Holds the padded inner height, used as each cell's height.
        int width = getHeight() - getPaddingTop() - getPaddingBottom();
        //周 个数
        for (int i = 0; i < columnCount; i++) {
            textBounds.set(ox, oy, ox + cellWidth, oy + width);//周几 背景
            //查看周六日 设置颜色
            int dayType;
            // Saturday and Sunday get the weekend colour whichever column they fall in.
            int shownDay = (calendar.getFirstDayOfWeek() + i) % columnCount;
            // With Monday (2) as first day, columns 0 to 4 give 2 to 6, column 5 gives 7 % 7 = 0,
            // which matches the Saturday test, and column 6 gives 1, Sunday, so the weekend colour
            // lands in the last two columns.
            if (shownDay == Calendar.SUNDAY || shownDay == Calendar.SATURDAY % columnCount) {
                //周六日
                dayType = weekendColor;
            } else {  //工作日
                dayType = textColor;
            }
            textPaint.setColor(dayType);//重新设置颜色
            int day = (calendar.getFirstDayOfWeek() + i) % columnCount;
            calendar.set(Calendar.DAY_OF_WEEK, day);
            String calendarDay = new SimpleDateFormat("EEEEE").format(calendar.getTime());//时间格式
            // Centres the text box vertically: with ascent -30, descent 8 and a cell centre at 29,
            // the baseline is 38 / 2 - 8 + 29 = 40.
            float baselineY = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent + textBounds.centerY();
            canvas.drawText(calendarDay, textBounds.centerX(), baselineY, textPaint);//画元素
            ox += cellWidth;
        }
    }
}
