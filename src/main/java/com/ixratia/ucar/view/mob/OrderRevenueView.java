/*
 * Returns an id input and a free-text detail as two label:value lines, letting the static redirect
 * answer getContent first when it supports the call.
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

public class OrderRevenueView extends BaseLeaveMessageView {
  /**
   * Static redirect slot passed to PatchProxy; unassigned here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_id")
  private EditText etId;
  @ViewInject("et_detail")
  private ExclusiveEmojiEditText mLeaveDetail;

  public OrderRevenueView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public OrderRevenueView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public OrderRevenueView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493476;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // A supported proxy result replaces the body, so no input is read.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12654, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // The id line ends in a newline and the detail line does not. Both label ids are shared, one
      // with the order-number label of DriverReportView and one with the detail label of
      // DriverOperationGuideView.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690073)).append(":").append(this.etId.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131690055)).append(":").append(this.mLeaveDetail.getText());
      return builder.toString();
  }
}
