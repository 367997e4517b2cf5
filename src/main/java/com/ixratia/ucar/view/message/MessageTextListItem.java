/*
 * Renders a plain message row without a picture. After the shared setup in
 * MessageListItem.updateView, it sets the pinned marker, title, time, message body and unread dot
 * from the bound MessageItem. It also exposes the root layout and delete checkbox that the base
 * class uses in selection mode.
 */
package com.ixratia.ucar.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;

import unnamed.LogHelper;

/**
 * 普通模式的ListItem
 */
public class MessageTextListItem extends MessageListItem<MessageItem> {

    @ViewInject(value = "ll_root")
    private LinearLayout llRoot;
    @ViewInject(value = "check_del")
    private CheckBox checkDel;
    @ViewInject(value = "top")
    private TextView mTop;
    @ViewInject(value = "tvtitle")
    private TextView tvTitle;
    @ViewInject(value = "tvmessage")
    private TextView tvMessage;
    @ViewInject(value = "tvtime")
    private TextView tvTime;
    @ViewInject(value = "red_point")
    private View redPoint;

    private boolean enabled = true;

    public MessageTextListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.message_listitem_text;
    }

    @Override
    public void onDataChanged() {
        // There is no thumbnail, so only the row-level listeners from the base class apply.
        super.onDataChanged();
    }

    @Override
    public void updateView() {
        super.updateView();
        // A stickIcon of exactly 1 shows the marker; any other value collapses it.
        if (dataSource.stickIcon == 1)
            mTop.setVisibility(View.VISIBLE);
        else
            mTop.setVisibility(View.GONE);
        tvTitle.setText(dataSource.title);
        tvTime.setText(dataSource.time);
        // Comment items hide the message line.
        if (!TextUtils.isEmpty(dataSource.commentContent)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            // Shows the full message field, whereas picture rows show summary. For example, a
            // message of "Trip ended" is displayed even when its summary is empty.
            tvMessage.setText(dataSource.message);
            tvMessage.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the dot's space, so rows line up whether they are read or unread.
        if (dataSource.hasread)
            redPoint.setVisibility(View.INVISIBLE);
        else
            redPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void trackItemClick() {
        // XXLB_1 tags clicks on text rows; picture rows use XXLB_2.
        LogHelper.logClick(getClass(), "XXLB_1");
    }

    @Override
    public LinearLayout getLlRoot() {
        return llRoot;
    }

    @Override
    public CheckBox getCheckDel() {
        return checkDel;
    }
}
