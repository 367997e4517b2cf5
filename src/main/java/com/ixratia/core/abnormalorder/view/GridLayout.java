package com.ixratia.core.abnormalorder.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Three-column grid that holds the attached media views and their add buttons; the screen sets
 * how many rows it needs.
 */
public class GridLayout extends android.widget.GridLayout {

    private static final int COLUMNS = 3;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
    }

    public void setNumRows(int rows) {
        setRowCount(rows);
    }
}
