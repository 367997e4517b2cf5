/*
 * Supplies the rows of a device list from a list of AuthDeviceItem that the caller owns. getCount
 * and getItem read that list directly. getView inflates a row, or reuses a recycled one, and looks
 * up its four subviews through a DeviceViewHolder kept as the row's tag. It then shows a type
 * icon, a check icon, the device name with a system suffix, and a last-login line.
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

public class AuthDeviceAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Only the reference is stored, so later changes the caller makes to this list show up the
     * next time the adapter is read.
     */
    private List<AuthDeviceItem> devices;

    public AuthDeviceAdapter(Context context, List<AuthDeviceItem> devices) {
        mContext = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below. The same guard, each with its own numeric key, opens most methods in this
        // file.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7861, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7862, new Class[]{int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // There is no bounds check here, so a position outside the list throws from List.get.
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row slot, not the device, when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 7863, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A freshly inflated row gets a new holder stored as its tag. The cast in the else branch
        // relies on every recycled row having come through the first branch.
        DeviceViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.auth_device_list_item, null);
            viewHolder = new DeviceViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) convertView.getTag();
        }
        // deviceType 1 picks the phone icon and any other value falls back to the pc icon.
        // systemId 1 appends the Android suffix to the name and any other value appends the iOS
        // suffix.
        AuthDeviceItem deviceItem = devices.get(position);
        //设置设备类型icon
        if (deviceItem.deviceType == 1) {
            viewHolder.typeIcon.setImageResource(R.drawable.phone);
        } else {
            viewHolder.typeIcon.setImageResource(R.drawable.pc);
        }
        //设置是否已选中icon
        if (deviceItem.isSelect) {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_checked);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.ic_unchecked_all);
        }

        //设置设备名称文字
        viewHolder.tvDeviceName.setText(deviceItem.deviceName + (deviceItem.systemId == 1 ? mContext.getString(R.string.dialog_tip_export_authdevice_android)
                : mContext.getString(R.string.dialog_tip_export_authdevice_ios)));
        //设置最后一次登陆时间
        viewHolder.tvLastLogin.setText(mContext.getString(R.string.last_login, deviceItem.loginLastTime));

        return convertView;
    }

    /**
     * Holds the four subviews found once per inflated row, so binding a recycled row needs no
     * further findViewById calls.
     */
    public static class DeviceViewHolder {
        ImageView checkIcon;
        ImageView typeIcon;
        TextView tvDeviceName;
        TextView tvLastLogin;

        DeviceViewHolder(View view) {
            checkIcon = view.findViewById(R.id.iv_is_checked);
            typeIcon = view.findViewById(R.id.iv_device_type);
            tvDeviceName = view.findViewById(R.id.tv_device_name);
            tvLastLogin = view.findViewById(R.id.tv_last_login);
        }
    }
}
