/*
 * A dialog fragment for picking a date and a morning or afternoon half on four wheels: year,
 * month, day and half-day. The year wheel offers only the current year and the next. loadData
 * fills the wheels and positions them from boundaryDate, so setBoundaryDate must be called before
 * it runs. Each time a wheel stops, the picked date is checked against boundaryDate or the current
 * time and, with limitToBoundary, against a window of maxDayRange days. A pick outside these
 * limits rolls the wheels back to the snapshot taken when scrolling began. The complete button
 * repeats the checks, then passes the date to the ChangeListener and closes the dialog.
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

import unnamed.ChangeListener;
import unnamed.WheelTextAdapter;
import unnamed.WheelArrayAdapter;
import unnamed.WheelScrollListener;

public class DatePickerFragmentStart extends BaseFragment {

    
    @ViewInject("year_item")
    private WheelVerticalView year;

    
    @ViewInject("month_item")
    private WheelVerticalView month;

    
    @ViewInject("day_item")
    private WheelVerticalView day;

    
    @ViewInject("noon_item")
    private WheelVerticalView noon;

    /**
     * Reference date for the validity checks and for the wheels' starting position. While it is
     * null, no check runs.
     */
    private Calendar boundaryDate;
    /**
     * Snapshot taken when a wheel starts scrolling. restoreWheels uses it to undo a pick that
     * fails the checks.
     */
    private Calendar savedDate;

    private ChangeListener listener;

    /**
     * When true, picks are compared with boundaryDate and limited to maxDayRange days after it.
     * When false, picks are compared with the current time and have no upper limit.
     */
    private boolean limitToBoundary = false;
    private int maxDayRange = 365;

    private WheelArrayAdapter dayAdapter;
    private ArrayList<String> yearItems = new ArrayList<String>();
    private ArrayList<String> monthItems = new ArrayList<String>();
    private ArrayList<String> noonItems = new ArrayList<String>();

    /**
     * These flags are set while a wheel is moving. The complete button ignores taps while either
     * one is true, so it never reads a half-settled value.
     */
    private boolean monthYearScrolling = false;
    private boolean dayNoonScrolling = false;

    
    @ViewInject("backgroud_layout")
    private View mBackGroud;


    
    @ViewInject("cancel")
    private Button mCancel;

    
    @ViewInject("complete")
    private Button mComplete;
    /**
     * Year shown at index 0 of the year wheel. getDate, initWheels and restoreWheels convert
     * between year and index by adding or subtracting this value.
     */
    private int baseYear = 0;

    @Override
    public int getContentResId() {
        return R.layout.dialog_pick_datetime;
    }

    @Override
    public void loadData() {
        super.loadData();
        baseYear=getCurrentCalendar().get(Calendar.YEAR);
        // Initialize data values
        yearItems.add(baseYear+"年");
        yearItems.add(baseYear+1+"年");

        for (int i = 1; i <= 12; i++) {
            monthItems.add(i + "月");
        }

        noonItems.add("上午");
        noonItems.add("下午");

        // Initialize data adapters
        WheelArrayAdapter yearAdapter = new WheelArrayAdapter(
                getActivity(), yearItems.toArray());
        WheelArrayAdapter monthAdapter = new WheelArrayAdapter(
                getActivity(), monthItems.toArray());
        // The day wheel starts with 31 entries. updateDayAdapter replaces it with the right length
        // once the month is known.
        dayAdapter = new WheelArrayAdapter(
                getActivity(), buildDayItems(31).toArray());
        WheelArrayAdapter noonAdapter = new WheelArrayAdapter(
                getActivity(), noonItems.toArray());

        // Attach data adapters

        year.setViewAdapter(yearAdapter);
        styleWheel(yearAdapter);
        month.setViewAdapter(monthAdapter);
        styleWheel(monthAdapter);
        day.setViewAdapter(dayAdapter);
        styleWheel(dayAdapter);
        noon.setViewAdapter(noonAdapter);
        styleWheel(noonAdapter);

        // initWheels reads boundaryDate directly, so a null boundary at this point throws.
        initWheels(boundaryDate);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        WheelScrollListener monthYearListener = new WheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                monthYearScrolling = true;
                savedDate = getDate();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // Returns early are not used here. A pick that fails a check is undone by
                // restoreWheels, and execution still falls through to the day-adapter update.
                try {
                    if (boundaryDate != null) {
                        Calendar date = getDate();
                        // If the pick is exactly equal to the reference, comp is 0 and neither
                        // branch runs, so the pick is accepted.
                        int comp = date.compareTo(
                                limitToBoundary ? boundaryDate : getCurrentCalendar());

                        if (comp < 0) {
                            restoreWheels(savedDate);
                            showInvalidDateMessage();
                        } else if (comp > 0 && limitToBoundary) { // 1年内
                            long ms = date.getTimeInMillis()
                                    - boundaryDate.getTimeInMillis();
                            // Whole days are found by integer division of the milliseconds by
                            // 86,400,000. For example, 365 days and 6 hours past the boundary
                            // gives 365.
                            int rangeDays = new Long(ms/(1000*60*60*24)).intValue();
                            // With maxDayRange set to 365, a pick 366 days out is rejected. A pick
                            // exactly 365 days out is rejected only when it is in the afternoon
                            // and the boundary is in the morning (AM_PM 1 against 0).
                            if (rangeDays > maxDayRange || (rangeDays == maxDayRange && date.get(Calendar.AM_PM) > boundaryDate.get(Calendar.AM_PM))) {
                                restoreWheels(savedDate);
                                DialogUtils.showToast(getResources().getString(R.string.leave_other_month_error_tips));
                            }
                        }
                    }

                    // A year or month change can alter the month's length, for example a leap
                    // February. The day wheel is rebuilt after the check, so it matches whatever
                    // the wheels finally show.
                    updateDayAdapter();
                    monthYearScrolling = false;
                } catch (Exception e) {

                }
            }
        };

        // Same checks as the month/year listener. A day or half-day change leaves the month length
        // unchanged, so no day-adapter update is needed.
        WheelScrollListener dayNoonListener = new WheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                dayNoonScrolling = true;
                savedDate = getDate();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                try {
                    if (boundaryDate != null) {
                        Calendar date = getDate();
                        int comp = date.compareTo(
                                limitToBoundary ? boundaryDate : getCurrentCalendar());

                        if (comp < 0) {
                            restoreWheels(savedDate);
                            showInvalidDateMessage();
                        } else if (comp > 0 && limitToBoundary) { // 1年内
                            long ms = date.getTimeInMillis()
                                    - boundaryDate.getTimeInMillis();
                            int rangeDays = new Long(ms/(1000*60*60*24)).intValue();
                            if (rangeDays > maxDayRange || (rangeDays == maxDayRange && date.get(Calendar.AM_PM) > boundaryDate.get(Calendar.AM_PM))) {
                                restoreWheels(savedDate);
                                DialogUtils.showToast(getResources().getString(R.string.leave_other_month_error_tips));
                            }
                        }
                    }

                    dayNoonScrolling = false;
                } catch (Exception e) {

                }
            }
        };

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
                if (monthYearScrolling || dayNoonScrolling) {
                    return;
                }

                // These checks mirror the scroll listeners, but nothing is rolled back here: an
                // invalid pick shows a toast and the dialog stays open.
                if (boundaryDate != null) {
                    Calendar date = getDate();
                    int comp = date.compareTo(
                            limitToBoundary ? boundaryDate : getCurrentCalendar());
                    
                    if (comp < 0) {
                        showInvalidDateMessage();
                        return;
                    }else if(comp > 0 && limitToBoundary){ // 1年内
                        long ms = date.getTimeInMillis()
                                - boundaryDate.getTimeInMillis();
                        int rangeDays = new Long(ms/(1000*60*60*24)).intValue();
                        if (rangeDays > maxDayRange || (rangeDays == maxDayRange && date.get(Calendar.AM_PM) > boundaryDate.get(Calendar.AM_PM))) {
                            DialogUtils.showToast(getResources().getString(R.string.leave_other_month_error_tips));
                            return;
                        }
                    }
                }
                if (listener != null) { // 将选中的时间回传
                    // The listener receives the date, the half-day index (0 for morning, 1 for
                    // afternoon, matching Calendar.AM_PM) and a fixed 0.
                    listener.onChanged(
                            getDate(), noon.getCurrentItem(), 0
                    );
                }
                finish();
            }
        });
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is the number of days to list. Single-digit labels get a leading space so they
     * line up with two-digit ones, for example " 5日" beside "15日".
     */
    private ArrayList<String> buildDayItems(int month) {

        final ArrayList<String> list = new ArrayList<String>();

        for (int i = 1; i <= month; i++) {
            String item = i + "日";
            if (i < 10) {
                item = " " + i + "日";
            }
            list.add(item);
        }

        return list;
    }

    private void showInvalidDateMessage() {
        DialogUtils.showToast(
                limitToBoundary ?
                        getResources().getString(R.string.leave_limit_date_error_tips) :
                        getResources().getString(R.string.leave_later_time_error_tips)
        );
    }

    /**
     * 获取当前时间
     */
    private Calendar getCurrentCalendar() {
        Calendar current = Calendar.getInstance();
        // Zeroing the milliseconds keeps compareTo from being decided by sub-second noise. getDate
        // builds its result from this same starting point.
        current.set(Calendar.MILLISECOND, 0);
        return current;
    }

    /**
     * Updates day wheel adapter
     * 根据年/月来 联动更新日
     */
    private void updateDayAdapter() {
        final int maxDaysDefault = 31;
        int curYear = year.getCurrentItem() + baseYear;
        switch (month.getCurrentItem() + 1) {
            //闰年
            case 2:
                // Gregorian leap rule. For example, 2100 is not a leap year (divisible by 100 but
                // not by 400), while 2000 is.
                if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0) {
                    dayAdapter = new WheelArrayAdapter(
                            getActivity(), buildDayItems(29).toArray());
                    // Clamps the selected day to the last index the new month allows. Index 28 is
                    // the 29th, so a pick of the 31st becomes the 29th in a leap February.
                    if (day.getCurrentItem() > 28) {
                        day.setCurrentItem(28);
                    }
                } else {
                    dayAdapter = new WheelArrayAdapter(
                            getActivity(), buildDayItems(28).toArray());
                    if (day.getCurrentItem() > 27) {
                        day.setCurrentItem(27);
                    }
                }

                break;
            //30
            case 4:
            case 6:
            case 9:
            case 11:
                dayAdapter = new WheelArrayAdapter(
                        getActivity(), buildDayItems(maxDaysDefault - 1).toArray());
                if (day.getCurrentItem() > 29) {
                    day.setCurrentItem(29);
                }

                break;
            //31
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayAdapter = new WheelArrayAdapter(
                        getActivity(), buildDayItems(maxDaysDefault).toArray());
                break;
        }
        // The adapter is a new object each time, so it must be reattached and restyled; otherwise
        // the wheel keeps the old length and loses the text size.
        day.setViewAdapter(dayAdapter);
        styleWheel(dayAdapter);
    }

    /**
     * Initializes wheels
     */
    public void initWheels(Calendar date) {
        // The year comes from boundaryDate whatever date is passed in. The month, day and half-day
        // come from the argument.
        int index = boundaryDate.get(Calendar.YEAR) - baseYear;
        year.setCurrentItem(index);

        int month = date.get(Calendar.MONTH);
        this.month.setCurrentItem(month);

        int day = date.get(Calendar.DAY_OF_MONTH);
        // The day adapter is rebuilt for the chosen month and year before the day is set, so the
        // day index falls within the new list.
        updateDayAdapter();
        this.day.setCurrentItem(day - 1); // day start at 1

        // Calendar.AM_PM gives 0 or 1, the same order as the half-day items "上午" and "下午".
        int noon = date.get(Calendar.AM_PM);
        this.noon.setCurrentItem(noon);
    }

    /**
     * Tweaks wheels styles
     */
    public void styleWheel(WheelTextAdapter adapter) {
        adapter.setTextSize(24);
    }

    /**
     * 默认不可选择最早时间
     */
    public void setBoundaryDate(Calendar boundaryDate) {
        // Must be called before loadData, which positions the wheels from this date.
        this.boundaryDate = boundaryDate;
    }

    /**
     * limitToToday effect defaults to false
     * 默认不可选择小于今天的时间
     */
    public void setLimitToBoundary(boolean limitToToday) {
        this.limitToBoundary = limitToToday;
    }

    /**
     * Gets picked up date
     */
    public Calendar getDate() {
        int year = this.year.getCurrentItem() +  baseYear;
        int month = this.month.getCurrentItem();
        int day = this.day.getCurrentItem();
        int noon = this.noon.getCurrentItem();
        // The hour, minute and second come from the current clock, with milliseconds zeroed. Only
        // the date and the half-day are taken from the wheels.
        Calendar date = getCurrentCalendar();
        // The wheel indexes start at 0. Calendar.MONTH is 0-based too, so the month is used as is,
        // while the day needs +1.
        date.set(year, month, day + 1);
        date.set(Calendar.AM_PM, noon);
        return date;
    }

    /**
     * Restores saved date
     */
    public void restoreWheels(Calendar date) {
        // Mirrors initWheels, but takes the year from the given date. It is used to put the wheels
        // back to savedDate after a rejected pick.
        int index = date.get(Calendar.YEAR) - baseYear;
        year.setCurrentItem(index);

        int month = date.get(Calendar.MONTH);
        this.month.setCurrentItem(month);

        int day = date.get(Calendar.DAY_OF_MONTH);
        updateDayAdapter();
        this.day.setCurrentItem(day - 1); // day start at 1

        int noon = date.get(Calendar.AM_PM);
        this.noon.setCurrentItem(noon);
    }
}
