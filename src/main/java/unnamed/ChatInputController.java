/*
 * Coordinates a chat screen's text field, emoji button, send button and emoji panel so that
 * switching between the soft keyboard and the panel does not make the message area jump. Before a
 * switch, fixContentHeight pins the content view at its current pixel height with weight 0, the
 * keyboard or panel is swapped, and restoreContentWeight gives the weight back 200 ms later. The
 * keyboard height that SoftInputListener reports is kept in softInputHeight and used to size the
 * panel. All views must be bound before the user interacts, and bindEditText must come before
 * setupKeyboardListener, since the listeners use those fields directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixratia.ucar.activity.im.ImChatActivity;

/**
 * 聊天输入控制器
 * <p>
 * 布局切换逻辑：
 * <p>
 * 显示表情面板时：
 * <p>
 * 1. 固定 contentView 高度，设置 weight=0
 * <p>
 * 2. 显示 panelView 面板
 * <p>
 * 3. 延迟滚动到底部让消息在可见区域
 * <p>
 * 4. 延迟恢复 weight=1.0
 * <p>
 * 弹出键盘时：
 * <p>
 * 1. 固定 contentView 高度，设置 weight=0
 * <p>
 * 2. 隐藏面板
 * <p>
 * 3. 显示键盘
 * <p>
 * 4. 延迟恢复 weight=1.0
 */
public class ChatInputController {
    /**
     * Cast to ImChatActivity for every scroll and send, so create must receive that activity type.
     */
    private Activity mActivity;
    private InputMethodManager inputMethodManager;
    private EditText inputEditText;
    private View emojiButton;
    private View sendButton;
    private View panelView;
    private View mContentView;

    /**
     * Last keyboard height in pixels; while it is 0 or less, showPanel falls back to a saved or
     * default height.
     */
    private int softInputHeight;

    private ChatInputController() {

    }

    public static ChatInputController create(Activity activity, InputMethodManager inputMethodManager) {
        ChatInputController controller = new ChatInputController();
        controller.mActivity = activity;
        controller.inputMethodManager = inputMethodManager;
        return controller;
    }

