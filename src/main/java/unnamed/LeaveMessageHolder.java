/*
 * Shows a leave-message row that says whether a customer added, changed or withdrew a message.
 * setData casts its argument to MessageBean<Data>, and bindMessage picks the visible views and
 * text from data.leaveMsgType.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.models.entry.im.Data;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class LeaveMessageHolder extends MessageViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tvTitle;
    private TextView contentText;
    private TextView cancelledText;
    private LinearLayout titleLayout;

    /**
     * The cast is unchecked, so an argument that is not a MessageBean throws ClassCastException
     * here.
     */
    @Override
    public void setData(Object data) {
        bindMessage((MessageBean<Data>) data);
    }

    public LeaveMessageHolder(ViewGroup root) {
        super(root, R.layout.im_item_remark);
        initView();

    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentText = (TextView) itemView.findViewById(R.id.tv_remark_content);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        titleLayout = (LinearLayout) itemView.findViewById(R.id.layout_title);
        cancelledText = (TextView) itemView.findViewById(R.id.cancelled_text);
    }

    public void bindMessage(MessageBean<Data> message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12544, new Class[]{MessageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent setData runs first. The switch then sets the visibility of both the title
        // block and the cancelled text in every case, so a recycled row never keeps the layout of
        // an earlier message.
        super.setData(message);
        // A null leaveMsgType makes this string switch throw NullPointerException. "2" marks a
        // changed message, "3" a withdrawn one, and any other value is shown as an added message.
        switch (message.data.leaveMsgType) {
            case "2":
                titleLayout.setVisibility(View.VISIBLE);
                cancelledText.setVisibility(View.GONE);
                tvTitle.setText("客户修改了留言:");
                contentText.setText(message.content);
                break;
            case "3":
                // contentText is not written in the withdrawn case.
                titleLayout.setVisibility(View.GONE);
                cancelledText.setVisibility(View.VISIBLE);
                cancelledText.setText("客户撤销了留言");
                break;
            default:
                titleLayout.setVisibility(View.VISIBLE);
                cancelledText.setVisibility(View.GONE);
                tvTitle.setText("客户添加了留言:");
                contentText.setText(message.content);
                break;
        }
    }
}
