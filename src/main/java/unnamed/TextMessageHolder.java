/*
 * Shows a plain text message row and keeps a click callback from its adapter. setData casts the
 * bound object to MessageBean<Data>, and bindMessage writes its content into a single text view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.models.entry.im.Data;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class TextMessageHolder extends MessageViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    TextView contentText;

    private MessageAdapter.MessageItemClickListener callback;

    @Override
    public void setData(Object data) {
        // The cast is unchecked, so any other argument type throws ClassCastException here.
        bindMessage((MessageBean<Data>) data);
    }

    public TextMessageHolder(ViewGroup root, MessageAdapter.MessageItemClickListener listener) {
        super(root, R.layout.im_item_text_message);

        this.callback = listener;
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
    }

    public void bindMessage(MessageBean<Data> message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12542, new Class[]{MessageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With null content the text view is cleared and keeps the visibility from its previous bind.
        if (message.content != null) {
            // Non-null content always makes the view visible again, even if an earlier bind left
            // it hidden.
            contentText.setText(message.content);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setText("");
        }
    }
}
