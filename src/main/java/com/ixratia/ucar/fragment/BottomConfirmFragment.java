/*
 * A confirm dialog fragment whose panel enters from the bottom. initData reads the message,
 * alignment, button labels, text color and text size from the arguments, falling back to resource
 * values, and loadData applies them to the injected views and makes the dialog non-cancelable.
 * onCreateAnimation pairs a fade of the whole fragment with a separate animation of the inner
 * layout. onClick finishes the fragment and then reports false for either cancel id or true for
 * the confirm id to the ConfirmCallback given through setListener.
 */
package com.ixratia.ucar.fragment;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;

import unnamed.ConfirmCallback;

public class BottomConfirmFragment extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject("tv_content")
    private TextView mTvContent;
    @ViewInject("tv_cancel")
    private TextView mTvCancel;
    @ViewInject("tv_confirm")
    private TextView mTvConfirm;
    @ViewInject("blank_view")
    private View mBlankView;
    @ViewInject("ll_layout")
    private LinearLayout mLlLayout;

    /**
     * Styling for the message, filled in initData: gravity defaults to Gravity.CENTER, and color
     * and size default to resource values. contentSize is in pixels because loadData applies it
     * with COMPLEX_UNIT_PX.
     */
    private int contentGravity;
    private int contentColor;
    private float contentSize;

    /**
     * The empty-string defaults only cover the time before initData, which overwrites all three
     * fields.
     */
    private CharSequence content = "";
    private String confirmText = "";
    private String cancelText = "";

    @Override
    public void loadData() {
        super.loadData();
        mTvContent.setText(content);
        mTvContent.setTextColor(contentColor);
        // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
        // scaling it again. A caller-supplied "content_size" is read as pixels in the same way.
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        mTvContent.setGravity(contentGravity);
        mTvConfirm.setText(confirmText);
        mTvCancel.setText(cancelText);
        // The dialog is not cancelable, so closing it goes through onClick, which also reports a
        // result.
        setCancelable(false);
    }

    @Override
    public void initData() {
        super.initData();
        content = getCharSequenceArgument("message");
        contentGravity = getIntArgumentOrDefault("content_gravity", Gravity.CENTER);
        confirmText = getStringArgumentOrDefault("ok_text", getString(2131689885));
        cancelText = getStringArgumentOrDefault("cancel_text", getString(2131689518));
        // visibleState is inherited rather than declared here. It is true when the
        // "addtobackstack" argument is absent.
        visibleState = getBooleanArgumentOrDefault("addtobackstack", true);
        contentColor = getIntArgumentOrDefault("content_color", getResources().getColor(2131099765));
        contentSize = getFloatArgumentOrDefault("content_size", getResources().getDimension(2131166479));
    }

    @Override
    public int getContentResId() {
        return 2131493165;
    }

    /**
     * The returned animation fades the fragment as a whole, and its start listener drives the
     * inner panel. On enter the panel is made visible and given bottom_in. On exit it is set GONE
     * and given bottom_out.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // The null check skips the panel animation if the layout view has not been
                    // injected.
                    if (mLlLayout != null) {
                        mLlLayout.setVisibility(View.VISIBLE);
                        mLlLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in));

                    }
                }
            });
            return animation;
        } else {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    if (mLlLayout != null) {
                        mLlLayout.setVisibility(View.GONE);
                        mLlLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_out));
                    }
                }
            });
            return animation;
        }
    }

    @Override
    public void onClick(View v) {
        // Two ids count as cancel, so a tap on either reports false. finish() is called before the
        // callback in both branches.
        switch (v.getId()) {
            case 2131296404:
            case 2131298434:// 取消
                finish();
                if (listener != null) {
                    listener.onResult(false);
                }
                break;
            case 2131298473:// 确认
                finish();
                if (listener != null) {
                    listener.onResult(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This is optional: without a listener the buttons still finish the dialog, but no result is
     * reported.
     */
    private ConfirmCallback listener;

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }
}
