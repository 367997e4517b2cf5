/*
 * Shows a full-screen popup with a grid of selectable strings and a close button. Items, selection
 * and item-tap handling are all passed to a SelectableTextAdapter made in init. showAsDropDown
 * places the window just below an anchor on newer Android versions.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * @Description: 网格化的弹出窗
 */

public class GridSelectPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Read by each PatchProxy.proxy call; when that call reports the invocation as supported, the
     * method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mContextView;
    private GridView gridView;
    private View closeView;
    private Context mContext;
    /**
     * Created once in init and bound to the grid; setData, setOnItemClickListener and selectItem
     * all act through it.
     */
    private SelectableTextAdapter adapter;

    public GridSelectPopup(Context context) {
        init(context);
    }

    /**
     * Inflates the grid layout, sends clicks on the close view to onClick and sizes the window to
     * fill its parent.
     */
    private void init(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13256, new Class[]{Context.class}, Void.TYPE).isSupported){
            return;
        }
        mContext = context;
        mContextView = LayoutInflater.from(mContext).inflate(R.layout.view_grid_selector, null);
        gridView = (GridView) mContextView.findViewById(R.id.gridview);
        closeView = mContextView.findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);
        adapter = new SelectableTextAdapter(mContext);
        gridView.setAdapter(adapter);
        setContentView(mContextView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setData(String[] data) {
        if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13257, new Class[]{String[].class}, Void.TYPE).isSupported){
            return;
        }
        // notifyDataSetChanged, called after the items are set, makes the grid rebuild its cells
        // from the new array.
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(SelectableTextAdapter.OnItemSelectListener listener) {
        if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13259, new Class[]{SelectableTextAdapter.OnItemSelectListener.class}, Void.TYPE).isSupported){
            return;
        }
        adapter.setOnItemSelectListener(listener);
    }

    public void selectItem(String item){
        if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 13261, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        adapter.setSelectedItem(item);
    }

    /**
     * The close view is the only view registered with this listener, so its id is the only one
     * that leads to dismiss.
     */
    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13262, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_close) {
            dismiss();
        }
    }

    /**
     * From API 24, shows the window at absolute coordinates just below the anchor. From API 25 it
     * also limits the height to the screen space under the anchor. Earlier versions use the
     * standard drop-down.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if(PatchProxy.proxy(new Object[]{anchor, new Integer(xoff), new Integer(yoff)}, this, changeQuickRedirect, false, 13263, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Display height minus anchor top, anchor height and yoff; for example 1920 - 400
                // - 120 - 0 = 1400 pixels.
                setHeight(((WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - loc[1] - anchor.getHeight() - yoff);
            }
            // y is the anchor's bottom edge plus yoff, and xoff is used as an absolute screen x.
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, loc[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
