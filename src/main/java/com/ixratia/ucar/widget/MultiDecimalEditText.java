/*
 * Adds a TextWatcher to the keyboard-driven edit text that corrects decimal input as it changes.
 * It cuts digits beyond decimalPlaces after the point, turns a lone point into "0.", and collapses
 * a leading zero not followed by a point. It also strips a second point typed at the end and drops
 * the last character once the value reaches 100000. decimalPlaces is read from the
 * MultiDecimalEditText styleable attributes.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AppResourceIds;

public class MultiDecimalEditText extends KeyboardEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Digits allowed after the point; stays 1 with the Context-only constructor, which skips init.
     */
    private int decimalPlaces = 1;

    public MultiDecimalEditText(Context context) {
        super(context);
        initTextWatcher();
    }

    public MultiDecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initTextWatcher();
    }

    public MultiDecimalEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        initTextWatcher();
    }

    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13649,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.MultiDecimalEditText);
        // Reads the first attribute of the styleable array; when it is absent, the default of 1
        // applies.
        decimalPlaces = typedArray.getInt(0, 1);
        typedArray.recycle();
    }

    private void initTextWatcher() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13650, new Class[0],
                void.class).isSupported) {
            return;
        }
        addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence temp, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{temp, new Integer(start), new Integer(before), new Integer(count)},
                        this, changeQuickRedirect, false, 13651,
                        new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                try {
                    if (temp == null)
                        return;
                    if (TextUtils.isEmpty(temp)) {
                        return;
                    }
                    String prePrice = temp.toString();
                    // With decimalPlaces 2, "12.345" has its point at index 2 and 6 - 1 - 2 = 3
                    // digits after it, more than 2, so the text is cut to subSequence(0, 2 + 3),
                    // giving "12.34" with the cursor at the end.
                    if (temp.toString().contains(".") && temp.length() - 1 - temp.toString().indexOf(".") > decimalPlaces) {
                        temp = temp.toString().subSequence(0,
                                temp.toString().indexOf(".") + (decimalPlaces + 1));
                        prePrice = temp.toString();
                        setText(temp);
                        setSelection(temp.length());
                    }

                    // Text that is only "." becomes "0." with the cursor after the point.
                    if (temp.toString().trim().substring(0).equals(".")) {
                        temp = "0" + temp;
                        prePrice = temp.toString();
                        setText(temp);
                        setSelection(2);
                    }

                    // A leading zero followed by anything but a point, such as "05", collapses to
                    // "0", so whole numbers carry no leading zeros.
                    if (temp.toString().startsWith("0") && temp.toString().trim().length() > 1 && !temp.toString().substring(1, 2).equals(".")) {
                        prePrice = temp.subSequence(0, 1).toString();
                        setText(temp.subSequence(0, 1));
                        setSelection(1);
                    }

                    // prefix runs through the first point and suffix is the rest: "1.." has suffix
                    // "." and is cut back to "1.", while "1.2." has suffix "2." and becomes "1.2"
                    // with the cursor at 3. Both cases return before the range check.
                    int length = temp.toString().trim().indexOf(".");
                    if (length >= 0) {
                        String prefix = temp.toString().trim().substring(0, length + 1);
                        String suffix = temp.toString().trim().substring(length + 1, temp.toString().length());
                        if (suffix.startsWith(".")) {
                            setText(prefix);
                            setSelection(prefix.length());
                            return;
                        } else if (suffix.endsWith(".")) {
                            setText(prefix + suffix.substring(0, suffix.length() - 1));
                            setSelection(prefix.length() + suffix.length() - 1);
                            return;
                        }

                    }

                    // prePrice holds the text after the corrections above; once it parses to
                    // 100000 or more its last character is removed, so "100000" becomes "10000".
                    // Text that does not parse lands in the catch, which only prints the trace.
                    if (prePrice != null && !TextUtils.isEmpty(prePrice) && Double.parseDouble(prePrice) >= 100000) {
                        setText(prePrice.substring(0, prePrice.length() - 1));
                        setSelection(prePrice.length() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
