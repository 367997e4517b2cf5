/*
 * Lets the user choose either a whole month or a begin/end day range on a spinner date picker,
 * then either opens an order query screen or returns the choice to the caller. parseIntent stores
 * optional range bounds and a mode flag, initViews wires the title bar buttons and the picker
 * listener, and initListeners builds the picker range and seeds every label; initListeners reads
 * the bounds parseIntent stored, so parseIntent must run first. The field type decides which label
 * picker changes write to, onClick switches it, and the confirm button reads the labels back to
 * build its output.
 */
package com.ixratia.ucar.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.OrderQueryListActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.DatePickerSpinnerView;
import com.ixratia.ucar.view.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.FastClickGuard;

public class DatePickerActivity extends BaseActivity
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "quear_order_turnover" extra; when true, confirm starts OrderQueryListActivity
     * instead of setting a result and finishing.
     */
    public boolean turnoverQuery = false;
    @ViewInject(autoInject = false, value = "titlebar")
    TitleBar titleBar;
    @ViewInject("date_choice")
    private TextView dateChange;
    @ViewInject("ll_month")
    private View llMonth;
    @ViewInject("ll_day")
    private View llDay;
    @ViewInject(autoInject = false, value = "date_picker")
    private DatePickerSpinnerView mDatePicker;

    private int type = -1; // -1月，0开始日期，1截至日期

    @ViewInject("tv_month")
    private TextView tvMonth;

    @ViewInject("tv_begin_time")
    private TextView tvBeginTime;

    @ViewInject("tv_end_time")
    private TextView tvEndTime;

    /**
     * In turnover mode these are sent as deal_begin_time and deal_end_time; in month mode endDate
     * holds only a "yyyy-MM-" prefix until appendMonthEndDay adds the day.
     */
    private String beginDate;
    private String endDate;

    /**
     * Expected as "y-m-d" strings split on "-"; initCalendars falls back to defaults unless both
     * are non-empty.
     */
    private String initBeginDate = "";
    private String initEndDate = "";

    /**
     * Set only on the turnover path, either as a month such as "y年03月" or as a day range built by
     * buildTitle.
     */
    private String title;

    /**
     * Picker lower and upper bounds; endCalendar is also the date every label and the picker are
     * reset to.
     */
    private Calendar beginCalendar;
    private Calendar endCalendar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Every method here, including those of the anonymous listeners, runs its body only when
        // PatchProxy.proxy reports isSupported as false; otherwise the body is skipped.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3043, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492940);
        }
    }

    @Override
    public void parseIntent(Intent intent)
    {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3044, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            // getStringExtra yields null for an absent extra, which replaces the "" defaults;
            // TextUtils.isEmpty in initCalendars treats null as empty.
            initBeginDate = intent.getStringExtra("begin_date");
            initEndDate = intent.getStringExtra("end_date");
            turnoverQuery = intent.getBooleanExtra("quear_order_turnover", false);
        }
    }

    @Override
    public void initViews()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3045, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3051, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3052, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Range checks apply only in day mode (type 0 or 1), never in month mode.
                        if (type > -1) {
                            if (TextUtils.isEmpty(tvBeginTime.getText())) {
                                DialogUtils.showToast(getResources().getString(2131689714));
                                return;
                            }

                            try {
                                // Labels read "yyyy-M-d weekday"; parse reads only the leading
                                // date and ignores the trailing text. A begin day later than the
                                // end day shows a toast and stops; a ParseException only prints
                                // its trace, so confirmation carries on.
                                if (new SimpleDateFormat("yyyy-M-d").parse(tvBeginTime.getText().toString()).compareTo(new SimpleDateFormat("yyyy-M-d").parse(tvEndTime.getText().toString())) > 0) {
                                    DialogUtils.showToast(getResources().getString(2131689823));
                                    return;
                                }

                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        if(turnoverQuery){
                            Intent resultIntent = new Intent(DatePickerActivity.this,OrderQueryListActivity.class);
                            // Month mode zero-pads single-digit months: tvMonth "y-3" gives title
                            // "y年03月", beginDate "y-03-01" and endDate "y-03-", which
                            // appendMonthEndDay turns into "y-03-31".
                            if (type == -1) {
                                String [] time = tvMonth.getText().toString().split("-");
                                if (Integer.valueOf(time[1]) < 10) {
                                    title = time[0] + "年0" + time[1] + "月";
                                    beginDate = time[0] + "-0" + time[1] + "-01";
                                    endDate = time[0] + "-0" + time[1] + "-";
                                }else {
                                    title = time[0] + "年" + time[1] + "月";
                                    beginDate = time[0] + "-" + time[1] + "-01";
                                    endDate = time[0] + "-" + time[1] + "-";
                                }
                                appendMonthEndDay(time[0], time[1]);
                            }else {
                                // In day mode beginDate and endDate were already written in
                                // "yyyy-MM-dd" form by onDateChanged or by onClick on entering day
                                // mode, so only the title is built here.
                                buildTitle();
                            }
                            resultIntent.putExtra("deal_begin_time",beginDate);
                            resultIntent.putExtra("deal_end_time",endDate);
                            resultIntent.putExtra("title", title);
                            startActivity(resultIntent);
                        }else {
                            Intent resultIntent = new Intent();
                            // deal_type tells the caller how to read the rest: month mode sends
                            // the month label as a CharSequence, and day mode sends the text
                            // before the first space of each label, dropping the weekday name.
                            resultIntent.putExtra("deal_type", type);
                            if (type == -1) {
                                resultIntent.putExtra("deal_month", tvMonth.getText());
                            } else {
                                resultIntent.putExtra("deal_begin_time", tvBeginTime.getText().toString().split(" ")[0]);
                                resultIntent.putExtra("deal_end_time", tvEndTime.getText().toString().split(" ")[0]);
                            }
                            // Result code 1 is returned on confirm; closing with the left button
                            // sets no result.
                            setResult(1, resultIntent);
                            finish();
                        }
                    }
                } });

            // Routes each picked date to the label chosen by type and ignores a null calendar. Day
            // labels show unpadded "yyyy-M-d" plus weekday, while beginDate and endDate keep the
            // zero-padded "yyyy-MM-dd" form.
            this.mDatePicker.setListener(new DatePickerSpinnerView.OnDateChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
                public void onDateChanged(Calendar calendar) {
                    if (!PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 3053, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                        if (calendar != null) {
                            if (type == -1) {
                                tvMonth.setText(new SimpleDateFormat("yyyy-M").format(calendar.getTime()));
                            }else if (type == 0) {
                                beginDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                                tvBeginTime.setText(new SimpleDateFormat("yyyy-M-d").format(calendar.getTime()) + " " + new SimpleDateFormat("EEEE").format(calendar.getTime()));
                            }else if (type == 1){
                                endDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                                tvEndTime.setText(new SimpleDateFormat("yyyy-M-d").format(calendar.getTime()) + " " + new SimpleDateFormat("EEEE").format(calendar.getTime()));
                                if (TextUtils.isEmpty(tvBeginTime.getText())) {
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Splits the date part of both labels into year, month and day and zero-pads months and days
     * below 10, so "y-3-5 …" and "y-3-12 …" give "y年03月05日-y年03月12日". Labels must start with a
     * "yyyy-M-d" date, or Integer.valueOf or the array index throws.
     */
    private void buildTitle(){
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3046, new Class[0], Void.TYPE).isSupported) {
            String [] time = tvBeginTime.getText().toString().split(" ")[0].split("-");
            String [] time_end = tvEndTime.getText().toString().split(" ")[0].split("-");

            if (Integer.valueOf(time[1]) < 10) {
                title = time[0] + "年0" + time[1] + "月";

            }else {
                title = time[0] + "年" + time[1] + "月";
            }
            if (Integer.valueOf(time[2]) < 10) {
                title = title + "0" + time[2] + "日";
            }else {
                title = title + time[2] + "日";
            }
            title = title + "-";
            if (Integer.valueOf(time_end[1]) < 10) {
                title = title + time_end[0] + "年0" + time_end[1] + "月";

            }else {
                title = title + time_end[0] + "年" + time_end[1] + "月";
            }
            if (Integer.valueOf(time_end[2]) < 10) {
                title = title + "0" + time_end[2] + "日";
            }else {
                title = title + time_end[2] + "日";
            }
        }
    }

    /**
     * Appends the month's last day to endDate, which must already end in "-". February gets 29
     * in a Gregorian leap year. A month outside 1–12 leaves endDate unchanged.
     */
    private void appendMonthEndDay(String year, String month){
        if (!PatchProxy.proxy(new Object[]{year, month}, this, changeQuickRedirect, false, 3047, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            switch (Integer.valueOf(month)){
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    endDate = endDate + "31";
                    break;
                case 2:
                    if ((Integer.valueOf(year) % 4 == 0 && Integer.valueOf(year) % 100 != 0) || Integer.valueOf(year) % 400 == 0) {
                        endDate = endDate + "29";
                    }else {
                        endDate = endDate + "28";
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    endDate = endDate + "30";
                    break;
            }
        }
    }

    @Override
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    public void initListeners()
    {
        // The screen starts in month mode (type is -1), so the day column is hidden here and only
        // the month label is shown at first.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3048, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            initCalendars();

            mDatePicker.setDateRange(beginCalendar, endCalendar, endCalendar, 1);
            mDatePicker.setDayVisible(View.GONE);

            // All three labels are seeded from endCalendar, so switching modes later shows a
            // consistent starting date.
            tvMonth.setText(new SimpleDateFormat("yyyy-M").format(endCalendar.getTime()));
            tvBeginTime.setText(new SimpleDateFormat("yyyy-M-d").format(endCalendar.getTime()) + " " + new SimpleDateFormat("EEEE").format(endCalendar.getTime()));
            tvEndTime.setText(new SimpleDateFormat("yyyy-M-d").format(endCalendar.getTime()) + " " + new SimpleDateFormat("EEEE").format(endCalendar.getTime()));
            // Seeded in the month-prefix form; month-mode confirm rebuilds both from tvMonth
            // anyway.
            beginDate = new SimpleDateFormat("yyyy-MM").format(endCalendar.getTime()) + "-01";
            endDate = new SimpleDateFormat("yyyy-MM").format(endCalendar.getTime()) + "-";
        }
    }

    /**
     * Creates fresh Calendar instances on each call, so onClick's call resets both bounds to their
     * initial values. Months from the extras are reduced by one because Calendar months start at
     * 0, and the time of day is set to midnight.
     */
    private void initCalendars()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3049, new Class[0], Void.TYPE).isSupported) {
            beginCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            if ((!TextUtils.isEmpty(initBeginDate)) && (!TextUtils.isEmpty(initEndDate))) {
                String[] bDate = this.initBeginDate.split("-");
                this.beginCalendar.set(Integer.valueOf(bDate[0]).intValue(), Integer.valueOf(bDate[1]).intValue() - 1, Integer.valueOf(bDate[2]).intValue(), 0, 0, 0);
                String[] eDate = this.initEndDate.split("-");
                this.endCalendar.set(Integer.valueOf(eDate[0]).intValue(), Integer.valueOf(eDate[1]).intValue() - 1, Integer.valueOf(eDate[2]).intValue(), 0, 0, 0);
            } else {
                // Without both extras the lower bound is fixed and the upper bound is the current
                // moment with milliseconds cleared.
                this.beginCalendar.set(2016, 7, 1, 0, 0, 0);
                this.endCalendar.set(Calendar.MILLISECOND, 0);
            }
        }
    }

    @Override
    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    public void onClick(View v)
    {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3050, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taps that FastClickGuard reports as too fast are dropped before any mode change.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Toggles between month and day mode, resetting bounds, labels and picker to endCalendar;
        // entering day mode selects the begin label (type 0) and sets beginDate and endDate to
        // that same day.
        if (id == R.id.date_choice) {
            initCalendars();
            if (type == -1) {
                dateChange.setText(getString(2131689941));
                llMonth.setVisibility(View.GONE);
                llDay.setVisibility(View.VISIBLE);
                mDatePicker.setDayVisible(View.VISIBLE);
                type = 0;
                tvBeginTime.setBackgroundResource(2131230961);
                tvEndTime.setBackgroundResource(2131230945);

                // Padding is applied again after setBackgroundResource because changing a
                // background can replace a view's padding with the drawable's own.
                int padding = (int) getResources().getDimension(2131166391);
                tvBeginTime.setPadding(padding, padding, padding, padding);
                tvEndTime.setPadding(padding, padding, padding, padding);

                beginDate = new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime());
                endDate = new SimpleDateFormat("yyyy-MM-dd").format(endCalendar.getTime());
            }else {
                type = -1;
                dateChange.setText(getString(2131689943));
                llDay.setVisibility(View.GONE);
                llMonth.setVisibility(View.VISIBLE);
                mDatePicker.setDayVisible(View.GONE);
            }

            tvMonth.setText(new SimpleDateFormat("yyyy-M").format(endCalendar.getTime()));
            tvBeginTime.setText(new SimpleDateFormat("yyyy-M-d").format(endCalendar.getTime()) + " " + new SimpleDateFormat("EEEE").format(endCalendar.getTime()));
            tvEndTime.setText(new SimpleDateFormat("yyyy-M-d").format(endCalendar.getTime()) + " " + new SimpleDateFormat("EEEE").format(endCalendar.getTime()));
            mDatePicker.setCurrentDate(endCalendar);

        }else if (id == R.id.tv_begin_time) {
            type = 0;
            tvBeginTime.setBackgroundResource(2131230961);
            tvEndTime.setBackgroundResource(2131230945);

            int padding = (int) getResources().getDimension(2131166391);
            tvBeginTime.setPadding(padding, padding, padding, padding);
            tvEndTime.setPadding(padding, padding, padding, padding);
            mDatePicker.setDateFromString(tvBeginTime.getText().toString());
        }else if (id == R.id.tv_end_time) {
            type = 1;
            tvEndTime.setBackgroundResource(2131230961);
            tvBeginTime.setBackgroundResource(2131230945);

            int padding = (int) getResources().getDimension(2131166391);
            tvBeginTime.setPadding(padding, padding, padding, padding);
            tvEndTime.setPadding(padding, padding, padding, padding);

            mDatePicker.setDateFromString(tvEndTime.getText().toString());
        }else if (id == R.id.monthlayout) {
            type = -1;
        }
    }
}
