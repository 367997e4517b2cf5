/*
 * Shows a day-month-year spinner for a licence date, limited from a given minimum date to a fixed
 * upper date, and reports the pick to a listener. A caller sets the listener and the date strings
 * before loadData runs. Confirming hands back the picked Calendar or reports an error code, and
 * tapping the background or cancel closes the picker without reporting.
 */
package com.ixratia.ucar.fragment.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.view.DatePickerSpinnerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LicenceDatePickerFragment extends BaseFragment {

    /**
     * Callback for the confirm button: onError receives code 1 when the date is too early, and
     * onDateSelected receives the picker's Calendar.
     */
    public interface DateSelectListener {
        public void onError(int errorCode);

        public void onDateSelected(Calendar date);
    }

    /**
     * Both input strings and the upper limit are parsed with this pattern; text in any other form
     * fails to parse.
     */
    final String datePattern = "yyyy年MM月dd日";
    final String upperLimitText = "2100年12月31日";
    Date minDate = null;
    Date maxDate = null;
    Date selectedDate = null;
    private DateSelectListener listener = null;
    private String minDateText = null;
    private String selectedDateText = null;

    @ViewInject(autoInject = false, value = "date_picker")
    private DatePickerSpinnerView mDatePicker;

    @ViewInject("fragment_bg_click")
    private View mBackGroud;

    @ViewInject("close_btn")
    private Button mCancel;

    @ViewInject("ok_btn")
    private Button mComplete;

    @Override
    public int getContentResId() {
        return R.layout.dialog_licence_date_picker;
    }

    public void setDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before loadData. A null or empty selected date later falls back to the
     * minimum date.
     */
    public void setDateValues(String minDate, String selectedDate) {
        this.minDateText = minDate;
        this.selectedDateText = selectedDate;
    }

    @Override
    public void loadData() {
        super.loadData();

        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        // Without a minimum date the range is never set, and confirming always reports error 1.
        if (!TextUtils.isEmpty(minDateText)) {
            if (TextUtils.isEmpty(selectedDateText)) {
                selectedDateText = minDateText;
            }
            try {
                minDate = dateFormat.parse(minDateText);
                selectedDate = dateFormat.parse(selectedDateText);
                maxDate = dateFormat.parse(upperLimitText);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (minDate != null) {
                Calendar from = Calendar.getInstance();
                from.setTime(minDate);
                // The range runs from the start of the minimum day to the end of the upper-limit
                // day, so any time on either of those days is inside it.
                from.set(Calendar.HOUR, 0);
                from.set(Calendar.MINUTE, 0);
                from.set(Calendar.SECOND, 0);

                Calendar to = Calendar.getInstance();
                to.setTime(maxDate);
                to.set(Calendar.HOUR, 23);
                to.set(Calendar.MINUTE, 59);
                to.set(Calendar.SECOND, 59);

                Calendar now = Calendar.getInstance();
                now.setTime(selectedDate);

                // The selected date is passed as the picker's current value.
                mDatePicker.setDateRange(from, to, now, 1);
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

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
                // A tap is ignored while the spinner is still moving, so the date read below is
                // the one the spinner settled on.
                if (mDatePicker.scrolling) {
                    return;
                }

                if (listener != null) {
                    // An error leaves the picker open so the user can choose again; with no
                    // listener set, confirming does nothing.
                    if (minDate == null || mDatePicker.getDate().getTime().compareTo(minDate) < 0) {
                        listener.onError(1);
                    } else {
                        listener.onDateSelected(mDatePicker.getDate());
                        finish();
                    }
                }
            }
        });
    }

}
