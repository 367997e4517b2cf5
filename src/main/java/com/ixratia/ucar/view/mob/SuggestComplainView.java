/*
 * Two-input form that returns the subject and the detail as labelled lines, with getContent first
 * offered to the static redirect.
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

public class SuggestComplainView extends BaseLeaveMessageView {
  /**
   * Static redirect slot passed to PatchProxy; unassigned here.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @ViewInject("et_object")
  private EditText etObject;
  @ViewInject("et_detail")
  private ExclusiveEmojiEditText mLeaveDetail;

  public SuggestComplainView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
  }

  public SuggestComplainView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public SuggestComplainView(Context context) {
      super(context);
  }

  @Override
  public int getLayoutResId() {
      return 2131493478;
  }

  @Override
  public void afterInit() {
  }

  @Override
  public String getContent() {
    // When the proxy reports support its result is returned and neither input is read.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12660, new Class[0], String.class);
    if (proxy.isSupported) {
        return (String) proxy.result;
    }
      // The subject line ends in a newline and the detail line does not, so subject S and detail x
      // give label1:S, newline, label2:x; an empty input keeps its label and colon.
      StringBuilder builder = new StringBuilder();
      builder.append(getContext().getResources().getString(2131691142)).append(":").append(this.etObject.getText()).append("\n");
      builder.append(getContext().getResources().getString(2131691141)).append(":").append(this.mLeaveDetail.getText());
      return builder.toString();
  }
}
