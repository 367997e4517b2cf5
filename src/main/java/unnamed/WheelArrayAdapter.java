package unnamed;

import android.content.Context;

/**
 * Wheel items from an array; each item shows as its String.valueOf.
 */
public class WheelArrayAdapter<T> extends WheelTextAdapter {

    private final T[] items;

    public WheelArrayAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }
}
