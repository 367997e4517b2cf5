/*
 * Keeps one shared registry of custom-keyboard input fields, keyed by uuid, and drives the
 * keyboard for the field whose uuid was last passed to setCurrentUuid. Every view lookup (context,
 * surrounding layout, container, KeyboardView, scroll view and anchor) goes through
 * getCurrentEditText. The current uuid must therefore be set, and its field registered, before
 * show has anything to display. show slides the layout in, picks a keyboard layout from the
 * field's Type, and after the next layout pass scrolls the field above the anchor. The shared key
 * listener then edits the current field's text at its cursor.
 */
package com.ixratia.ucar.utils.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ixratia.ucar.application.DriverApp;

import java.util.ArrayList;

/**
 * 数字键盘管理
 */
public class KeyboardUtil {

    /**
     * 键盘类型
     */
    public enum Type{
        //数字键盘
        NUMBER_KEYBOARD,
        NUMBER_EMPTY,
        //身份证号键盘
        ID_KEYBOARD
    }

    /**
     * Uuid of the field that owns the keyboard, compared with equals against each registered
     * field's uuid. A null or unregistered value leaves every view getter returning null.
     */
    private String currentUuid;

    //单例
    private static KeyboardUtil instance;
    /**
     * Fields registered for the keyboard, at most one per uuid. The list is searched in order, so
     * the earliest registration for a uuid is the one used.
     */
    private  ArrayList<KeyboardEditText> editTexts = new ArrayList<KeyboardEditText>();

    private KeyboardUtil() {
    }

    /**
     * Built lazily on the first call. After unregisterEditText drops the instance, the next call
     * starts over with an empty list and no current uuid.
     */
    public static KeyboardUtil getInstance() {
        if(instance == null) {
            instance = new KeyboardUtil();
        }
        return instance;
    }

    /**
     * 注册键盘输入框
     */
    void registerEditText(KeyboardEditText editText) {
        // Duplicates are judged by uuid, not by object identity. A different field carrying an
        // already registered uuid is skipped, so the earlier object stays the one that
        // getCurrentEditText returns.
        if (editTexts.size() > 0) {
            boolean isInSet = false;
            for(KeyboardEditText mEditText: editTexts) {
                if (mEditText.getUuid().equals(editText.getUuid())) {
                    isInSet = true;
                }
            }
            if (!isInSet) {
                this.editTexts.add(editText);
            }
        } else {
            editTexts.add(editText);
        }
    }


    /**
     * 注销键盘输入框
     */
    public void unregisterEditText(KeyboardEditText editText) {
        // Removes with List.remove, which compares with equals rather than by uuid. Only a call
        // made when the list is already empty discards the singleton. For example, registering A
        // then unregistering A leaves an empty list, and a second unregister resets the instance.
        if(editTexts != null && editTexts.size() > 0) {
            editTexts.remove(editText);
        } else {
            instance = null;
        }
    }

    /**
     * 获取键盘
     */
    public Keyboard getKeyboard() {
        // The layout resource follows the current field's Type. ID_KEYBOARD, any unlisted type and
        // the no-field case all share one layout, and with no current field getContext yields
        // null.
        KeyboardEditText editText = getCurrentEditText();
        if (editText != null) {
            switch (editText.getType()) {
                case NUMBER_KEYBOARD:
                    return new Keyboard(getContext(), 2131493287);
                case ID_KEYBOARD:
                    return new Keyboard(getContext(), 2131493288);
                case NUMBER_EMPTY:
                    return new Keyboard(getContext(), 2131493286);
                default:
                    return new Keyboard(getContext(), 2131493288);
            }
        }
        return new Keyboard(getContext(), 2131493288); 
    }

    /**
     * 获取上下文
     */
    private Context getContext() {
        KeyboardEditText editText = getCurrentEditText();
        return editText == null ? null : editText.getContext();
    }

    /**
     * 获取目前获得焦点的输入框
     */
    private KeyboardEditText getCurrentEditText() {
        // Linear scan that returns the first registered field whose uuid equals currentUuid, or
        // null when none does.
        if(editTexts != null && editTexts.size() > 0) {
            for(KeyboardEditText editText: editTexts) {
                if(editText.getUuid().equals(this.currentUuid)) {
                    return editText;
                }
            }
        }
        return null;
    }

