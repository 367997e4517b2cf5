/*
 * Shows a small focusable popup with one line of tip text, centred horizontally over an anchor and
 * sitting directly above it. init sets the text once, and showAbove measures the content to work
 * out the position.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * @Description: 提示文字浮层
 */

public class TipPopup extends PopupWindow {

    /**
     * Read by each PatchProxy.proxy call; when that call reports the invocation as supported, the
     * method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View mContextView;

    public TipPopup(String tips, Context context){
        init(tips, context);
    }

    private void init(String tips, Context context){
        if(PatchProxy.proxy(new Object[]{tips, context}, this, changeQuickRedirect, false, 13281, new Class[]{String.class, Context.class}, Void.TYPE).isSupported){
            return;
        }
        mContextView = LayoutInflater.from(context).inflate(R.layout.view_tip_popup, null);
        TextView tipsView = (TextView) mContextView.findViewById(R.id.tv_tips);
        tipsView.setText(tips);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(mContextView);
        // An empty BitmapDrawable gives the window a background, which PopupWindow needs before an
        // outside touch or the back key can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAbove(View anchor){
        if(PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 13282, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the content takes its natural size before the
        // window is shown.
        mContextView.measure(0, 0);
        int width = mContextView.getMeasuredWidth();
        int height = mContextView.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // x is anchor left plus half the anchor width minus half the popup width, and y is anchor
        // top minus popup height. For an anchor at (100, 500) that is 200 wide and a 120 by 40
        // popup, x = 100 + 100 - 60 = 140 and y = 460.
        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] + anchor.getWidth() / 2 - width / 2, loc[1] - height);
    }
}
