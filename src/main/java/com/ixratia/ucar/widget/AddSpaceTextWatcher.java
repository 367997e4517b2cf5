/*
 * Regroups the digits typed into an EditText with spaces: groups of four for DEFAULTTYPE and
 * BANKCARDNUMBERTYPE, 3-4-4 for MOBILEPHONENUMBERTYPE, and six then fours for IDCARDNUMBERTYPE.
 * The constructor caps the field with a LengthFilter, which counts the spaces too, and registers
 * this object as the field's watcher. beforeTextChanged clears the shared buffer and counts the
 * spaces already present. onTextChanged copies the new text into buffer and decides whether a pass
 * is due. afterTextChanged strips and reinserts the spaces, moves the cursor and writes the text
 * back, with pendingFormat stopping that write-back from starting a second pass.
 */
package com.ixratia.ucar.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class AddSpaceTextWatcher implements TextWatcher {
    /**
     * Passed to every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText editText;
    private int maxLength;
    /**
     * Spaces present before the current edit; afterTextChanged compares the spaces it inserts
     * against this count to decide how far the cursor moves.
     */
    int spaceCount = 0;
    private int lastLength = 0;
    private int currentLength = 0;
    /**
     * Set by onTextChanged when a pass is due and cleared after afterTextChanged writes back;
     * while it is still set, the nested callbacks raised by that write-back skip formatting.
     */
    private boolean pendingFormat = false;
    /**
     * Holds the edited text from onTextChanged until afterTextChanged rebuilds it; emptied in each
     * beforeTextChanged so text from earlier edits never piles up.
     */
    private StringBuilder buffer = new StringBuilder();
    private int cursorPosition = 0;
    /**
     * When set, the next pass puts the cursor at the end of the text and clears the flag.
     */
    private boolean resetCursor = false;

    private OnLengthListener listener;

    /**
     * Takes effect at the next pass; text already shown is not regrouped until the user edits it.
     */
    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
    }

    private SpaceType spaceType;

    /**
     * Called from onTextChanged each time a pass is scheduled, before any spaces are inserted, so
     * the field still holds the unformatted edit.
     */
    public interface OnLengthListener {
        void onLengthChanged();
    }

    /**
     * A null editText throws NullPointerException. setFilters replaces any filters already on the
     * field with the single LengthFilter.
     */
    public AddSpaceTextWatcher(EditText editText, int maxLength, OnLengthListener listener) {
        this.editText = editText;
        this.maxLength = maxLength;
        if (editText == null) {
            throw new NullPointerException("editText is null");
        }
        this.listener = listener;

        spaceType = SpaceType.DEFAULTTYPE;

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
        editText.addTextChangedListener(this);
    }

    public enum SpaceType {
        DEFAULTTYPE,
        BANKCARDNUMBERTYPE,
        MOBILEPHONENUMBERTYPE,
        IDCARDNUMBERTYPE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Records the text as it was before the edit: "1234 5678" gives lastLength 9 and spaceCount 1,
     * counting char 32 only.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)},
                this, changeQuickRedirect, false, 13492, new Class[]{CharSequence.class, int.class,
                int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        lastLength = s.length();
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == 32) {
                spaceCount++;
            }
        }
    }

    /**
     * No pass runs when the length is unchanged (one character replaced by another), when it
     * exceeds maxLength, or when pendingFormat is already set, as it is during the write-back;
     * each of these skips also clears the flag.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)},
                this, changeQuickRedirect, false, 13493, new Class[]{CharSequence.class, int.class,
                        int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        currentLength = s.length();

        buffer.append(s.toString());
        if (currentLength == lastLength || currentLength > maxLength || pendingFormat) {
            pendingFormat = false;
            return;
        }
        pendingFormat = true;

        if (listener != null) {
            listener.onLengthChanged();
        }
    }

    /**
     * Deletes every space, then lets insertSpaces add them back in place; the loop rereads
     * buffer.length() on each step, so it also walks the positions pushed right by each insert.
     * Typing "5" after "1234" gives "1234 5" with counter 1 against spaceCount 0, so the cursor
     * moves from 5 to 6, just after the new digit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13494, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }

        if (pendingFormat) {
            cursorPosition = editText.getSelectionEnd();
            int i = 0;
            // i advances only when no character was deleted, so runs of several spaces are removed
            // completely.
            while (i < buffer.length()) {
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }
            int counter = 0;
            for (i = 0; i < buffer.length(); i++) {
                counter = insertSpaces(i, counter);
            }
            String text = buffer.toString();
            if (counter > spaceCount) {
                cursorPosition += (counter - spaceCount);
                spaceCount = counter;
            }
            if (resetCursor) {
                cursorPosition = text.length();
                resetCursor = false;
            } else if (cursorPosition > text.length()) {
                cursorPosition = text.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }

            // Runs while pendingFormat is still true, so the onTextChanged raised by this
            // write-back clears the flag and returns instead of formatting again.
            applyText(s, text);
            pendingFormat = false;
        }
    }

    /**
     * For IDCARDNUMBERTYPE the Editable is replaced in place and the cursor is left where that
     * edit puts it. Otherwise setText replaces the text and cursorPosition is applied; an
     * exception from setSelection is printed and the new text stays.
     */
    private void applyText(Editable s, String text) {
        if (PatchProxy.proxy(new Object[]{s, text}, this, changeQuickRedirect, false, 13495, new Class[]{Editable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (spaceType == SpaceType.IDCARDNUMBERTYPE) {
            s.replace(0, s.length(), text);
        } else {
            editText.setText(text);
            try {
                editText.setSelection(cursorPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts at most one space at position and returns the updated space count, which
     * afterTextChanged feeds back into the next call.
     */
    private int insertSpaces(int position, int totalSpaces) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, totalSpaces}, this,
                        changeQuickRedirect, false, 13496, new Class[]{int.class, int.class},
                        int.class);
        if(proxyResult.isSupported) {
                    return (int) proxyResult.result;
        }

        switch (spaceType) {
            // The k-th space, counting from 0, lands at 4 + 5k; that equals (k + 1) * 4 + k, so
            // its remainder is k. Twelve digits get spaces at 4 and 9: "1234 5678 9012".
            case DEFAULTTYPE:
                if (position > 3 && (position % ((totalSpaces + 1) * 4) == totalSpaces)) {
                    buffer.insert(position, ' ');
                    totalSpaces++;
                }
                break;

            case BANKCARDNUMBERTYPE:
                if (position > 3 && (position % ((totalSpaces + 1) * 4) == totalSpaces)) {
                    buffer.insert(position, ' ');
                    totalSpaces++;
                }
                break;

            // Position 3 always takes the first space, so totalSpaces is at least 1 before any
            // position above 7 is tested and the modulus is never zero. For "12345678901", the
            // check at 8 gives (8 - 3) % 4 = 1, producing "123 4567 8901".
            case MOBILEPHONENUMBERTYPE:
                if ((position == 3) ||
                        (position > 7 && (position - 3) % (totalSpaces * 4) == totalSpaces)) {
                    buffer.insert(position, ' ');
                    totalSpaces++;
                }
                break;

            // Same scheme with a six-character head: spaces go in at 6, 11 and 16, so 18
            // characters read as 6-4-4-4.
            case IDCARDNUMBERTYPE:
                if ((position == 6) ||
                        (position > 10 && (position - 6) % (totalSpaces * 4) == totalSpaces)) {
                    buffer.insert(position, ' ');
                    totalSpaces++;
                }
                break;

            default:
                if (position > 3 && (position % ((totalSpaces + 1) * 4) == totalSpaces)) {
                    buffer.insert(position, ' ');
                    totalSpaces++;
                }
                break;
        }

        return totalSpaces;
    }

}
