/*
 * Title bar that shows the current navigation display mode beside an arrow whose image switches
 * between two states. onViewReady looks up the text and arrow views. updateView loads the three
 * mode strings and shows the mode read from SettingEntry. Both must run before setCloseStatus, or
 * the views or strings are still null.
 */
package com.ixratia.ucar.view.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.widget.loading.LinearLayout;

public class NaviTitlebarView extends LinearLayout {

    private TextView titlebarText;
    private ImageView imgArrow;

    private String autoModeText;
    private String dayModeText;
    private String nightModeText;

    public NaviTitlebarView(Context context) {
        super(context);
    }

    public NaviTitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NaviTitlebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131493395;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        titlebarText = (TextView) findViewById(2131298296);
        imgArrow = (ImageView) findViewById(2131296991);
    }

    @Override
    public void updateView() {
        super.updateView();
        autoModeText = getContext().getString(2131690599);
        dayModeText = getContext().getString(2131690600);
        nightModeText = getContext().getString(2131690598);

        titlebarText.setText(getModeTitle(SettingEntry.getNaviNightMode()));
        imgArrow.setImageResource(2131231752);
    }

    /**
     * Swaps in the second arrow image; updateView and setCloseStatus both set the first one back.
     */
    public void setArrowCollapsed() {
        imgArrow.setImageResource(2131231753);
    }

    public void setCloseStatus(int nightMode) {
        // A mode of -1 keeps the current title and only resets the arrow.
        if (nightMode != -1) {
            titlebarText.setText(getModeTitle(nightMode));
        }
        imgArrow.setImageResource(2131231752);
    }


    private String getModeTitle(int mode) {
        // 0, 1 and 2 pick the auto, day and night text, and any other value falls back to the
        // night text.
        return mode == 0 ? autoModeText :
                mode == 1 ? dayModeText :
                        mode == 2 ? nightModeText :
                                nightModeText;
    }
}
