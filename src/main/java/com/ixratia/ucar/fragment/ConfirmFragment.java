/*
 * Confirmation dialog with an optional title, title icon and title image, a scrollable message and
 * OK/cancel buttons, which reports the choice through a ConfirmCallback. initData copies the
 * fragment arguments into fields, and loadData then pushes them into the injected views through
 * the public setters, so the setters need the views injected first. An optional countdown, driven
 * by the nested CountdownHandler, shows the remaining seconds on one button and closes the dialog
 * when the time runs out. The back key is swallowed and the dialog is set not cancelable, so
 * closing goes through a button, the countdown or the host.
 */
package com.ixratia.ucar.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;

import java.lang.ref.WeakReference;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;

public class ConfirmFragment extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject("fragment_bg_click")
    private View rootView;
    @ViewInject("confirm_text")
    private TextView tvTitle;
    @ViewInject("confirm_desc")
    private TextView tvContent;
    @ViewInject("ok_btn")
    private Button btnOk;
    @ViewInject("close_btn")
    private Button btnCancel;
    @ViewInject("ll_title")
    private LinearLayout titleLayout;
    @ViewInject("img_tip_icon")
    private ImageView imgTitle;
    @ViewInject(value = "iv_image_title", autoInject = false)
    private ImageView ivImageTitle;
    /**
     * Start empty, but initData overwrites both with the argument values before loadData reads
     * them.
     */
    private CharSequence title = "", message = "";
    private String okText = "", cancelText = "";
    /**
     * autoCloseMillis is the remaining countdown time in milliseconds and is lowered by
     * CountdownHandler; 0 or less means no countdown. A titleIcon of 0 or a titleImageRes of 0 or
     * less hides that image.
     */
    private int titleGravity, contentGravity, autoCloseMillis, lineSpacingExtra, titleLineSpacing, titleTextColor,
            titleIcon, titleImageRes, contentColor, cancelTextColor;
    private float titleSize, contentSize;
    private ConfirmCallback dismissListener;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and the handler
     * holds the fragment only weakly.
     */
    CountdownHandler countdownHandler = new CountdownHandler(this);

    @Override
    public int getContentResId() {
        return 2131493127;
    }


    @Override
    public void initData() {
        super.initData();
        title = getCharSequenceArgument("title");
        titleGravity = getIntArgumentOrDefault("title_gravity", Gravity.CENTER);
        titleIcon = getIntArgumentOrDefault("title_icon", 0);
        message = getCharSequenceArgument("message");
        contentGravity = getIntArgumentOrDefault("content_gravity", Gravity.CENTER);
        okText = getStringArgument("ok_text");
        cancelText = getStringArgument("cancel_text");
        autoCloseMillis = getIntArgumentOrDefault("autoclose", 0);
        // Inherited flag from the "addtobackstack" argument, default true. dismissDialog uses it
        // to choose between finish() and removal through the activity.
        visibleState = getBooleanArgumentOrDefault("addtobackstack", true);
        titleImageRes = getIntArgumentOrDefault("image_title", 0);
        lineSpacingExtra = getIntArgumentOrDefault("lineSpacingExtra", (int) getResources().getDimension(2131166391));
        titleLineSpacing = getIntArgumentOrDefault("titleLineSpacingExtra", (int) getResources().getDimension(2131166391));
        titleTextColor = getIntArgumentOrDefault("title_color", getResources().getColor(2131099888));
        titleSize = getFloatArgumentOrDefault("title_size", getResources().getDimension(2131166613));
        contentColor = getIntArgumentOrDefault("content_color", getResources().getColor(2131099887));
        contentSize = getFloatArgumentOrDefault("content_size", getResources().getDimension(2131166524));
		// A value of -1 keeps the cancel button's existing color, see setCancelTextColor.
		cancelTextColor = getIntArgumentOrDefault("negativeTextColor", getResources().getColor(2131099771));

        //弹窗弹出后，默认不可取消
        setCancelable(false);
    }

    @Override
    public void loadData() {
        super.loadData();
        setTitle(title);
        setTitleGravity(titleGravity);
        setTitleIcon(titleIcon);
        setOkText(okText);
        setCancelText(cancelText);
        setTitleImage(titleImageRes);

        setContentText(message);
        setContentGravity(contentGravity);
        setContentColor(contentColor);
        setContentSize(contentSize);
        setTitleTextColor(titleTextColor);
        setTitleSize(titleSize);
        setCancelTextColor(cancelTextColor);

        // The countdown starts only for a positive value. With 3000 the button label shows "(3)"
        // at once.
        if (autoCloseMillis > 0) {
            startCountdown();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed here and never reaches the dialog. Together with setCancelable(false),
        // the dialog can't be closed with the back key.
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroyView() {
        // Drops any queued countdown tick, so the handler never updates labels or closes the
        // dialog after the views are gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener's onDismiss fires on every dismissal, apart from the onResult calls made by
        // the buttons and the countdown.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            tvTitle.setLineSpacing(titleLineSpacing, 1);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Layout visibility uses the stored fields, not the parameter. The title row is hidden
        // only when the stored title is empty and the stored icon is 0.
        if (TextUtils.isEmpty(this.title) && this.titleIcon == 0) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题图片资源
     */
    public void setTitleImage(@DrawableRes int imgRes) {
        // Zero or a negative resource id hides the image instead of loading it.
        if (imgRes <= 0) {
            ivImageTitle.setVisibility(View.GONE);
        } else {
            ivImageTitle.setVisibility(View.VISIBLE);
            ivImageTitle.setImageResource(imgRes);
        }
    }

    /**
     * 设置标题对齐方式
     */
    public void setTitleGravity(int titleGravity) {
        tvTitle.setGravity(titleGravity);
    }

    /**
     * 设置标题图标，为0则不显示
     */
    public void setTitleIcon(int titleIcon) {
        if (titleIcon == 0) {
            imgTitle.setVisibility(View.GONE);
        } else {
            imgTitle.setVisibility(View.VISIBLE);
            imgTitle.setImageResource(titleIcon);
        }
        // Like setTitle, this checks the stored titleIcon field rather than the argument, so a new
        // icon passed here does not by itself change the row's visibility.
        if (TextUtils.isEmpty(this.title) && this.titleIcon == 0) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置内容
     */
    public void setContentText(CharSequence message) {
        //如果超过高度，滑动显示
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The extra spacing is added in pixels, with a multiplier of 1. The scrolling movement
        // method above lets long messages scroll inside the view.
        tvContent.setLineSpacing(lineSpacingExtra, 1);
        if (!TextUtils.isEmpty(message)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(message);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容对齐
     */
    public void setContentGravity(int contentGravity) {
        tvContent.setGravity(contentGravity);
    }

    /**
     * 设置内容颜色
     */
    public void setContentColor(int contentColor) {
        tvContent.setTextColor(contentColor);
    }

    /**
     * 设置内容字体大小
     */
    public void setContentSize(float contentSize) {
        // Sizes are raw pixels, which matches the getDimension values that initData reads.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
    }

    /**
     * 设置标题颜色
     */
    public void setTitleTextColor(int titleTextColor) {
        tvTitle.setTextColor(titleTextColor);
    }

    /**
     * 设置标题字体大小
     */
    public void setTitleSize(float titleSize) {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
    }

    /**
     * 设置确认文字
     */
    public void setOkText(String okText) {
        btnOk.setText(okText);
    }

    /**
     * 设置取消文字的颜色
     */
    public void setCancelTextColor(int cancelTextColor) {
        // -1 is the "keep current color" value, so no color is applied.
        if (cancelTextColor != -1) {
            btnCancel.setTextColor(cancelTextColor);
        }
    }

    /**
     * 设置取消文字
     */
    public void setCancelText(String cancelText) {
        // Null or empty text hides the cancel button, leaving OK as the only choice.
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置dismiss回调
     */
    public void setDismissListener(ConfirmCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 开始计时或刷新倒计时
     */
    public void startCountdown() {
        // Each call queues exactly one tick one second ahead, and the handler calls this again
        // while time remains, so at most one tick is pending.
        Message msg = countdownHandler.obtainMessage();
        msg.what = 0;
        countdownHandler.sendMessageDelayed(msg, 1000);//一秒刷新一次
        // The seconds go on the cancel button when there is cancel text, otherwise on OK. The
        // label is rebuilt from the base text each time, so suffixes don't pile up. Integer
        // division shows 2500 ms as "(2)".
        if (!TextUtils.isEmpty(cancelText)) {
            setCancelText(cancelText + "(" + autoCloseMillis / 1000 + ")");
        } else {
            setOkText(okText + "(" + autoCloseMillis / 1000 + ")");
        }
    }

    /**
     * 静态内部类,避免持有外部类引用,避免内存泄露
     */
    public static class CountdownHandler extends Handler {
        /**
         * A weak reference keeps a queued delayed message from holding the fragment alive. Once
         * the reference is cleared, the message is ignored.
         */
        WeakReference<DialogFragment> fragmentRef = null;

        public CountdownHandler(DialogFragment confirmFragment) {
            fragmentRef = new WeakReference<DialogFragment>(confirmFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast assumes the handler was built with a ConfirmFragment, as the field
            // initializer does.
            ConfirmFragment confirmFragment = (ConfirmFragment) fragmentRef.get();
            if (confirmFragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Trace with 3000: after 1 s it is 2000 and shows "(2)", after 2 s it is 1000
                    // and shows "(1)", and after 3 s it is 0 and the dialog closes.
                    confirmFragment.autoCloseMillis = confirmFragment.autoCloseMillis - 1000;
                    if (confirmFragment.autoCloseMillis > 0) {
                        //刷新倒计时
                        confirmFragment.startCountdown();
                    } else {
                        removeCallbacksAndMessages(null);//清除队列
                        //关闭弹窗并触发回调
                        if (confirmFragment.getActivity() != null && confirmFragment.getActivity() instanceof BaseActivity
                                && !TextUtils.isEmpty(confirmFragment.getTag())) {
                            ((BaseActivity) confirmFragment.getActivity()).removeFragment(confirmFragment.getTag());
                        } else {
                            // The removal above does not check visibleState. This fallback goes
                            // through dismissDialog, which checks visibleState and the same host
                            // conditions again.
                            confirmFragment.dismissDialog();
                        }
                        if (confirmFragment.dismissListener != null) {
                            // A timeout counts as confirm (true) when the countdown ran on OK
                            // because there was no cancel text, and as cancel (false) when it ran
                            // on the cancel button.
                            confirmFragment.dismissListener.onResult(TextUtils.isEmpty(confirmFragment.cancelText) ? true : false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickGuard flags as too quick are ignored, so a double tap cannot report
        // a result twice.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ok_btn:
                // Rewrites the cancel label from its base text, dropping any countdown suffix.
                setCancelText(cancelText);
                // The countdown stops before closing, so a later tick cannot report a second
                // result.
                countdownHandler.removeCallbacksAndMessages(null);//停止倒计时
                dismissDialog();
                if (dismissListener != null) {
                    dismissListener.onResult(true);
                }
                break;
            case R.id.close_btn:
                countdownHandler.removeCallbacksAndMessages(null);//停止倒计时
                dismissDialog();
                if (dismissListener != null) {
                    dismissListener.onResult(false);
                }
                break;
            default:
                break;
        }
    }

    private void dismissDialog() {
        // With visibleState false, a BaseActivity host and a non-empty tag, the fragment is
        // removed through the activity. Every other case calls the inherited finish().
        if (!visibleState) {
            if (getActivity() != null && getActivity() instanceof BaseActivity
                    && !TextUtils.isEmpty(getTag())) {
                ((BaseActivity) getActivity()).removeFragment(getTag());
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Chooses the dialog's enter or exit animation from the enter flag. The transit and
        // nextAnim values are not used.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_out);
        }
    }
}
