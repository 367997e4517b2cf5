/*
 * Shows a date picker of up to three vertical wheels (year, month, day), inflated from a layout
 * and limited to the range between a minimum and a maximum date. setDateRange has to run before
 * the other public methods that read minDate: it stores the range, date and mode, fills the
 * adapters, selects the current date and attaches scroll listeners. Month and day labels are
 * zero-padded numbers followed by a string resource, and they are turned back into numbers by
 * parsing the labels; the year is the wheel index plus the minimum year. When the year or month
 * wheel stops, the lists below it are rebuilt for the new boundaries, those wheels reset to their
 * first item, and the resulting date is sent to the listener.
 */
package com.ixratia.ucar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;
import com.ixratia.ucar.widget.spinnerwheel.WheelVerticalView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.WheelTextAdapter;
import unnamed.WheelScrollListener;

public class DatePickerSpinnerView extends LinearLayout {
    private WheelVerticalView year;
    private WheelVerticalView month;
    private WheelVerticalView day;

    /**
     * Bounds of the range: minDate's year is index 0 of the year wheel, and its month and day trim
     * the lists for the first year, while maxDate's trim the lists for the last year.
     */
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Date to select; after each finished scroll it is replaced by the date read back from the
     * wheels.
     */
    private Calendar currentDate;

    private LayoutInflater mInflater;

    private ArrayWheelAdapter yearAdapter;
    private ArrayWheelAdapter monthAdapter;
    private ArrayWheelAdapter dayAdapter;
    /**
     * True from the moment any wheel starts scrolling until that wheel's scroll-finished handling
     * ends.
     */
    public boolean scrolling = false;
    private int mType = 1;//1:yyyy-MM-dd 2:yyyy-MM 3:yyyy

    private List<String> years = new ArrayList<String>();
    private List<String> months = new ArrayList<String>();
    private List<String> days = new ArrayList<String>();

    private OnDateChangedListener listener = null;

    public DatePickerSpinnerView(Context context) {
        super(context);
        this.init(context, null);
    }

