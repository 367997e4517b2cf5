package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixratia.im.bean.MessageBean;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.im.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat rows of one conversation, oldest first. A customer's left message (msgSource "2") shows as
 * a remark row, a message the driver sent shows with avatar and send state, any other message as
 * plain text.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_SELF = 2;
    private static final int TYPE_LEAVE = 3;

    /**
     * Redraws that were posted for later run here; the screen clears it when it goes away.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final List<MessageBean> messages = new ArrayList<>();
    private MessageItemClickListener itemClickListener;
    private String headUrl;
    private String nickname;

    public interface MessageItemClickListener {
        /**
         * The resend icon of the row at this position was tapped.
         */
        void onResendClick(int position);
    }

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(MessageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The avatar url shown on the rows with an avatar, those already made too, and the nickname,
     * which no row shows; redraws the list.
     */
    public void setHeadUrls(String headUrl, String nickname) {
        this.headUrl = headUrl;
        this.nickname = nickname;
        notifyDataSetChanged();
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    public int getCount() {
        return messages.size();
    }

    /**
     * Appends one message at the bottom and redraws.
     */
    public void add(MessageBean message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Inserts the messages, in their order, at index (0 puts older history above what is shown).
     */
    public void addMessages(List<? extends MessageBean> list, int index) {
        messages.addAll(Math.max(0, Math.min(index, messages.size())), list);
        notifyDataSetChanged();
    }

    /**
     * Removes the message at position; the caller redraws.
     */
    public void remove(int position) {
        if (position >= 0 && position < messages.size()) {
            messages.remove(position);
        }
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        MessageBean message = messages.get(position);
        Object data = message.data;
        if (data instanceof Data && TextUtils.equals(((Data) data).msgSource, "2")) {
            return TYPE_LEAVE;
        }
        if (Account.get() != null && TextUtils.equals(message.fromUser, ImHelper.getDriverKey())) {
            return TYPE_SELF;
        }
        return TYPE_TEXT;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_LEAVE:
                return new LeaveMessageHolder(parent);
            case TYPE_SELF:
                return new MediaMessageHolder(parent, itemClickListener, headUrl);
            default:
                return new TextMessageHolder(parent, itemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        if (holder instanceof MediaMessageHolder) {
            ((MediaMessageHolder) holder).avatarUrl = headUrl;
        }
        holder.setData(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
