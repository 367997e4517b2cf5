/*
 * Collects driver id, name, city, car number and mileage inputs and returns them as label:value
 * lines. getContent asks the static redirect first, then reads each injected input, which must
 * already be bound or the call throws a NullPointerException.
 */
package com.ixratia.ucar.view.mob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class CarRepairView extends BaseLeaveMessageView {
  /**
   * Static redirect slot handed to PatchProxy; not assigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_driver_id")
  private EditText etDriverId;
  @ViewInject("et_name")
  private EditText etName;
  @ViewInject("et_city")
  private EditText etCity;
  @ViewInject("et_car_number")
  private EditText etCarNumber;
  @ViewInject("et_car_mileage")
  private EditText etCarMileage;
  public CarRepairView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public CarRepairView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public CarRepairView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493469;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // When isSupported is true the proxy's result is returned unchanged and the inputs are never
    // read.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12640, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // Every line here, the last included, ends in a newline, so inputs 7, Li, X, B1 and 900 give
      // five lines plus a trailing newline. A resource id missing at runtime makes getString throw
      // Resources.NotFoundException.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131690063)).append(":").append(this.etDriverId.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131690588)).append(":").append(this.etName.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131689824)).append(":").append(this.etCity.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131689773)).append(":").append(this.etCarNumber.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131689772)).append(":").append(this.etCarMileage.getText()).append("\n");
      return builder.toString();
  }
}