    public DatePickerSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public DatePickerSpinnerView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Inflates the layout with this view as its root, so the wheels become children of this
     * LinearLayout, then keeps references to the three wheels.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mInflater = LayoutInflater.from(context);
        View view = this.mInflater.inflate(R.layout.spinner_date_picker, this);
        year = (WheelVerticalView) view.findViewById(R.id.wv_year);
        month = (WheelVerticalView) view.findViewById(R.id.wv_month);
        day = (WheelVerticalView) view.findViewById(R.id.wv_day);
    }

    public interface OnDateChangedListener {
        void onDateChanged(Calendar calendar);
    }

    /**
     * May be null, in which case a finished scroll only updates currentDate.
     */
    public void setListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置起始日期
     *
     * @param minDate     earliest selectable date
     * @param maxDate     latest selectable date
     * @param currentDate init date when open the wheelpicker
     * @param type        1: year, month and day; 2: year and month; 3: year only
     */
    public void setDateRange(Calendar minDate, Calendar maxDate, Calendar currentDate, int type) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.currentDate = currentDate;
        this.mType = type;
        // initAdapters also selects currentDate on the wheels, so the range, date and mode must be
        // stored before it runs.
        initAdapters();
        addScrollListeners();
    }

    private void initAdapters() {
        // Every mode shows the year wheel; mode 2 adds the month wheel, and mode 1 adds the month
        // and day wheels.
        if (this.mType == 1 || mType == 2 || mType == 3) {
            int minYear = minDate.get(Calendar.YEAR);
            int maxYear = maxDate.get(Calendar.YEAR);
            // One label per year, both ends included: minDate 2018 and maxDate 2021 give four
            // labels, so wheel index 3 means 2021.
            for (int i = minYear; i <= maxYear; i++) {
                years.add(i + getContext().getResources().getString(R.string.year));
            }
            year.setVisibility(View.VISIBLE);
            yearAdapter = new ArrayWheelAdapter<Object>(DatePickerSpinnerView.this.getContext(), years.toArray());
            year.setViewAdapter(yearAdapter);
        }

        if (this.mType == 1 || mType == 2) {
            month.setVisibility(View.VISIBLE);
            // The month adapter starts from whatever months holds; updateCurrentItems then refills
            // it for the selected year through setItems.
            monthAdapter = new ArrayWheelAdapter<Object>(DatePickerSpinnerView.this.getContext(), months.toArray());
            month.setViewAdapter(monthAdapter);
        }

        if (this.mType == 1) {
            day.setVisibility(View.VISIBLE);
            buildDays(maxDate.get(Calendar.MONTH), 31);
            dayAdapter = new ArrayWheelAdapter<Object>(DatePickerSpinnerView.this.getContext(), days.toArray());
            day.setViewAdapter(dayAdapter);
        }

        updateCurrentItems();
    }

    /**
     * Moves each visible wheel to currentDate. The year is set first because updateMonths reads
     * the year index, and months come before days because updateDayAdapter reads the month wheel.
     * A month or day that is not in the rebuilt list leaves its wheel where it was.
     */
    private void updateCurrentItems() {
        int yearItem;
        if (this.mType == 1 || mType == 2 || mType == 3) {
            yearItem = currentDate.get(Calendar.YEAR);
            // The index is the difference in years: a current year of 2020 with minDate in 2018
            // selects index 2.
            year.setCurrentItem(yearItem - minDate.get(Calendar.YEAR));
        }

        if (this.mType == 1 || mType == 2) {
            updateMonths();
            int mon = currentDate.get(Calendar.MONTH) + 1;//current=0~11,to get current normal month,+1;
            for (int i = 0; i < months.size(); i++) {
                // Each label is split on a fixed separator character, and the number before it is
                // compared with the current month.
                int item = Integer.valueOf(months.get(i).split("\u6708")[0]);
                if (mon == item) {
                    month.setCurrentItem(i);
                    break;
                }
            }
        }

        if (this.mType == 1) {
            int dayItem = this.currentDate.get(Calendar.DAY_OF_MONTH);
            // The day list is rebuilt for the selected year and month before it is searched for
            // the current day.
            this.updateDayAdapter();
            int i;
            for (i = 0; i < days.size(); ++i) {
                int item = Integer.valueOf(this.days.get(i).split("\u65e5")[0]).intValue();
                if (dayItem == item) {
                    day.setCurrentItem(i);
                    break;
                }
            }
        }

    }

    /**
     * Rebuilds the day list for the year and month now on the wheels and installs a new adapter.
     * Only months 1 to 12 match a case; for any other value dayAdapter keeps its old object, which
     * is set on the wheel again.
     */
    private void updateDayAdapter() {
        // The year comes from the wheel index, not from the label text.
        int selectedYear = minDate.get(Calendar.YEAR) + year.getCurrentItem();
        int selectedMonth = Integer.valueOf(months.get(month.getCurrentItem()).split("\u6708")[0]);

        Log.d("getDate", "selectedYear=" + selectedYear+",selectedMonth="+selectedMonth+",start="+minDate.get(Calendar.MONTH)+",end="+maxDate.get(Calendar.MONTH));

        switch (selectedMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                buildDays(31, selectedMonth);
                dayAdapter = new ArrayWheelAdapter<Object>(DatePickerSpinnerView.this.getContext(), days.toArray());
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                buildDays(30, selectedMonth);
                dayAdapter = new ArrayWheelAdapter<Object>(DatePickerSpinnerView.this.getContext(), days.toArray());
                break;
            case 2:
                // February gets 29 days in a Gregorian leap year, and 28 otherwise.
                if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || selectedYear % 400 == 0)  //2月29天
                {
                    // For example, 2024 and 2000 get 29 days, while 1900 is divisible by 100 but
                    // not by 400, so it gets 28.
                    buildDays(29, selectedMonth);
                    dayAdapter = new ArrayWheelAdapter<Object>(DatePickerSpinnerView.this.getContext(), days.toArray());
                } else//2月28天
                {
                    buildDays(28, selectedMonth);
                    dayAdapter = new ArrayWheelAdapter<Object>(DatePickerSpinnerView.this.getContext(), days.toArray());
                }
                break;
        }
        day.setViewAdapter(dayAdapter);
    }

    private void addScrollListeners() {
        if (this.mType == 1 || mType == 2 || mType == 3) {
            this.year.addScrollingListener(new YearScrollListener());
        }

        if (this.mType == 1 || mType == 2) {
            this.month.addScrollingListener(new MonthScrollListener());
        }

        if (this.mType == 1) {
            this.day.addScrollingListener(new ScrollListener());
        }

    }

    /**
     * Reads the month and day wheels that mType shows, and parses their labels; a wheel not shown
     * counts as 1. The result is
     * midnight with zero milliseconds.
     */
    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        // The year is the minimum year plus the wheel index, for example 2018 plus index 3 gives
        // 2021.
        int yearSelected = this.minDate.get(Calendar.YEAR) + year.getCurrentItem();
        int monthSelected = mType == 3 ? 1 : Integer.valueOf(this.months.get(month.getCurrentItem()).split("\u6708")[0]);
        int daySelected = mType == 1 ? Integer.valueOf(this.days.get(day.getCurrentItem()).split("\u65e5")[0]) : 1;

        Log.d("getDate", "year = " + yearSelected + ",month=" + monthSelected+",d="+daySelected);
        // Calendar months are zero-based, so a parsed month of 5 is stored as 4.
        calendar.set(yearSelected, monthSelected - 1, daySelected, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * Refills days with zero-padded labels from 1 to the given count. In the first year's minDate
     * month, days before minDate's day are skipped; in the last year's maxDate month, days after
     * maxDate's day are skipped, and the first-year check wins when both hold. Example: minDate on
     * 15 March, first year, month 3 and a count of 31 give labels 15 to 31. It returns the same
     * list object it fills.
     */
    private List<String> buildDays(int days, int selectedMonth) {
        this.days.clear();
        for (int i = 1; i <= days; i++) {
            if (year.getCurrentItem() == 0 && selectedMonth == minDate.get(Calendar.MONTH) + 1) {
                if (i < minDate.get(Calendar.DAY_OF_MONTH)) {
                    continue;
                }
                // Days below 10 get a leading zero, so 7 becomes "07" followed by the R.string.day
                // text.
                if (i < 10)
                    this.days.add("0" + i + getContext().getResources().getString(R.string.day));
                else
                    this.days.add(i + getContext().getResources().getString(R.string.day));
            } else if (year.getCurrentItem() == years.size() - 1 && selectedMonth == maxDate.get(Calendar.MONTH) + 1) {
                if (i > maxDate.get(Calendar.DAY_OF_MONTH)) {
                    continue;
                }
                if (i < 10)
                    this.days.add("0" + i + getContext().getResources().getString(R.string.day));
                else
                    this.days.add(i + getContext().getResources().getString(R.string.day));
            } else {
                if (i < 10)
                    this.days.add("0" + i + getContext().getResources().getString(R.string.day));
                else
                    this.days.add(i + getContext().getResources().getString(R.string.day));
            }

        }

        return this.days;
    }

    /**
     * Rebuilds months for the year on the wheel and pushes them into the existing month adapter.
     * For the first of several years the list starts at minDate's month, for the last it stops at
     * maxDate's month, and other years get all twelve. Example: March 2020 to October 2022 gives
     * 03 to 12 for 2020, 01 to 12 for 2021 and 01 to 10 for 2022.
     */
    private void updateMonths() {
        this.months.clear();
        // With a single year both bounds apply, so minDate in March and maxDate in October give 03
        // to 10.
        if (years.size() == 1) {
            for (int i = 1; i <= 12; i++) {
                if (i < minDate.get(Calendar.MONTH) + 1 || i > maxDate.get(Calendar.MONTH) + 1) {
                    continue;
                }
                if (i < 10)
                    this.months.add("0" + i + getContext().getResources().getString(R.string.month));
                else
                    this.months.add(i + getContext().getResources().getString(R.string.month));
            }
        } else {
            if (year.getCurrentItem() == 0) {
                for (int i = 1; i <= 12; i++) {
                    if (i < minDate.get(Calendar.MONTH) + 1) {
                        continue;
                    }
                    if (i < 10)
                        this.months.add("0" + i + getContext().getResources().getString(R.string.month));
                    else
                        this.months.add(i + getContext().getResources().getString(R.string.month));
                }
            } else if (year.getCurrentItem() == years.size() - 1) {
                for (int i = 1; i <= 12; i++) {
                    if (i > maxDate.get(Calendar.MONTH) + 1) {
                        continue;
                    }

                    if (i < 10)
                        this.months.add("0" + i + getContext().getResources().getString(R.string.month));
                    else
                        this.months.add(i + getContext().getResources().getString(R.string.month));
                }
            } else {
                for (int i = 1; i <= 12; i++) {
                    if (i < 10)
                        this.months.add("0" + i + getContext().getResources().getString(R.string.month));
                    else
                        this.months.add(i + getContext().getResources().getString(R.string.month));
                }
            }
        }
        // setItems notifies the wheel, so the same adapter shows the new list; monthAdapter has to
        // exist already, which initAdapters provides for modes 1 and 2.
        monthAdapter.setItems(months.toArray());
    }

    /**
     * Set visibility of day wheel
     *
     * @param visibility View.INVISIBLE, View.VISIBLE, View.GONE
     */
    public void setDayVisible(int visibility) {
        // Only the visibility changes; the day list and getDate's reading of the day wheel still
        // follow mType.
        this.day.setVisibility(visibility);
    }

    /**
     * @param currentDate date to select
     */
    public void setCurrentDate(Calendar currentDate) {
        // updateCurrentItems moves the wheels but does not itself call the listener.
        this.currentDate = currentDate;
        updateCurrentItems();
    }

    /**
     * @param currentDate current date selected
     */
    public void setDateFromString(String currentDate) {
        // Takes the text before the first space and splits it on '-', so "2021-05-07 10:30" gives
        // 2021, 05 and 07, and Integer.valueOf drops the leading zeros. A string with fewer than
        // three parts throws.
        String[] curDateTemp = currentDate.split(" ")[0].split("-");
        // This follows the same order as updateCurrentItems: year index first, then the months for
        // that year, then the days for that month.
        year.setCurrentItem(Integer.valueOf(curDateTemp[0]) - minDate.get(Calendar.YEAR));

        updateMonths();
        for (int i = 0; i < months.size(); i++) {
            int item = Integer.valueOf(months.get(i).split("\u6708")[0]);
            if (Integer.valueOf(curDateTemp[1]) == item) {
                month.setCurrentItem(i);
                break;
            }
        }
        updateDayAdapter();
        for (int i = 0; i < days.size(); i++) {
            int item = Integer.valueOf(days.get(i).split("\u65e5")[0]);
            if (Integer.valueOf(curDateTemp[2]) == item) {
                day.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Wheel scrolled listener
     */
    public class ScrollListener implements WheelScrollListener {
        private ScrollListener() {
        }

        @Override
        public void onScrollingStarted(AbstractWheel wheel) {
            scrolling = true;
        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {
            // Reads the wheels, stores the result as currentDate and tells the listener. Any
            // exception, including one thrown by the listener, is logged and does not reach the
            // wheel.
            try {
                Calendar newCalen = getDate();
                currentDate = newCalen;
                if (DatePickerSpinnerView.this.listener != null) {
                    DatePickerSpinnerView.this.listener.onDateChanged(newCalen);
                }

            } catch (Exception e) {
                Log.e("getDate", "onScrollingFinished", e);
            } finally {
                // Cleared whether or not getDate and the callback succeed.
                scrolling = false;
            }

        }
    }

    /**
     * Text adapter over an array whose entries are shown with String.valueOf; setItems swaps the
     * array and notifies the wheel.
     */
    public class ArrayWheelAdapter<T> extends WheelTextAdapter {
        // items
        private T items[];

        public ArrayWheelAdapter(Context context, T[] items) {
            super(context);
            this.items = items;
        }

        public void setItems(T[] items) {
            this.items = items;
            notifyDataChanged();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // A new TextView is inflated on each call, and cachedView is not used.
            TextView tv = (TextView) View.inflate(this.context, R.layout.item_date_picker_spinner, null);
            tv.setText(String.valueOf(items[index]));
            return tv;
        }

        @Override
        public int getItemsCount() {
            // The count follows the current array, so it changes after setItems.
            return items.length;
        }

        @Override
        public CharSequence getItemText(int index) {
            return String.valueOf(items[index]);
        }
    }

    /**
     * Wheel scrolled listener when year changed
     */
    public class YearScrollListener extends ScrollListener {
        private YearScrollListener() {
            super();
        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {
            // Months depend on the year, so they are rebuilt first; mode 3 has no month wheel to
            // refill.
            if (mType != 3)
                updateMonths();
            // Month and day go back to their first item, then days are rebuilt for that first
            // month. Exceptions from the rebuild are swallowed so that the date is still reported.
            month.setCurrentItem(0);
            day.setCurrentItem(0);
            try {
                if (mType == 1)
                    updateDayAdapter();
            } catch (Exception ignored) {
            }
            // Reports the date read from the reset wheels and clears scrolling.
            super.onScrollingFinished(wheel);
        }
    }

    /**
     * Wheel scrolled listener when month changed
     */
    public class MonthScrollListener extends ScrollListener {
        private MonthScrollListener() {
            super();
        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {
            // The day resets before its list is rebuilt for the new month, so a day index from a
            // longer month is not carried over.
            day.setCurrentItem(0);
            try {
                if (mType == 1)
                    updateDayAdapter();
            } catch (Exception ignored) {
            }
            super.onScrollingFinished(wheel);
        }
    }

}
