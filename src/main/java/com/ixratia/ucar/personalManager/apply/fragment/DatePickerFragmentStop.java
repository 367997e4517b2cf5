/*
 * Drives a date picker made of four wheels: year (the start date's year and the next one), month,
 * day, and morning/afternoon. setDateRange must run before loadData, because loadData, getDate and
 * setDate all read minDate, and loadData starts the wheels at initialDate. When a scroll starts,
 * the current selection is saved in lastDate. When it ends, the new selection is checked against
 * minDate in range mode, or against the current time otherwise, and the saved date is restored if
 * the check fails. The Complete button runs the same check before passing the chosen Calendar and
 * half-day index to the listener.
 */
package com.ixratia.ucar.personalManager.apply.fragment;

import android.view.View;
import android.widget.Button;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;
import com.ixratia.ucar.widget.spinnerwheel.WheelVerticalView;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.WheelTextAdapter;
import unnamed.ChangeListener;
import unnamed.WheelArrayAdapter;
import unnamed.WheelScrollListener;

public class DatePickerFragmentStop extends BaseFragment {
    @ViewInject("year_item")
    private WheelVerticalView year;
    @ViewInject("month_item")
    private WheelVerticalView month;
    @ViewInject("day_item")
    private WheelVerticalView day;
    @ViewInject("noon_item")
    private WheelVerticalView noon;
    @ViewInject("complete")
    private Button mComplete;
    @ViewInject("cancel")
    private Button mCancel;
    @ViewInject("backgroud_layout")
    private View mBackGroud;
    /**
     * Set from minDate in loadData and used only to label the two year items; year index 0 always
     * stands for minDate's year.
     */
    int currentYear = 0;

    // Whether the selection is checked against minDate and maxDayRange instead of the current time
    private boolean rangelimit = false;

    private WheelArrayAdapter dayAdapter;
    private ArrayList<String> yearItems = new ArrayList<String>();
    private ArrayList<String> monthItems = new ArrayList<String>();
    private ArrayList<String> noonItems = new ArrayList<String>();

    private Calendar minDate;
    private Calendar initialDate;

    /**
     * In range mode a selection may lie at most this many whole days after minDate, and it may
     * land on that last day only if its AM/PM value is not later than minDate's.
     */
    private int maxDayRange = 365;
    /**
     * Selection saved when a scroll starts, so it can be restored when the scroll ends on a date
     * that fails the check.
     */
    private Calendar lastDate;

    private ChangeListener listener;

    /**
     * Each flag is true while its wheel group is scrolling; Complete ignores taps while either is
     * set, so a selection still in motion is never submitted.
     */
    private boolean yearMonthScrolling = false;
    private boolean dayNoonScrolling = false;

    @Override
    public int getContentResId() {
        return R.layout.fragment_date_picker;
    }

