/*
 * Shows a one-year month picker: a title with the displayed year, previous and next year buttons,
 * and an inner YearView that draws the twelve months in four columns and three rows, with a circle
 * around the selected month. A button click copies the displayed year, shifts it by one and passes
 * it to setCurMonth. setCurMonth updates YearView and then refreshes the title and buttons. A
 * touch on YearView is mapped to a month by resolveTouch, which writes into the shared pickDate.
 * setSelDate then stores that month and notifies the listener when the month changes. In the
 * current year, months after today's month can't be picked and are drawn in another color.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.Locale;

import unnamed.FastClickGuard;

public class CalendarYearView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Passed to each PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method skips its own body, and a method with a return value returns the
     * result's value instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleText;
    private FrameLayout yearContainer;
    private View prevYearButton, nextYearButton;

    /**
     * Scratch calendar that onTouch reuses for every touch event. resolveTouch writes the hit
     * month into it or clears it on a miss. YearView.setSelDate copies only its time value, so the
     * next event can overwrite it.
     */
    private Calendar pickDate;

    private YearView yearView;
    private OnDateChangeListener dateChangeListener;

    public CalendarYearView(Context context) {
        this(context,null);
    }
    public CalendarYearView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public CalendarYearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
    /* 加载布局, 拿到年视图容器 */
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and then added to this FrameLayout, so the child
        // views are looked up through v.
        View v = li.inflate(2131493121, null, false);
        addView(v);
        /* 拿到视图引用 */
        yearContainer = (FrameLayout) v.findViewById(2131299218);
        titleText = (TextView) v.findViewById(2131299217);
        prevYearButton = v.findViewById(2131296472);
        nextYearButton = v.findViewById(2131296468);
        // initViews uses the four references found above, so it must run after them.
        initViews();
    }



    /**
     * Creates pickDate and sends clicks from both buttons to onClick. It adds a new YearView to
     * the container with this as its touch listener, then calls refresh so the title and buttons
     * match YearView's starting year, which is the year at construction.
     */
    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13529, new Class[0], void.class).isSupported) {
            pickDate = Calendar.getInstance(Locale.getDefault());
            prevYearButton.setOnClickListener(this);
            nextYearButton.setOnClickListener(this);
            yearView = new YearView(getContext());
            yearContainer.addView(yearView);
            yearView.setOnTouchListener(this);
            refresh();
        }
    }

    /**
     * Runs after each change of the displayed year. Both steps only read YearView's curYear, so
     * their order doesn't matter.
     */
    private void refresh() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13530, new Class[0], void.class).isSupported) {
            updateTitle();
            updateArrows();
        }
    }

    private void updateTitle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13531, new Class[0], void.class).isSupported) {
            Calendar curDate = yearView.getCurYear();
            titleText.setText(formatYearTitle(curDate));
        }
    }

    /**
     * The next button is hidden and disabled while the displayed year equals today's year, so
     * stepping forward with it stops there. The previous button is handled the same way at the
     * fixed year checked below. INVISIBLE rather than GONE keeps the space each button takes.
     */
    private void updateArrows() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13532, new Class[0], void.class).isSupported) {
            Calendar curYear = yearView.getCurYear();
            Calendar today = yearView.getToday();
            if (curYear.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                nextYearButton.setEnabled(false);
                nextYearButton.setVisibility(View.INVISIBLE);
            } else {
                nextYearButton.setEnabled(true);
                nextYearButton.setVisibility(View.VISIBLE);
            }
            if (curYear.get(Calendar.YEAR) == 2015) {
                prevYearButton.setEnabled(false);
                prevYearButton.setVisibility(View.INVISIBLE);
            } else {
                prevYearButton.setEnabled(true);
                prevYearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the year of date is compared. If it equals the displayed year, the call returns without
     * touching YearView or refreshing. Otherwise YearView takes date's full time value, not just
     * the year. This method neither changes the selected month nor calls the listener.
     */
    public void setCurMonth(Calendar date) {
        if (!PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 13533, new Class[]{Calendar.class}, void.class).isSupported) {
            Calendar curYear = yearView.getCurYear();
            if (curYear.get(Calendar.YEAR) == date.get(Calendar.YEAR)) return;
            yearView.setCurYear(date);
            refresh();
        }
    }
    /**
     * Returns YearView's own selectedDate object, not a copy, so a caller that changes it changes
     * what YearView draws.
     */
    public Calendar getSelDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13534, new Class[0], Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        } else {
            return yearView.getSelDate();
        }
    }

    /**
     * Only year and month are compared, so a different day or time alone is ignored. onTouch calls
     * this for every event of a gesture, so dragging within one month notifies the listener once,
     * and each move into another month notifies it again.
     */
    public void setSelDate(Calendar date) {
        if (!PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 13535, new Class[]{Calendar.class}, void.class).isSupported) {
            Calendar curSel = yearView.getSelDate();
            if (curSel.get(Calendar.YEAR) == date.get(Calendar.YEAR) && curSel.get(Calendar.MONTH) == date.get(Calendar.MONTH)) {
                // 如果是同一个月, 就什么都不做
                return;
            } else {
                // 否则更新并通知外界月份改变
                yearView.setSelDate(date);
                if (dateChangeListener != null) {
                    // The listener receives YearView's live selectedDate, the same object that
                    // getSelDate returns.
                    dateChangeListener.onDateChanged(this, yearView.getSelDate());
                }
            }
        }
    }
    private String formatYearTitle(Calendar date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 13536, new Class[]{Calendar.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The year number of date followed by 年.
            return date.get(Calendar.YEAR) + "年";
        }
    }


    public void setOnDateChangeListener(OnDateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    /**
     * 年视图改变接口
     *
     */
    public interface OnDateChangeListener {
        public void onDateChanged(CalendarYearView view, Calendar date);
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13537, new Class[]{View.class}, void.class).isSupported) {
            // When FastClickGuard.isFastClick returns true, the click is ignored and the year
            // stays as it was.
            if (FastClickGuard.isFastClick()) return;
            Calendar curYear = yearView.getCurYear();
            Calendar date = Calendar.getInstance(Locale.getDefault());
            // A copy is shifted instead of curYear itself. Changing curYear in place would make
            // setCurMonth see equal years and return before refreshing the title and buttons.
            date.setTimeInMillis(curYear.getTimeInMillis());
            int id = v.getId();
            // The previous button goes back one year and the next button forward one. A click from
            // any other view changes nothing.
            if (id == 2131296472) {
                date.add(Calendar.YEAR, -1);
                setCurMonth(date);
            } else if (id == 2131296468) {
                date.add(Calendar.YEAR, 1);
                setCurMonth(date);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 13538, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // This cast holds because initViews registers this listener only on YearView.
            YearView yearView = (YearView) v;
            // This runs for every action of the gesture, not only the down, so the selection
            // follows the finger. A miss leaves the selection as it was.
            if (yearView.resolveTouch(event.getX(), event.getY(), pickDate)) {
                setSelDate(pickDate);
            }
            // Returning true consumes the down event, which keeps the later events of the gesture
            // coming to this listener.
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 13539, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Draws the month labels in a grid of four columns and three rows, and maps touch coordinates
     * back to a month. Row height, text size and circle radius are read in onMeasure, the other
     * sizes in onDraw, and the width in onSizeChanged. resolveTouch reads the same fields, so it
     * matches the last drawn layout.
     */
    public class YearView extends View {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Resource ids for the dimensions and colors read while measuring and drawing.
         */
        final int textSizeRes = 2131166546;
        final int circleRadiusRes = 2131166668;
        final int selectedColorRes = 2131099817;
        final int currentMonthColorRes = 2131099765;
        final int otherMonthColorRes = 2131099788;
        final int strokeWidthRes = 2131166713;
        final int topOffsetRes = 2131166502;
        final int rowHeightRes = 2131167057;
        /**
         * All three calendars start at construction time. The setters copy the given calendar's
         * time into these objects and never keep the caller's instance. Nothing in this class
         * changes today afterwards.
         */
        private Calendar selectedDate = Calendar.getInstance(Locale.getDefault());
        private Calendar curYear = Calendar.getInstance(Locale.getDefault());
        private Calendar today = Calendar.getInstance(Locale.getDefault());
        /**
         * This starting value applies only until onMeasure reads the row height resource.
         */
        private float rowHeight = 134;
        private float strokeWidth;
        private float topOffset;
        private float columnWidth;
        private float textSize;
        private float circleRadius;
        private float textHeight;
        /**
         * Width from the last onSizeChanged. onDraw splits it into four equal columns.
         */
        private int mWidth;
        private Paint paint = new Paint();

        public YearView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
        }

        public Calendar getSelDate() {
            return selectedDate;
        }

        public void setSelDate(Calendar selDate) {
            if (!PatchProxy.proxy(new Object[]{selDate}, this, changeQuickRedirect, false, 13540, new Class[]{Calendar.class}, void.class).isSupported) {
                // Only the time value is copied, so the caller can reuse its calendar, as onTouch
                // does with pickDate.
                selectedDate.setTimeInMillis(selDate.getTimeInMillis());
                invalidate();
            }
        }

        public Calendar getCurYear() {
            return curYear;
        }

        public void setCurYear(Calendar cal) {
            if (!PatchProxy.proxy(new Object[]{cal}, this, changeQuickRedirect, false, 13541, new Class[]{Calendar.class}, void.class).isSupported) {
                curYear.setTimeInMillis(cal.getTimeInMillis());
                // requestLayout runs onMeasure again, and invalidate redraws the month colors and
                // the circle for the new year.
                requestLayout();
                invalidate();
            }
        }

        public Calendar getToday() {
            return today;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13542, new Class[]{int.class, int.class}, void.class).isSupported) {
                // 测量高度
                final float rowHeight = this.rowHeight = getResources().getDimension(rowHeightRes);
                final float textSize = this.textSize = getResources().getDimension(textSizeRes);
                final float circleRadius = this.circleRadius = getResources().getDimension(circleRadiusRes);
                // The height fits three rows plus the circle's reach past the text. For example,
                // radius 30, row 134 and text 28 give 60 + 402 - 28 = 434.
                final int height = (int) ((2 * circleRadius + 3 * rowHeight - textSize));
                // The width spec passes through unchanged. Only the height size is replaced, and
                // the parent's height mode is kept.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec)));
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13543, new Class[]{Canvas.class}, void.class).isSupported) {
                super.onDraw(canvas);
                // For example, a width of 400 gives columns of 100.
                columnWidth = (mWidth / 4.0f);
                strokeWidth = getResources().getDimension(strokeWidthRes);
                topOffset = getResources().getDimension(topOffsetRes);
                paint.setTextSize(textSize);
                // 计算文本高度
                Paint.FontMetrics fm = paint.getFontMetrics();
                // top is negative and bottom positive in font metrics. For example, top -30 and
                // bottom 8 give 22, which drawSelection uses to lift the circle to the middle of
                // the text.
                textHeight = Math.abs(fm.bottom + fm.top);
                // The selection is drawn first so the month text lands on top of the circle.
                // drawMonths sets FILL again after drawSelection leaves the paint in STROKE.
                drawSelection(canvas);
                drawMonths(canvas);
            }
        }

        /**
         * 绘制月份
         */
        private void drawMonths(Canvas canvas) {
            if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13544, new Class[]{Canvas.class}, void.class).isSupported) {
                final int todayMonth = today.get(Calendar.MONTH);
                paint.setColor(getResources().getColor(currentMonthColorRes));
                paint.setStyle(Paint.Style.FILL);
                final boolean isCurYear = today.get(Calendar.YEAR) == curYear.get(Calendar.YEAR);
                String day;
                float col, row, x, y;
                for (int index = 0; index < 12; index++) {
                    // In the current year, today's month and earlier months get the current-month
                    // color and later months the other color. For example, with today in May
                    // (MONTH 4), indexes 0 to 4 are normal and 5 to 11 are dimmed. In any other
                    // year, every month keeps the color set before the loop.
                    if (isCurYear) {
                        // 如果是今年, 需要比较未来和今天的颜色状态
                        if (todayMonth >= index) {
                            paint.setColor(getResources().getColor(currentMonthColorRes));
                        } else {
                            paint.setColor(getResources().getColor(otherMonthColorRes));
                        }
                    }
                    // Index 6 gives column 2 and row 1, so x = 2.5 column widths and y = 1.5 row
                    // heights plus topOffset. y is the text baseline.
                    col = index % 4;
                    row = index / 4;
                    x = col * columnWidth + columnWidth / 2;
                    y = row * rowHeight + rowHeight / 2 + topOffset;
                    // index is zero-based like Calendar.MONTH, so adding 1 gives the month number
                    // that is shown.
                    day = formatMonth(index + 1);
                    canvas.drawText(day, x, y, paint);
                }
            }
        }

        private String formatMonth(int cur) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cur)}, this, changeQuickRedirect, false, 13545, new Class[]{int.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                String str = cur + "月";
                // A one-digit month gets a leading zero: 7 gives "07月", while 12 stays "12月".
                if (str.length() == 2) {
                    str = "0" + str;
                }
                return str;
            }
        }

        /**
         * 绘制选中园
         */
        private void drawSelection(Canvas canvas) {
            if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 13546, new Class[]{Canvas.class}, void.class).isSupported) {
                // No circle is drawn when the selected month lies in a different year from the one
                // displayed.
                final boolean isCurYear = selectedDate.get(Calendar.YEAR) == curYear.get(Calendar.YEAR);
                if (isCurYear) {
                    final int curMonth = selectedDate.get(Calendar.MONTH);
                    int col = curMonth % 4;
                    int row = curMonth / 4;
                    float x = col * columnWidth + columnWidth / 2;
                    float y = row * rowHeight + rowHeight / 2 + topOffset;
                    paint.setColor(getResources().getColor(selectedColorRes));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeWidth);
                    // The center is raised by half the text height so the circle surrounds the
                    // text, which drawMonths draws at baseline y.
                    canvas.drawCircle(x, y - textHeight / 2, circleRadius, paint);
                }
            }
        }

        /**
         * Reverses the grid formula of drawMonths. For example, with column width 100, topOffset
         * 20 and row height 134, the point (250, 200) gives column 2, row (180 / 134) = 1 and
         * index 6. It returns true and fills date only for a month that can be picked.
         */
        public boolean resolveTouch(float x, float y, Calendar date) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y), date}, this, changeQuickRedirect, false, 13547, new Class[]{float.class, float.class, Calendar.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                int col = (int) (x / columnWidth);
                int row = (int) ((y - topOffset) / rowHeight);
                // A touch below the third row gives row 3, so the index is 12 or more and is
                // rejected, as are columns outside 0 to 3 and negative rows.
                int index = col + row * 4;
                // 超过十二月什么都不做
                final boolean highThanToday = index > 11 || col < 0 || col > 3 || row < 0;
                // 如果不是今年, 不限制月份
                boolean cancel = false;
                // In the current year, months after today's month are refused, which matches the
                // dimmed color used in drawMonths.
                final boolean isCurrentYear = today.get(Calendar.YEAR) == curYear.get(Calendar.YEAR);
                if (isCurrentYear) {
                    // 确定是否超过了日期
                    cancel = index > today.get(Calendar.MONTH);
                }
                if (cancel || highThanToday) {
                    // Clearing resets every field of date, so pickDate holds no usable value until
                    // the next hit.
                    date.clear();
                    return false;
                } else {
                    // The result is day 1 of the hit month in the displayed year, keeping
                    // curYear's time of day.
                    date.setTimeInMillis(curYear.getTimeInMillis());
                    date.set(Calendar.MONTH, index);
                    date.set(Calendar.DAY_OF_MONTH, 1);
                }
                return true;
            }
        }

        /* 记住此视图的宽 */
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (!PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 13548, new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
                super.onSizeChanged(w, h, oldw, oldh);
                // onDraw recomputes the column width from mWidth.
                mWidth = w;
            }
        }
    }
}
