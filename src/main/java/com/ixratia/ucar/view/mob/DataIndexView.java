/*
 * Returns the time, project, displayed data and approved data inputs as four label:value lines.
 * The static redirect is offered the call first; otherwise the injected inputs are read in
 * declaration order.
 */
package com.ixratia.ucar.view.mob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class DataIndexView extends BaseLeaveMessageView {
  /**
   * Static redirect slot read by getContent's proxy call; not set here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_time")
  private EditText etTime;
  @ViewInject("et_project")
  private EditText etProject;
  @ViewInject("et_data_display")
  private EditText etDataDisplay;
  @ViewInject("et_data_approved")
  private EditText etDataApproved;

  public DataIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public DataIndexView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public DataIndexView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493470;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12642, new Class[0], String.class);
    // A handled proxy call returns its result directly and skips the string building.
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // Each of the four lines ends in a newline, so a trailing newline always follows the last
      // value. The display and approved labels share their resource ids with
      // DriverDataExceptionView, and the time label with HelpRechargeView and
      // SalaryLeaveMessageView.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690057)).append(":").append(this.etTime.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131690056)).append(":").append(this.etProject.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131690058)).append(":").append(this.etDataDisplay.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131689645)).append(":").append(this.etDataApproved.getText()).append("\n");
      return builder.toString();
  }
}