    public ChatInputController setContentView(View contentView) {
        this.mContentView = contentView;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public ChatInputController bindEditText(EditText editText) {
        this.inputEditText = editText;
        inputEditText.requestFocus();
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on finger release only and does the same switch as the emoji button does
                // when the panel is open; if the panel is not shown, hidePanel does nothing and
                // only the pin, the weight restore and the scroll happen.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 点击输入框：切换到键盘输入
                    emojiButton.setBackgroundResource(R.drawable.icon_smile_normal);

                    // 修复高度
                    fixContentHeight();

                    // 隐藏面板
                    hidePanel(true);

                    // 延迟恢复 weight
                    restoreContentWeight();

                    // 延迟滚动到底部
                    inputEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ImChatActivity) mActivity).scrollToBottom(false);
                        }
                    }, 200);
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement work as usual.
                return false;
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: "  " trims to length 0 and disables send.
                // sendButton must already be bound when the first edit happens.
                if (s.toString().trim().length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });
        return this;
    }

    public ChatInputController bindEmojiButton(View button) {
        this.emojiButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inputEditText.isEnabled()) {
                    return;
                }

                // isShown is true only when the panel and all its ancestors are visible, so a
                // panel inside a hidden parent is treated as closed.
                if (panelView.isShown()) {
                    // 当前面板已显示，切换到键盘
                    emojiButton.setBackgroundResource(R.drawable.icon_smile_normal);

                    // 修复高度
                    fixContentHeight();

                    // 隐藏面板并显示键盘
                    hidePanel(true);

                    // 延迟恢复 weight
                    restoreContentWeight();

                    // 延迟滚动到底部
                    inputEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((ImChatActivity) mActivity).scrollToBottom(false);
                        }
                    }, 200);
                } else {
                    // 当前面板未显示，显示面板
                    emojiButton.setBackgroundResource(R.drawable.icon_keyboard_normal);

                    // 检查键盘是否显示
                    if (isKeyboardVisible()) {
                        // 修复高度，然后显示面板
                        fixContentHeight();
                        // showPanel's runnable is posted before restoreContentWeight's with the
                        // same 200 ms delay, so the panel becomes visible before the weight
                        // returns.
                        showPanel();
                        restoreContentWeight();
                    } else {
                        // 键盘没显示，直接显示面板
                        showPanel();
                    }
                }
            }
        });
        return this;
    }

    public ChatInputController bindSendButton(View button) {
        this.sendButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the untrimmed text, so leading and trailing spaces are kept; clearing the
                // field runs afterTextChanged, which disables the send button again.
                if (inputEditText.getText().toString().trim().length() > 0) {
                    ((ImChatActivity) mActivity).sendMessage(inputEditText.getText().toString(), false, 3, -1);
                    inputEditText.setText("");
                }
            }
        });
        return this;
    }

    public ChatInputController setPanelView(View view) {
        this.panelView = view;
        return this;
    }

    public ChatInputController setupKeyboardListener() {
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which is what lets
        // SoftInputListener see the visible height change.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SoftInputListener.attach(mActivity, new SoftInputListener.SoftInputCallback() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // 存储键盘高度
                if (keyboardHeight != softInputHeight) {
                    softInputHeight = keyboardHeight;
                    // The panel takes the keyboard's height so that swapping one for the other
                    // leaves the content view the same size.
                    panelView.getLayoutParams().height = softInputHeight;
                    panelView.requestLayout();
                }
                softInputHeight = keyboardHeight;
                Log.e("showCommonChatLayout", "softInputHeight555555 =" + softInputHeight);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                Log.e("showCommonChatLayout", "softInputHeight5555 =" + softInputHeight);
                // On hide the callback gets the height gained back, which equals the keyboard
                // height, so the stored value stays usable for the next showPanel.
                softInputHeight = keyboardHeight;
            }
        });

        // 延迟请求焦点并隐藏键盘
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen ends up with the field focused but the keyboard closed.
                inputEditText.requestFocus();
                hideKeyboard();
            }
        }, 20);
        return this;
    }

    /**
     * 处理返回键
     */
    public boolean handleBackPressed() {
        // Returns true when the back press closed the panel; the keyboard is not reopened in that
        // case.
        if (panelView.isShown()) {
            hidePanel(false);
            return true;
        }
        return false;
    }

    /**
     * 显示表情面板
     */
    public void showPanel() {
        // 先隐藏键盘，再显示面板
        hideKeyboard();

        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("showCommonChatLayout", "softInputHeight6666 =" + mActivity.getResources().getDimensionPixelSize(R.dimen.keyboard_height));
                Log.e("showCommonChatLayout", "softInputHeight7777 =" + softInputHeight);

                if (softInputHeight <= 0) {
                    // Fallback order: the live height, then the value KeyboardHeightPopup saved
                    // under "KeyboardHeight", then the keyboard_height dimension.
                    softInputHeight = PrefsUtil.getInt("KeyboardHeight", mActivity.getResources().getDimensionPixelSize(R.dimen.keyboard_height));
                }

                Log.e("showCommonChatLayout", "softInputHeight222 =" + softInputHeight);

                // The height is set before the panel becomes visible, so that visibility change
                // lays it out at the keyboard's height.
                panelView.getLayoutParams().height = softInputHeight;
                panelView.setVisibility(View.VISIBLE);

                // 滚动到底部
                ((ImChatActivity) mActivity).scrollToBottom(false);
            }
        }, 200);
    }


    /**
     * 隐藏表情面板
     *
     * @param showKeyboard 是否显示键盘
     */
    public void hidePanel(boolean showKeyboard) {
        // Does nothing when the panel is already hidden; the keyboard is only requested when a
        // visible panel was closed.
        if (panelView.isShown()) {
            panelView.setVisibility(View.GONE);

            if (showKeyboard) {
                showKeyboard();
            }
        }
    }

    /**
     * 固定 contentView 高度
     */
    private void fixContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        // Pins the current height in pixels and drops the weight so the LinearLayout stops
        // stretching the view; the new params apply on the next layout pass, such as the one
        // caused by the panel or keyboard change.
        params.height = mContentView.getHeight();
        params.weight = 0;
    }

    /**
     * 恢复 contentView 的 weight，允许它填充可用空间
     * <p>
     * 延迟 200ms 恢复 weight
     */
    private void restoreContentWeight() {
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.weight = 1;
            }
        }, 200);
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputEditText.requestFocus();
        // showSoftInput is posted so that it runs after the focus request above has been handled.
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(inputEditText, 0);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * 检查键盘是否显示
     */
    private boolean isKeyboardVisible() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        // On a 2000 px screen with a visible bottom of 1200, the gap is 800, which is more than
        // 200, so the keyboard counts as up; a gap of 200 or less counts as no keyboard.
        int keypadHeight = screenHeight - r.bottom;
        // 如果键盘高度超过 200，认为是显示状态
        return keypadHeight > 200;
    }
}
