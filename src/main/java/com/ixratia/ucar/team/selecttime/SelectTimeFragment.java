/*
 * Date-range picker fragment: the caller passes the allowed bounds in a SelectDateInfo argument
 * and gets the chosen range back through a ConfirmCallback. initData reads the argument, and
 * loadData turns its start and end strings into the calendar's min and max days, with the end day
 * preselected. bindModel keeps startDate and endDate in step with the picker's first and last
 * selected days. The confirm button formats those two dates in order and passes them to the
 * listener; the back button closes the fragment and calls onDismiss. Each body runs only when
 * PatchProxy.proxy reports the call as not supported.
 */
package com.ixratia.ucar.team.selecttime;

import com.ixratia.ucar.R;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.selecttime.api.SelectDateInfo;
import com.ixratia.ucar.team.selecttime.model.CalendarDay;
import com.ixratia.ucar.team.selecttime.model.DataModel;
import com.ixratia.ucar.team.selecttime.model.SelectedDays;
import com.ixratia.ucar.team.selecttime.vp.dateview.DayPickerView;
import com.ixratia.ucar.team.selecttime.vp.dateview.MonthLabelView;
import com.ixratia.ucar.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.TimeUtils;
import unnamed.ConfirmCallback;
import unnamed.FileLogger;
import unnamed.CalendarDayUtils;
import unnamed.DaySelectionListener;

/**
 * 选择起始时间
 */
public class SelectTimeFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both to parse the incoming bounds and to format the result; it is public, static and
     * not final, so changing it affects both directions.
     */
    public static String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * titleBar
     */
    @ViewInject(value = "titleBar", autoInject = false)
    private TitleBar titleBar;
    /**
     * 标题文本
     */
    @ViewInject(value = "month_label", autoInject = false)
    private MonthLabelView monthLabel;
    /**
     * 日历控件
     */
    @ViewInject("dpv_calendar")
    private DayPickerView dayPickerView;
    /**
     * startDate and endDate are only assigned by the selection listener set in bindModel; null
     * means that end of the range is not chosen.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Bounds received as the SELECT_DATE argument; a null value makes the fragment finish.
     */
    private SelectDateInfo selectDateInfo;
    /**
     * Set by setListener; while it is null, results and dismissals are dropped.
     */
    private ConfirmCallback listener;

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy result is supported, its result is returned as the view and nothing is
        // inflated.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10243, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View root = inflater.inflate(R.layout.fragment_select_time_date, container, false);
        // The empty listener makes the root consume taps, so they do not fall through to views
        // beneath the fragment.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消费点击事件，不做处理
            }
        });
        return root;
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10244, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            // A missing SELECT_DATE argument leaves this null and finishes the fragment; loadData
            // checks again.
            selectDateInfo = (SelectDateInfo) getSerializableArgument("SELECT_DATE");
            if (selectDateInfo == null) {
                finish();
            }
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10245, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            //设置左侧文字字体
            titleBar.getLeftTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // 设置左侧按钮
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10248, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Finishes first, then calls onDismiss when a listener is set; no result
                        // is delivered.
                        finish();
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                }
            });
            //设置确定按钮
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10249, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Both ends must be chosen; otherwise navigateToPage is called with the
                        // incomplete-selection message and the fragment stays open.
                        if (startDate != null && endDate != null) {
                            SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
                            // A new SelectDateInfo is built for the result; this local hides the
                            // field that holds the bounds.
                            SelectDateInfo selectDateInfo = new SelectDateInfo();
                            //开始时间小于结束时间
                            if (Long.compare(startDate.getTime(), endDate.getTime()) < 0) {
                                selectDateInfo.start = sdf.format(startDate);
                                selectDateInfo.end = sdf.format(endDate);
                            } else {
                                selectDateInfo.end = sdf.format(startDate);
                                selectDateInfo.start = sdf.format(endDate);
                            }
                            // The result is delivered before finish; with no listener it is
                            // dropped.
                            if (listener != null) {
                                listener.onResult(selectDateInfo);
                            }
                            finish();
                        } else {
                            navigateToPage("日期选择未完成！");
                        }
                    }
                }
            });
        }
    }

    private void bindModel(DataModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10246, new Class[]{DataModel.class}, Void.TYPE).isSupported) {
            // Each selection change overwrites both fields from the current first and last days,
            // so clearing a day resets its field to null.
            dayPickerView.setModel(model, new DaySelectionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDaySelected(SelectedDays selectedDays, CalendarDay day) {
                    if (!PatchProxy.proxy(new Object[]{selectedDays, day}, this, changeQuickRedirect, false, 10250, new Class[]{SelectedDays.class, CalendarDay.class}, Void.TYPE).isSupported) {
                        try {
                            if (selectedDays.getFirst() != null) {
                                startDate = selectedDays.getFirst().getDate();
                            } else {
                                startDate = null;
                            }
                            if (selectedDays.getLast() != null) {
                                endDate = selectedDays.getLast().getDate();
                            } else {
                                endDate = null;
                            }
                        } catch (Exception e) {
                            // Only the exception's text is logged; a field already assigned in
                            // this call keeps its new value.
                            FileLogger.error("error", e.toString());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10247, new Class[0], Void.TYPE).isSupported) {
            super.loadData();
            // Repeats initData's null check and returns early, so the parsing below never sees a
            // null selectDateInfo.
            if (selectDateInfo == null) {
                finish();
                return;
            }
            DataModel model = new DataModel();
            //设置可选日开始时间
            Calendar calendar = Calendar.getInstance();
            // The start and end strings must match DATE_PATTERN, a four-digit year, month and day
            // joined by hyphens; they become the first and last selectable days.
            Date start = TimeUtils.parse(selectDateInfo.start, DATE_PATTERN);
            calendar.setTime(start);
            model.minDate = calendar;
            //设置可选日结束时间
            Calendar calendar2 = Calendar.getInstance();
            Date end = TimeUtils.parse(selectDateInfo.end, DATE_PATTERN);
            calendar2.setTime(end);
            model.maxDate = calendar2;
            //设置可选日结束时间默认选中时间
            SelectedDays selectedDays = new SelectedDays();
            // The end string is parsed a second time to preselect the last allowed day as the
            // range's last day; no first day is preselected.
            CalendarDay calendarDay = CalendarDayUtils.toCalendarDay(TimeUtils.parse(selectDateInfo.end, DATE_PATTERN));
            selectedDays.setLast(calendarDay);
            model.selectedDays = selectedDays;

            // The model is handed to the picker only after the min, max and preselection are all
            // set.
            bindModel(model);
        }
    }

    /**
     * The listener is read at click time, so it must be set before the user confirms or goes back.
     */
    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }
}
