/*
 * Two-input form that returns its style and time values as labelled lines, consulting the static
 * redirect before reading the injected inputs.
 */
package com.ixratia.ucar.view.mob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class NoMessageView extends BaseLeaveMessageView {
  /**
   * Static redirect slot read by getContent; not assigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_style")
  private EditText etStyle;
  @ViewInject("et_time")
  private EditText etTime;

  public NoMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public NoMessageView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public NoMessageView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493475;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // When isSupported is true the proxy result is returned and neither input is read.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12652, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // Both lines end in a newline, so style A and an empty time give label1:A, newline, label2:,
      // newline.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690512)).append(":").append(this.etStyle.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131690513)).append(":").append(this.etTime.getText()).append("\n");
      return builder.toString();
  }
}
