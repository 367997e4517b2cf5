/*
 * Binds one team member entry into a list row: a selection marker, a round avatar, the driver name
 * and the vehicle number. The views are wired by the ViewInject annotations, which name layout
 * ids, and none of the four is registered for clicks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.widget.imageview.CircleImageView;

public class MemberItemHolder extends BaseViewHolder<MemberItemInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "civ_header", isClick = false)
    private CircleImageView civHeader;
    @ViewInject(value = "tv_name", isClick = false)
    private TextView tvName;
    @ViewInject(value = "tv_car_number", isClick = false)
    private TextView tvCarNumber;
    @ViewInject(value = "view_select", isClick = false)
    private ImageView viewSelect;

    public MemberItemHolder(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bind(BaseViewHolder holder, MemberItemInfo memberItemInfo, int position) {
        // If PatchProxy reports the call as supported by an installed redirect, the body below is
        // skipped and the row is left as it was.
        if (PatchProxy.proxy(new Object[]{holder, memberItemInfo, position}, this, changeQuickRedirect, false, 10519,
                new Class[]{BaseViewHolder.class, MemberItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        viewSelect.setVisibility(memberItemInfo.select ? View.VISIBLE : View.GONE);
        // With no head picture URL, the drawable is cleared so a reused row does not keep the
        // previous member's avatar.
        if (!TextUtils.isEmpty(memberItemInfo.headPicUrl)) {
            RequestFactory.load(memberItemInfo.headPicUrl).into(mContext, civHeader);
        } else {
            civHeader.setImageDrawable(null);
        }
        // The row position is stored on the avatar under tag_position and is rewritten on every
        // bind, so it follows the row's current position.
        civHeader.setTag(R.id.tag_position, position);
        tvName.setText(memberItemInfo.driverName);
        tvCarNumber.setText(memberItemInfo.vehicleNo);
    }
}
