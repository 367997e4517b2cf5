/*
 * A Button that keeps its own selected flag and switches between a selected look and an unselected
 * look, and carries one EvaluateLabel whose marksName becomes its text. setColors only stores the
 * custom selected colors. They show on the next setSelected(true), and default resources are used
 * while they are 0.
 */
package com.ixratia.ucar.view.order.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixratia.ucar.models.entry.EvaluateLabel;

/**
 * 标签按钮
 */
public class LabelButton extends Button {
    private int textColor;
    /**
     * Passed to setBackgroundResource, so it holds a resource id rather than a color value.
     */
    private int backgroundColor;
    /**
     * setSelected below does not call super, so selection lives only in this field and not in the
     * View's own selected state.
     */
    private boolean isSelected = false;
    private EvaluateLabel evaluateLabel;


    public LabelButton(Context context) {
        super(context);
        init();
    }

    public LabelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Gives every new button the unselected look from the start.
        setSelected(false);
    }

    /**
     * Nothing is redrawn here; call setSelected(true) afterwards for the new colors to appear.
     */
    public void setColors(int background, int textColorNormal) {
        textColor = textColorNormal;
        backgroundColor = background;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        if (isSelected) {
            // a color of 0 means no custom color was set
            setTextColor(textColor == 0 ? getResources().getColor(2131099817) : textColor);
            setBackgroundResource(backgroundColor == 0 ? 2131230955 : backgroundColor);
        } else {
            setTextColor(getResources().getColor(2131099777));
            setBackgroundResource(2131230954);
        }
    }

    public EvaluateLabel getEvaluateLabel() {
        return evaluateLabel;
    }

    /**
     * The label must be non-null because its marksName is read at once.
     */
    public void setEvaluateLabel(EvaluateLabel evaluateLabel) {
        this.evaluateLabel = evaluateLabel;
        setText(evaluateLabel.marksName);
    }
}
