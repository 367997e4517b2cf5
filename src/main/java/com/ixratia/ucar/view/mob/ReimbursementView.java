/*
 * Builds a five-line reimbursement text from style, order number, two third-party inputs and
 * detail. getContent defers to the static redirect if it handles the call; otherwise it reads the
 * injected inputs, which must be bound, in a fixed order unrelated to declaration order.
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

public class ReimbursementView extends BaseLeaveMessageView {
  /**
   * Static redirect slot handed to PatchProxy; this class never assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_ordernum")
  private EditText etOrderNum;
  @ViewInject("et_style")
  private EditText etStyle;
  @ViewInject("et_three_style")
  private EditText etThreeStyle;
  @ViewInject("et_three_total")
  private EditText etThreeTotal;
  @ViewInject("et_detail")
  private ExclusiveEmojiEditText mLeaveDetail;

  public ReimbursementView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public ReimbursementView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public ReimbursementView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493477;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // A handled proxy call returns its result unchanged, and the string building below is skipped.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12656, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // Style is written before order number even though order number is declared first;
      // reordering these appends changes the output text.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690992))
              .append(":")
              .append(this.etStyle.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131690073))
              .append(":")
              .append(this.etOrderNum.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131691176))
              .append(":")
              .append(this.etThreeStyle.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131691177))
              .append(":")
              .append(this.etThreeTotal.getText())
              .append("\n");
      // Detail closes the text without a newline: style A, order 5, B, 20, x end with label5:x and
      // no trailing newline. The order-number label id is shared with DriverReportView.
      builder.append(getContext().getResources().getString(2131690991))
              .append(":")
              .append(this.mLeaveDetail.getText());
      return builder.toString();
  }
}
