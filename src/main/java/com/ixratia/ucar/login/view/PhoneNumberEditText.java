/*
 * Phone input that reformats its text as "xxx xxxx xxxx" while the user types, and can suppress
 * the inherited clear icon. Its text watcher rebuilds the string on every change, writes it back
 * only when it differs, and then repositions the cursor. getPhoneSting returns the text without
 * spaces for use in requests.
 */
package com.ixratia.ucar.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.ixratia.core.widget.ClearableEditText;

import unnamed.AppResourceIds;

public class PhoneNumberEditText extends ClearableEditText {


    /**
     * With no attributes, clearIconAllowed stays false, so setClearIconVisible never shows the
     * icon.
     */
    public PhoneNumberEditText(Context context) {
        super(context);

        setupFormatting(context);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        setupFormatting(context);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        setupFormatting(context);
    }

    /**
     * This initializer runs after the super constructor and before readAttributes.
     */
    boolean clearIconAllowed = false;

    private void readAttributes(AttributeSet attrs) {
        // Reads index 0 of the PasswordEditText styleable, which defaults to true when unset.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.PasswordEditText);

        clearIconAllowed = array.getBoolean(0, true);
        array.recycle();
    }

    public String getPhoneSting() {
        return getText().toString().trim().replaceAll(" ", "");
    }

    private void setupFormatting(Context context) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text needs no formatting.
                if (charSequence == null || charSequence.length() == 0) {
                    return;
                }

                // 格式化为 "xxx xxxx xxxx"
                StringBuilder fortmatedIput = new StringBuilder();

                for (int i = 0; i < charSequence.length(); i++) {
                    // Spaces are dropped except at positions 3 and 8, where the formatted string
                    // has them.
                    if (i != 3 && i != 8 && charSequence.charAt(i) == ' ') {
                        continue;
                    } else {
                        fortmatedIput.append(charSequence.charAt(i));

                        // When the builder reaches 4 or 9 characters and the last one is not a
                        // space, a space is inserted before it, so typing "1381" yields "138 1".
                        if ((fortmatedIput.length() == 4 || fortmatedIput.length() == 9)) {
                            if (fortmatedIput.charAt(fortmatedIput.length() - 1) != ' ') {
                                fortmatedIput.insert(fortmatedIput.length() - 1, ' ');
                            }
                        }
                    }
                }

                // Writing back only on change stops the setText below from looping, because its
                // own callback finds the text already formatted.
                if (!fortmatedIput.toString().equals(charSequence.toString())) {
                    // The cursor goes one past the edit start, then moves past an inserted space
                    // or back on a deletion. Typing the fourth digit gives start 3 and before 0,
                    // and the character at 3 is a space, so index becomes 5, the end of "138 1".
                    int index = start + 1;

                    if (start < fortmatedIput.length() && fortmatedIput.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    setText(fortmatedIput.toString());
                    // Clamped so the cursor never goes past the end of the text.
                    setSelection(Math.min(index, fortmatedIput.length()));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void setClearIconVisible(boolean visible) {
        // Ignores every call unless the attribute allowed the icon.
        if (clearIconAllowed) {
            super.setClearIconVisible(visible);
        }
    }
}
