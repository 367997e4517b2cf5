/*
 * Abstract FrameLayout subclass whose constructors pass straight to the parent; each form view in
 * this package implements getContent to flatten its inputs into one string.
 */
package com.ixratia.ucar.view.mob;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.widget.loading.FrameLayout;

public abstract class BaseLeaveMessageView extends FrameLayout {
  public BaseLeaveMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public BaseLeaveMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseLeaveMessageView(Context context) {
    super(context);
  }

  /**
   * 获取需要展示的内容
   */
  public abstract String getContent();
}
