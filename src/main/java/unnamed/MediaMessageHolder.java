/*
 * Shows a media message row with an avatar, optional text and a send-status area. That area
 * switches between a progress bar, a resend icon and a status label. The avatar URL and the click
 * callback are fixed at construction. bindMessage reads content, sendStatus and status from each
 * MessageBean to choose which status view is shown, and a tap on the resend icon reports the row's
 * data position.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.models.entry.im.Data;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.imageview.CircleImageView;

public class MediaMessageHolder extends MessageViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    String avatarUrl;
    CircleImageView avatarView;
    TextView contentText;
    ProgressBar progressBar;
    ImageView resendIcon;
    TextView statusText;

    private MessageAdapter.MessageItemClickListener callback;

    @Override
    public void setData(Object data) {
        bindMessage((MessageBean<Data>) data);
    }

    public MediaMessageHolder(ViewGroup root, MessageAdapter.MessageItemClickListener listener, String avatarUrl) {
        super(root, R.layout.im_item_media_message);
        this.avatarUrl = avatarUrl;
        this.callback = listener;
        avatarView = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        resendIcon = (ImageView) itemView.findViewById(R.id.iv_resend);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pb);
        statusText = (TextView) itemView.findViewById(R.id.sent_status_text);
    }

    public void bindMessage(MessageBean<Data> message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12545, new Class[]{MessageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String chatUserHeader = avatarUrl;
        // With a null or empty URL no load starts, so the avatar view keeps whatever image it
        // showed before.
        if (!TextUtils.isEmpty(chatUserHeader)) {
            ImageLoader2.with(getContext()).load(chatUserHeader).into(avatarView);
        }

        // Null content hides the text view and clears it, while an empty but non-null string still
        // shows the view.
        if (message.content != null) {
            contentText.setText(message.content);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setText(null);
            contentText.setVisibility(View.GONE);
        }
        // sendStatus 0 shows a status label chosen by status (0 gives the sent text, 1 the replied
        // text). sendStatus 1 shows only the progress bar, and any other value shows only the
        // resend icon.
        switch (message.sendStatus) {
            case 0:
                // If status is neither 0 nor 1, no view is changed, so all three keep the state
                // from the previous bind.
                if (0 == message.status) {
                    progressBar.setVisibility(View.GONE);
                    resendIcon.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.im_chat_sent_status);
                } else if (1 == message.status) {
                    progressBar.setVisibility(View.GONE);
                    resendIcon.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.im_chat_replied_status);
                }
                break;
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                resendIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                resendIcon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                resendIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12546, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // getDataPosition is called when the icon is tapped, not when the row is
                        // bound.
                        callback.onResendClick(getDataPosition());
                    }
                });
                break;
        }
    }
}
