/*
 * Feeds a list view with one row per AuthDeviceItem, showing the device name with a system label,
 * the last login time, a current-device marker and, for items in replace status, a replace button.
 * getCount, getItem, getView and onClick each call PatchProxy.proxy with their own method number
 * first, and return its result when isSupported is true, running the local body only otherwise. A
 * tapped replace button reaches onClick, which hands that button view on to the listener set
 * through setReplaceListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.models.entry.authdevice.AuthDeviceItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

public class AssistantDeviceAdapter extends BaseAdapter implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the four views found once per inflated row and is stored as the row's tag, so recycled
     * rows skip the findViewById lookups.
     */
    public static class AuthDeviceViewHolder {
        TextView tvDeviceName;
        TextView loginTimeView;
        TextView replaceButton;
        ImageView ivCurrentDevice;

        AuthDeviceViewHolder(View view) {
            tvDeviceName = (TextView) view.findViewById(R.id.tv_device);
            loginTimeView = (TextView) view.findViewById(R.id.tv_last_time_value);
            replaceButton = (TextView) view.findViewById(R.id.tv_replace);
            ivCurrentDevice = (ImageView) view.findViewById(R.id.img_prompt);
        }
    }

    public interface OnReplaceClickListener {
        void onReplaceClick(View view);
    }

    private Context mContext;
    /**
     * Kept by reference, not copied; getCount and getView read the caller's list directly.
     */
    private List<AuthDeviceItem> devices;
    /**
     * Stays null until setReplaceListener is called, and onClick calls it without a null check, so
     * it has to be set before any replace button can be tapped.
     */
    private OnReplaceClickListener replaceListener;

    public AssistantDeviceAdapter(Context context, List<AuthDeviceItem> devices) {
        mContext = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 7888,
                new Class[0], Integer.TYPE);
        if (!patchProxyResult.isSupported) {
            return devices.size();
        } else {
            return (int) patchProxyResult.result;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 7889,
                new Class[]{Integer.TYPE}, Object.class);
        if (!patchProxyResult.isSupported) {
            return devices.get(position);
        } else {
            return patchProxyResult.result;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 7890,
                new Class[]{int.class, View.class, ViewGroup.class},
                View.class);
        if (!patchProxyResult.isSupported) {
            AuthDeviceViewHolder viewHolder;

            // A null convertView means there is no row to recycle, so item_auth_device is inflated
            // and given a new holder; otherwise the holder already in the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_auth_device, null);
                viewHolder = new AuthDeviceViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AuthDeviceViewHolder) convertView.getTag();
            }
            AuthDeviceItem item = devices.get(position);
            // Only systemId 1 shows the Android label. Every other value shows the iOS label.
            String systemName = (item.systemId == 1 ? mContext.getString(R.string.auth_device_android) : mContext.getString(R.string.auth_device_ios));
            viewHolder.tvDeviceName.setText(item.deviceName + systemName);
            // The last login time is passed as the format argument of the
            // auth_device_last_login_time string.
            viewHolder.loginTimeView.setText(mContext.getString(R.string.auth_device_last_login_time, item.loginLastTime));
            // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not
            // they show the marker.
            viewHolder.ivCurrentDevice.setVisibility(item.isCurrentDevice ? View.VISIBLE : View.INVISIBLE);
            if (item.isReplaceStatus) {
                viewHolder.replaceButton.setVisibility(View.VISIBLE);
                // onClick receives only the view, so this position tag is how the listener learns
                // which device row was tapped.
                viewHolder.replaceButton.setTag(position);
                viewHolder.replaceButton.setOnClickListener(this);
            } else {
                // GONE takes the button out of the layout, which also hides it on a recycled row
                // that showed it before.
                viewHolder.replaceButton.setVisibility(View.GONE);
            }

            return convertView;
        } else {
            return (View) patchProxyResult.result;
        }
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(
                new Object[]{v}, this, changeQuickRedirect, false, 7891,
                new Class[]{View.class}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            replaceListener.onReplaceClick(v);
        }
    }

    public void setReplaceListener(OnReplaceClickListener replaceListener) {
        this.replaceListener = replaceListener;
    }
}
