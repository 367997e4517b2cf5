package com.ixratia.ucar.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;

/**
 * A letter to the driver: a picture (arguments "image_url", a drawable id, 0 for none), a title, a
 * message and one button ("ok_text"). The button takes clicks only after "delay" milliseconds
 * (at once when negative); it reports true, the close icon false, and each dismissal onDismiss.
 */
public class LetterFragment extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("letter_image")
    private ImageView ivLetter;
    @ViewInject(value = "letter_title", autoInject = false)
    private TextView tvTitle;
    @ViewInject(value = "letter_message", autoInject = false)
    private TextView tvMessage;
    @ViewInject("letter_ok")
    private Button btnOk;
    @ViewInject("letter_close")
    private View ivClose;

    private ConfirmCallback<Boolean> listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getContentResId() {
        return R.layout.fragment_letter_ui;
    }

    public void setListener(ConfirmCallback<Boolean> listener) {
        this.listener = listener;
    }

    @Override
    public void loadData() {
        super.loadData();
        int image = getIntArgumentOrDefault("image_url", 0);
        if (image != 0) {
            ivLetter.setImageResource(image);
        }
        ivLetter.setVisibility(image != 0 ? View.VISIBLE : View.GONE);
        showText(tvTitle, getCharSequenceArgument("title"));
        showText(tvMessage, getCharSequenceArgument("message"));
        btnOk.setText(getCharSequenceArgument("ok_text"));
        visibleState = getBooleanArgumentOrDefault("addtobackstack", true);
        long delay = getLongArgumentOrDefault("delay", -1L);
        if (delay > 0) {
            btnOk.setEnabled(false);
            handler.postDelayed(() -> btnOk.setEnabled(true), delay);
        }
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (FastClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.letter_ok || v.getId() == R.id.letter_close) {
            finish();
            if (listener != null) {
                listener.onResult(v.getId() == R.id.letter_ok);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
