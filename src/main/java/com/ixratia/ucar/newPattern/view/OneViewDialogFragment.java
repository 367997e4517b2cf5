/*
 * A dialog that shows a single message. initData reads the message argument, and loadData puts it
 * into the one text view, hiding the view when the message is empty. A background tap reports
 * false to the ConfirmCallback and closes the dialog. A tap on the jump button reports true to a
 * set listener and closes the dialog. The back key is swallowed, and each dismissal the fragment
 * receives is forwarded to the listener's onDismiss.
 */
package com.ixratia.ucar.newPattern.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.FastClickGuard;
import unnamed.ConfirmCallback;

/**
 * 只有一个view的Dialog
 */

public class OneViewDialogFragment extends BaseDialogFragment implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  @ViewInject("tv_one_view_dialog")
  private TextView tvContent;
  @ViewInject("fragment_bg_click")
  private LinearLayout llBackground;
  @ViewInject("tv_one_view_dialog_jump_btn")
  private TextView tvJumpBtn;

  private ConfirmCallback listener;

  /**
   * Starts as empty text and is replaced in initData by the message argument.
   */
  private CharSequence message = "";

  @Override
  public int getContentResId() {
    return 2131493329;
  }

  /**
   * Runs before loadData, which shows the message filled here.
   */
  @Override
  public void initData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8964, new Class[0], void.class).isSupported) {
      return;
    }
    super.initData();
    message = getCharSequenceArgument("message");
    setCancelable(true);
  }

  @Override
  public void loadData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8965, new Class[0], void.class).isSupported) {
      return;
    }
    super.loadData();
    setContent(message);
  }

  /**
   * Back key events are consumed and not passed to super. All other keys get the base behaviour.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8966,
        new Class[]{KeyEvent.class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      return true;
    } else {
      return super.dispatchKeyEvent(event);
    }
  }

  /**
   * Calls the listener's onDismiss after the base class handles the dismissal. Without a listener,
   * nothing extra happens.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 8967,
        new Class[]{DialogInterface.class}, void.class).isSupported) {
      return;
    }
    super.onDismiss(dialog);
    if (listener != null) {
      listener.onDismiss();
    }
  }

  public void setContent(CharSequence content) {
    if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 8968,
        new Class[]{CharSequence.class}, void.class).isSupported) {
      return;
    }
    // Scrolling movement lets text longer than the view scroll. Empty or null content hides the
    // view.
    tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    if (!TextUtils.isEmpty(content)) {
      tvContent.setVisibility(View.VISIBLE);
      tvContent.setText(content);
    } else {
      tvContent.setVisibility(View.GONE);
    }
  }

  public void setListener(ConfirmCallback listener) {
    this.listener = listener;
  }

  /**
   * Ignores clicks when the PatchProxy result is supported or FastClickGuard flags a click as too
   * fast. Here onResult is called before the dialog is dismissed.
   */
  @Override
  public void onClick(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8969, new Class[]{View.class},
        void.class).isSupported || FastClickGuard.isFastClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.fragment_bg_click:
        if (listener != null) {
          listener.onResult(false);
        }
        dismissDialog();
        break;
      // Reporting true and closing the dialog both sit inside the listener check.
      case R.id.tv_one_view_dialog_jump_btn:
        if (listener != null) {
          listener.onResult(true);
          dismissDialog();
        }
        break;
    }
  }

  /**
   * When visibleState is false and the fragment sits in a BaseActivity with a non-empty tag,
   * removeFragment closes it. Every other case, including visibleState true, calls the base
   * finish.
   */
  private void dismissDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8970, new Class[0], void.class).isSupported) {
      return;
    }
    if (!visibleState) {
      if (getActivity() != null && getActivity() instanceof BaseActivity && !TextUtils
          .isEmpty(getTag())) {
        ((BaseActivity) getActivity()).removeFragment(getTag());
      } else {
        super.finish();
      }
    } else {
      super.finish();
    }
  }
}
