/*
 * Returns the time input and the free-text detail as two labelled lines, unless the static
 * redirect handles getContent and returns its own result.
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

public class HelpRechargeView extends BaseLeaveMessageView {
  /**
   * Static redirect slot passed to PatchProxy; this class never sets it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_detail")
  private ExclusiveEmojiEditText mLeaveDetail;
  @ViewInject("et_time")
  private EditText etTime;

  public HelpRechargeView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public HelpRechargeView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public HelpRechargeView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493473;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // A handled proxy call short-circuits, so the inputs are read only on the fallback path.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12650, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // Time comes first even though detail is declared first; time 9:00 and detail x give
      // label1:9:00, newline, label2:x. The time label id matches DataIndexView's and
      // SalaryLeaveMessageView's.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690057)).append(":").append(this.etTime.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131690054)).append(":").append(this.mLeaveDetail.getText());
      return builder.toString();
  }
}
