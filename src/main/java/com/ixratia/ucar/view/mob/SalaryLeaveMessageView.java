/*
 * Returns time, part and detail inputs as three labelled lines, unless the static redirect
 * supplies getContent's result itself.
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

public class SalaryLeaveMessageView extends BaseLeaveMessageView {
  /**
   * Static redirect slot read by the proxy call; not assigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_detail")
  private ExclusiveEmojiEditText mLeaveDetail;
  @ViewInject("et_time")
  private EditText etTime;
  @ViewInject("et_part")
  private ExclusiveEmojiEditText etPart;

  public SalaryLeaveMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SalaryLeaveMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SalaryLeaveMessageView(Context context) {
    super(context);
  }

  @Override
  public int getLayoutResId() {
    return 2131493474;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // A supported redirect result is returned as the content, so the inputs are not read on that
    // path.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12658, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
    // Output order is time, part, detail; time 9:00, part P and detail x give label1:9:00,
    // newline, label2:P, newline, label3:x. Only the last line has no trailing newline, and the
    // time and detail label ids recur in other views here.
    StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690057))
              .append(":")
              .append(this.etTime.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131690813))
              .append(":")
              .append(this.etPart.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131690055))
              .append(":")
              .append(this.mLeaveDetail.getText());
      return builder.toString();
  }
}
