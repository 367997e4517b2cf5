/*
 * Shows one MonthView per calendar month, from the model's min date through its max date, in a
 * RecyclerView, and turns day taps into a start/end range selection. Each bind hands the view a
 * parameter map with its year and month, the selected range, the date limits and nearestDay.
 * nearestDay is the first busy day after the range start, and it stops the end from being placed
 * past that busy day. selectDay changes the SelectedDays object it shares with dataModel, tells
 * the listener, then redraws every month through notifyDataSetChanged. The constructor runs
 * initSelection first, so busyDays and selectedDays are non-null before any bind or tap.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ixratia.ucar.team.selecttime.model.CalendarDay;
import com.ixratia.ucar.team.selecttime.model.DataModel;
import com.ixratia.ucar.team.selecttime.model.SelectedDays;
import com.ixratia.ucar.team.selecttime.vp.dateview.MonthView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * An adapter for a list of {@link MonthView} items.
 */
public class CalendarMonthAdapter extends RecyclerView.Adapter<CalendarMonthAdapter.MonthViewHolder>
        implements MonthView.OnDayClickListener{
    private final Context mContext;
    private final TypedArray styleAttributes;
    private DataModel dataModel;
    private final DaySelectionListener selectionListener;
    private SelectedDays selectedDays;

    /**
     * Limits where the range end may go; null when no busy day follows the start. Every month
     * receives it as "nearest_day".
     */
    private CalendarDay nearestDay;
    public CalendarMonthAdapter(Context context, TypedArray typedArray, DaySelectionListener selectionListener,
                                DataModel dataModel) {
        mContext = context;
        styleAttributes = typedArray;
        this.selectionListener = selectionListener;
        this.dataModel = dataModel;
        initSelection();
    }

    //初始化选择数据
    private void initSelection(){
        // Fills null model lists in place, so findNextBusyDay can iterate and selectDay can read
        // the range without null checks.
        if(dataModel.busyDays==null){
            dataModel.busyDays = new ArrayList<>();
        }
        if(dataModel.selectedDays==null){
            dataModel.selectedDays = new SelectedDays();
        }
        // Aliases the model's object rather than copying it, so selections made here are visible
        // through dataModel as well.
        selectedDays = dataModel.selectedDays;
    }

    /**
     * 创建monthView
     */
    public MonthViewHolder createMonthViewHolder(ViewGroup parent, int viewType) {
        MonthView v = new MonthView(mContext, styleAttributes, dataModel);
        return new MonthViewHolder(v, this);
    }

    /**
     * 给monthView绑定数据并显示
     */
    public void bindMonthView(MonthViewHolder holder, int position) {
        final MonthView v = holder.monthView;
        HashMap<String, Object> drawingParams = new HashMap<String, Object>();
        // Example with the min date in month 10 (zero-based) of year Y. Position 3 gives month
        // (10+3)%12 = 1 and year 13/12 + 3/12 + Y = Y+1. Position 14 gives month (10+2)%12 = 0 and
        // year 12/12 + 14/12 + Y = Y+2.
        int month = (dataModel.getMinDate().get(Calendar.MONTH) + position % 12) % 12;
        int year = (dataModel.getMinDate().get(Calendar.MONTH) + position % 12) / 12 + position / 12 +
                dataModel.getMinDate().get(Calendar.YEAR);

        // The string keys are the contract with MonthView.setMonthParams; renaming one here means
        // renaming it there too.
        drawingParams.put("selected_begin_date", selectedDays.getFirst());
        drawingParams.put("selected_last_date", selectedDays.getLast());
        drawingParams.put("year", year);
        drawingParams.put("month", month);
        drawingParams.put("max_date", dataModel.maxDate);
        drawingParams.put("min_date", dataModel.minDate);
        drawingParams.put("nearest_day", nearestDay);
        v.setMonthParams(drawingParams);
        // Recycled views keep old drawing state until invalidated, so the new params need an
        // explicit redraw.
        v.invalidate();
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        bindMonthView(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts months inclusively. Example: min in month 10 of year Y and max in month 1 of Y+1
        // gives 1*12 + 1 - 10 + 1 = 4 months.
        return (dataModel.getMaxDate().get(Calendar.YEAR) - dataModel.getMinDate().get(Calendar.YEAR)) * 12
                + dataModel.getMaxDate().get(Calendar.MONTH) - dataModel.getMinDate().get(Calendar.MONTH) + 1;
    }

    @Override
    public void onDayClick(MonthView view, CalendarDay day) {
        // A null day is ignored, so no selection state changes.
        if (day != null) {
            selectDay(day);
        }
    }

    public static class MonthViewHolder extends RecyclerView.ViewHolder {
        final MonthView monthView;
        public MonthViewHolder(View itemView, MonthView.OnDayClickListener onDayClickListener) {
            super(itemView);
            // The cast holds because createMonthViewHolder only ever builds MonthView items.
            monthView = (MonthView) itemView;
            monthView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            monthView.setClickable(true);
            // Routes every tap on a day in this month back to the adapter's onDayClick.
            monthView.setOnDayClickListener(onDayClickListener);
        }
    }

    /**
     * Returns the first entry in list order that is strictly after calendarDay, or null. It is the
     * nearest later busy day only when busyDays is sorted ascending. A busy day equal to
     * calendarDay is skipped.
     */
    public CalendarDay findNextBusyDay(CalendarDay calendarDay){
        List<CalendarDay> busyDays = new ArrayList<>();
        busyDays.addAll(dataModel.busyDays);
        for (CalendarDay day: busyDays){
            if(calendarDay.compareTo(day)<0){
                return  day;
            }
        }
        return null;
    }

    /**
     * 选择天
     * @param calendarDay 被点击的天
     */
    public void selectDay(final CalendarDay calendarDay) {

        // Only a start is set. A tap before the start becomes the new start and the old start
        // becomes the end, unless a busy day falls between them. A tap on or after the start
        // becomes the end, unless it lies past nearestDay.
        if (selectedDays.getFirst() != null &&
                selectedDays.getLast() == null) {//当最小值存在最大值不存在时
            if (CalendarDayUtils.compareDays(selectedDays.getFirst(), calendarDay) == 1
                    && CalendarDayUtils.compareDays(selectedDays.getFirst(), calendarDay) != 0) {//如果开始的时间大于所选天
                CalendarDay busyDay = findNextBusyDay(calendarDay);
                // The busy day after the tapped day comes before the current start, so the new
                // range would cover it and the tap is dropped.
                if (busyDay != null && CalendarDayUtils.compareDays(selectedDays.getFirst(), busyDay) == 1) {
                    return;
                }
                CalendarDay first = selectedDays.getFirst();
                selectedDays.setFirst(calendarDay);
                selectedDays.setLast(first);
                nearestDay = busyDay;
                if (selectionListener != null) {
                    selectionListener.onDaySelected(selectedDays, null);
                }
                notifyDataSetChanged();
            } else {
                if(nearestDay !=null ){//如果最近忙碌天存在
                    // Example: start on the 3rd with the nearest busy day on the 8th. A tap on the
                    // 10th is ignored, and a tap on the 8th or earlier sets the end.
                    if(CalendarDayUtils.compareDays(calendarDay, nearestDay) == 1){//当前时间比最近的忙碌天要大,则不作处理
                        return;
                    }
                }
                selectedDays.setLast(calendarDay);//将当前时间作为结束的时间.
            }
        } else if (selectedDays.getLast() != null &&
                selectedDays.getFirst() == null) {//开始的时间不存在,结束的时间存在
            selectedDays.setFirst(calendarDay);//将当前时间设置为开始时间,
            nearestDay = findNextBusyDay(selectedDays.getFirst());//查看之后一个最近的忙碌天
        } else if (selectedDays.getLast() != null
                && selectedDays.getFirst() != null) {//两个都存在,那么重新设置开始时间,然后所有的是空的了,在执行查看之后一个最近的忙碌天
            selectedDays.setFirst(calendarDay);
            selectedDays.setLast(null);
            nearestDay = findNextBusyDay(selectedDays.getFirst());
        } else if (selectedDays.getLast() == null
                && selectedDays.getFirst() == null) {//如果两个都空,则开始时间设置为当前时间,结束时间设置为空,然后查看之后一个最近的忙碌天
            selectedDays.setFirst(calendarDay);
            selectedDays.setLast(null);
            nearestDay = findNextBusyDay(selectedDays.getFirst());
        }
        // Every path that does not return reaches this point, so the listener and the redraw
        // always see the final range.
        if (selectionListener != null) {
            selectionListener.onDaySelected(selectedDays,nearestDay);
        }
        notifyDataSetChanged();
    }
}
