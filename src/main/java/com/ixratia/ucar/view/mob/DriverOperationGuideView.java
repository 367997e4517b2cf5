/*
 * Single-input form whose getContent returns the detail text behind one label, unless the static
 * redirect supplies the result instead.
 */
package com.ixratia.ucar.view.mob;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.ExclusiveEmojiEditText;

public class DriverOperationGuideView extends BaseLeaveMessageView {
  /**
   * Static redirect slot read by the proxy call; unassigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_detail")
  private ExclusiveEmojiEditText mLeaveDetail;

  public DriverOperationGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public DriverOperationGuideView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public DriverOperationGuideView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493471;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // Only when the proxy reports no support does the body read the detail input.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12646, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // Produces exactly one line with no newline; an empty detail gives the label followed by a
      // bare colon. The label resource is also used by OrderRevenueView and
      // SalaryLeaveMessageView.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690055))
              .append(":")
              .append(this.mLeaveDetail.getText());
      return builder.toString();
  }
}
