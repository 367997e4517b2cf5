/*
 * Lets the user pick a travel time with two linked wheels: a day wheel filled from a string-array
 * resource and a time wheel of half-hour slots such as "14:30-15:00". Both wheels use
 * StringWheelAdapter. The time adapter wraps the same timeList that the three slot loaders clear
 * and refill, so a day change only rebuilds that list and refreshes the wheel. On confirm, onClick
 * builds a DensitityTimeEntry and passes it to the listener, then closes. The entry is type 1 with
 * the current timestamp when the choice covers the present moment, or type 2 with the chosen date
 * and slot start.
 */
package com.ixratia.ucar.fragment.densitity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.models.entry.DensitityTimeEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.WheelTextAdapter;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.OnWheelChangedListener;

/**
 * 出行时间选择
 *
 */
public class TimeSelectFragment extends BaseDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StringWheelAdapter dayAdapter;
    private StringWheelAdapter timeAdapter;

    @ViewInject("performance_day")
    private AbstractWheel mDayWheel;
    @ViewInject("performance_time")
    private AbstractWheel mTimeWheel;
    @ViewInject("fragment_bg_click")
    private View rootView;
    @ViewInject("ok_btn")
    private Button okBtn;
    private ConfirmCallback timeSelectListener;

    private List<String> dayList = new ArrayList<>();
    /**
     * Shared with timeAdapter, so the loaders must change it in place with clear and add;
     * assigning a new list would leave the wheel showing the old entries.
     */
    private List<String> timeList = new ArrayList<>();


    @Override
    public int getContentResId() {
        return 2131493172;
    }


    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6861, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.initData();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6862, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.initListeners();
        mDayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                if (PatchProxy.proxy(new Object[]{wheel, oldValue, newValue}, this,
                        changeQuickRedirect, false, 6874,
                        new Class[]{AbstractWheel.class, int.class, int.class}, void.class)
                        .isSupported) {
                    return;
                }
                mTimeWheel.invalidateItemsLayout(true);
                // The day index picks the slot source: 0 gives only the current half hour, 1 the
                // rest of today, 2 all 48 slots of a day; any other index keeps the previous list.
                if (newValue == 0) {//当前时间段
                    loadCurrentSlot();
                } else if (newValue == 1) {//今天剩余时间段
                    loadRemainingTodaySlots();
                } else if (newValue == 2) {
                    loadFullDaySlots();
                }
                mTimeWheel.refreshItems();
                // The slot count varies between 1 and 48, so the selection is reset to the first
                // entry rather than keeping an index the new list may lack.
                mTimeWheel.setCurrentItem(0);
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6863, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.loadData();
        dayList = Arrays.asList(getResources().getStringArray(R.array.density_time_days));
        dayAdapter = new StringWheelAdapter(getActivity(), dayList);//第一个滚动列表
        // Fills timeList for the initial day index 0 before the adapters are attached to the
        // wheels.
        loadCurrentSlot();
        timeAdapter = new StringWheelAdapter(getActivity(), timeList);//第二个滚轮列表
        mDayWheel.setViewAdapter(dayAdapter);
        mTimeWheel.setViewAdapter(timeAdapter);

    }

    /**
     * 对话框取消回调
     *
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6864,
                new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        if (timeSelectListener != null) {
            timeSelectListener.onDismiss();
        }
    }

    /**
     * The listener receives both the confirmed entry and the dismissal notice.
     */
    public void setTimeSelectListener(ConfirmCallback timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6865,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Returns without acting when FastClickGuard reports a fast click.
        if (FastClickGuard.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case 2131297678://确定

                if (timeSelectListener != null) {
                    DensitityTimeEntry timeEntry = new DensitityTimeEntry();
                    timeEntry.displayTime = buildDisplayTime();
                    if (isTodaySelected()) //当前时间段
                    {
                        timeEntry.paraType = 1;
                        timeEntry.paraTime = getCurrentTimeString();
                    } else {//选中的时间段
                        timeEntry.paraType = 2;
                        timeEntry.paraTime = getSelectedTimeString();
                    }
                    timeSelectListener.onResult(timeEntry);
                }
                // The dialog closes on confirm even when no listener is set.
                finish();
                break;
        }
    }

    /**
     * True for day index 0, or for day index 1 with its first slot. In both cases the chosen slot
     * is the one containing the current time, because the remaining-today list starts with that
     * slot: at 14:10 it is "14:00-14:30", at 14:45 "14:30-15:00".
     */
    private boolean isTodaySelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6866, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (mDayWheel.getCurrentItem() == 0 || (mDayWheel.getCurrentItem() == 1 && mTimeWheel.getCurrentItem() == 0));
    }

    /**
     * Wheel adapter over a list of strings; it keeps the reference it is given, so later edits to
     * that list show after the wheel refreshes.
     */
    public class StringWheelAdapter extends WheelTextAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context mContext;
        private List<String> items;

        public StringWheelAdapter(Context context, List<String> strings) {
            super(context);
            this.mContext = context;
            this.items = strings;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), convertView, parent}, this,
                    changeQuickRedirect, false, 6875,
                    new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // Each call inflates a new TextView from the layout and sets the item text; the index
            // must lie within the list.
            TextView textView = (TextView) View
                    .inflate(mContext, 2131493131, null);
            textView.setText(items.get(index));
            return textView;
        }

        @Override
        public int getItemsCount() {
            PatchProxyResult result = PatchProxy
                    .proxy(new Object[0], this, changeQuickRedirect, false, 6876, new Class[0],
                            Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return items.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect,
                    false, 6877, new Class[]{Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            return items.get(index);
        }
    }

    /**
     * Builds the one slot holding the current time: minutes 0 to 29 give "HH:00-HH:30", 30 to 59
     * give "HH:30-(HH+1):00". At 23:45 the end reads "24:00", because formatHour does not wrap.
     */
    private void loadCurrentSlot() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 6867, new Class[0],
                        void.class).isSupported) {
            return;
        }
        timeList.clear();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        StringBuilder timeText = new StringBuilder();
        timeText.append(formatHour(hour) + ":");
        if (minute <= 29) {
            timeText.append("00-" + formatHour(hour) + ":30");
        } else {
            timeText.append("30-" + formatHour(hour + 1) + ":00");
        }
        timeList.add(timeText.toString());
    }

    /**
     * Lists today's slots from the one holding the current time up to "23:30-24:00". Past the half
     * hour it first adds the second half of the current hour and moves hour on, so the loop starts
     * at the next full hour. At 14:45 that gives "14:30-15:00", then 18 slots from 15:00, 19 in
     * all; at 14:10 the loop alone yields 20; at 23:45 only one.
     */
    private void loadRemainingTodaySlots() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6868, new Class[0],
                void.class).isSupported) {
            return;
        }
        timeList.clear();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);/*已过半点时，只显示当前小时的后半个小时段*/
        if (minute > 29) {
            StringBuilder timeText = new StringBuilder();
            timeText.append(formatHour(hour) + ":");
            hour++;
            timeText.append("30-" + formatHour(hour) + ":00");
            timeList.add(timeText.toString());
        }
        for (int i = hour; i < 24; i++) {//剩余小时到24点
            for (int j = 0; j < 2; j++) {//一个小时分为两段
                StringBuilder timeText = new StringBuilder();
                timeText.append(formatHour(i) + ":");
                if (j == 0) {
                    timeText.append("00-" + formatHour(i) + ":30");
                } else {
                    timeText.append("30-" + formatHour(i + 1) + ":00");
                }
                timeList.add(timeText.toString());
            }
        }
    }

    /**
     * Always 48 slots, "00:00-00:30" through "23:30-24:00", whatever the clock says.
     */
    private void loadFullDaySlots() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6869, new Class[0],
                void.class).isSupported) {
            return;
        }
        timeList.clear();
        for (int i = 0; i < 24; i++) {//一整天的时间段
            for (int j = 0; j < 2; j++) {//一个小时分为两段
                StringBuilder timeText = new StringBuilder();
                timeText.append(formatHour(i) + ":");
                if (j == 0) {
                    timeText.append("00-" + formatHour(i) + ":30");
                } else {
                    timeText.append("30-" + formatHour(i + 1) + ":00");
                }
                timeList.add(timeText.toString());
            }
        }
    }

    //用于补0，格式化时间
    private String formatHour(int hour) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{new Integer(hour)}, this, changeQuickRedirect, false, 6870,
                        new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Pads to two digits: 9 gives "09", and 24 stays "24".
        return String.format("%02d", hour);
    }

    //获取显示的时间文本
    private String buildDisplayTime() {

        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 6871, new Class[0],
                        String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Day index 0 shows the slot alone; other days put the day label directly before the slot,
        // with no separator between them.
        if (mDayWheel.getCurrentItem() == 0) {//只显示时间段
            stringBuilder.append(timeAdapter.getItemText(mTimeWheel.getCurrentItem()));
        } else { //其他的，显示天数+时间
            stringBuilder.append(dayAdapter.getItemText(mDayWheel.getCurrentItem()));
            stringBuilder.append(timeAdapter.getItemText(mTimeWheel.getCurrentItem()));
        }

        return stringBuilder.toString();
    }

    //获取当前时间
    private String getCurrentTimeString() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 6872, new Class[0],
                        String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Full current timestamp to the second, sent for type 1 where no slot start is used.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());
    }

    //滚轮获取时间字符串
    private String getSelectedTimeString() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 6873, new Class[0],
                        String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The date is today unless day index is 2, which moves it forward 24 hours (86,400,000 ms,
        // within int range). The slot's start is then taken by splitting on "-" and seconds are
        // appended. For example, slot "08:30-09:00" on day 2 gives tomorrow's date followed by "
        // 08:30:00".
        StringBuilder stringBuilder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (mDayWheel.getCurrentItem() == 2) {//当前日期指定在第二天（第三个参数）
            calendar.setTime(new Date(calendar.getTime().getTime() + 24 * 3600 * 1000));
        }
        stringBuilder.append(simpleDateFormat.format(calendar.getTime()) + " ");

        String[] timeSplit = TextUtils
                .split(timeAdapter.getItemText(mTimeWheel.getCurrentItem()).toString(), "-");//解析选中的时间段
        // If the start part is empty, only the date and a trailing space are returned.
        if (!TextUtils.isEmpty(timeSplit[0])) {
            stringBuilder.append(timeSplit[0] + ":00");
        }
        return stringBuilder.toString();
    }
}
