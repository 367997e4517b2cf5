/*
 * A configurable confirm dialog. initData copies the title, message, button texts, gravities,
 * icons, auto-close time and touch options from the fragment arguments into fields, and loadData
 * then pushes them into the injected views through the public setters. An optional countdown runs
 * through DialogHandler, which ticks once per second, rewrites the label of the counting button
 * and closes the dialog when time runs out. Clicks on the buttons, the close icon and the
 * background stop the countdown, dismiss the dialog and report a boolean to the ConfirmCallback.
 * Back key presses are swallowed.
 */
package com.ixratia.ucar.newPattern.view;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

import unnamed.FastClickGuard;
import unnamed.ConfirmCallback;

/**
 * 弹框dialog
 * dialog class for common
 */
public class CommonDialogFragment extends BaseDialogFragment implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  @ViewInject("fragment_bg_click")
  private View rootView;
  @ViewInject("close_btn")
  private Button btnCancel;
  @ViewInject("ok_btn")
  private Button btnOk;
  @ViewInject("ll_title")
  private LinearLayout titleLayout;
  @ViewInject("confirm_text")
  private TextView tvTitle;
  @ViewInject("confirm_desc")
  private TextView tvContent;
  @ViewInject("img_tip_icon")
  private ImageView imgTitle;
  @ViewInject(value = "iv_image_title", autoInject = false)
  private ImageView ivImageTitle;
  @ViewInject("iv_common_dialog_close_img")
  private ImageView ivCloseImg;

  private CharSequence title = "";
  /**
   * The remaining countdown in milliseconds. The handler subtracts 1000 per tick, and a value of 0
   * or less at loadData means no countdown starts.
   */
  private int autoCloseTime;
  private CharSequence message = "";
  private String okText = "";
  private String cancelText = "";
  private ConfirmCallback listener;
  private int titleGravity;
  private int contentGravity;
  private int titleIcon;
  private int lineSpacingExtra;//内容行间距

  private int imageTitleRes;

  /**
   * When false, taps on the background view are ignored. The value comes from the OUT_TOUCH_CANCEL
   * argument.
   */
  private boolean outTouchCancel = false;

  /**
   * The Handler is created with the fragment, so it binds to the Looper of the thread that built
   * the fragment.
   */
  DialogHandler handler = new DialogHandler(this);

  @Override
  public int getContentResId() {
    return 2131493126;
  }

  /**
   * Must run before loadData, which applies the fields filled here. Missing int and boolean
   * arguments fall back to the given defaults, such as centred title and content and no auto
   * close. visibleState comes from the addtobackstack argument and later decides how dismissDialog
   * closes the dialog.
   */
  @Override
  public void initData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8948, new Class[0], void.class).isSupported) {
      return;
    }
    super.initData();
    title = getCharSequenceArgument("title");
    titleGravity = getIntArgumentOrDefault("title_gravity", Gravity.CENTER);
    titleIcon = getIntArgumentOrDefault("title_icon", 0);
    message = getCharSequenceArgument("message");
    contentGravity = getIntArgumentOrDefault("content_gravity", Gravity.CENTER);
    okText = getStringArgument("ok_text");
    cancelText = getStringArgument("cancel_text");
    autoCloseTime = getIntArgumentOrDefault("autoclose", 0);
    visibleState = getBooleanArgumentOrDefault("addtobackstack", true);
    imageTitleRes = getIntArgumentOrDefault("image_title", 0);
    // Without a lineSpacingExtra argument, the spacing is a dimension resource in pixels,
    // truncated to an int by the cast.
    lineSpacingExtra = getIntArgumentOrDefault("lineSpacingExtra", (int) getResources().getDimension(2131166391));
    outTouchCancel = getBooleanArgumentOrDefault("OUT_TOUCH_CANCEL", false);
    setCancelable(true);
  }

  /**
   * setTitle runs before setTitleIcon. Both recompute the visibility of the title row from the
   * title and titleIcon fields, so the row stays visible if either one is set. The countdown
   * starts only after setOkText and setCancelText, so its suffix is added to the labels they
   * wrote.
   */
  @Override
  public void loadData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8949, new Class[0], void.class).isSupported) {
      return;
    }
    super.loadData();
    setTitle(title);
    setTitleGravity(titleGravity);
    setTitleIcon(titleIcon);
    setContent(message);
    setContentGravity(contentGravity);
    setOkText(okText);
    setCancelText(cancelText);
    setImageTitle(imageTitleRes);
    if (autoCloseTime > 0) {
      startAutoClose();
    }
  }

  /**
   * Back key events are consumed and never reach super, so the back key does not close the dialog.
   * All other keys get the base behaviour.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8950,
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
   * Forwards each onDismiss the fragment receives to the listener, after the base class has
   * handled it. A null listener is skipped.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 8951,
        new Class[]{DialogInterface.class}, void.class).isSupported) {
      return;
    }
    super.onDismiss(dialog);
    if (listener != null) {
      listener.onDismiss();
    }
  }

  /**
   * Empty or null text hides the title view. The whole title row is hidden only when the title
   * field is empty and no title icon is set.
   */
  public void setTitle(CharSequence title) {
    if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 8952,
        new Class[]{CharSequence.class}, void.class).isSupported) {
      return;
    }
    if (!TextUtils.isEmpty(title)) {
      tvTitle.setVisibility(View.VISIBLE);
      tvTitle.setText(title);
    } else {
      tvTitle.setVisibility(View.GONE);
    }

    if (TextUtils.isEmpty(this.title) && titleIcon == 0) {
      titleLayout.setVisibility(View.GONE);
    } else {
      titleLayout.setVisibility(View.VISIBLE);
    }
  }


  /**
   * 设置标题资源
   */
  public void setImageTitle(@DrawableRes int resId) {
    if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 8953,
        new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    // A resource id of 0 or below hides the image title. Any positive id is shown.
    if (resId <= 0) {
      ivImageTitle.setVisibility(View.GONE);
    } else {
      ivImageTitle.setVisibility(View.VISIBLE);
      ivImageTitle.setImageResource(resId);
    }
  }

  /**
   * 标题 gravity
   */
  public void setTitleGravity(int gravity) {
    if (PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 8954,
        new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    tvTitle.setGravity(gravity);
  }

  public void setTitleIcon(int titleIcon) {
    if (PatchProxy.proxy(new Object[]{new Integer(titleIcon)}, this, changeQuickRedirect, false, 8955,
        new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    // An icon id of 0 hides the icon view. Any other value is loaded as a drawable resource.
    if (titleIcon == 0) {
      imgTitle.setVisibility(View.GONE);
    } else {
      imgTitle.setVisibility(View.VISIBLE);
      imgTitle.setImageResource(titleIcon);
    }

    if (TextUtils.isEmpty(this.title) && this.titleIcon == 0) {
      titleLayout.setVisibility(View.GONE);
    } else {
      titleLayout.setVisibility(View.VISIBLE);
    }
  }

  public void setContent(CharSequence content) {
    if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 8956,
        new Class[]{CharSequence.class}, void.class).isSupported) {
      return;
    }
    // Scrolling movement lets text longer than the view scroll within it.
    tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    // Spacing is added only when positive, with a line multiplier of 1. For example, 10 adds 10
    // pixels between lines.
    if (lineSpacingExtra > 0) tvContent.setLineSpacing(lineSpacingExtra, 1);
    if (!TextUtils.isEmpty(content)) {
      tvContent.setVisibility(View.VISIBLE);
      tvContent.setText(content);
    } else {
      tvContent.setVisibility(View.GONE);
    }
  }

  /**
   * 内容 gravity
   */
  public void setContentGravity(int gravity) {
    if (PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 8957,
        new Class[]{int.class}, void.class).isSupported) {
      return;
    }
    tvContent.setGravity(gravity);
  }

  public void setOkText(String okText) {
    if (PatchProxy.proxy(new Object[]{okText}, this, changeQuickRedirect, false, 8958, new Class[]{String.class},
        void.class).isSupported) {
      return;
    }
    // An empty label hides the OK button. A non-empty label only sets the text and leaves the
    // visibility as it is.
    if (TextUtils.isEmpty(okText)) {
      btnOk.setVisibility(View.GONE);
    } else {
      btnOk.setText(okText);
    }
  }

  public void setCancelText(String cancelText) {
    if (PatchProxy.proxy(new Object[]{cancelText}, this, changeQuickRedirect, false, 8959, new Class[]{String.class},
        void.class).isSupported) {
      return;
    }
    // Showing the cancel button and choosing the OK background go together. One drawable is used
    // when both buttons are shown, the other when OK stands alone.
    if (!TextUtils.isEmpty(cancelText)) {
      this.btnCancel.setText(cancelText);
      btnCancel.setVisibility(View.VISIBLE);
      btnOk.setBackgroundResource(2131231036);
    } else {
      btnCancel.setVisibility(View.GONE);
      btnOk.setBackgroundResource(2131231037);
    }
  }

  public void setListener(ConfirmCallback listener) {
    this.listener = listener;
  }

  /**
   * Posts one message (what = 0) to fire after 1000 ms and labels the counting button with the
   * whole seconds left. The suffix goes on the cancel button if it has text, otherwise on OK. Each
   * setter gets the unchanged field plus the suffix, so the label is rebuilt rather than growing.
   * With autoCloseTime 3000 and cancel text No, the label reads No(3), No(2), then No(1). Integer
   * division rounds down, so 2500 shows (2), (1) and (0) before closing.
   */
  public void startAutoClose() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8960, new Class[0], void.class).isSupported) {
      return;
    }
    Message message = handler.obtainMessage();
    message.what = 0;
    handler.sendMessageDelayed(message, 1000);
    if (!TextUtils.isEmpty(cancelText)) {
      setCancelText(cancelText + "(" + autoCloseTime / 1000 + ")");
    } else {
      setOkText(okText + "(" + autoCloseTime / 1000 + ")");
    }
  }


  /**
   * 每秒倒计时一次，到时自动关闭弹框
   */
  public static class DialogHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly, so a queued message does not keep the fragment strongly reachable.
     */
    WeakReference<DialogFragment> fragmentRef = null;

    public DialogHandler(DialogFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Only what = 0 is handled. Each tick takes 1000 ms off autoCloseTime. While time remains, it
     * calls startAutoClose, which posts the next tick and updates the label.
     */
    @Override
    public void handleMessage(Message msg) {
      if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8963,
          new Class[]{Message.class}, void.class).isSupported) {
        return;
      }
      CommonDialogFragment fragment = (CommonDialogFragment) fragmentRef.get();
      switch (msg.what) {
        case 0:
          fragment.autoCloseTime = fragment.autoCloseTime - 1000;
          if (fragment.autoCloseTime > 0) {
            fragment.startAutoClose();
          } else {
            // At zero, queued messages are cleared and the dialog is closed. It is closed through
            // removeFragment when the activity is a BaseActivity and the fragment has a tag,
            // otherwise through dismissDialog. This choice does not look at visibleState.
            removeCallbacksAndMessages(null);
            if (fragment.getActivity() != null && fragment.getActivity() instanceof BaseActivity &&
                !TextUtils.isEmpty(fragment.getTag())) {
              ((BaseActivity) fragment.getActivity()).removeFragment(fragment.getTag());
            } else {
              fragment.dismissDialog();
            }
            if (fragment.listener != null) {
              // The timeout counts as acceptance when there is no cancel text, because the
              // countdown then ran on the OK button. With cancel text it reports false.
              boolean isOk = TextUtils.isEmpty(fragment.cancelText);
              fragment.listener.onResult(isOk);
            }
          }
          break;
      }
    }
  }

  /**
   * Returns early on a supported PatchProxy result, or on a click that FastClickGuard flags as too
   * fast. Each handled view first clears queued countdown messages, so no tick fires after
   * closing. It then dismisses and calls onResult: false for the cancel button, the close icon and
   * background taps, true for OK.
   */
  @Override
  public void onClick(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8961, new Class[]{View.class},
        void.class).isSupported || FastClickGuard.isFastClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.close_btn:
        handler.removeCallbacksAndMessages(null);
        dismissDialog();
        if (listener != null) {
          listener.onResult(false);
        }
        break;
      case R.id.ok_btn:
        // Rewrites the cancel label from the stored cancelText, which drops any countdown suffix.
        setCancelText(cancelText);
        handler.removeCallbacksAndMessages(null);
        dismissDialog();
        if (listener != null) {
          listener.onResult(true);
        }
        break;
      // Background taps close the dialog only when outTouchCancel is true. Otherwise they do
      // nothing.
      case R.id.fragment_bg_click:
        if (outTouchCancel) {
          handler.removeCallbacksAndMessages(null);
          dismissDialog();
          if (listener != null) {
            listener.onResult(false);
          }
        }
        break;
      case R.id.iv_common_dialog_close_img:
        handler.removeCallbacksAndMessages(null);
        dismissDialog();
        if (listener != null) {
          listener.onResult(false);
        }
        break;
    }
  }

  /**
   * When visibleState is false and the fragment sits in a BaseActivity with a non-empty tag, it is
   * removed through removeFragment. Every other case, including visibleState true, calls the base
   * finish.
   */
  private void dismissDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8962, new Class[0], void.class).isSupported) {
      return;
    }
    if (!visibleState) {
      if (getActivity() != null && getActivity() instanceof BaseActivity &&
          !TextUtils.isEmpty(getTag())) {
        ((BaseActivity) getActivity()).removeFragment(getTag());
      } else {
        super.finish();
      }
    } else {
      super.finish();
    }
  }

}
