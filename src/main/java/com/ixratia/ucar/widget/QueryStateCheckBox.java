/*
 * A check box that is set by where it is touched instead of being toggled: touches in the left
 * part check it, touches in the right part uncheck it, and a band 2 × gapWidth wide around the
 * middle does nothing.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 查询状态选择框
 */
public class QueryStateCheckBox extends CheckBox implements View.OnTouchListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  public QueryStateCheckBox(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.setOnTouchListener(this);
  }

  public QueryStateCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setOnTouchListener(this);
  }

  /**
   * Returning false without calling super keeps click handling from toggling the state, so onTouch
   * alone decides it.
   */
  @Override public boolean performClick() {
    return false;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 13672, new Class[]{View.class, MotionEvent.class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }

    int width = this.getWidth();
    int gapWidth = getResources().getDimensionPixelOffset(2131165602);
    float eventX = event.getX();
    // With width 200 and gapWidth 10, x in (0, 90) checks and x in (110, 200) unchecks; this runs
    // for every event, moves included, so sliding across changes the state.
    if (eventX > 0 && eventX < width / 2 - gapWidth) { // left
      if (!this.isChecked()) {
        setChecked(true);
      }
    } else if (eventX > width / 2 + gapWidth && eventX < width) { // right
      if (this.isChecked()) {
        setChecked(false);
      }
    }

    // Consuming every event keeps CheckBox's own touch handling from running.
    return true;
  }
}
