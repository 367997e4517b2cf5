/*
 * A MessageActionPopup whose menu offers only delete and report, with no collect toggle. It
 * overrides initView, which the inherited show() calls, to inflate its own layout and place the
 * popup by the same touch-based rules as the parent. It then wires the two entries to
 * actionListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class DeleteOnlyPopup extends MessageActionPopup {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeleteOnlyPopup(Context activity) {
        super(activity);
    }

    /**
     * Measures the layout with no size limits to get its natural width and height, then offsets
     * the popup from the raw touch point stored by setTouchEvent. setTouchEvent must run before
     * show(); otherwise touchX and touchY are still 0.
     */
    @Override
    void initView(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12625, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.notice_popup_del_only, null);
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
        // A touch in the left half puts the popup 20px to its right. Below the top third of the
        // screen, the popup is also lifted by its height plus 20. For example, on a 1080x1920
        // screen, a touch at (300, 1000) with a 200px-high popup gives (320, 780).
        if (touchX <= screenWidth / 2) {  //在左面显示
            popupX = touchX + 20;
            if (touchY < screenHeight / 3) {
                popupY = touchY;
            } else {
                popupY = touchY - height - 20;
            }
        } else {//在右边显示
            // A touch in the right half puts the popup's right edge 20px left of the touch. Below
            // the top third, the popup is lifted by its height only, without the extra 20.
            popupX = touchX - width - 20;
            if (touchY < screenHeight / 3) {
                popupY = touchY;
            } else {
                popupY = touchY - height;
            }
        }

        TextView tvDel = (TextView) rootView.findViewById(R.id.del);
        TextView tvReport = (TextView) rootView.findViewById(R.id.tv_report);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12626, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the id stored by bindItem, which is still null if bindItem was never
                // called.
                actionListener.delete(id);
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12627, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                actionListener.onReport();
            }
        });
    }

}
