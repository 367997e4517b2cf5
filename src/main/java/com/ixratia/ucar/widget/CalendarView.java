/*
 * Shows one month at a time. The outer FrameLayout inflates R.layout.calendar_view, which supplies
 * a title, previous and next buttons and a container, and places an inner MonthView in that
 * container. MonthView keeps three Calendar objects (the displayed month, the selected date and
 * today) and draws the day numbers in a seven-column grid whose column 0 is Sunday, circling the
 * selected day. Arrow clicks move the displayed month through setCurMonth, which refreshes the
 * title and arrows. Touches on the grid go through pickDate into setSelDate, which tells the
 * OnDateChangeListener. Navigation stays between January 2015 and today's month because the arrows
 * are hidden at those ends.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Locale;

import unnamed.FastClickGuard;

/**
 * 日历控件
 */
public class CalendarView extends FrameLayout
        implements View.OnClickListener, View.OnTouchListener {
    /**
     * Passed to every PatchProxy.proxy call below; when the result reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = CalendarView.class.getSimpleName();

    private FrameLayout monthContainer;
    private MonthView monthView;
    private TextView titleText;
    private View prevButton, nextButton;
    private OnDateChangeListener dateChangeListener;
    /**
     * Reused as the out-parameter of pickDate for every touch; MonthView copies its time rather
     * than keeping the object.
     */
    private Calendar tempCalendar;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated without a parent and added as this view's child; initViews runs last
     * because it needs the four view references found here.
     */
    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.calendar_view, null, false);
        addView(view);
        monthContainer = (FrameLayout) view.findViewById(R.id.month_container);
        titleText = (TextView) view.findViewById(R.id.date_title);
        prevButton = view.findViewById(R.id.btn_date_prev);
        nextButton = view.findViewById(R.id.btn_date_next);
        initViews();
    }

    /**
     * monthView must exist before refresh, which reads its displayed month. Its touch listener is
     * this view, which lets onTouch cast its argument to MonthView.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    13510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tempCalendar = Calendar.getInstance(Locale.getDefault());
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        monthView = new MonthView(getContext());
        monthContainer.addView(monthView);
        monthView.setOnTouchListener(this);
        refresh();
    }

    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    13511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTitle();
        updateArrows();
    }

    private void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    13512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleText.setText(formatTitle(monthView.getCurMonth()));
    }

    /**
     * Both checks compare year and month only; each arrow is hidden and disabled together, or
     * shown and enabled together.
     */
    private void updateArrows() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    13513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Calendar curMonth = monthView.getCurMonth();
        Calendar today = monthView.getToday();

        // 末页右箭头不可点击
        if (curMonth.get(Calendar.YEAR) == today.get(Calendar.YEAR) && curMonth.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
            nextButton.setEnabled(false);
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setEnabled(true);
            nextButton.setVisibility(View.VISIBLE);
        }

        // 首页左箭头不可点击
        if (curMonth.get(Calendar.YEAR) == 2015 && curMonth.get(Calendar.MONTH) == 0) {
            // Calendar.MONTH is zero-based, so 0 is January.
            prevButton.setEnabled(false);
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setEnabled(true);
            prevButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early when month has the same year and month as the one shown, so repeat calls cause
     * no relayout. Otherwise MonthView copies it, moving it to day 1, and the title and arrows are
     * refreshed; the selection and the listener are left alone.
     */
    public void setCurMonth(Calendar month) {
        if (PatchProxy.proxy(new Object[]{month}, this, changeQuickRedirect, false,
                    13514, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        Calendar curMonth = monthView.getCurMonth();
        if (curMonth.get(Calendar.YEAR) == month.get(Calendar.YEAR) && curMonth.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
            return;
        }
        monthView.setCurMonth(month);
        refresh();
    }

    /**
     * Returns MonthView's own Calendar, not a copy, so changing it changes the selection without a
     * redraw or a listener call.
     */
    public Calendar getSelDate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    13515, new Class[0], Calendar.class);
            if (proxyResult.isSupported) {
                return (Calendar) proxyResult.result;
            }
        return monthView.getSelDate();
    }

    /**
     * Ignored when selDate falls on the same day as the current selection, so a drag within one
     * cell fires the listener only once. Otherwise the time is copied into MonthView's Calendar
     * and that Calendar is passed to the listener. The displayed month is not changed.
     */
    public void setSelDate(Calendar selDate) {
        if (PatchProxy.proxy(new Object[]{selDate}, this, changeQuickRedirect, false,
                    13516, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        Calendar preSelDate = monthView.getSelDate();
        if (preSelDate.get(Calendar.YEAR) == selDate.get(Calendar.YEAR) &&
                preSelDate.get(Calendar.MONTH) == selDate.get(Calendar.MONTH) &&
                preSelDate.get(Calendar.DATE) == selDate.get(Calendar.DATE)) {
            return;
        }
        monthView.setSelDate(selDate);
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged(this, monthView.getSelDate());
        }
    }

    /**
     * MONTH is zero-based, hence the + 1: MONTH 2 becomes "03", and the title reads the year
     * followed by 年03月.
     */
    private String formatTitle(Calendar date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false,
                    13517, new Class[]{Calendar.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        return date.get(Calendar.YEAR) + "年" + padTwoDigits(date.get(Calendar.MONTH) + 1) + "月";
    }

    public void setOnDateChangeListener(OnDateChangeListener l) {
        dateChangeListener = l;
    }

    /**
     * Pads only one-character results: 7 gives "07" and 12 stays "12". Used both for the title
     * month and for every day number drawn.
     */
    private String padTwoDigits(int num) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false,
                    13518, new Class[]{int.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        String str = "" + num;
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                    13519, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click is dropped when FastClickGuard.isFastClick() reports true.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        // The step is applied to a copy: adding to cur directly would change MonthView's curMonth
        // first, so setCurMonth would find the months equal and return without refreshing the
        // title or arrows.
        Calendar cur = monthView.getCurMonth();
        Calendar temp = Calendar.getInstance(Locale.getDefault());
        temp.setTimeInMillis(cur.getTimeInMillis());
        int id = v.getId();
        if (id == R.id.btn_date_prev) {
            temp.add(Calendar.MONTH, -1);
            setCurMonth(temp);
        } else if (id == R.id.btn_date_next) {
            temp.add(Calendar.MONTH, 1);
            setCurMonth(temp);
        }
    }

    /**
     * Every event of a gesture (down, each move, up) goes to pickDate, and returning true keeps
     * the gesture coming here, so dragging moves the selection cell by cell. Touches on rejected
     * cells leave the selection unchanged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event},
                    this, changeQuickRedirect, false, 13520, new Class[]{View.class,
                    MotionEvent.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        if (((MonthView) v).pickDate(event.getX(), event.getY(), tempCalendar)) {
            setSelDate(tempCalendar);
        }
        return true;
    }


    public interface OnDateChangeListener {
        public void onDateChanged(CalendarView calView, Calendar newDate);
    }

    public class MonthView extends View {
        /**
         * These fields hold resource ids, not pixel or colour values; they are resolved through
         * getResources() in onMeasure and onDraw.
         */
        final int textSize = R.dimen.textSize;
        final int circleRadius = R.dimen.textSize;
        final int selectedColor = R.color.selected;
        final int pastDayColor = R.color.enable;
        final int futureDayColor = R.color.unable;
        final int circleStrokeWidth = R.dimen.circle_stroke_width;
        final int textMarginTop = R.dimen.textMarginTop;
        final int rowHeight = R.dimen.rowHeight;

        /**
         * Each Calendar is created once and then updated in place through setTimeInMillis or set,
         * so the objects returned by the getters stay current. today is read at construction and
         * is not updated afterwards in this class.
         */
        private Calendar selDate, curMonth, today;
        /**
         * maxDay is the number of days in curMonth. firstDayOfWeek is day 1's Calendar.DAY_OF_WEEK
         * (1 for Sunday to 7 for Saturday), which is one more than day 1's grid column.
         */
        private int maxDay, firstDayOfWeek;
        private Paint paint;
        private int mWidth;
        /**
         * Pixel values from resources: rowHeightValue, textSizeValue and circleRadiusValue are set
         * in onMeasure, and columnWidth and the rest in onDraw. pickDate reads columnWidth,
         * rowHeightValue and textMarginTopValue, so it relies on an earlier measure and draw.
         */
        private float columnWidth, rowHeightValue, textSizeValue,
                circleRadiusValue, circleStrokeWidthValue,
                textMarginTopValue, textHeight;

        public MonthView(Context context) {
            super(context);
            selDate = Calendar.getInstance(Locale.getDefault());
            curMonth = Calendar.getInstance(Locale.getDefault());
            today = Calendar.getInstance(Locale.getDefault());
            paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);

            curMonth.set(Calendar.DATE, 1); // 设为每月首天

            maxDay = curMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            firstDayOfWeek = curMonth.get(Calendar.DAY_OF_WEEK);
        }

        public Calendar getSelDate() {
            return selDate;
        }

        /**
         * Copies the time rather than keeping the argument, so the next touch reusing tempCalendar
         * does not move the selection.
         */
        public void setSelDate(Calendar selDate) {
            if (PatchProxy.proxy(new Object[]{selDate}, this, changeQuickRedirect, false,
                        13521, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                return;
            }
            this.selDate.setTimeInMillis(selDate.getTimeInMillis());
            invalidate();
        }

        public Calendar getCurMonth() {
            return curMonth;
        }

        /**
         * maxDay and firstDayOfWeek are recomputed after moving to day 1. requestLayout is needed
         * because the row count, and so the height, can change between months.
         */
        public void setCurMonth(Calendar month) {
            if (PatchProxy.proxy(new Object[]{month}, this, changeQuickRedirect, false,
                        13522, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                return;
            }
            curMonth.setTimeInMillis(month.getTimeInMillis());
            curMonth.set(Calendar.DATE, 1); // 设为每月首天
            maxDay = curMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            firstDayOfWeek = curMonth.get(Calendar.DAY_OF_WEEK);
            requestLayout();
            invalidate();
        }

        public Calendar getToday() {
            return today;
        }

        /**
         * The row count is the ceiling of (maxDay + firstDayOfWeek - 1) / 7: a 31-day month
         * starting on Saturday (7) needs 37 cells, so 5 full rows plus 1, while a 28-day month
         * starting on Sunday fills exactly 4. The height passed on is rows * rowHeight + 2 *
         * circleRadius - textSize, with the parent's height mode and the width spec unchanged.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this,
                        changeQuickRedirect, false, 13523, new Class[]{int.class, int.class},
                        Void.TYPE).isSupported) {
                return;
            }
            rowHeightValue = getResources().getDimension(rowHeight);
            int row = maxDay + firstDayOfWeek - 1;
            if (row % 7 == 0)
                row = row / 7;
            else
                row = row / 7 + 1;
            textSizeValue = getResources().getDimension(textSize);
            circleRadiusValue = getResources().getDimension(circleRadius);
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((int) (row * rowHeightValue + 2 * circleRadiusValue - textSizeValue)
                            , MeasureSpec.getMode(heightMeasureSpec)));
        }

        /**
         * columnWidth is one seventh of the width stored by onSizeChanged. textHeight is |top +
         * bottom| of the font metrics and is used to lift the selection circle from the baseline
         * toward the middle of the digits. The selection is drawn first so the numbers sit on top
         * of the circle.
         */
        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                        13524, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onDraw(canvas);
            columnWidth = mWidth / 7.0f;
            circleStrokeWidthValue = getResources().getDimension(circleStrokeWidth);
            textMarginTopValue = getResources().getDimension(textMarginTop);
            paint.setTextSize(textSizeValue);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            textHeight = Math.abs(fontMetrics.top + fontMetrics.bottom);
            drawSelection(canvas);
            drawDays(canvas);
        }

        /**
         * Day i + 1 goes to cell firstDayOfWeek + i - 1, with column = cell % 7 and row = cell /
         * 7. With day 1 on a Wednesday (4), day 1 lands in column 3 of row 0 and day 5 in column 0
         * of row 1. x is the column centre and y the text baseline, half a row plus textMarginTop
         * below the row top. The FILL reset matters because drawSelection leaves the shared paint
         * in STROKE.
         */
        private void drawDays(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                        13525, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            int todayDate = today.get(Calendar.DATE);

            paint.setColor(getResources().getColor(pastDayColor));
            paint.setStyle(Paint.Style.FILL);
            // True only while today's month is shown; then days up to today use pastDayColor and
            // later days futureDayColor. Every other month is drawn entirely in the pastDayColor
            // set above.
            boolean isFuture = today.get(Calendar.YEAR)
                    == curMonth.get(Calendar.YEAR)
                    && today.get(Calendar.MONTH)
                    == curMonth.get(Calendar.MONTH);
            for (int i = 0; i < maxDay; i++) {
                if (isFuture) {
                    if (todayDate >= (i + 1)) {
                        paint.setColor(getResources().getColor(pastDayColor));
                    } else
                        paint.setColor(getResources().getColor(futureDayColor));
                }
                float x = ((firstDayOfWeek + i - 1) % 7) * columnWidth
                        + columnWidth / 2.0f;
                float y = ((firstDayOfWeek + i - 1) / 7) * rowHeightValue
                        + rowHeightValue / 2.0f + textMarginTopValue;
                canvas.drawText(padTwoDigits(i + 1),
                        x,
                        y,
                        paint);
            }
        }

        /**
         * Draws only when the selected date lies in the displayed month. Its cell uses the
         * drawDays formula with i = day - 1, hence the - 2, and the stroked circle is centred on
         * the column and raised by half the text height.
         */
        private void drawSelection(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false,
                        13526, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            boolean isSelDate = selDate.get(Calendar.YEAR)
                    == curMonth.get(Calendar.YEAR)
                    && selDate.get(Calendar.MONTH)
                    == curMonth.get(Calendar.MONTH);
            if (isSelDate) {
                int selDate = this.selDate.get(Calendar.DATE);
                float x = ((firstDayOfWeek + selDate - 2) % 7) * columnWidth
                        + columnWidth / 2.0f;
                float y = ((selDate + firstDayOfWeek - 2) / 7) * rowHeightValue
                        + rowHeightValue / 2.0f + textMarginTopValue;
                paint.setColor(getResources().getColor(selectedColor));
                paint.setStrokeWidth(circleStrokeWidthValue);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(x,
                        y - textHeight / 2.0f,
                        circleRadiusValue,
                        paint);
            }
        }

        /**
         * Inverts the drawDays grid: col and row come from truncating x / columnWidth and (y -
         * textMarginTop) / rowHeight, and date = row * 7 + col + 1 - (firstDayOfWeek - 1). With
         * day 1 on a Wednesday (4), a touch in column 0 of row 1 gives 7 + 0 + 1 - 3 = 5, matching
         * drawDays. A rejected touch clears outDate and returns false; otherwise outDate becomes
         * curMonth's day 1 plus date - 1 days.
         */
        public boolean pickDate(float x, float y, Calendar outDate) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{x, y, outDate}, this,
                        changeQuickRedirect, false, 13527, new Class[]{float.class, float.class,
                        Calendar.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            int col = (int) (x / columnWidth);
            int row = (int) ((y - textMarginTopValue) / rowHeightValue);
            int date = row * 7 + col + 1 - (firstDayOfWeek - 1);

            // 是否是未来
            boolean isFuture = today.get(Calendar.YEAR)
                    == curMonth.get(Calendar.YEAR)
                    && today.get(Calendar.MONTH)
                    == curMonth.get(Calendar.MONTH);
            int todayDate = today.get(Calendar.DATE);
            isFuture = isFuture && date > todayDate;

            // Blank cells are rejected, and so are touches left or right of the seven columns and
            // days after today when today's month is shown.
            boolean dateInvalid = (col < 0 || col > 6 || date <= 0 || date > maxDay || isFuture);

            if (dateInvalid) {
                outDate.clear();
                return false;
            }

            // 计算日期
            outDate.setTimeInMillis(curMonth.getTimeInMillis());
            outDate.add(Calendar.DATE, date - 1);
            Log.e(TAG, "SelDate-----" + outDate.toString());
            return true;
        }

        /**
         * The stored width sets columnWidth on the next onDraw, which pickDate then uses.
         */
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect,
                        false, 13528, new Class[]{int.class, int.class, int.class, int.class},
                        Void.TYPE).isSupported) {
                return;
            }
            super.onSizeChanged(w, h, oldw, oldh);
            mWidth = w;
        }
    }
}
