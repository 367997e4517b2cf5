/*
 * Turns style, order number and detail inputs into three label:value lines. getContent first lets
 * the static redirect answer, then reads the injected inputs in that order; they must be bound
 * before the call.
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

public class DriverReportView extends BaseLeaveMessageView {
  /**
   * Static redirect slot handed to PatchProxy; not assigned here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_style")
  private EditText etStyle;
  @ViewInject("et_ordernum")
  private EditText etOrderNum;
  @ViewInject("et_detail")
  private ExclusiveEmojiEditText mLeaveDetail;

  public DriverReportView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public DriverReportView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public DriverReportView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493472;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // A supported redirect result is returned directly, skipping the reads.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12648, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // Example: style A, order 99, detail x gives label1:A, newline, label2:99, newline, label3:x
      // with no trailing newline. The order-number label id is shared with OrderRevenueView and
      // ReimbursementView.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690074)).append(":").append(this.etStyle.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131690073)).append(":").append(this.etOrderNum.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131690072)).append(":").append(this.mLeaveDetail.getText());
      return builder.toString();
  }
}