    /**
     * 定义当前使用键盘的输入框
     */
    public void setCurrentUuid(String currentUuid) {
        this.currentUuid = currentUuid;
    }

    /**
     * 判断数字键盘是否显示
     *
     * @return true显示, false不显示
     */
    public boolean isKeyboardShowing() {
        // Visibility is judged only from the surrounding layout. A missing layout counts as
        // hidden, so show then takes its full showing branch.
        RelativeLayout layout = getLayout();
        if(layout != null && layout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示键盘
     */
    public void show() {
        // From hidden, the listener is told first, then the container is shown and a one-shot
        // layout listener is queued for scrolling. After that the layout slides in and the
        // KeyboardView appears. If the keyboard is already showing, layout is already settled, so
        // scrolling runs at once.
        if(!isKeyboardShowing()) {
            KeyboardEditText editText = getCurrentEditText();
            if(visibilityListener != null && editText != null) {
                this.visibilityListener.onVisibilityChanged(true,editText.getUuid());
            }
            //显示数字键盘
            View containerView = getContainerView();
            if (containerView != null) {
                containerView.setVisibility(View.VISIBLE);
                // Positions in the window are valid only after layout, so scrolling waits for the
                // next global layout. adjustScrollToEditText removes this listener.
                containerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
            //显示范围
            RelativeLayout layout = getLayout();
            if (layout != null) {
                layout.setAnimation(createShowAnimation());
                layout.setVisibility(View.VISIBLE);
            }
            //显示键盘
            KeyboardView keyboardView = getKeyboardView();
            if (keyboardView != null) {
                keyboardView.setVisibility(View.VISIBLE);
            }
        } else {
            adjustScrollToEditText();
        }
        //初始化键盘
        KeyboardView keyboardView = getKeyboardView();
        // Runs on every call, even when the keyboard is already showing, so moving focus between
        // fields of different Type swaps the layout and rebinds the key listener.
        Keyboard keyboard = getKeyboard();

        if (keyboardView != null) {
            if(keyboard != null) {
                keyboardView.setKeyboard(keyboard);
            }
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(false);
            keyboardView.setOnKeyboardActionListener(keyboardActionListener);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hide() {
        KeyboardEditText editText = getCurrentEditText();
        // The listener hears of hiding only when the layout was visible, so repeated hide calls
        // notify once. The views below are hidden every time.
        if (isKeyboardShowing()) {
            if (visibilityListener != null && editText != null) {
                this.visibilityListener.onVisibilityChanged(false,editText.getUuid());
            }
        }
        //隐藏键盘主体
        View containerView = getContainerView();
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
        //隐藏范围
        RelativeLayout layout = getLayout();
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        //隐藏键盘
        KeyboardView keyboardView = getKeyboardView();
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }

    /**
     * 获得键盘范围
     */
    private RelativeLayout getLayout() {
        KeyboardEditText editText = getCurrentEditText();
        return editText != null && editText.getViewInterface() != null ?
                editText.getViewInterface().getRelativeLayout() : null;
    }

    /**
     * 获得数字键盘主体
     */
    private View getContainerView() {
        KeyboardEditText editText = getCurrentEditText();
        return editText != null ? editText.getViewInterface().getContentView() : null;
    }

    /**
     * 获得键盘
     */
    private KeyboardView getKeyboardView() {
        KeyboardEditText editText = getCurrentEditText();
        return editText != null ? editText.getViewInterface().getKeyboardView() :null;
    }

    /**
     * 使文本区域可以滚动到锚点，显示在键盘可视区域
     */
    private void adjustScrollToEditText() {
        KeyboardEditText editText = getCurrentEditText();
        View containerView = getContainerView();
        if (containerView != null && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Removing the shared listener first makes the scroll run once per show rather than on
            // every later layout pass. API 16 and up use removeOnGlobalLayoutListener; earlier
            // versions use the older removeGlobalOnLayoutListener.
            containerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else if (containerView != null) {
            containerView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        if (editText != null && editText.getViewInterface().getScrollView() != null) {
            int[] location = {0, 0};
            editText.getLocationInWindow(location);        //控件在窗口的位置
            int[] keyboardViewLocation = getInstance().getAnchorLocation();        //键盘在窗口的位置
            int height = editText.getHeight();        //控件的高度
            //控件被键盘遮挡的情况
            if (keyboardViewLocation[1] < location[1] + height) {
                // Scrolls only when the anchor's top edge lies above the field's bottom edge, and
                // then by the overlap plus a dimension margin. For example, a field at window y
                // 900 with height 100 against an anchor at y 800 scrolls down by 200 plus that
                // margin, added to the current scrollY.
                int scrollHeight = location[1] + height - keyboardViewLocation[1]
                        + (int) (DriverApp.getInstance().getResources().getDimension(2131167012));    //控件需要滚动的距离
                int scrollY = editText.getViewInterface().getScrollView().getScrollY();            //父类控件滚动的距离
                editText.getViewInterface().getScrollView().scrollTo(0,scrollY + scrollHeight);        //重新设置滚动距离
            }
        }
    }

    /**
     * 获取锚点坐标
     */
    public int[] getAnchorLocation() {
        // Returns the window coordinates of the bottom view when present, otherwise of the
        // KeyboardView. The result stays {0, 0} when there is no current field or neither view
        // exists.
        int[] location = {0, 0};
        KeyboardEditText editText = getCurrentEditText();
        if (editText != null) {
            if (editText.getViewInterface().getBottomView() != null) {
                editText.getViewInterface().getBottomView().getLocationInWindow(location);
            } else if (editText.getViewInterface().getKeyboardView() != null){
                editText.getViewInterface().getKeyboardView().getLocationInWindow(location);
            }
        }
        return location;
    }

    /**
     * 创建显示动画
     */
    private TranslateAnimation createShowAnimation() {
        TranslateAnimation animation = null;
        // Moves the layout from one full own height below its final place up into it over 300 ms,
        // giving a slide-up entrance; x is unchanged.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Package-visible so it can be assigned directly. While it is null, show and hide send no
     * notifications.
     */
    KeyboardVisibilityListener visibilityListener;
    /**
     * 键盘是否显示监听器
     *
     */
    public interface KeyboardVisibilityListener {

        /**
         *
         * 键盘显示事件回调
         *
         * @param visible true键盘显示, false键盘不显示
         */
        void onVisibilityChanged(boolean visible,String uuid);
    }

    /**
     * A single shared instance, so the object that show adds is the same one
     * adjustScrollToEditText can remove.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            adjustScrollToEditText();
        }
    };

    private KeyboardView.OnKeyboardActionListener keyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Works on whichever field is current at the moment of the press; keys do nothing
            // while none is.
            KeyboardEditText edittext = getCurrentEditText();
            if(edittext != null) {
                Editable editable = edittext.getText();
                // Only the selection start is used. With a range selected, backspace and insertion
                // act at its start and leave the selected text in place.
                int start = edittext.getSelectionStart();
                if(primaryCode == Keyboard.KEYCODE_CANCEL) {
                    hide();
                } else if(primaryCode == Keyboard.KEYCODE_DELETE) {
                    //退格
                    if(editable != null && editable.length() > 0) {
                        if(start > 0) {
                            // Deletes the single character before the cursor; at position 0
                            // nothing changes.
                            editable.delete(start - 1, start);
                        }
                    }
                } else if(primaryCode == 57419) {
                    //光标左移
                    if (start > 0) {
                        // Moves the cursor one step left, stopping at 0. The step right below
                        // stops at the text length.
                        edittext.setSelection(start-1);
                    }
                } else if(primaryCode == 57421) {
                    //光标右移
                    if (start < edittext.length()) {
                        edittext.setSelection(start+1);
                    }
                }else if(primaryCode == -100) {
                    //不处理
                    return;
                } else {
                    // Any other code, apart from -100 which returns without editing, is cast to a
                    // char and inserted at the cursor; for example, code 48 inserts '0'.
                    editable.insert(start,Character.toString((char) primaryCode));
                }

            }
        }

        // Multi-character key text, press, release and swipe events are all ignored; input arrives
        // only through onKey.
        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    };
}
