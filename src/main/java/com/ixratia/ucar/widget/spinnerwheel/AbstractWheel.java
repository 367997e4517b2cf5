package com.ixratia.ucar.widget.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnWheelChangedListener;
import unnamed.WheelScrollListener;
import unnamed.WheelTextAdapter;

/**
 * A wheel of items from a {@link WheelTextAdapter}: it shows {@link #getVisibleItems()} items with
 * the current one in the middle. The current item stays within the adapter's items; dragging by
 * one item's height moves it by one. Changing listeners hear each change of the current item,
 * scrolling listeners each drag's start and end.
 */
public abstract class AbstractWheel extends LinearLayout {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelTextAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItemsLayout(true);
        }
    };
    private float lastY;
    private boolean scrolling;

    public AbstractWheel(Context context) {
        super(context);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateItemsLayout(true);
    }

    public WheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item, kept within the adapter's items (0 when it has none); the changing
     * listeners hear of a change.
     */
    public void setCurrentItem(int index) {
        int newItem = clamp(index);
        if (newItem == currentItem) {
            return;
        }
        int oldItem = currentItem;
        currentItem = newItem;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldItem, newItem);
        }
        invalidateItemsLayout(false);
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        invalidateItemsLayout(false);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Rebuilds the shown items from the adapter. */
    public void refreshItems() {
        invalidateItemsLayout(true);
    }

    /**
     * Shows the items around the current one again; clearCaches also checks the current item
     * against the adapter's count, which may have changed.
     */
    public void invalidateItemsLayout(boolean clearCaches) {
        if (clearCaches) {
            int oldItem = currentItem;
            currentItem = clamp(currentItem);
            if (currentItem != oldItem) {
                for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                    listener.onChanged(this, oldItem, currentItem);
                }
            }
        }
        int slotHeight = itemHeight();
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int index = currentItem - half; index < currentItem - half + visibleItems; index++) {
            // Slots before the first and after the last item stay empty; adapters are only
            // asked for items they hold. An empty slot is one item high (a bare view would
            // take all the height it is offered).
            View item = index >= 0 && index < viewAdapter.getItemsCount() ? viewAdapter.getItem(index, null, this) : null;
            int height = LayoutParams.WRAP_CONTENT;
            if (item == null) {
                item = new View(getContext());
                height = slotHeight;
            }
            item.setAlpha(index == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                int steps = (int) (dy / itemHeight());
                if (steps != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    lastY += steps * itemHeight();
                    // Dragging down brings earlier items into the middle.
                    setCurrentItem(currentItem - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (WheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int clamp(int index) {
        int count = viewAdapter != null ? viewAdapter.getItemsCount() : 0;
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    /** Height of one item: the shown ones' height, else 40dp. */
    private int itemHeight() {
        View middle = getChildAt(getChildCount() / 2);
        if (middle != null && middle.getHeight() > 0) {
            return middle.getHeight();
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getHeight() > 0) {
                return getChildAt(i).getHeight();
            }
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }
}
