/*
 * Title bar for the density screen, showing a density level label and a fold arrow. onViewReady
 * binds the two views, and updateView, which needs them, loads the six labels and applies the
 * current density mode. The arrow is shown only when at least two density features are switched on
 * in the settings. collapseArrow and setCloseStatus switch the arrow between up and down, and
 * setCloseStatus can also change the label.
 */
package com.ixratia.ucar.view.density;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.widget.loading.LinearLayout;

import unnamed.DensityHelper;

public class TitlebarView extends LinearLayout {

    /**
     * Filled from resources in updateView; until then they are null, so getTitleText returns null
     * before the first updateView.
     */
    private String titleDefault;
    private String titleSoft;
    private String titleModerate;
    private String titleBusy;
    private String titleCrowded;
    private String titleFull;

    private TextView titlebarText;
    private ImageView imgArrow;

    public TitlebarView(Context context) {
        super(context);
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitlebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.density_title;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        titlebarText = (TextView) findViewById(R.id.titlebar_text);
        imgArrow = (ImageView) findViewById(R.id.img_arrow);
    }

    /**
     * Must run after onViewReady, because it writes to the views that method finds.
     */
    @Override
    public void updateView() {
        super.updateView();

        titleDefault = getContext().getString(R.string.txt_density_title);
        titleSoft = getContext().getString(R.string.txt_density_soft);
        titleModerate = getContext().getString(R.string.txt_density_moderate);
        titleBusy = getContext().getString(R.string.txt_density_busy);
        titleCrowded = getContext().getString(R.string.txt_density_crowded);
        titleFull = getContext().getString(R.string.txt_density_full);

        titlebarText.setText(getTitleText(DensityHelper.getDensityMode()));
        imgArrow.setImageResource(R.drawable.arrow_green_down);

        if (shouldShowArrow()) {
            imgArrow.setVisibility(VISIBLE);
        } else {
            imgArrow.setVisibility(GONE);
        }
    }

    // 折叠箭头
    public void collapseArrow() {
        imgArrow.setImageResource(R.drawable.arrow_green_up);
    }

    // 设置折叠标题
    public void setCloseStatus(int mode) {
        // A mode of -1 keeps the current label and only resets the arrow.
        if (mode != -1) {
            titlebarText.setText(getTitleText(mode));
        }
        imgArrow.setImageResource(R.drawable.arrow_green_down);
    }

    // 是否应该展示箭头(根据开关数)
    public boolean shouldShowArrow() {
        // For example, with order density and history density on and the rest off, the count is 2
        // and the arrow is shown; with one switch on it is hidden.
        int switchNum = 0;
        if (SettingEntry.getIsDensitityPerformance()) {
            switchNum += 1;
        }

        if (SettingEntry.getIsDensitityOrder()) { // 订单密度
            switchNum += 1;
        }

        if (SettingEntry.getIsDriverDensitityPrice()) { // 含动态系数的密度图
            switchNum += 1;
        }

        if (SettingEntry.getIsDensityWait()) {
            switchNum += 1;
        }

        if (SettingEntry.isDensityHistoryOpen()) { // 历史密度
            switchNum += 1;
        }

        return switchNum >= 2;
    }

    /**
     * Modes 0 to 5 map in order from the default label to full; any other value, -1 included,
     * falls back to the default label.
     */
    private String getTitleText(int mode) {
        if (mode == 0) {
            return titleDefault;
        } else if (mode == 1) {
            return titleSoft;
        } else if (mode == 2) {
            return titleModerate;
        } else if (mode == 3) {
            return titleBusy;
        } else if (mode == 4) {
            return titleCrowded;
        } else if (mode == 5) {
            return titleFull;
        }
        return titleDefault;
    }
}
