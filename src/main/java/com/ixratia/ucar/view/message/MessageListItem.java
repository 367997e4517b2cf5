/*
 * Base for message list rows: it wires row clicks, long presses, the action popup (collect,
 * delete, multi-select) and the delete checkbox used in selection mode. The popup field is only
 * created in updateView, so updateView must run before any click or long press reaches the
 * handlers; both subclasses call super.updateView first. A touch-down stores a copy of the event;
 * a later long press shows the popup anchored at it. A plain click either toggles the checkbox in
 * selection mode or opens a detail screen. Popup actions run network operations whose callbacks
 * update the item or refresh the hosting ListActivity.
 */
package com.ixratia.ucar.view.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.message.DetailActivity;
import com.ixratia.ucar.activity.message.ListActivity;
import com.ixratia.ucar.activity.message.SZSchoolCommentDetailActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.utils.DialogUtils;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.DeleteOnlyPopup;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;
import unnamed.MessageActionPopup;
import unnamed.NoticeDeleteById;
import unnamed.PraiseNoticeSubmit;

/**
 * 消息列表条目基类：处理点击跳转、长按弹窗（收藏/删除/多选）以及多选勾选框
 */
public abstract class MessageListItem<T> extends MRelativeLayout<MessageItem> {

    /**
     * Rebuilt on every updateView, so each rebinding gets a popup that matches the current item.
     */
    MessageActionPopup dialog;

    public MessageListItem(Context context) {
        super(context);
    }

    public abstract CheckBox getCheckDel();

    public abstract void trackItemClick();

    public abstract LinearLayout getLlRoot();

