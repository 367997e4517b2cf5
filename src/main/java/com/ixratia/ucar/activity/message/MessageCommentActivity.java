/*
 * Lets the user write a comment of at most 100 characters on one message and submit it.
 * handleIntent reads the MessageItem from the "message" extra. initListeners shows its title and
 * the starting remaining-character count, and the submit button sends its detailId together with
 * the text. An InputFilter trims each edit to the room left. A TextWatcher refreshes the remaining
 * count and the submit button's enabled state after every change, and a successful submit closes
 * the screen.
 */
package com.ixratia.ucar.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.ExclusiveEmojiEditText;

import java.text.MessageFormat;

import unnamed.FastClickGuard;
import unnamed.SubmitNoticeComment;

public class MessageCommentActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null by the time initListeners and a submit click run, since both read its
     * fields.
     */
    private MessageItem message;

    @ViewInject(value = "titlebar")
    private TitleBar mTitleBar;
    @ViewInject(value = "title")
    private TextView mTitle;
    @ViewInject(value = "txt_char_num")
    private TextView mNum;
    @ViewInject(value = "comment")
    private ExclusiveEmojiEditText mComment;
    @ViewInject(value = "submit")
    private Button mSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4048, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_comment);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4049, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);
        message = (MessageItem) intent.getSerializableExtra("message");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4054, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MessageCommentActivity.this.finish();
            }
        });
        // Limits the comment to 100 characters, trimming inserted text to what still fits.
        InputFilter[] filters1 = new InputFilter[]{new InputFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, Integer.valueOf(start), Integer.valueOf(end), dest, Integer.valueOf(dstart), Integer.valueOf(dend)}, this, changeQuickRedirect, false, 4055, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
                if (proxyResult.isSupported) {
                    return (CharSequence) proxyResult.result;
                }
                // Counts are taken over prefixes of source and dest. So endCount - startCount is
                // the inserted length, and dendCount - dstartCount is the length of the range
                // being replaced.
                int startCount;
                if (start == 0) {
                    startCount = 0;
                } else {
                    startCount = MessageCommentActivity.this.countChars(source.subSequence(0, start));
                }
                int endCount;
                if (end == 0) {
                    endCount = 0;
                } else {
                    endCount = MessageCommentActivity.this.countChars(source.subSequence(0, end));
                }
                int ndest = MessageCommentActivity.this.countChars(dest);
                int dstartCount = dstart == 0 ? 0 : MessageCommentActivity.this.countChars(dest.subSequence(0, dstart));
                int dendCount = dend == 0 ? 0 : MessageCommentActivity.this.countChars(dest.subSequence(0, dend));
                // The warning compares the inserted text against the current text, less any
                // range being replaced. The trimming below still runs after the
                // dialog.
                if (endCount - startCount + ndest - (dendCount - dstartCount) > 100) {
                    DialogUtils.showMessageDialogWithButton(MessageFormat.format(MessageCommentActivity.this.getText(R.string.comment_input_limit).toString(), new Object[]{Integer.valueOf(100)}));
                }
                // keep is the room left once the replaced range is removed. Example: dest holds 95
                // chars, nothing is replaced, and a 10-char paste arrives with start 0 and end 10.
                // The dialog shows since 10 + 95 > 100, and keep is 5, smaller than the 10
                // inserted, so the paste is trimmed.
                int keep = 100 - (ndest - (dendCount - dstartCount));
                if (keep <= 0) {
                    // No room left: an empty result rejects the whole insertion.
                    return "";
                }
                if (keep >= endCount - startCount) {
                    // A null result tells the framework to accept the source text unchanged.
                    return null;
                }
                int index;
                // Scans from start + keep/4 for the last index whose prefix still fits; since
                // countChars is plain length, this stops at start + keep. In the example, index
                // runs 1 to 5 and stops there, because source[0,5) has 5 chars, which fits keep,
                // while source[0,6) would have 6. So the first 5 chars are kept. Because keep is
                // less than the inserted length, index + 1 stays within end.
                for (index = keep / 4 + start; index <= keep + start
                        && (MessageCommentActivity.this.countChars(source.subSequence(start, index)) > keep
                        || MessageCommentActivity.this.countChars(source.subSequence(start, index + 1)) <= keep); index++) {
                }
                return source.subSequence(start, index);
            }
        }};
        mComment.setFilters(filters1);
        mComment.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 4056, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the remaining allowance, 100 minus the current length; for example, 30
                // typed chars show 70.
                MessageCommentActivity.this.mNum.setText(MessageFormat.format(MessageCommentActivity.this.getText(R.string.comment_input_tip).toString(), new Object[]{Integer.valueOf(100 - MessageCommentActivity.this.countChars(MessageCommentActivity.this.mComment.getText()))}));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4057, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs after every edit, including edits trimmed by the filter, so the submit
                // button tracks whether any text is left.
                MessageCommentActivity.this.updateSubmitState();
            }
        });
        mComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4058, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The hint is cleared while the field has focus and restored when focus is lost.
                if (hasFocus) {
                    MessageCommentActivity.this.mComment.setHint("");
                } else {
                    MessageCommentActivity.this.mComment.setHint(R.string.common_input_tip);
                }
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4059, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is ignored whenever FastClickGuard.isFastClick returns true.
                if (!FastClickGuard.isFastClick()) {
                    new SubmitNoticeComment(MessageCommentActivity.this, MessageCommentActivity.this.message.detailId, MessageCommentActivity.this.mComment.getText().toString()).execute(new BaseOperater.DataCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDataResult(boolean isSuccess, Object result) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 4060, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only success closes the screen; on failure the screen stays open and
                            // the text remains for another try.
                            if (isSuccess) {
                                MessageCommentActivity.this.finish();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // The starting count uses mComment.length(), the same measure countChars applies, so it
        // matches what the watcher shows later.
        mNum.setText(MessageFormat.format(getText(R.string.comment_input_tip).toString(), new Object[]{Integer.valueOf(100 - mComment.length())}));
        // message is dereferenced directly, so the launching Intent must carry a "message" extra.
        mTitle.setText(message.title);
    }

    private int countChars(CharSequence s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4052, new Class[]{CharSequence.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Plain UTF-16 length: a character outside the Basic Multilingual Plane, such as many
        // emoji, counts as 2 toward the 100 limit.
        return s.toString().length();
    }

    private void updateSubmitState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only text of length zero disables submit; text made only of spaces still enables it.
        if (TextUtils.isEmpty(mComment.getText().toString())) {
            mSubmit.setEnabled(false);
        } else {
            mSubmit.setEnabled(true);
        }
    }
}
