/*
 * Shows a vertically scrolling list of months through a CalendarMonthAdapter. Construction reads
 * the DayPickerView styleable attributes, sizes the view to match its parent, and builds and
 * registers a scroll listener. setModel then stores the model and day-click listener, rebuilds the
 * layout manager, divider and adapter from them plus the styled attributes, and scrolls to the
 * month of the last selected day. Model changes reach the list by rebuilding the adapter.
 */
package com.ixratia.ucar.team.selecttime.vp.dateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.selecttime.model.DataModel;
import com.ixratia.ucar.team.selecttime.model.SelectedDays;

import java.util.Calendar;
import unnamed.AppResourceIds.StyleableIds;
import unnamed.CalendarMonthAdapter;
import unnamed.DaySelectionListener;

public class DayPickerView  extends RecyclerView{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds just the latest dy from onScrolled, not a running total.
     */
    protected long scrollY;
    protected int monthIndex = 0;
    protected int lastMonthIndex = 0;

    protected CalendarMonthAdapter adapter;
    private OnScrollListener scrollListener;
    protected Context mContext;

    //获取属性
    private TypedArray styleAttrs;

    /**
     * Both stay null until setModel, so an updateAdapter call before then builds the adapter
     * without a model or listener.
     */
    private DaySelectionListener dayClickListener;
    private DataModel dataModel;

    public DayPickerView(Context context) {
        // Delegates with null attributes, so the styled attributes come only from theme defaults.
        this(context,null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for the view's lifetime and handed to every adapter that updateAdapter builds.
        styleAttrs = context.obtainStyledAttributes(attrs, StyleableIds.DayPickerView);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        init(context);
    }

    /**
     * Reached from every constructor through the three-argument one; the listener writes back into
     * this view's scrollY and lastMonthIndex fields.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10258, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        this.scrollListener = new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10263, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Only the first attached child is checked, and the cast expects it to be a
                // MonthView; with no child attached nothing is recorded.
                MonthView child = (MonthView) recyclerView.getChildAt(0);
                if (child != null) {
                    scrollY = (long) (dy);
                    DayPickerView.this.lastMonthIndex = DayPickerView.this.monthIndex;
                }
            }
        };
        // the listener must exist before it is registered
        this.configureScrollView();
    }

    public void updateAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new LinearLayoutManager, vertical by default, replaces any earlier one on each call.
        setLayoutManager(new LinearLayoutManager(getContext()));//根据需求自行更改
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        addItemDecoration(itemDecoration);
        // Built on every call, so a later setModel shows its model and sends day clicks to its
        // listener.
        adapter = new CalendarMonthAdapter(getContext(), styleAttrs, dayClickListener, dataModel);
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void configureScrollView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the scroll bar and, with the zero fading edge set below, draws no edge fade.
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(scrollListener);
        setFadingEdgeLength(0);
    }


    public void setModel(DataModel model, DaySelectionListener dayClickListener) {
        if (PatchProxy.proxy(new Object[]{model, dayClickListener}, this, changeQuickRedirect, false, 10261, new Class[]{DataModel.class, DaySelectionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before updateAdapter, which reads both fields; scrolling runs last so it targets
        // the new adapter.
        this.dataModel = model;
        this.dayClickListener = dayClickListener;
        updateAdapter();
        // minDate must be non-null here or this throws.
        scrollToSelected(model.getSelectedDays(), model.getMinDate().get(Calendar.YEAR) * 12 + model.getMinDate().get(Calendar.MONTH));
    }

    // scrolls to the month of the last selected day, relative to the first shown month; i counts
    // minDate's month from year 0 (year * 12 + month)
    private void scrollToSelected(SelectedDays selectedDays, int i) {
        if (PatchProxy.proxy(new Object[]{selectedDays, new Integer(i)}, this, changeQuickRedirect, false, 10262, new Class[]{SelectedDays.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Position is the month difference across years: minDate in November (10) and last
        // selection in February (1) of the next year scroll to position 3; a last month at or
        // before minDate's month leaves the list where it is.
        if (selectedDays != null && selectedDays.getLast() != null && selectedDays.getLast().year * 12 + selectedDays.getLast().month > i) {
            scrollToPosition(selectedDays.getLast().year * 12 + selectedDays.getLast().month - i);
        }
    }
}
