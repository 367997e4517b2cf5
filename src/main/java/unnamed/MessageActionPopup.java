/*
 * A menu popup for a notice item that offers collect or uncollect, delete and report, placed next
 * to the touch point. Callers set the touch with setTouchEvent and the item with bindItem, then
 * call show(). show() builds the view through initView and displays it over a ListActivity window,
 * and the menu entries forward to ActionListener. Subclasses override initView to change the menu,
 * and the Context is held only through a WeakReference.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.ucar.activity.message.ListActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class MessageActionPopup extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be set before a menu entry is tapped, because the click handlers use it without a null
     * check.
     */
    ActionListener actionListener;
    /**
     * Raw screen coordinates from the last setTouchEvent call. They stay 0 until it is called.
     */
    protected float touchX;
    protected float touchY;

    /**
     * Computed by initView and read by show() as the window offset.
     */
    float popupY;
    float popupX;
    /**
     * A value of 1 switches the first menu entry to the uncollect label. Any other value shows the
     * collect label.
     */
    protected int collect = 0;
    protected String id;
    protected MotionEvent lastEvent;
    /**
     * Held weakly, so this popup does not keep the activity alive. show() does nothing once the
     * reference has been cleared.
     */
    protected WeakReference<Context> context;

    public MessageActionPopup(Context context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * getRawX and getRawY give screen coordinates. These match showAtLocation on the decor view
     * with NO_GRAVITY, which takes the offsets relative to the window.
     */
    public void setTouchEvent(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12628, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        lastEvent = event;
        touchX = event.getRawX();
        touchY = event.getRawY();
    }

    /**
     * Copies noticeSendId and collect out of the item. The item itself is not kept.
     */
    public void bindItem(MessageItem item) {
        this.id = item.noticeSendId;
        this.collect = item.collect;
    }

    void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12629, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.notice_popup_del, null);
        // Measuring with UNSPECIFIED specs gives the layout's natural size before it is attached.
        // Placement needs this size, because the offsets below subtract width and height.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = rootView.getMeasuredWidth();
        int height = rootView.getMeasuredHeight();
        setContentView(rootView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        popupX = touchX;
        popupY = touchY;
        int screenWidth = SpeechHelper.getInstance3().getScreenWidth();
        int screenHeight = SpeechHelper.getInstance3().getScreenHeight();
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // For example, on a 1080x1920 screen with a 300x200 popup, a touch at (800, 1000) is in
        // the right half and below 640. That gives popupX = 800 - 300 - 20 = 480 and popupY = 1000
        // - 200 = 800.
        if (touchX <= screenWidth / 2) {  //在左面显示
            popupX = touchX + 20;
            if (touchY < screenHeight / 3) {
                popupY = touchY;
            } else {
                popupY = touchY - height - 20;
            }
        } else {//在右边显示
            popupX = touchX - width - 20;
            if (touchY < screenHeight / 3) {
                popupY = touchY;
            } else {
                popupY = touchY - height;
            }
        }

        TextView tvPriority = (TextView) rootView.findViewById(R.id.tv_priority);
        TextView tvDel = (TextView) rootView.findViewById(R.id.del);
        TextView tvReport = (TextView) rootView.findViewById(R.id.tv_report);
        // The label and the value later passed to toggleCollect both come from bindItem, so
        // bindItem must run before show() for them to match the item.
        if (collect == 1) {
            tvPriority.setText("取消收藏");
        } else {
            tvPriority.setText("收藏");
        }
        tvPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12631, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes the collect state as it was bound, not the state after toggling.
                actionListener.toggleCollect(id, collect);
            }
        });
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12632, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                actionListener.delete(id);
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12633, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                actionListener.onReport();
            }
        });
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initView runs on every show(), so each call rebuilds and re-places the content view from
        // the latest touch and item.
        if (context.get() != null) {
            initView(context.get());
        }
        // Only a ListActivity is used as the anchor. With any other Context the view is built but
        // never shown.
        if (context.get() instanceof ListActivity) {
            showAtLocation(((ListActivity) context.get()).getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) popupX, (int) popupY);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void toggleCollect(String messageID, int collect);

        void onReport();

        void delete(String id);
    }

}
