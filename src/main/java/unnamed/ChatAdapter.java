/*
 * Shows a list of CommonChatInfo messages in a RecyclerView, followed by one footer row, and
 * passes taps on delete, resend and load-more to a ChatActionListener. getItemCount and
 * getItemViewType treat positions below messages.size() as message rows (type 1) and the rest as
 * the footer (type 2). createHolder inflates the matching holder and onBindViewHolder fills it.
 * addMessage and removeItem change the shared messages list, refresh every row and then save only
 * the entries with a positive id through ImSaveHandler. Most methods first ask PatchProxy whether
 * the call is redirected, and if so they return its result instead of running their own body.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.ucar.models.entry.im.CommonChatInfo;
import com.ixratia.ucar.models.entry.im.ImSaveHandler;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every PatchProxy.proxy call in this class, including the ones in the anonymous
     * click handlers.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    private ChatActionListener listener;

    /**
     * Number of footer rows after the messages. Nothing in the class changes it, so getItemCount
     * is always messages.size() + 1.
     */
    private int footerCount = 1;

    /**
     * The newest message sits at index 0, because addMessage inserts at the front while
     * appendMessages adds whole batches at the end.
     */
    private ArrayList<CommonChatInfo> messages = new ArrayList<>();

    /**
     * Each callback receives the adapter position of the tapped row. setActionListener must be
     * called before any tap, because the click handlers call listener without a null check.
     */
    public interface ChatActionListener {
        void onDelete(int position);

        void onLoadMore();

        void onResend(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public ChatAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * View type 2 gets a LoadMoreHolder built from the load-more layout, and any other value gets
     * a plain MessageHolder. Because LoadMoreHolder extends MessageHolder, both fit the declared
     * return type.
     */
    public MessageHolder createHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 12528, new Class[]{ViewGroup.class, Integer.TYPE}, MessageHolder.class);
        if (proxyResult.isSupported) {
            return (MessageHolder) proxyResult.result;
        }
        if (i == 2) {
            return new LoadMoreHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_load_more, viewGroup, false));
        }
        return new MessageHolder(LayoutInflater.from(mContext).inflate(R.layout.item_imsdk_chat, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 12529, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For the footer row: with 10 or more messages that have a positive id, the load-more text
        // is greyed and made non-clickable; with fewer, it is clickable and calls onLoadMore. For
        // example, 9 messages with positive ids plus one with id -1 count as 9, so load-more stays
        // active.
        if (getItemViewType(position) == 2) {
            if (countValidItems() >= 10) {
                ((LoadMoreHolder) viewHolder).loadMoreText.setTextColor(mContext.getResources().getColor(R.color.im_col_5));
                ((LoadMoreHolder) viewHolder).loadMoreText.setClickable(false);
            } else {
                ((LoadMoreHolder) viewHolder).loadMoreText.setTextColor(mContext.getResources().getColor(R.color.im_col_11));
                ((LoadMoreHolder) viewHolder).loadMoreText.setClickable(true);
                ((LoadMoreHolder) viewHolder).loadMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12539, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        listener.onLoadMore();
                    }
                });
            }
        } else {
            ((MessageHolder) viewHolder).contentText.setText(messages.get(position).message);
            // A message whose id is -1 hides the resend button. Any other id, including 0, shows
            // it and wires it to onResend.
            if (messages.get(position).id == -1) {
                ((MessageHolder) viewHolder).resendButton.setVisibility(View.GONE);
            } else {
                ((MessageHolder) viewHolder).resendButton.setVisibility(View.VISIBLE);
                ((MessageHolder) viewHolder).resendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12540, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The position captured at bind time is passed here, so it holds only
                        // until the list changes. Every list change in this adapter calls
                        // notifyDataSetChanged, which rebinds each row with fresh positions.
                        listener.onResend(position);
                    }
                });
            }
            ((MessageHolder) viewHolder).actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12541, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A tap on the action area of any message row reports the bound position to
                    // onDelete. The adapter removes nothing itself until removeItem is called.
                    listener.onDelete(position);
                }
            });
        }
    }

    /**
     * Counts messages with an id greater than 0, so ids of -1 and 0 are both left out.
     * saveMessages uses the same filter to decide what to persist.
     */
    private int countValidItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12530, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int count = 0;
        for (CommonChatInfo temp : messages) {
            if (temp.id > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12531, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The footer row is counted even when messages is empty, so an empty adapter still shows
        // one load-more row.
        return messages.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12532, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Positions at or past messages.size() map to the footer type 2 while a footer exists. For
        // example, with 3 messages, positions 0 to 2 are type 1 and position 3 is type 2.
        return footerCount != 0 && position >= messages.size() ? 2 : 1;
    }

    public void appendMessages(List<CommonChatInfo> messageHistoryInfos) {
        if (PatchProxy.proxy(new Object[]{messageHistoryInfos}, this, changeQuickRedirect, false, 12533, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds to the end without saving. Appended entries are persisted only when a later
        // addMessage or removeItem calls saveMessages.
        messages.addAll(messageHistoryInfos);
        notifyDataSetChanged();
    }

    public CommonChatInfo getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12534, new Class[]{Integer.TYPE}, CommonChatInfo.class);
        if (proxyResult.isSupported) {
            return (CommonChatInfo) proxyResult.result;
        }
        // Returns null for any position outside messages, including the footer position. For
        // example, with 3 messages, getItem(3) and getItem(-1) both give null.
        return messages.size() - 1 >= position && position >= 0 ? messages.get(position) : null;
    }

    public void addMessage(CommonChatInfo message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12535, new Class[]{CommonChatInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inserting at index 0 shifts every existing message down by one. Positions captured in
        // earlier click handlers become correct again only after the rebind that
        // notifyDataSetChanged triggers.
        messages.add(0, message);
        notifyDataSetChanged();
        saveMessages();
    }

    public void removeItem(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12536, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position must be a message index. ArrayList.remove throws IndexOutOfBoundsException
        // for the footer position or any other out-of-range value.
        messages.remove(position);
        notifyDataSetChanged();
        saveMessages();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only empties the list. No refresh is requested here, and the saved list stays as it was.
        messages.clear();
    }

    private void saveMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds a new list of the messages with a positive id and stores it under the
        // "customList" key, so entries with id -1 or 0 are never persisted.
        ArrayList<CommonChatInfo> temp = new ArrayList<>();
        for (CommonChatInfo message : messages) {
            if (message.id > 0) {
                temp.add(message);
            }
        }
        ImSaveHandler.setDataList("customList", temp);
    }

    public void setActionListener(ChatActionListener listener) {
        this.listener = listener;
    }

    /**
     * Its package-private fields are read directly by onBindViewHolder, which casts the holder to
     * this type for every non-footer row.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        Button resendButton;

        View actionView;

        public MessageHolder(View itemView) {
            super(itemView);
            actionView = itemView.findViewById(R.id.action_view);
            contentText = (TextView) itemView.findViewById(R.id.message_text);
            resendButton = (Button) itemView.findViewById(R.id.btn_resend);
        }
    }

    /**
     * The footer holder also runs MessageHolder's lookups. On the load-more layout, those fields
     * are null wherever the ids are absent, since findViewById returns null for a missing id. Only
     * loadMoreText is used for the footer.
     */
    public class LoadMoreHolder extends MessageHolder {

        TextView loadMoreText;

        public LoadMoreHolder(View view) {
            super(view);
            loadMoreText = (TextView) view.findViewById(R.id.load_more_text);
        }
    }
}
