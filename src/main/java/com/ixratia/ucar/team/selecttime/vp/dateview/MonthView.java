/*
 * MonthView draws one calendar month as a grid: a centered month-and-year title, the day numbers
 * in seven columns starting from the locale's first day of the week, and a divider line under the
 * grid. The caller builds it from a TypedArray and a DataModel, then must call setMonthParams
 * before the view is measured or drawn, because that call fills the row count, today's position
 * and the festival map. onDraw paints the title, the days and the line in turn, and drawDays picks
 * a look for each day: disabled, begin, end, in range, or labelled as today. onTouchEvent maps a
 * tap back to a day through getDayAt, drops busy or out-of-window days, and passes the rest to the
 * OnDayClickListener. Most methods first call PatchProxy.proxy and run their own body only when
 * the result is not supported.
 */
package com.ixratia.ucar.team.selecttime.vp.dateview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.selecttime.model.CalendarDay;
import com.ixratia.ucar.team.selecttime.model.DataModel;
import com.ixratia.ucar.team.selecttime.vp.dateview.festival.Lunar;
import com.ixratia.ucar.team.selecttime.vp.dateview.festival.Solar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CalendarDayUtils;
import unnamed.SolarLunarConverter;

public class MonthView extends View {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These five sizes are static, so they are shared by every MonthView; each constructor call
     * overwrites them, and the last view built sets them for all.
     */
    private static int labelTextSize; // 标签字体大小
    private static int dayTextSize;   // 日期字体大小
    private static int titleTextSize; // 顶部年月字体大小
    private static int headerPadding; // 顶部间距
    private static int labelOffset; // 文案偏移距离

    /**
     * Stays zero until onSizeChanged runs; the title, day positions, divider and getDayAt all
     * derive horizontal positions from it.
     */
    protected int mWidth;  // 日历宽度

    private Paint titlePaint;   // 标题
    private Paint dayPaint; // 绘制普通天日期
    private Paint selectedDayPaint; //绘制选中天日期
    private Paint linePaint; // 间隔线(日历下方的线）
    private Paint labelPaint;// 标签文本（今天、起始、截止）
    private Paint lunarTextPaint;
    private Paint cornerPaint; // 绘制选中天背景

    protected int columnCount = 7; // 1星期:7天

    private int titleColor;  // 年月颜色
    private int dayColor;  // 日期颜色
    /**
     * The first row's center is at headerPadding + gridTopOffset + rowHeight / 2.
     */
    private int gridTopOffset; // 日期第一行距离文案顶部距离
    private int rowHeight;// 日历行高
    /**
     * Set by computeRowCount inside setMonthParams, and onMeasure's height depends on it, so
     * measuring before setMonthParams gives a grid of zero rows.
     */
    private int mNumRows; // 日历行数
    private int disabledColor;
    private int selectedColor;
    private int rangeColor;//默认范围背景颜色
    private int selectedTextColor;  // 选中天文字颜色
    private int labelColor;// 标签文本颜色
    private int cornerRadius;// 背景圆角
    private int lunarTextColor;// 农历文字颜色
    private int selectedAlpha;// 选择的背景透明度
    private int lineColor; // 线条颜色
    private int dividerColor;

    /**
     * Horizontal inset applied on both sides of the day grid.
     */
    private int mPadding = 0;
    /**
     * Maps a 1-based day of the month to its festival name, as filled by loadFestivals; days
     * without a festival have no key.
     */
    private Map<Integer, String> festivals = new HashMap<>();

    /**
     * Holds a Calendar day-of-week constant, from SUNDAY (1) to SATURDAY (7), taken from
     * monthCalendar.
     */
    private int firstDayOfWeek; // 一周的第一天
    /**
     * The Calendar.DAY_OF_WEEK of day 1 of the shown month, set in computeMonthLayout.
     */
    private int dayOfWeekOfFirst = 0; // 当月1日星期几
    /**
     * When only one end of the selection is chosen, drawDays narrows the selectable window to this
     * many days on either side of it.
     */
    private int rangeDays = 59;

