/*
 * Binds one team member row. bind shows the selected state, the avatar (loaded from its URL, or
 * cleared when the URL is empty), the name and the vehicle number, and keeps the bound item. A
 * click on the info icon then opens TeamPersonalInfoActivity for that item's driver. setTeamId
 * should be called before such a click, because the team id is sent as an extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.personalInfo.activity.TeamPersonalInfoActivity;
import com.ixratia.ucar.widget.imageview.CircleImageView;

public class MemberItemView extends BaseViewHolder<MemberItemInfo>
{

    @ViewInject( value = "iv_info")
    private ImageView ivInfo;

    @ViewInject( value = "civ_header", autoInject = false)
    private CircleImageView civHeader;

    @ViewInject( value = "view_select", autoInject = false)
    private View viewSelect;

    @ViewInject( value = "tv_name", autoInject = false)
    private TextView tvName;

    @ViewInject( value = "tv_car_number", autoInject = false)
    private TextView tvCarNumber;

    /**
     * Set by bind and read by onClick for the driver id.
     */
    private MemberItemInfo item;
    private String teamId;

    public MemberItemView(Context context, int layoutId)
    {
        super(context, layoutId);
    }

    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }

    @Override
    public void bind(BaseViewHolder holder, MemberItemInfo data, int position)
    {
        item = data;
        viewSelect.setSelected(data.select);
        if (!TextUtils.isEmpty(data.headPicUrl))
        {
            RequestFactory.load(data.headPicUrl).into(mContext, civHeader);
        } else
        {
            // Without clearing, a row bound again would keep the avatar of its earlier item.
            civHeader.setImageDrawable(null);
        }
        // Stores the row position on the avatar under the iv_header key.
        civHeader.setTag(R.id.iv_header, position);
        tvName.setText(data.driverName);
        tvCarNumber.setText(data.vehicleNo);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_info:
                // The result comes back to the hosting Activity's onActivityResult under request
                // code 0x10. The cast requires mContext to be an Activity.
                Intent intent = new Intent(mContext, TeamPersonalInfoActivity.class);
                intent.putExtra("DRIVER_ID", item.driverId);
                intent.putExtra("TEAM_ID", teamId);
                intent.putExtra("TEAM_PERSONAL_INFO_TYPE", 101);
                ((Activity) mContext).startActivityForResult(intent, 0x10);
                break;
        }
    }
}
