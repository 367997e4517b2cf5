/*
 * Turns this form's pull time, style and detail inputs into one labelled text block. The inputs
 * are bound by their @ViewInject id names, and getContent reads them only when the static redirect
 * declines the call.
 */
package com.ixratia.ucar.view.mob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.ExclusiveEmojiEditText;

public class AlarmView extends BaseLeaveMessageView {
  /**
   * Static redirect slot passed to PatchProxy in getContent; nothing in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_detail")
  private ExclusiveEmojiEditText mLeaveDetail;
  @ViewInject("et_pull_time")
  private EditText etPullTime;
  @ViewInject("et_style")
  private EditText etStyle;

  public AlarmView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public AlarmView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public AlarmView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493468;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // A supported proxy result replaces the whole body, so no input is read on that path.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12638, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // Example: pull time 8:00, style A and detail x yield label1:8:00, newline, label2:A,
      // newline, label3:x. The last line gets no trailing newline, and an empty input leaves just
      // its label and colon.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131689561))
              .append(":")
              .append(this.etPullTime.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131689563))
              .append(":")
              .append(this.etStyle.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131689560))
              .append(":")
              .append(this.mLeaveDetail.getText());
      return builder.toString();
  }
}
