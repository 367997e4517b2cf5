package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a wheel, each shown as text. The item view is a TextView, or the given layout with the
 * text in its view {@link #setItemTextResource(int)} (or the layout itself when that id is 0).
 * The wheel asks {@link #getItem}, which hands on to {@link #getView} and then
 * {@link #getItemView}: subclasses override whichever of the three they like and call super.
 */
public abstract class WheelTextAdapter {

    /** Default text size in sp. */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private int textSize = DEFAULT_TEXT_SIZE;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected WheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    protected WheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        return getView(index, convertView, parent);
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        return getItemView(index, convertView, parent);
    }

    /**
     * The view of the item at index (reusing convertView when given), with its text set; null for
     * an index outside the items.
     */
    public View getItemView(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = itemResourceId != 0 ? inflater.inflate(itemResourceId, parent, false) : new TextView(context);
        }
        View textView = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : view;
        if (textView instanceof TextView) {
            TextView text = (TextView) textView;
            text.setText(getItemText(index));
            if (itemResourceId == 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                text.setGravity(android.view.Gravity.CENTER);
            }
        }
        return view;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** Text size in sp of the plain TextView items. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** Tells the wheels showing this adapter that the items changed. */
    public void notifyDataChanged() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
