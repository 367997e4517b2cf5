/*
 * A drop-down popup for choosing among three navigation display options, tv_light, tv_dark and
 * tv_auto, coded as modes 0, 1 and 2. At setup the current mode is read from SettingEntry. It is
 * shown by giving the chosen option's icon one image and the other two another image. Tapping a
 * different option updates the icons, saves the mode to SettingEntry and then notifies the
 * listener. Every click ends by dismissing the popup.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class NaviNightModePopup extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View closeView;
    private TextView autoModeText;
    private TextView nightModeText;
    private ImageView nightIcon;
    private TextView tvDay;
    private ImageView dayIcon;
    private ImageView autoIcon;
    private View mContextView;
    /**
     * The selected mode: 0 for tv_light, 1 for tv_dark, 2 for tv_auto.
     */
    private int mode;
    /**
     * Optional. It is called only when the mode actually changes.
     */
    private NightModeListener listener;

    public interface NightModeListener {
        void onModeChanged(int newMode);
    }

    public NaviNightModePopup(Context bContext) {
        // Starts from DensityHelper's value. init then replaces it with the stored navigation
        // mode, unless the init proxy call returns early.
        this.mode = DensityHelper.getDensityMode();
        this.init(bContext);
    }

    private void init(Context bContext) {
        if (PatchProxy.proxy(new Object[]{bContext}, this, changeQuickRedirect, false, 12712, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContextView = LayoutInflater.from(bContext).inflate(2131493345, null);
        // The popup is full width, and its height wraps the content.
        this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setContentView(mContextView);
        closeView = mContextView.findViewById(R.id.iv_menu);
        // Only the close view and the three text labels handle clicks. The icons are for display
        // only.
        closeView.setOnClickListener(this);
        dayIcon = mContextView.findViewById(R.id.iv_light);
        nightIcon = mContextView.findViewById(R.id.iv_dark);
        autoIcon = mContextView.findViewById(R.id.iv_auto);
        tvDay = mContextView.findViewById(R.id.tv_light);
        tvDay.setOnClickListener(this);
        nightModeText = mContextView.findViewById(R.id.tv_dark);
        nightModeText.setOnClickListener(this);
        autoModeText = mContextView.findViewById(R.id.tv_auto);
        autoModeText.setOnClickListener(this);
        // The stored setting decides the mode shown, not the value set in the constructor.
        mode = SettingEntry.getNaviNightMode();
        updateIcons();
    }

    private void updateIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The selected option's icon gets one resource and the other two get another. A mode
        // outside 0 to 2 leaves the icons unchanged.
        if (mode == 0) {
            dayIcon.setImageResource(2131100000);
            nightIcon.setImageResource(2131100001);
            autoIcon.setImageResource(2131100001);
        } else if (mode == 1) {
            dayIcon.setImageResource(2131100001);
            nightIcon.setImageResource(2131100000);
            autoIcon.setImageResource(2131100001);
        } else if (mode == 2) {
            dayIcon.setImageResource(2131100001);
            nightIcon.setImageResource(2131100001);
            autoIcon.setImageResource(2131100000);
        }
    }

    public void setListener(NightModeListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (PatchProxy.proxy(new Object[]{anchor, Integer.valueOf(xoff), Integer.valueOf(yoff)}, this, changeQuickRedirect, false, 12714, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adds only the proxy check before the normal drop-down display.
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12715, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_menu) {
            dismiss();
        } else if (id == R.id.tv_light) {
            // Re-tapping the current option changes nothing. A new choice is saved before the
            // listener runs, so a listener that reads SettingEntry sees the new mode.
            if (mode != 0) {
                mode = 0;
                updateIcons();
                SettingEntry.setNaviNightMode(mode);
                if (listener != null) {
                    listener.onModeChanged(mode);
                }
            }
        } else if (id == R.id.tv_dark) {
            if (mode != 1) {
                mode = 1;
                updateIcons();
                SettingEntry.setNaviNightMode(mode);
                if (listener != null) {
                    listener.onModeChanged(mode);
                }
            }
        } else if (id == R.id.tv_auto) {
            if (mode != 2) {
                mode = 2;
                updateIcons();
                SettingEntry.setNaviNightMode(mode);
                if (listener != null) {
                    listener.onModeChanged(mode);
                }
            }
        }
        // Runs for every click, including after the close view has already called dismiss.
        dismiss();
    }
}
