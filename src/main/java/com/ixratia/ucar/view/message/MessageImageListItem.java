/*
 * Renders one message row that carries a thumbnail. After the shared setup in
 * MessageListItem.updateView, it fills the pinned marker, title, time, picture, optional summary
 * and unread dot from the bound MessageItem. It hands the base class the root layout and delete
 * checkbox that selection mode needs. It also binds the thumbnail to the base class's click, touch
 * and long-press listeners, so a tap or long press on the picture is handled like one on the row.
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
import com.ixratia.ucar.widget.imageview.MThumbImageView;

import unnamed.LogHelper;

/**
 * 包含消息模式的ListItem
 */
public class MessageImageListItem extends MessageListItem<MessageItem> {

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
    @ViewInject(value = "imgpic")
    private MThumbImageView imgPic;
    @ViewInject(value = "red_point")
    private View redPoint;

    public MessageImageListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.message_listitem_image;
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // The thumbnail is guarded before its listeners are bound, so a layout without the imgpic
        // view still binds cleanly.
        if (imgPic != null) {
            imgPic.setOnClickListener(clickListener);
            imgPic.setOnTouchListener(touchListener);
            imgPic.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        // A stickIcon of exactly 1 shows the pinned marker. Any other value uses GONE, so the
        // marker takes no space.
        if (dataSource.stickIcon == 1)
            mTop.setVisibility(View.VISIBLE);
        else
            mTop.setVisibility(View.GONE);
        tvTitle.setText(dataSource.title);
        tvTime.setText(dataSource.time);
        imgPic.setImageUrl(dataSource.pic);
        // A null or empty summary collapses the message line. For example, a summary of "" leaves
        // tvMessage GONE, and "Road closed" shows it.
        if (!TextUtils.isEmpty(dataSource.summary)) {
            tvMessage.setText(dataSource.summary);
            tvMessage.setVisibility(View.VISIBLE);
        } else
            tvMessage.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift when
        // an item is read.
        if (dataSource.hasread)
            redPoint.setVisibility(View.INVISIBLE);
        else
            redPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public LinearLayout getLlRoot() {
        return llRoot;
    }

    @Override
    public CheckBox getCheckDel() {
        return checkDel;
    }

    @Override
    public void trackItemClick() {
        // XXLB_2 tags clicks on picture rows; text rows use XXLB_1.
        LogHelper.logClick(getClass(), "XXLB_2");
    }

}
