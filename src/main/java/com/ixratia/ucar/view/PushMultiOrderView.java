/*
 * Shows a horizontal row of items, one per string in list, each string split on spaces into the
 * dateTime, location and carModel text views of its row. Each constructor stores the context and
 * calls init. init inflates the container layout into this view, looks up the scroll view, arrows
 * and item container, and renders the current list. setList replaces the list and renders again,
 * and each render rebuilds the container from scratch.
 */
package com.ixratia.ucar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.HorizontalScrollViewCustom;

import java.util.ArrayList;

public class PushMultiOrderView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PushMultiOrderView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public PushMultiOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public PushMultiOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    HorizontalScrollViewCustom horizontalScroll;
    ImageView leftArrow;
    ImageView rightArrow;
    LinearLayout itemContainer;

    /**
     * Kept so renderItems can inflate rows after construction without needing the context passed
     * in again.
     */
    Context mContext;
    /**
     * Starts empty, so the render inside init adds no rows; setList assigns the caller's list by
     * reference, and later changes to it appear only after another render.
     */
    ArrayList<String> list = new ArrayList<>();

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11880, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with no parent and then added as a child, so the lookups in
        // bindViews find its ids through this view's hierarchy.
        View view = layoutInflater.inflate(2131493292, null, false);
        addView(view);

        // bindViews must run before renderItems, which uses itemContainer.
        bindViews();
        renderItems();
    }

    public void setList(ArrayList<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 11881, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.list = list;
        renderItems();
    }

    private void renderItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first makes each render replace the rows instead of appending to those already
        // shown.
        itemContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(2131493293, null, false);
            LinearLayout item = (LinearLayout) view.findViewById(R.id.item);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            // Only rows after the first get the left margin, so spacing appears between rows and
            // not before the first one.
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = (int) getResources().getDimension(2131166502);
            }
            item.setLayoutParams(params);

            TextView textDateTime = (TextView) view.findViewById(R.id.text_date_time);
            TextView textLocation = (TextView) view.findViewById(R.id.text_location);
            TextView textCarModel = (TextView) view.findViewById(R.id.text_car_model);

            // each entry is "first second third", separated by spaces
            String[] texts = list.get(i).split(" ");
            if(texts.length < 3){
                return;
            }
            // split(" ") breaks on each single space, so fields after the third are ignored, e.g.
            // "a b c d" shows a, b and c, and two spaces in a row make an empty field that shifts
            // the rest, as "a  b c" shows a, an empty location and b.
            String dateTime = texts[0];
            String location = texts[1];
            String carModel = texts[2];
            textDateTime.setText(dateTime);
            textLocation.setText(location);
            textCarModel.setText(carModel);

            itemContainer.addView(view);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11883, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each lookup searches the layout added in init; an id that is not there leaves its field
        // null.
        horizontalScroll = (HorizontalScrollViewCustom) findViewById(R.id.mHorizontalScroll);
        leftArrow = (ImageView) findViewById(R.id.left_arrow);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);
        itemContainer = (LinearLayout) findViewById(R.id.itemContainer);
    }

}
