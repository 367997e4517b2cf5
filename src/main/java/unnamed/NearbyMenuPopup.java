/*
 * Shows a menu of five nearby-place options and hides the option for the current type, so only the
 * other four are offered. showAtAnchor opens the menu below an anchor and calls the show*State
 * method for the given type, which logs a click event and sets the five views' visibility. A tap
 * on an option reports its type to the listener, stores it in selectedType and closes the menu. A
 * tap on the background outside the options also closes it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.density.NearByWrappter;

/**
 * @Description: 附近地点类型选择弹窗
 */

public class NearbyMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Read by each PatchProxy.proxy call; when that call reports the invocation as supported, the
     * method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mContextView;

    //附近司机密集
    private View driverDensityView;
    //超市便利店
    private View snackView;
    //公共厕所
    private View latrineView;
    //加油站
    private View gasView;
    //公共停车场
    private View parkView;

    private OnNearbySelectListener selectListener;
    /**
     * Set by showAtAnchor and by each option tap handled in onClick.
     */
    private NearByWrappter.NEARBY selectedType = null;

    public NearbyMenuPopup(Context context) {
        init(context);
    }

    /**
     * Wires all five options to onClick and sizes the window to match its parent through
     * setWindowLayoutMode.
     */
    private void init(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13247, new Class[]{Context.class}, Void.TYPE).isSupported){
            return;
        }
        mContextView = LayoutInflater.from(context).inflate(R.layout.view_nearby_menu, null);
        driverDensityView = mContextView.findViewById(R.id.driver_density);
        snackView = mContextView.findViewById(R.id.snack);
        latrineView = mContextView.findViewById(R.id.latrine);
        gasView = mContextView.findViewById(R.id.gas);
        parkView = mContextView.findViewById(R.id.park);
        driverDensityView.setOnClickListener(this);
        snackView.setOnClickListener(this);
        latrineView.setOnClickListener(this);
        gasView.setOnClickListener(this);
        parkView.setOnClickListener(this);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setContentView(mContextView);
        // The option views have their own click listener, so their taps are consumed there and
        // don't reach this one.
        mContextView.setOnClickListener(new View.OnClickListener() {
            /**
             * 点击外部退出
             *
             * @param v
             */
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13255, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Each show*State method logs its own event key, then hides exactly one option and shows the
     * other four. The five methods differ only in which view is GONE and which key is logged.
     */
    private void showDriverDensityState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13248, new Class[0], Void.TYPE).isSupported){
        return;
    }
        // Logged on every opening with this type, because showAtAnchor is the only caller.
        LogHelper.logClick(getClass(), "POIXZ_1");
        driverDensityView.setVisibility(View.GONE);
        snackView.setVisibility(View.VISIBLE);
        latrineView.setVisibility(View.VISIBLE);
        gasView.setVisibility(View.VISIBLE);
        parkView.setVisibility(View.VISIBLE);
    }

    private void showSnackState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13249, new Class[0], Void.TYPE).isSupported){
        return;
    }
        LogHelper.logClick(getClass(), "POIXZ_2");
        driverDensityView.setVisibility(View.VISIBLE);
        snackView.setVisibility(View.GONE);
        latrineView.setVisibility(View.VISIBLE);
        gasView.setVisibility(View.VISIBLE);
        parkView.setVisibility(View.VISIBLE);
    }

    private void showLatrineState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13250, new Class[0], Void.TYPE).isSupported){
        return;
    }
        LogHelper.logClick(getClass(), "POIXZ_3");
        driverDensityView.setVisibility(View.VISIBLE);
        snackView.setVisibility(View.VISIBLE);
        latrineView.setVisibility(View.GONE);
        gasView.setVisibility(View.VISIBLE);
        parkView.setVisibility(View.VISIBLE);
    }

    private void showGasState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13251, new Class[0], Void.TYPE).isSupported){
        return;
    }
        LogHelper.logClick(getClass(), "POIXZ_4");
        driverDensityView.setVisibility(View.VISIBLE);
        snackView.setVisibility(View.VISIBLE);
        latrineView.setVisibility(View.VISIBLE);
        gasView.setVisibility(View.GONE);
        parkView.setVisibility(View.VISIBLE);
    }

    private void showParkState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13252, new Class[0], Void.TYPE).isSupported){
        return;
    }
        LogHelper.logClick(getClass(), "POIXZ_5");
        driverDensityView.setVisibility(View.VISIBLE);
        snackView.setVisibility(View.VISIBLE);
        latrineView.setVisibility(View.VISIBLE);
        gasView.setVisibility(View.VISIBLE);
        parkView.setVisibility(View.GONE);
    }

    /**
     * Shows the window first, then sets option visibility, so the hidden option follows the type
     * given at each opening. type must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    public void showAtAnchor(View anchor,int xoff, int yoff, NearByWrappter.NEARBY type) {
        if(PatchProxy.proxy(new Object[]{anchor, new Integer(xoff), new Integer(yoff), type}, this, changeQuickRedirect, false, 13253, new Class[]{View.class, Integer.TYPE, Integer.TYPE, NearByWrappter.NEARBY.class}, Void.TYPE).isSupported){
        return;
    }
        super.showAsDropDown(anchor,xoff,yoff);
        selectedType = type;
        // A value outside these five cases leaves every option's visibility unchanged.
        switch (type) {
            case DRIVER_DENSITITY:
                showDriverDensityState();
                break;
            case SNACK:
                showSnackState();
                break;
            case LATRINE:
                showLatrineState();
                break;
            case GAS:
                showGasState();
                break;
            case PARK:
                showParkState();
                break;
        }
    }

    public void setOnNearbySelectListener(OnNearbySelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * With no listener set, a tap does nothing, not even dismiss. With a listener, any tap routed
     * here closes the menu, including one whose id matches none of the options.
     */
    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13254, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        int id = v.getId();
        if (selectListener != null) {
            if (id == R.id.driver_density) {
                // The listener is called before selectedType changes, so during the callback
                // selectedType still holds the previous type.
                selectListener.onSelect(NearByWrappter.NEARBY.DRIVER_DENSITITY);
                selectedType = NearByWrappter.NEARBY.DRIVER_DENSITITY;
            } else if (id == R.id.snack) {
                selectListener.onSelect(NearByWrappter.NEARBY.SNACK);
                selectedType = NearByWrappter.NEARBY.SNACK;
            } else if (id == R.id.latrine) {
                selectListener.onSelect(NearByWrappter.NEARBY.LATRINE);
                selectedType = NearByWrappter.NEARBY.LATRINE;
            } else if (id == R.id.gas) {
                selectListener.onSelect(NearByWrappter.NEARBY.GAS);
                selectedType = NearByWrappter.NEARBY.GAS;
            } else if (id == R.id.park) {
                selectListener.onSelect(NearByWrappter.NEARBY.PARK);
                selectedType = NearByWrappter.NEARBY.PARK;
            }
            dismiss();
        }
    }

    /**
     * Receives the option that was tapped; it is called before the menu is dismissed.
     */
    public interface OnNearbySelectListener {
        void onSelect(NearByWrappter.NEARBY type);
    }

}
