/*
 * Shows a one-button tip dialog whose title, message, button text, optional checkbox label and
 * preference key come from fragment arguments read in initData and applied to the views in
 * loadData. An empty title, message or checkbox label hides the matching view. Ticking or
 * unticking the checkbox writes its state under the preference key at once. The back key is
 * swallowed, so the OK button is the path this code offers for closing: it closes the dialog and
 * then reports true to the dismiss listener, whose onDismiss is also forwarded from the dialog's
 * own dismiss callback.
 */
package com.ixratia.ucar.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.PrefsUtil;

public class TipFragment extends BaseDialogFragment implements View.OnClickListener {
    @ViewInject("fragment_bg_click")
    private View rootView;
    @ViewInject("confirm_desc")
    private TextView tvContent;
    @ViewInject("show_ck")
    private CheckBox checkBox;
    @ViewInject("ok_btn")
    private Button btnOk;
    @ViewInject("tip_icon")
    private ImageView tipIcon;
    @ViewInject("confirm_text")
    private TextView tvTitle;

    private ConfirmCallback dismissListener;//对话框消失的回调

    private CharSequence title = "";
    private CharSequence message = "";
    private String okText = "";
    private String checkBoxText = "";
    private String preferenceKey = "";

    @Override
    public int getContentResId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void initData() {
        super.initData();
        title = getCharSequenceArgument("title");
        message = getCharSequenceArgument("message");
        okText = getStringArgument("ok_text");
        // visibleState is inherited, not declared here; the addtobackstack argument defaults to
        // true, and closeDialog uses it to choose how the dialog is removed.
        visibleState = getBooleanArgumentOrDefault("addtobackstack", true);

        checkBoxText = getStringArgument("checkbox_text");
        preferenceKey = getStringArgument("preference_key");
    }

    @Override
    public void loadData() {
        super.loadData();


        setTitle(title);


        setMessage(message);

        setOkText(okText);

        setCheckBoxText(checkBoxText);
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a missing title argument hides the title
     * view.
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(message);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other setters this changes no visibility, so the button stays shown even with
     * empty text.
     */
    public void setOkText(String okText) {
        btnOk.setText(okText);
    }

    public void setCheckBoxText(String checkBoxText) {
        if (!TextUtils.isEmpty(checkBoxText)) {
            checkBox.setText(checkBoxText);
            checkBox.setVisibility(View.VISIBLE);

            // The listener is attached only when the checkbox is shown; every toggle writes, so
            // unticking stores false rather than leaving the key unset.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        PrefsUtil.putBoolean(preferenceKey, true);
                    } else {
                        PrefsUtil.putBoolean(preferenceKey, false);
                    }
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }


    public void setDismissListener(ConfirmCallback listener) {
        this.dismissListener = listener;
    }

    /**
     * Returning true for every back key event keeps it from the superclass, so back never closes
     * this dialog.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return true;
        }else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks the guard reports as too fast stop here, so a quick double tap on OK does not
        // close and report twice.
        if (FastClickGuard.isFastClick()) return;
        switch (v.getId()) {
            // A background click is consumed with no effect.
            case R.id.fragment_bg_click:
                break;

            case R.id.ok_btn:
                // The dialog is closed before onResult(true) runs, so the listener is called with
                // the dialog already closing.
                closeDialog();

                if (dismissListener != null) {
                    dismissListener.onResult(true);
                }
                break;

            default:
                break;
        }
    }


    private void closeDialog() {

        // When addtobackstack was false, the host is a BaseActivity and this fragment has a
        // non-empty tag, the host removes it by tag; every other case uses finish().
        if (!visibleState) {
            if (getActivity() != null && getActivity() instanceof BaseActivity && !TextUtils.isEmpty(getTag())) {
                ((BaseActivity) getActivity()).removeFragment(getTag());
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }
}
