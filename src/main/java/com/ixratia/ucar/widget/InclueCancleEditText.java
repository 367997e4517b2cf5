/*
 * A compound input field: it inflates R.layout.input, adds the result as its only child, and keeps
 * the EditText and a clear button from it. Every text change shows or hides the clear button and
 * reports the trimmed text to the InputCallback, which also serves as the field's input filter.
 * setEditText fills the field, moves the caret to the end, and after 300 ms requests focus and the
 * soft keyboard. Regaining window focus repeats that delayed request.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.ucar.R;

/**
 * 带清空按钮的输入框。
 */
public class InclueCancleEditText extends RelativeLayout {

    private EditText editText;
    private ImageView clearButton;
    /**
     * Kept so that the delayed runnables can look up the input method service.
     */
    private Context context;


    public InclueCancleEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public InclueCancleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public InclueCancleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        // Inflated without a parent, then attached by the addView call at the end of init.
        View view = LayoutInflater.from(context).inflate(R.layout.input, null);
        editText = (EditText) view.findViewById(R.id.edtInput);
        clearButton = (ImageView)view.findViewById(R.id.imgCancle);

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // With no callback, returning null accepts the typed input unchanged, as
                // InputFilter allows.
                if (callback == null) {
                    return null;
                }
                return callback.filter(source,start,end,dest,dstart,dend);
            }
        };
        // setFilters replaces any filters already set on the field with this single delegating
        // filter.
        editText.setFilters(new InputFilter[]{inputFilter});

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for programmatic changes such as setEditText or the clear button,
                // so both the button and the callback follow them.
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires onTextChanged, which hides the button and reports "" to the
                // callback.
                editText.setText("");
            }
        });
        addView(view);
    }

    /**
     * 设置内容
     */
    public void setEditText(String fieldtext){

        editText.setText(fieldtext);
        // Places the caret after the last character of the new text.
        editText.setSelection(fieldtext.length());
        // After 300 ms, focus moves to the field and the soft keyboard is shown.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);

    }

    /**
     * 获取内容
     */
    public String getEditText() {
        // Returns the trimmed text, so "  ab " comes back as "ab".
        return editText.getText().toString().trim();
    }

    private void updateClearButton() {

        // Whitespace-only text counts as empty, so the button stays hidden for "   ".
        if (editText.getText().toString().trim().length() > 0){
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
        }
        if (callback != null){
            callback.onInputChanged(editText.getText().toString().trim());
        }
    }

    /**
     * A single callback serves both filtering and change reports; after clearCallback, the filter
     * passes input through unchanged.
     */
    private InputCallback callback;

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    /**
     * 清除回调
     */
    public void clearCallback(){
        this.callback = null;
    }

    public interface InputCallback {

        void onInputChanged(String content);
        /**
         * Follows the InputFilter.filter contract: return null to accept the source, or a
         * replacement sequence.
         */
        CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Each time the window regains focus, focus and the keyboard are requested again
        // after 300 ms.
        if (hasWindowFocus){
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 300);
        }
    }
}
