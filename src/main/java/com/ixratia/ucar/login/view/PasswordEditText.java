/*
 * Composite password field that inflates a layout holding an EditText, a visibility ToggleButton
 * and a clear icon, then wires them together. The toggle switches the input type between visible
 * and hidden password text. The clear icon appears only while the field has focus and holds text.
 * The hint and the starting visibility come from XML attributes when an attribute constructor is
 * used.
 */
package com.ixratia.ucar.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ixratia.ucar.R;

import unnamed.AppResourceIds;

public class PasswordEditText extends RelativeLayout {

    EditText editText;
    ToggleButton visibilityToggle;
    ImageView clearButton;

    String hint;
    boolean showPassword;

    /**
     * Without attributes, hint stays null and showPassword stays false.
     */
    public PasswordEditText(Context context) {
        super(context);
        init(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        init(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        init(context);
    }

    private void readAttributes(AttributeSet attrs) {
        // Index 1 holds the hint and index 0 the show-password flag, which defaults to false; the
        // TypedArray is recycled once both are read.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.PasswordEditText);

        hint = array.getString(1);
        showPassword = array.getBoolean(0, false);
        array.recycle();
    }

    private void init(Context context) {
        // Inflated without a parent and then added as the only child of this layout.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_edittext_password, null, false);

        editText = (EditText) layout.findViewById(R.id.et_password);
        visibilityToggle = (ToggleButton) layout.findViewById(R.id.tgbn_visibility);
        clearButton = (ImageView) layout.findViewById(R.id.iv_clear);

        addView(layout);

        // Runs after readAttributes in the attribute constructors, so the XML hint is already set.
        editText.setHint(hint);
        visibilityToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean show) {
                if (show) {
                    editText.setInputType((InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT));
                } else {
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Only a focused field has its cursor moved to the end after the type switch.
                if (editText.isFocused()) {
                    editText.setSelection(editText.getText().length());
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The icon shows only when the field is focused and the text is non-empty;
                // INVISIBLE keeps its space in the layout.
                clearButton.setVisibility(editText.isFocused() && charSequence.length() > 0 ? VISIBLE : INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // The same rule is applied on focus change, so leaving the field hides the icon
                // even when text remains.
                clearButton.setVisibility(b && editText.getText().toString().length() > 0 ? VISIBLE : INVISIBLE);
            }
        });

        // Called after the listener is attached, so that when the flag differs from the toggle's
        // current state the listener applies the matching input type.
        visibilityToggle.setChecked(showPassword);
    }

    /**
     * Exposes the inner views so callers can read the password or react to the toggle.
     */
    public EditText getEditText() {
        return editText;
    }

    public ToggleButton getToggleButton() {
        return visibilityToggle;
    }
}
