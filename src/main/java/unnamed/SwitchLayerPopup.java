/*
 * A full-screen popup listing the work states the driver can switch to. Each showAtLocation clears
 * the id list and refills it according to the current work state: states 1, 3 and 4 get their list
 * asynchronously through ActionDispatcher, and the others get a fixed list. bindLayerViews maps
 * the ids in order onto four fixed rows and hides the unused ones. Tapping a row reports its id to
 * the listener and dismisses, while tapping elsewhere on the content dismisses and logs.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 工作状态转换Popup
 */
public class SwitchLayerPopup extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * List order decides which row shows which id; only the first four ids can appear, since there
     * are four rows.
     */
    private ArrayList<Integer> layerIds = new ArrayList<>();
    /**
     * The four rows in layout order, filled from index 0 by bindLayerViews.
     */
    private ArrayList<TextView> layerViews = new ArrayList<>();
    private OnLayerSelectListener layerListener;

    public SwitchLayerPopup(Context context) {
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7434, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View layerView = inflater.inflate(R.layout.popup_switch_layer, null);
        TextView onlineTv = (TextView) layerView.findViewById(R.id.switch_layer_online);
        TextView standbyTv = (TextView) layerView.findViewById(R.id.switch_layer_standby);
        TextView resttingTv = (TextView) layerView.findViewById(R.id.switch_layer_resting);
        TextView offlineTv = (TextView) layerView.findViewById(R.id.switch_layer_offline);
        layerViews.add(onlineTv);
        layerViews.add(standbyTv);
        layerViews.add(resttingTv);
        layerViews.add(offlineTv);

        // Content fills the screen so that taps outside the rows land on the root view and dismiss
        // the popup.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setContentView(layerView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Rows have their own click listeners and consume their taps, so only taps elsewhere reach
        // this dismiss handler.
        layerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7439, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                dismiss();
                LogHelper.logDebug("", "P_Homepage_ActionBar_SwitchLayer_Close_Click", "");
            }
        });

        setAnimationStyle(R.style.PopupSwitchStyle);
    }

    public void setLayerListener(OnLayerSelectListener listener) {
        this.layerListener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, gravity, x, y}, this, changeQuickRedirect, false, 7435, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The window is shown before loading; for the dispatched states the rows are filled only
        // when the callback delivers its list.
        super.showAtLocation(parent, gravity, x, y);
        loadLayers();

        LogHelper.logDebug("", "P_Homepage_ActionBar_SwitchLayer_View", "");
    }

    private void bindLayerViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7436, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // For example, ids [1,3,4,0] make all four rows visible; [1] shows only the first row with
        // id 1, and the other three become GONE with tag -1.
        for (int i = 0; i < layerViews.size(); i++) {
            TextView view = layerViews.get(i);
            // Equivalent to i < layerIds.size(); with an empty list the bound is -1, so every row
            // is hidden.
            if (i <= layerIds.size() - 1) {
                view.setVisibility(View.VISIBLE);
                view.setText(getLayerText(layerIds.get(i)));
                Drawable drawable = getContentView().getResources().getDrawable(getLayerIcon(layerIds.get(i)));
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // intrinsic size or the icon would not show.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                view.setCompoundDrawables(drawable, null, null, null);
                view.setTag(layerIds.get(i));
            } else {
                view.setVisibility(View.GONE);
                // Hidden rows get tag -1, which a click would report to the listener.
                view.setTag(-1);
            }

            final int index = i;
            // The listener reports the id held in the view's tag, which is the id bound here and
            // shown on the item when tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7440, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (layerListener != null) {
                        // The tag is unboxed from Integer, so it must hold an id set by this loop.
                        layerListener.onLayerSelected((Integer) v.getTag());
                    }
                    dismiss();
                }
            });
        }
    }

    private void loadLayers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7437, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Cleared first because the popup can be shown repeatedly; otherwise ids would pile up and
        // rows would shift.
        layerIds.clear();
        // 按当前工作状态取可切换的状态
        switch (Account.get().getWorkState()) {
            case 1:
                // The dispatched result is cast to a list of ids, passed to the superclass
                // handler, appended, and then bound.
                ActionDispatcher.dispatch(PTYPE.WORK_ONLINEING, new SimpleCallback() {
                    @Override
                    public void onResult(Object data) {
                        onData((ArrayList<Integer>) data);
                    }

                    @Override
                    public void onExecute() {
                    }

                    public void onData(ArrayList<Integer> layers) {
                        if (PatchProxy.proxy(new Object[]{layers}, this, changeQuickRedirect, false, 7441, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        super.onResult(layers);
                        layerIds.addAll(layers);
                        bindLayerViews();
                    }
                });
                break;
            case 3:
                ActionDispatcher.dispatch(PTYPE.WORK_BACK_HOME, new SimpleCallback() {
                    @Override
                    public void onResult(Object data) {
                        onData((ArrayList<Integer>) data);
                    }

                    @Override
                    public void onExecute() {
                    }

                    public void onData(ArrayList<Integer> layers) {
                        if (PatchProxy.proxy(new Object[]{layers}, this, changeQuickRedirect, false, 7442, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        super.onResult(layers);
                        layerIds.addAll(layers);
                        bindLayerViews();
                    }
                });
                break;
            case 4:
                ActionDispatcher.dispatch(PTYPE.WORK_TEMP_END, new SimpleCallback() {
                    @Override
                    public void onResult(Object data) {
                        onData((ArrayList<Integer>) data);
                    }

                    @Override
                    public void onExecute() {
                    }

                    public void onData(ArrayList<Integer> layers) {
                        if (PatchProxy.proxy(new Object[]{layers}, this, changeQuickRedirect, false, 7443, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        super.onResult(layers);
                        layerIds.addAll(layers);
                        bindLayerViews();
                    }
                });
                break;
            // States 2 and 6 offer ids 1, 3, 4 and 0, in that row order, without dispatching.
            case 2:
            case 6:
                layerIds.add(1);
                layerIds.add(3);
                layerIds.add(4);
                layerIds.add(0);
                bindLayerViews();
                break;
            // Any other state offers only id 1.
            default:
                layerIds.add(1);
                bindLayerViews();
                break;
        }
    }

    /**
     * Ids without a case, such as 5, yield an empty string.
     */
    private String getLayerText(int layerId) {
        String text = "";
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{layerId}, this, changeQuickRedirect, false, 7438, new Class[]{Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            text = (String) patchProxyResult.result;
            return text;
        }
        switch (layerId) {
            case 0:
                text = getContentView().getResources().getString(2131690499);
                break;
            case 1:
                text = getContentView().getResources().getString(2131690503);
                break;
            case 2:
                text = getContentView().getResources().getString(2131690498);
                break;
            case 3:
                text = getContentView().getResources().getString(2131690501);
                break;
            case 4:
                text = getContentView().getResources().getString(2131690504);
                break;
            case 6:
                text = getContentView().getResources().getString(2131690502);
                break;
        }

        return text;
    }

    private int getLayerIcon(int layerId) {
        // Every branch overwrites this start value; ids 1 and 6 share one icon, and 3 and unknown
        // ids share another.
        int icon = 2131231373;
        switch (layerId) {
            case 0:
                icon = 2131231371;
                break;
            case 1:
            case 6:
                icon = 2131231373;
                break;
            case 2:
                icon = 2131231378;
                break;
            case 3:
                icon = 2131231370;
                break;
            case 4:
                icon = 2131231372;
                break;
            default:
                icon = 2131231370;
                break;
        }

        return icon;
    }

    public interface OnLayerSelectListener {

        /**
         * Receives the id bound to the tapped row.
         */
        void onLayerSelected(int state);
    }
}