    /**
     * collect true sends 1 and false sends 0. The item's collect field changes only on success,
     * but the popup is dismissed either way.
     */
    public void toggleCollect(final boolean collect, Long id) {
        final String toastText = collect ? "收藏成功" : "收藏取消";
        PraiseNoticeSubmit operater = new PraiseNoticeSubmit(getContext(), 1, collect ? 1 : 0, id);
        operater.setShowLoading(false);
        operater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                if (success) {
                    DialogUtils.showToast(toastText);
                    dataSource.collect = collect ? 1 : 0;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The popup's ids are passed through unchanged. On success the hosting ListActivity reloads
     * and the popup closes; on failure the popup stays open.
     */
    public void deleteMessage(String ids) {
        NoticeDeleteById operater = new NoticeDeleteById(getContext());
        operater.setParams(ids);
        operater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                if (success) {
                    if (getContext() instanceof ListActivity) {
                        ((ListActivity) getContext()).refresh();
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The host switches to selection mode and redraws its title bar. The item that was
     * long-pressed starts out marked as selected.
     */
    public void enterMultiSelect() {
        if (getContext() instanceof ListActivity) {
            ((ListActivity) getContext()).setSelectMode(true);
            ((ListActivity) getContext()).refreshTitleBar();
        }
        dataSource.isSelected = true;
        dialog.dismiss();
    }

    @Override
    public void updateView() {

        // Items with comment text get a DeleteOnlyPopup; all others get the full
        // MessageActionPopup.
        if (!TextUtils.isEmpty(dataSource.commentContent)) {
            dialog = new DeleteOnlyPopup(getContext());
        } else {
            dialog = new MessageActionPopup(getContext());
        }
        dialog.setActionListener(new MessageActionPopup.ActionListener() {
            @Override
            public void toggleCollect(String title, int isCollect) {
                LogHelper.logDebug("", "P_Message_Collection_Click", "");
                // An isCollect of 0 means the item is not yet collected, so it asks to collect.
                // Any other value asks to uncollect; for example, isCollect 1 becomes
                // toggleCollect(false, id).
                MessageListItem.this.toggleCollect(isCollect == 0 ? true : false, dataSource.id);
            }

            @Override
            public void delete(String id) {
                LogHelper.logDebug("", "P_Message_Delete_Click", "");
                // Deletes the id the popup supplies rather than reading dataSource.id here.
                MessageListItem.this.deleteMessage(id);
            }

            @Override
            public void onReport() {
                LogHelper.logDebug("", "P_Message_MultiChoose_Click", "");
                MessageListItem.this.enterMultiSelect();
            }
        });

        // The old listener is removed before the reset. Otherwise, on a reused row,
        // setChecked(false) would write false into the new item's isSelected and notify the
        // activity.
        getCheckDel().setOnCheckedChangeListener(null);
        getCheckDel().setChecked(false);
        getCheckDel().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isSelected) {
                // The user's tick is stored on the item, and the hosting list updates its
                // right-hand text.
                dataSource.isSelected = isSelected;
                if (getContext() instanceof ListActivity) {
                    ((ListActivity) getContext()).updateRightTextState();
                }
            }
        });
        getCheckDel().setVisibility(dataSource.isShowSelectBtn ? View.VISIBLE : View.GONE);
        // Only canDelete == 1 enables the checkbox; any other value leaves it visible but
        // disabled.
        getCheckDel().setEnabled(dataSource.canDelete == 1 ? true : false);
        // The saved selection is restored only while checkboxes are shown. This call goes through
        // the new listener, which writes the same value back and updates the host's text.
        if (dataSource.isShowSelectBtn) {
            getCheckDel().setChecked(dataSource.isSelected);
        }
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // These listeners go on the whole row; the picture subclass also binds them to its
        // thumbnail.
        setOnClickListener(clickListener);
        setOnTouchListener(touchListener);
        setOnLongClickListener(longClickListener);
    }

    /**
     * Builds the comment page URL for detailId and adds the current account's driverId through
     * ActivityWeb.appendParams. The result is logged before it is returned.
     */
    private String getCommentAndResUrl() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("driverId", String.valueOf(Account.get().driverId));
        String url = ActivityWeb.appendParams(H5UrlProvider.getCommentUrl(dataSource.detailId), headers);
        FileLogger.debug("getCommentAndResUrl", url);
        return url;
    }

    protected View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps that FastClickGuard reports as too quick are dropped.
            if (FastClickGuard.isFastClick())
                return;
            // In selection mode a click toggles the checkbox only when it is enabled and canDelete
            // is 1. Clicks on rows that cannot be deleted do nothing.
            if (dataSource.isShowSelectBtn) {
                if (getCheckDel().isEnabled()) {
                    if (dataSource.canDelete == 1) {
                        getCheckDel().performClick();
                    }
                }
            } else {
                trackItemClick();
                Intent intent = new Intent();
                // noticeType 2 opens SZSchoolCommentDetailActivity with the comment URL and the
                // item. Every other type opens DetailActivity with only the item. Both casts rely
                // on MessageItem being Serializable.
                if (dataSource.noticeType == 2) {
                    FileLogger.debug("MessageListItem", "go 司机学堂");
                    intent.putExtra("web_url", getCommentAndResUrl());
                    intent.putExtra("message", (Serializable) dataSource);
                    intent.setClass(getContext(), SZSchoolCommentDetailActivity.class);
                } else {
                    intent.setClass(getContext(), DetailActivity.class);
                    intent.putExtra("message", (Serializable) dataSource);
                    FileLogger.debug("MessageListItem", "go 消息通知");
                }
                // An Activity host starts the screen with request code 10191 so it can handle the
                // return; any other context uses a plain start.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).startActivityForResult(intent, 10191);
                } else {
                    getContext().startActivity(intent);
                }
            }
        }
    };

    /**
     * Holds the last ACTION_DOWN; the long-press handler uses it as the popup's anchor.
     */
    MotionEvent touchDownEvent;

    protected OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // obtain makes a copy because the framework reuses the event object passed in.
                    touchDownEvent = MotionEvent.obtain(event);
                    break;
            }
            // Returning false lets the normal click and long-click detection continue.
            return false;
        }
    };

    protected OnLongClickListener longClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            // The popup opens only in a ListActivity, for items with canDelete 1, outside
            // selection mode, and after a touch-down has been recorded.
            if (getContext() instanceof ListActivity) {
                if (dataSource.canDelete == 1) {
                    if (!dataSource.isShowSelectBtn) {
                        if (touchDownEvent != null) {
                            dialog.setTouchEvent(touchDownEvent);
                            dialog.bindItem(dataSource);
                            dialog.show();
                        }
                    }
                }
            }
            // True is returned in every case, so the long press is consumed and no click follows
            // it.
            return true;
        }
    };

}