    private CalendarDay selectedBeginDate,//选中的开始日期
            selectedLastDate,//选中的结束日期
            nearestDay;//最近日期
    /**
     * Pixel shifts for selection backgrounds: rectOffset moves both top and bottom down, and
     * rectTopOffset lowers only the top.
     */
    private int rectOffset = 15;
    private int rectTopOffset = 4;
    /**
     * Starts as min_date, but drawDays may replace it with a later day, and that replacement stays
     * in effect for later draws and taps.
     */
    private CalendarDay minDay;//可预定开始时间
    /**
     * Starts as max_date, but drawDays may replace it with an earlier date, which then persists.
     */
    private Calendar maxDate;//可预定结束时间
    private Calendar minCalendar;
    /**
     * Loop cursor for drawDays, reset to startDay at the start of every draw.
     */
    private int currentDay = 1; // 当前绘制的日期
    /**
     * Day number of the first grid cell; getDayAt adds column and row offsets to it.
     */
    private int startDay = currentDay; // 开始生成日历的第一天
    private int month;// 月份
    private int year;// 年份
    /**
     * setMonthParams moves it to day 1 of the shown month, while the time-of-day fields keep their
     * current values.
     */
    protected Calendar monthCalendar = Calendar.getInstance();// Calendar
    protected int daysInMonth;// 当月共多少天
    private boolean hasToday;//是否包含今天
    private int todayDay;//今天
    private Solar solar = new Solar();//计算阳历和阴历
    private OnDayClickListener listener;//日期点击监听
    /**
     * Overwritten for every cell in drawDays so no object is created per day; a reference to it
     * should not be kept.
     */
    private CalendarDay tempDay = new CalendarDay();//缓存实例

    /**
     * Captured once from the DataModel; a tap on any day equal to one of these entries is ignored.
     */
    private List<CalendarDay> busyDays;

    /**
     * Reads every color and size from typedArray by index, with built-in defaults, then builds the
     * paints in initView; the TypedArray and the DataModel are read only here.
     */
    public MonthView(Context context, @Nullable TypedArray typedArray, DataModel dataModel) {
        super(context);
        //接下来进行属性解析
        busyDays = dataModel.getBusyDays();
        Resources res = context.getResources();
        titleColor = typedArray.getColor(9, Color.parseColor("#FF404041"));
        titleTextSize = typedArray.getDimensionPixelSize(23, (int) res.getDimension(2131166568));
        dayColor = typedArray.getColor(5, Color.parseColor("#FF404041"));
        dayTextSize = typedArray.getDimensionPixelSize(20, (int) res.getDimension(2131166568));
        labelTextSize = typedArray.getDimensionPixelSize(21, (int) res.getDimension(2131166391));
        headerPadding = typedArray.getDimensionPixelOffset(11, (int) res.getDimension(2131166724));
        labelOffset = typedArray.getDimensionPixelSize(10, (int) res.getDimension(2131166568));
        rowHeight = typedArray.getDimensionPixelSize(2, (int) res.getDimension(2131167190));
        lunarTextColor = typedArray.getColor(3, Color.parseColor("#9393A5"));
        gridTopOffset = typedArray.getDimensionPixelOffset(14, (int) res.getDimension(2131166724));
        mPadding = typedArray.getDimensionPixelOffset(12, 0);
        // The default of 128 out of 255 gives the selection backgrounds about half opacity.
        selectedAlpha = typedArray.getInt(16, 128);
        disabledColor = typedArray.getColor(24, Color.parseColor("#FFBFBFBF"));
        selectedColor = typedArray.getColor(6, Color.parseColor("#FFFFD076"));
        rangeColor = typedArray.getColor(18, Color.parseColor("#FFFFF5E3"));
        labelColor = typedArray.getColor(19, Color.parseColor("#60606c"));
        lineColor = typedArray.getColor(13, Color.parseColor("#FFE5E5E5"));
        selectedTextColor = typedArray.getColor(17, Color.WHITE);
        dividerColor = typedArray.getColor(0, Color.parseColor("#e5e5e5"));
        cornerRadius = typedArray.getDimensionPixelOffset(15, res.getDimensionPixelOffset(2131165380));
        initView();
    }

