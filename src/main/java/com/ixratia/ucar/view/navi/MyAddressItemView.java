package com.ixratia.ucar.view.navi;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The "my position" row above the address tips of the route editor; a tap uses the current
 * location as the address.
 */
public class MyAddressItemView extends TextView {

    public MyAddressItemView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setText(2131689584);
    }
}
