/*
 * Gathers style, order number, two third-party inputs and a free-text detail into a five-line
 * labelled string. getContent defers to the static redirect when it handles the call; otherwise it
 * reads the injected inputs, which must be bound first. The output order differs from the order in
 * which the fields are declared.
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

public class DriverDataExceptionView extends BaseLeaveMessageView {
  /**
   * Static redirect slot passed to PatchProxy; this class never assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_detail")
  private ExclusiveEmojiEditText mLeaveDetail;
  @ViewInject("et_style")
  private EditText etStyle;
  @ViewInject("et_ordernum")
  private EditText etOrderNum;
  @ViewInject("et_three_style")
  private EditText etThreeStyle;
  @ViewInject("et_three_total")
  private EditText etThreeTotal;
  public DriverDataExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public DriverDataExceptionView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public DriverDataExceptionView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493439;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12644, new Class[0], String.class);
    // A supported proxy result is returned as the content, bypassing the reads below.
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // Output order is style, order number, three-style, three-total, then detail, regardless of
      // field order. The third and fourth labels reuse the resource ids DataIndexView uses for its
      // display and approved inputs.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690149))
              .append(":")
              .append(this.etStyle.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131690148))
              .append(":")
              .append(this.etOrderNum.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131690058))
              .append(":")
              .append(this.etThreeStyle.getText())
              .append("\n");
      builder.append(getContext().getResources().getString(2131689645))
              .append(":")
              .append(this.etThreeTotal.getText())
              .append("\n");
      // Detail is appended last without a newline, so inputs A, 12, B, 30 and x end with label5:x
      // and no trailing newline.
      builder.append(getContext().getResources().getString(2131690753))
              .append(":")
              .append(this.mLeaveDetail.getText());
      return builder.toString();
  }
}