    /**
     * Builds the paints from the fields the constructor just read, so it must run after them;
     * later changes to those fields do not reach the paints unless this runs again.
     */
    public void initView() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10276, new Class[]{}, Void.TYPE).isSupported) {

            titlePaint = new Paint();
            titlePaint.setAntiAlias(true);
            titlePaint.setTextSize(titleTextSize);
            titlePaint.setColor(titleColor);
            titlePaint.setTextAlign(Paint.Align.CENTER);

            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setColor(lineColor);
            linePaint.setTextSize(labelTextSize);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setTextAlign(Paint.Align.CENTER);
            linePaint.setFakeBoldText(false);
            linePaint.setStrokeWidth(1);

            cornerPaint = new Paint();
            cornerPaint.setFakeBoldText(true);
            cornerPaint.setAntiAlias(true);
            cornerPaint.setTextAlign(Paint.Align.CENTER);
            cornerPaint.setStyle(Paint.Style.FILL);
            // No color is given here because drawDays sets one per cell, and setColor also
            // replaces the alpha, which is why drawCornerBackground applies selectedAlpha again.
            cornerPaint.setAlpha(selectedAlpha);

            selectedDayPaint = new Paint();
            selectedDayPaint.setAntiAlias(true);
            selectedDayPaint.setColor(selectedTextColor);
            selectedDayPaint.setTextSize(dayTextSize);
            selectedDayPaint.setStyle(Paint.Style.FILL);
            selectedDayPaint.setTextAlign(Paint.Align.CENTER);
            selectedDayPaint.setFakeBoldText(false);

            dayPaint = new Paint();
            dayPaint.setAntiAlias(true);
            dayPaint.setColor(dayColor);
            dayPaint.setTextSize(dayTextSize);
            dayPaint.setStyle(Paint.Style.FILL);
            dayPaint.setTextAlign(Paint.Align.CENTER);
            dayPaint.setFakeBoldText(false);

            labelPaint = new Paint();
            labelPaint.setAntiAlias(true);
            labelPaint.setColor(labelColor);
            labelPaint.setTextSize(labelTextSize);
            labelPaint.setStyle(Paint.Style.FILL);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setFakeBoldText(false);

            lunarTextPaint = new Paint();
            lunarTextPaint.setAntiAlias(true);
            lunarTextPaint.setColor(lunarTextColor);
            lunarTextPaint.setTextSize(labelTextSize);
            lunarTextPaint.setStyle(Paint.Style.FILL);
            lunarTextPaint.setTextAlign(Paint.Align.CENTER);
            lunarTextPaint.setFakeBoldText(false);
        }
    }

    /**
     * month is 0-based, as used by Calendar.MONTH, and the "month" and "year" keys must be
     * present, since unboxing a missing entry throws NullPointerException. computeMonthLayout
     * clones minCalendar and maxDate, so the first call must also supply "min_date" and
     * "max_date". Later calls may omit the optional keys and keep the earlier values.
     */
    public void setMonthParams(HashMap<String, Object> params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10277, new Class[]{HashMap.class}, Void.TYPE).isSupported) {

            if (params.containsKey("min_date")) {
                minCalendar = (Calendar) params.get("min_date");
                minDay = new CalendarDay(minCalendar);
            }
            if (params.containsKey("max_date")) {
                maxDate = (Calendar) params.get("max_date");
            }
            if (params.containsKey("selected_begin_date")) {
                selectedBeginDate = (CalendarDay) params.get("selected_begin_date");
            }
            if (params.containsKey("selected_last_date")) {
                selectedLastDate = (CalendarDay) params.get("selected_last_date");
            }
            if (params.containsKey("nearest_day")) {
                nearestDay = (CalendarDay) params.get("nearest_day");
            }
            month = (int) params.get("month");
            year = (int) params.get("year");

            // Only month, year and day are set; day 1 is needed because computeMonthLayout reads
            // the weekday and length of the month from it.
            monthCalendar.set(Calendar.MONTH, month);
            monthCalendar.set(Calendar.YEAR, year);
            monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
            //一周从哪天开始
            firstDayOfWeek = monthCalendar.getFirstDayOfWeek();
            // Must come before the today search and loadFestivals, both of which loop up to
            // daysInMonth.
            computeMonthLayout(); //计算月份
            // Each day of the month is compared with the CalendarDay built by the no-argument
            // constructor; a match sets hasToday and records that day's number.
            CalendarDay today = new CalendarDay();
            hasToday = false;
            //查找当月中的今天
            for (int i = 0; i < daysInMonth; i++) {
                if (isSameDay(i + 1, today)) {
                    hasToday = true;
                    todayDay = i + 1;
                }
            }
            // Runs last because it needs year, month and daysInMonth for this month.
            loadFestivals();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10278, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // The title, the days and the divider are drawn in this order; none of them depends on
            // the others' output.
            drawTitle(canvas);
            drawDays(canvas);
            drawBottomLine(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Only the width is stored; all vertical positions come from the size fields, not from h.
        mWidth = w;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken straight from the spec size whatever its mode. For example, 5 rows,
        // rowHeight 100, headerPadding 40 and gridTopOffset 60 give 500 + 40 + 60 + 20 = 620
        // pixels.
        if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 10279, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    (rowHeight * mNumRows) + headerPadding + gridTopOffset + headerPadding / 2);
        }
    }

    /**
     * 画底部分割线
     */
    private void drawBottomLine(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10280, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // This is the same expression as the measured height, so the line sits on the view's
            // bottom edge.
            int y = headerPadding + gridTopOffset + rowHeight * mNumRows + headerPadding / 2;
            // The line starts after the left padding and runs to the full width, with no right
            // inset.
            canvas.drawLine(mPadding, y, mWidth, y, linePaint);
        }
    }

    // 绘制标题(年月)
    private void drawTitle(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10281, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // The text is center-aligned, so x is the middle of the view; integer division drops
            // any half pixel.
            float x = mWidth / 2;
            // Used directly as the text baseline, not as a center.
            float y = headerPadding + titleTextSize / 2;
            // Lowercases the formatted text and then capitalizes the first character, so "JUNE"
            // becomes "June"; the text must not be empty, or charAt(0) throws.
            StringBuilder sb = new StringBuilder(getMonthAndYearString().toLowerCase());
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            canvas.drawText(sb.toString(), x, y, titlePaint);
        }
    }

    // 计算月份布局
    private void computeMonthLayout() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10282, new Class[]{}, Void.TYPE).isSupported) {
            // Needs minCalendar and maxDate to be non-null; both are cloned, so moving the copies
            // to the first and last day of their months leaves the originals unchanged.
            Calendar minDateRelativeToView = (Calendar) minCalendar.clone();
            minDateRelativeToView.add(Calendar.DAY_OF_MONTH, -(minDateRelativeToView.get(Calendar.DAY_OF_MONTH) - 1));
            Calendar maxDateRelativeToView = (Calendar) maxDate.clone();
            maxDateRelativeToView.add(Calendar.DAY_OF_MONTH, maxDateRelativeToView.getActualMaximum(Calendar.DAY_OF_MONTH) - maxDateRelativeToView.get(Calendar.DAY_OF_MONTH));
            // monthCalendar is on day 1 here, so this is the weekday the grid starts from.
            dayOfWeekOfFirst = monthCalendar.get(Calendar.DAY_OF_WEEK);

            daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);// 当月一共多少天
            // Must follow the two assignments above, since computeRowCount reads dayOfWeekOfFirst
            // and daysInMonth.
            mNumRows = computeRowCount();// 当月所占行数
            // The grid always starts at day 1, and getDayAt depends on startDay matching this.
            currentDay = 1; // 当前为1号
            startDay = currentDay;// 开始生成日历的第一天
            daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
    }

    // 获得绘制日期的布局(月中日期)
    public void drawDays(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 10283, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // y starts at the vertical center of the first row and moves down one rowHeight each
            // time a row wraps.
            int y = headerPadding + gridTopOffset + rowHeight / 2;
            //半列宽
            int cellWidth = (mWidth - mPadding * 2) / (columnCount * 2);
            //第一天所在列
            int day_index = computeFirstColumnOffset();

            int leftDayPadding;
            int rightDayPadding;

            currentDay = startDay;

            // Runs only when exactly one of the two selection ends is set. It raises minDay to
            // that day minus rangeDays, and lowers maxDate to that day plus rangeDays, whenever
            // the new value narrows the window. Because the fields are overwritten, the narrowed
            // window stays in effect for later draws and for onTouchEvent until setMonthParams
            // supplies new bounds. minDay must be non-null here.
            if ((selectedBeginDate != null || selectedLastDate != null) && (selectedBeginDate == null || selectedLastDate == null)) {
                if (selectedBeginDate != null && selectedLastDate == null) {
                    Calendar before = (Calendar) selectedBeginDate.getCalendar().clone();
                    before.add(Calendar.DAY_OF_YEAR, -(rangeDays));
                    if (CalendarDayUtils.compareCalendars(before, minDay.getCalendar()) == 1) {
                        minDay = new CalendarDay(before);//更换最小日期
                    }

                    Calendar after = (Calendar) selectedBeginDate.getCalendar().clone();
                    after.add(Calendar.DAY_OF_YEAR, rangeDays);
                    if (CalendarDayUtils.compareCalendars(after, maxDate) == -1) {
                        maxDate = after;//更换最大日期
                    }
                } else if (selectedBeginDate == null && selectedLastDate != null) {
                    Calendar before = (Calendar) selectedLastDate.getCalendar().clone();
                    before.add(Calendar.DAY_OF_YEAR, -(rangeDays));
                    if (CalendarDayUtils.compareCalendars(before, minDay.getCalendar()) == 1) {
                        minDay = new CalendarDay(before);//更换最小日期
                    }

                    Calendar after = (Calendar) selectedLastDate.getCalendar().clone();
                    after.add(Calendar.DAY_OF_YEAR, rangeDays);
                    if (CalendarDayUtils.compareCalendars(after, maxDate) == -1) {
                        maxDate = after;//更换最大日期
                    }
                }
            }

            while (currentDay <= daysInMonth) {
                // Despite its name, this is the column's center x, where center-aligned text is
                // drawn; for column 2 with the numbers above it is 5 * 50 + 10 = 260.
                leftDayPadding = (day_index * 2 + 1) * cellWidth + mPadding;
                // The column's right edge; its distance from the center is half a column, which
                // drawCornerBackground uses as the half-width of the background.
                rightDayPadding = (day_index + 1) * cellWidth * 2 + mPadding;

                boolean isDisable = false;
                boolean isSelectedBegin = false;
                boolean isSelectedLast = false;
                boolean isPreSelectedDay = false;

                // Colors and typeface are reset for every cell because the branches below change
                // them, and otherwise one day's color would carry into the next.
                dayPaint.setColor(dayColor);
                dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                labelPaint.setColor(labelColor);
                // tempDay now holds this cell's date for the CalendarDayUtils.compareDays checks
                // below.
                tempDay.setDay(year, month, currentDay);

                //不可选日期置灰
                if (isBeforeDay(currentDay, minDay) || isAfter(currentDay, maxDate)) {
                    isDisable = true;
                    dayPaint.setColor(disabledColor);
                    canvas.drawText(String.format("%d", currentDay), leftDayPadding, getTextBaseline(dayPaint, y), dayPaint);
                }
                //根据选择的日期类型设置背景
                if (selectedBeginDate != null && selectedLastDate != null && CalendarDayUtils.compareDays(selectedLastDate, tempDay) == 0 && CalendarDayUtils.compareDays(selectedLastDate, selectedBeginDate) == 0) {
                    isSelectedLast = true;
                    isSelectedBegin = true;
                    cornerPaint.setColor(selectedColor);
                    drawCornerBackground(canvas, leftDayPadding, y, cornerPaint, (rightDayPadding - leftDayPadding), "corner_all");
                    labelPaint.setColor(selectedTextColor);
                    canvas.drawText("起/止", leftDayPadding, getTextBaseline(labelPaint, y + labelOffset), labelPaint);
                    canvas.drawText(String.format("%d", currentDay), leftDayPadding, getTextBaseline(selectedDayPaint, y), selectedDayPaint);
                }

                // Draws the begin day with only its left corners rounded; the !isSelectedLast
                // check skips it when the same-day case above has already drawn this cell.
                if (selectedBeginDate != null && CalendarDayUtils.compareDays(selectedBeginDate, tempDay) == 0 && !isSelectedLast) {
                    isSelectedBegin = true;
                    cornerPaint.setColor(selectedColor);
                    drawCornerBackground(canvas, leftDayPadding, y, cornerPaint, (rightDayPadding - leftDayPadding), "corner_left");
                    dayPaint.setColor(dayColor);
                    labelPaint.setColor(selectedTextColor);
                    canvas.drawText("起始", leftDayPadding, getTextBaseline(labelPaint, y + labelOffset), labelPaint);
                    canvas.drawText(String.format("%d", currentDay), leftDayPadding, getTextBaseline(selectedDayPaint, y), selectedDayPaint);
                }
                // Draws the end day with only its right corners rounded, either when no begin date
                // is set or when the begin date is a different day.
                if (!isSelectedLast && selectedLastDate != null && CalendarDayUtils.compareDays(selectedLastDate, tempDay) == 0 && (selectedBeginDate == null || (selectedBeginDate != null && CalendarDayUtils.compareDays(selectedLastDate, selectedBeginDate) != 0))) {
                    isSelectedLast = true;
                    cornerPaint.setColor(selectedColor);
                    drawCornerBackground(canvas, leftDayPadding, y, cornerPaint, (rightDayPadding - leftDayPadding), "corner_right");
                    labelPaint.setColor(selectedTextColor);
                    canvas.drawText("截止", leftDayPadding, getTextBaseline(labelPaint, y + labelOffset), labelPaint);
                    canvas.drawText(String.format("%d", currentDay), leftDayPadding, getTextBaseline(selectedDayPaint, y), selectedDayPaint);
                }
                // Days strictly between begin and end get a square-cornered band in rangeColor;
                // their number is drawn later by the default branch.
                if (selectedBeginDate != null && selectedLastDate != null && CalendarDayUtils.compareDays(tempDay, selectedBeginDate) == 1 && CalendarDayUtils.compareDays(tempDay, selectedLastDate) == -1) {
                    dayPaint.setColor(dayColor);
                    cornerPaint.setColor(rangeColor);
                    drawCornerBackground(canvas, leftDayPadding, y, cornerPaint, (rightDayPadding - leftDayPadding), "corner_none");
                }
                //只选了开始日期时，晚于最近日期的日期置灰
                if (selectedBeginDate != null && selectedLastDate == null && nearestDay != null && nearestDay.before(getDay(currentDay))) {
                    isPreSelectedDay = true;
                    dayPaint.setColor(disabledColor);
                    canvas.drawText(String.format("%d", currentDay), leftDayPadding, getTextBaseline(dayPaint, y), dayPaint);
                }
                //判断是否是今天，非起止日时绘制“今天”
                if (hasToday && todayDay == currentDay) {
                    if (!isSelectedBegin && !isSelectedLast) {
                        if (isDisable) {
                            labelPaint.setColor(disabledColor);
                        } else {
                            labelPaint.setColor(labelColor);
                        }
                        canvas.drawText("今天", leftDayPadding, getTextBaseline(labelPaint, y + labelOffset), labelPaint);
                    }
                }

                // Draws the number in the normal color only if no branch above has already drawn
                // it, which includes in-range and today cells.
                if (!isDisable && !isSelectedBegin && !isSelectedLast && !isPreSelectedDay) {
                    dayPaint.setColor(dayColor);
                    canvas.drawText(String.format("%d", currentDay), leftDayPadding, getTextBaseline(dayPaint, y), dayPaint);
                }

                // After the seventh column the index wraps to 0 and y moves down one row.
                day_index++;
                if (day_index == columnCount) {
                    day_index = 0;
                    y += rowHeight;
                }
                currentDay++;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, so the view receives the whole gesture; only ACTION_UP selects
        // a day.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10284, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (!result.isSupported) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // Taps outside the grid, or on the blank cells before day 1 and after the last
                    // day, give null and are consumed without effect.
                    CalendarDay date = getDayAt(event.getX(), event.getY());
                    if (null == date) {
                        return true;
                    }
                    // Days equal to any busy day are not selectable.
                    for (CalendarDay calendarDay : busyDays) {
                        if (CalendarDayUtils.compareDays(calendarDay, date) == 0) {
                            return true;
                        }
                    }
                    // This uses the current minDay and maxDate, which drawDays may have narrowed
                    // around a half-made selection.
                    if (isBeforeDay(date.day, minDay) || isAfter(date.day, maxDate)) {
                        return true;
                    }
                    notifyDayClick(date);
                    break;
            }
            return true;
        }
        // When the patch handles the event, its boxed Boolean result is returned as is.
        return (Boolean) result.result;
    }

    // 计算行数
    private int computeRowCount() {
        // Rounds (offset + days) / 7 upward. A 31-day month starting at offset 5 fills 36 cells:
        // 36 / 7 = 5 with a remainder of 1, so 6 rows; a 28-day month at offset 0 needs exactly 4.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10285, new Class[]{}, Integer.TYPE);
        if (!result.isSupported) {
            int daysOffset = computeFirstColumnOffset();
            return (daysInMonth + daysOffset) / columnCount
                    + ((((daysOffset + daysInMonth) % columnCount > 0)) ? 1 : 0);
        }
        return (Integer) result.result;
    }

    // 获取年月的文案
    private String getMonthAndYearString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10286, new Class[]{}, String.class);
        if (!result.isSupported) {
            // Formats day 1's instant with the year shown and the day of the month hidden, which
            // gives a localized month-and-year text.
            long millis = monthCalendar.getTimeInMillis();
            return DateUtils.formatDateRange(getContext(), millis, millis,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
        }
        return (String) result.result;
    }

    // 计算当月第一天所在列 0-6
    private int computeFirstColumnOffset() {
        // Wraps the weekday so that firstDayOfWeek maps to column 0. With firstDayOfWeek MONDAY
        // (2) and day 1 on a SUNDAY (1), 1 < 2 gives 1 + 7 - 2 = 6, the last column.
        int offset = dayOfWeekOfFirst < firstDayOfWeek ? dayOfWeekOfFirst + columnCount : dayOfWeekOfFirst;
        offset -= firstDayOfWeek;
        return offset;
    }

    /**
     * 是否在给定日期之前
     */

    private boolean isBeforeDay(int day, CalendarDay calendarDay) {
        // Compares this view's year and month plus the given day with calendarDay, year first,
        // then month, then day; calendarDay must be non-null.
        return year < calendarDay.year || (year == calendarDay.year && month < calendarDay.month)
                || (year == calendarDay.year && month == calendarDay.month && day < calendarDay.day);
    }

    /**
     * 判断是否在最后可选日期之后
     *
     * @return true表示在最后可选天数之后
     */

    private boolean isAfter(int day, Calendar calendarDay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day, calendarDay}, this, changeQuickRedirect, false, 10287, new Class[]{Integer.TYPE, Calendar.class}, Boolean.TYPE);
        if (!result.isSupported) {
            // Calendar.MONTH is 0-based, the same convention setMonthParams uses for month, so the
            // comparison lines up.
            int selCalendarDay = calendarDay.get(Calendar.DAY_OF_MONTH);
            int selCalendarMonth = calendarDay.get(Calendar.MONTH);
            int selCalendarYear = calendarDay.get(Calendar.YEAR);
            return year > selCalendarYear || (year == selCalendarYear && month > selCalendarMonth)
                    || (year == selCalendarYear && month == selCalendarMonth && day > selCalendarDay);
        }
        return (Boolean) result.result;
    }

    /**
     * Unlike tempDay, this returns a fresh CalendarDay on every call.
     */
    private CalendarDay getDay(int day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{day}, this, changeQuickRedirect, false, 10288, new Class[]{Integer.TYPE}, CalendarDay.class);
        if (!result.isSupported) {
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.setDay(year, month, day);
            return calendarDay;
        }
        return (CalendarDay) result.result;
    }

    //是否是给定的日期
    private boolean isSameDay(int day, CalendarDay calendarDay) {
        // Matches only when year, month and day of this view's month all equal those of
        // calendarDay.
        return year == calendarDay.year && month == calendarDay.month && day == calendarDay.day;
    }

    /**
     * 画文字时获取恰好居中的baseline
     *
     * @param targetRectCenterY 所要画到的区域的中心Y
     * @return baseline
     */

    private float getTextBaseline(Paint paint, int targetRectCenterY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, targetRectCenterY}, this, changeQuickRedirect, false, 10289, new Class[]{Paint.class, Integer.TYPE}, Float.TYPE);
        if (!result.isSupported) {
            final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Moves the baseline so the glyph box is centered on the given y. With top -30 and
            // bottom 8, the result is 38 / 2 - 8 = 11, so the baseline sits 11 pixels below the
            // center.
            return (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + targetRectCenterY;
        }
        return (Float) result.result;
    }

    /**
     * 设置画笔的背景
     *
     * @param canvas  Canvas
     * @param corner  圆类型
     * @param paint   画笔
     * @param cellY   中心点Y
     * @param cellX   中心点X
     * @param cellsWidth 宽度
     */

    private void drawCornerBackground(Canvas canvas, int cellX, int cellY, Paint paint,
                                      int cellsWidth, String corner) {
        if (!PatchProxy.proxy(new Object[]{canvas, cellX, cellY, paint, cellsWidth, corner}, this, changeQuickRedirect, false, 10290, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Paint.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // Spans cellX ± cellsWidth, which is one full column when the caller passes half a
            // column, and one rowHeight vertically shifted down by the offsets. For example,
            // rowHeight 100 and cellY 200 give a top of 200 - 50 + 4 + 15 = 169 and a bottom of
            // 265.
            RectF rect = new RectF(cellX - cellsWidth,
                    cellY - rowHeight / 2 + rectTopOffset + rectOffset, cellX + cellsWidth,
                    (rowHeight / 2) + cellY + rectOffset);
            // The caller's setColor has just replaced the alpha with the color's own, so
            // selectedAlpha is applied again on every call.
            paint.setAlpha(selectedAlpha);
            // Any corner string not listed here draws nothing.
            switch (corner) {
                case "corner_none":
                    canvas.drawRect(rect, paint);
                    break;
                case "corner_left":
                    // Draws a rounded rectangle, then covers everything except the left
                    // cornerRadius strip with a square one, so only the left corners stay rounded
                    // and the right edge joins the range band.
                    canvas.drawRoundRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), cornerRadius, cornerRadius, paint);
                    canvas.drawRect(new RectF(rect.left + cornerRadius, rect.top, rect.right, rect.bottom), paint);
                    break;
                case "corner_right":
                    // Mirror of the left case: only the right corners stay rounded.
                    canvas.drawRoundRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), cornerRadius, cornerRadius, paint);
                    canvas.drawRect(new RectF(rect.left, rect.top, rect.right - cornerRadius, rect.bottom), paint);
                    break;
                case "corner_all":
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                    break;
                default:
                    break;

            }

        }
    }

    /**
     * 根据xy坐标，获取点击的日期
     *
     * @param x x坐标
     * @param y y坐标
     * @return CalendarDay
     */

    public CalendarDay getDayAt(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 10291, new Class[]{Float.TYPE, Float.TYPE}, CalendarDay.class);
        if (!result.isSupported) {
            // Taps inside the horizontal padding belong to no column.
            if (x < mPadding || x > mWidth - mPadding) {
                return null;
            }
            // Row 0 starts at the top of the grid; any y at or above it, such as on the title,
            // gives -1, which is rejected below.
            int row = (y - headerPadding - gridTopOffset > 0) ? (int) (y - headerPadding - gridTopOffset) / rowHeight : -1;
            // The column is the tap's share of the grid width times 7, rounded down. With grid
            // width 700, padding 10 and x = 265, (255 * 7) / 700 = 2.55 gives column 2; with
            // offset 5 and row 1, the day is 1 + 2 - 5 + 7 = 5.
            int day = startDay + (int) (((x - mPadding) * columnCount) / (mWidth - mPadding - mPadding)) - computeFirstColumnOffset() + columnCount * (row);
            // Rejects blank leading or trailing cells, rows past the last day, taps above the
            // grid, and any month outside 0 to 11.
            if (month > 11 || month < 0 || daysInMonth < day || day < 1 || row < 0) {
                return null;
            }

            return new CalendarDay(year, month, day);
        }
        return (CalendarDay) result.result;
    }

    /**
     * 加载节日
     */

    private void loadFestivals() {
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10292, new Class[]{}, Void.TYPE).isSupported) {
            // The map is cleared first so that festivals from a previously shown month do not
            // remain.
            festivals.clear();

            solar.reset();
            solar.solarYear = year;
            // Solar takes a 1-based month, while this view keeps 0-based months.
            solar.solarMonth = month + 1;
            for (int i = 1; i <= daysInMonth; i++) {
                solar.solarDay = i;

                Lunar lunar = SolarLunarConverter.toLunar(solar);

                String festival = "";
                // 显示节日
                if (solar.isSFestival) {
                    festival = solar.solarFestivalName;
                } else if (lunar.isLFestival) {
                    festival = lunar.lunarFestivalName;
                }

                if (!TextUtils.isEmpty(festival)) {
                    festivals.put(i, festival);
                }
                // 重置
                solar.isSFestival = false;
                solar.solarFestivalName = "";
            }
        }
    }

    /**
     * 通知监听者，点击了某一天
     *
     * @param item 点击的日期
     */

    private void notifyDayClick(CalendarDay item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10293, new Class[]{CalendarDay.class}, Void.TYPE).isSupported) {
            // Does nothing when no listener is registered.
            if (listener != null && (!isBeforeDay(item.day, minDay) || !isAfter(item.day, maxDate))) {
                listener.onDayClick(this, item);
            }
        }
    }

    /**
     * Receives this view and the tapped day, which getDayAt creates fresh for each tap.
     */
    public interface OnDayClickListener {
        void onDayClick(MonthView view, CalendarDay calendarDay);
    }


    /**
     * Holds a single listener and replaces any earlier one; passing null stops click delivery.
     */
    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

}
