/*
 * Watches every edit, and when two or more characters are inserted at once and any of them falls
 * outside the allowed character ranges, it shows a toast and restores the text from before the
 * edit, with the cursor at the end. The watcher saves the old text in beforeTextChanged and checks
 * the inserted range in onTextChanged. ignoreChange lets the revert's own setText pass through
 * both callbacks without being saved or checked.
 */
package com.ixratia.ucar.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

public class ExclusiveEmojiEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raised just before the revert's setText and lowered by the onTextChanged call that setText
     * triggers, so that change is neither saved nor checked.
     */
    private boolean ignoreChange;
    private int selectionEndBeforeChange;
    private String textBeforeChange;

    public ExclusiveEmojiEditText(Context context) {
        super(context);
        initEmojiFilter();
    }

    public ExclusiveEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmojiFilter();
    }

    public ExclusiveEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEmojiFilter();
    }

    /**
     * Returns true at the first disallowed char; an empty string returns false.
     */
    public static boolean containsEmoji(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 13587, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int len = input.length();
        for (int i = 0; i < len; i++) {
            if (!isAllowedChar(input.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Allows NUL, tab, LF, CR and the ranges 32–55295 and 57344–65533. Surrogate code units
     * (55296–57343), which make up every character above U+FFFF including most emoji, fail, as do
     * other control characters and 65534–65535.
     */
    private static boolean isAllowedChar(char c) {
        return c == 0 || c == 9 || c == 10 || c == 13 || (c >= ' ' && c <= 55295) || ((c >= 57344 && c <= 65533) || (c >= 65536 && c <= 1114111));
    }

    private void initEmojiFilter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13588, new Class[0], Void.TYPE).isSupported) {
            addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 13590, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (!ExclusiveEmojiEditText.this.ignoreChange) {
                            try {
                                // Single-character edits are not checked, but one character above
                                // U+FFFF is a surrogate pair and so counts 2. Example: U+1F600
                                // arrives as 55357 then 56832; 55357 is a surrogate, so
                                // containsEmoji returns true.
                                if (count >= 2) {
                                    // The inserted region starts at the start of the change.
                                    if (ExclusiveEmojiEditText.containsEmoji(s.subSequence(start, start + count).toString())) {
                                        // Revert to the text before the change and move the cursor to the end.
                                        ExclusiveEmojiEditText.this.ignoreChange = true;
                                        DialogUtils.showToast("不支持输入表情符号");
                                        ExclusiveEmojiEditText.this.setText(ExclusiveEmojiEditText.this.textBeforeChange);
                                        CharSequence text = ExclusiveEmojiEditText.this.getText();
                                        if (text instanceof Spannable) {
                                            Spannable spanText = (Spannable) text;
                                            Selection.setSelection(spanText, spanText.length());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Reached for the change made by the revert's setText; lowering the
                            // flag here lets the next edit be checked.
                            ExclusiveEmojiEditText.this.ignoreChange = false;
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Skipped during the revert, so textBeforeChange keeps the last accepted text.
                    if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 13589, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && !ExclusiveEmojiEditText.this.ignoreChange) {
                        ExclusiveEmojiEditText.this.selectionEndBeforeChange = ExclusiveEmojiEditText.this.getSelectionEnd();
                        ExclusiveEmojiEditText.this.textBeforeChange = s.toString();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