    @Override
    public void loadData() {
        super.loadData();
        currentYear = minDate.get(Calendar.YEAR);
        yearItems.add(currentYear + "年");
        yearItems.add((currentYear + 1) + "年");

        for (int i = 1; i <= 12; i++) {
            monthItems.add(i + "月");
        }

        noonItems.add("上午");
        noonItems.add("下午");


        WheelArrayAdapter yearAdapter = new WheelArrayAdapter(getActivity(), yearItems.toArray());
        WheelArrayAdapter monthAdapter = new WheelArrayAdapter(getActivity(), monthItems.toArray());
        // Starts with 31 days; the setDate call below runs updateDayItems, which swaps in the
        // right length for the initial month.
        dayAdapter = new WheelArrayAdapter(getActivity(), buildDayItems(31).toArray());
        WheelArrayAdapter noonAdapter = new WheelArrayAdapter(getActivity(), noonItems.toArray());

        year.setViewAdapter(yearAdapter);
        setWheelVisibleCount(yearAdapter);
        month.setViewAdapter(monthAdapter);
        setWheelVisibleCount(monthAdapter);
        day.setViewAdapter(dayAdapter);
        setWheelVisibleCount(dayAdapter);
        noon.setViewAdapter(noonAdapter);
        setWheelVisibleCount(noonAdapter);

        //设置最初值


        setDate(initialDate);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        WheelScrollListener monthYearListener = new WheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                yearMonthScrolling = true;
                // Taken before the wheel moves, so a rejected scroll can return to the last
                // selection.
                lastDate = getDate();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                try {
                    if (minDate != null) {
                        Calendar now = Calendar.getInstance();
                        Calendar selectedDate = getDate();
                        // getDate keeps the current clock time and moves only the date and
                        // half-day, so outside range mode, choosing today in the current half-day
                        // compares equal or later and is accepted.
                        int compareResult = selectedDate.compareTo(rangelimit ? minDate : now);
                        if (compareResult < 0) {
                            setDate(lastDate);
                            showRangeError();
                        } else if (compareResult > 0 && rangelimit) {
                            long tms = selectedDate.getTimeInMillis() - minDate.getTimeInMillis();
                            // Whole days, truncated. Example: minDate is a morning and the
                            // selection is 365 days later in the afternoon with maxDayRange 365,
                            // so days is 365, AM_PM is 1 against 0, and the selection is rejected.
                            int days = new Long(tms / (86400000)).intValue();
                            if (days > maxDayRange
                                    || (days == maxDayRange && selectedDate
                                    .get(Calendar.AM_PM) > minDate
                                    .get(Calendar.AM_PM))) {
                                setDate(lastDate);
                                DialogUtils.showToast(getResources().getString(
                                        R.string.date_picker_range_error));
                            }
                        }
                    }
                    // Runs after any rollback, so the length of the day list matches the year and
                    // month that are finally shown.
                    updateDayItems();

                    yearMonthScrolling = false;
                } catch (Exception e) {
                }
            }
        };

        // Runs the same check for the day and noon wheels; the day list is not rebuilt, because
        // day and half-day scrolls do not change the month's length.
        WheelScrollListener dayNoonListener = new WheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                dayNoonScrolling = true;
                lastDate = getDate();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                try {
                    if (minDate != null) {
                        Calendar now = Calendar.getInstance();
                        Calendar selectedDate = getDate();
                        int compareResult = selectedDate.compareTo(rangelimit ? minDate : now);
                        if (compareResult < 0) {
                            setDate(lastDate);
                            showRangeError();
                        } else if (compareResult > 0 && rangelimit) {
                            long tms = selectedDate.getTimeInMillis() - minDate.getTimeInMillis();
                            int days = new Long(tms / (86400000)).intValue();
                            if (days > maxDayRange
                                    || (days == maxDayRange && selectedDate
                                    .get(Calendar.AM_PM) > minDate
                                    .get(Calendar.AM_PM))) {
                                setDate(lastDate);
                                DialogUtils.showToast(getResources().getString(
                                        R.string.date_picker_range_error));
                            }
                        }
                    }

                    dayNoonScrolling = false;
                } catch (Exception e) {
                }

            }
        };

        // The year and month wheels share one listener and the day and noon wheels share the
        // other, so each scrolling flag covers a whole group.
        month.addScrollingListener(monthYearListener);
        year.addScrollingListener(monthYearListener);
        day.addScrollingListener(dayNoonListener);
        noon.addScrollingListener(dayNoonListener);

        mBackGroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a scroll is dropped without a message; the user has to tap again
                // after the wheels stop.
                if (!yearMonthScrolling && !dayNoonScrolling) {
                    if (minDate != null) {
                        Calendar now = Calendar.getInstance();
                        Calendar selectedDate = getDate();
                        int compareResult = selectedDate.compareTo(rangelimit ? minDate : now);
                        // Unlike the scroll handlers, this shows the error without resetting the
                        // wheels and keeps the picker open.
                        if (compareResult < 0) {
                            showRangeError();
                            return;
                        } else if (compareResult > 0 && rangelimit) {
                            long tms = selectedDate.getTimeInMillis() - minDate.getTimeInMillis();
                            int days = new Long(tms / (86400000)).intValue();
                            if (days > maxDayRange
                                    || (days == maxDayRange && selectedDate.get(Calendar.AM_PM) > minDate.get(Calendar.AM_PM))) {
                                DialogUtils.showToast(getResources().getString(R.string.date_picker_range_error));
                                return;
                            }
                        }
                    }
                    if (listener != null) {
                        // The second argument is the half-day index (0 for morning, 1 for
                        // afternoon); the third is always 0.
                        listener.onChanged(getDate(), noon.getCurrentItem(), 0);
                    }
                    finish();
                }
            }
        });

    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    // day[ 1, 31], single digits padded with a space
    private ArrayList<String> buildDayItems(int day) {
        ArrayList<String> dayItems = new ArrayList<String>();
        for (int i = 1; i <= day; i++) {
            String tempMonth = i + "日";
            if (i < 10) {
                tempMonth = " " + i + "日";
            }

            dayItems.add(tempMonth);
        }
        return dayItems;
    }

    /**
     * In range mode the message says the date is before the start date; otherwise it says the date
     * is before now.
     */
    private void showRangeError() {
        DialogUtils.showToast(rangelimit ? getResources().getString(R.string.date_picker_range_error_start) : getResources()
                .getString(R.string.date_picker_range_error_earlier));
    }

    /**
     * Rebuilds the day wheel for the length of the selected month, and moves the day index down
     * first if it falls beyond the new list. Example: the 31st is selected and the month changes
     * to April, so index 30 is clamped to 29 (the 30th).
     */
    private void updateDayItems() {
        int yearNum = year.getCurrentItem() + minDate.get(Calendar.YEAR);
        int monthNum = month.getCurrentItem() + 1;
        // The month wheel index is zero-based, so it is shifted to 1–12 for the switch.
        switch (monthNum) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayAdapter = new WheelArrayAdapter(getActivity(), buildDayItems(31).toArray());
                break;

            case 4:
            case 6:
            case 9:
            case 11:
                dayAdapter = new WheelArrayAdapter(getActivity(), buildDayItems(30).toArray());
                if (day.getCurrentItem() > 29) {
                    day.setCurrentItem(29);
                }
                break;

            case 2:
                // Gregorian leap years: divisible by 4, but not by 100 unless by 400.
                if ((yearNum % 4 == 0 && yearNum % 100 != 0) || yearNum % 400 == 0) {
                    // Example: for 2024, February has 29 days, so any index above 28 is moved to
                    // 28.
                    dayAdapter = new WheelArrayAdapter(getActivity(), buildDayItems(29).toArray());
                    if (day.getCurrentItem() > 28) {
                        day.setCurrentItem(28);
                    }
                } else {
                    dayAdapter = new WheelArrayAdapter(getActivity(), buildDayItems(28).toArray());
                    if (day.getCurrentItem() > 27) {
                        day.setCurrentItem(27);
                    }
                }
                break;

        }
        day.setViewAdapter(dayAdapter);
        setWheelVisibleCount(dayAdapter);
    }

    /**
     * Only sets the text size to 24; the number of visible items is not changed.
     */
    public void setWheelVisibleCount(WheelTextAdapter wheelAdapter) {
        wheelAdapter.setTextSize(24);
    }

    /**
     * Must be called before the fragment loads; minDate is both the lower bound and the base year
     * for the year wheel index.
     */
    public void setDateRange(Calendar minDate, Calendar initialDate) {
        this.minDate = minDate;
        this.initialDate = initialDate;
    }

    public void setRangeLimited(boolean rangelimit) {
        this.rangelimit = rangelimit;
    }

    /**
     * Builds the date from the wheel indexes: the year index is added to minDate's year, the month
     * index matches Calendar's zero-based months, and the day index is shifted by one. Hour,
     * minute and second keep the current time, and setting AM_PM moves the hour into the chosen
     * half of the day.
     */
    public Calendar getDate() {
        int year_num = year.getCurrentItem();
        int year = year_num + minDate.get(Calendar.YEAR);

        int month_num = month.getCurrentItem();

        int day_num = day.getCurrentItem();

        int noon_num = noon.getCurrentItem();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month_num, day_num + 1);
        calendar.set(Calendar.AM_PM, noon_num);

        return calendar;
    }

    public void setDate(Calendar date) {
        int year_num = date.get(Calendar.YEAR) - minDate.get(Calendar.YEAR);
        year.setCurrentItem(year_num);

        int month_num = date.get(Calendar.MONTH);
        month.setCurrentItem(month_num);
        int day_num = date.get(Calendar.DAY_OF_MONTH);
        // Runs after the month is set and before the day is chosen, so the day list already has
        // the month's length when the day index is applied.
        updateDayItems();
        day.setCurrentItem(day_num - 1);

        int noon_num = date.get(Calendar.AM_PM);
        noon.setCurrentItem(noon_num);
    }
}
