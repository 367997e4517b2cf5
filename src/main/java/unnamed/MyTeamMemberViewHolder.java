/*
 * Binds one team member row: avatar, captain badge, name, plate, and up to four figures placed by
 * their type. It then caps the name width so the name and the plate fit across the screen. Each
 * bind resets what it draws, so recycled rows carry nothing over from their previous member.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;
import com.ixratia.ucar.team.myteam.api.MyTeamItemInfo;
import com.ixratia.ucar.widget.imageview.CircleImageView;

/**
 * 描述: 我的车队成员
 */
public class MyTeamMemberViewHolder extends BaseViewHolder<MyTeamItemInfo> {


    @ViewInject(value = "civ_header",autoInject = false)
    private CircleImageView civHeader;              //头像
    @ViewInject(value = "iv_captain",autoInject = false)
    private ImageView ivCaptain;                    //当队长显示
    @ViewInject(value = "tv_name",autoInject = false)
    private TextView tvName;                        //名称
    @ViewInject(value = "tv_car_number",autoInject = false)
    private TextView tvCarNumber;                        //车牌

    @ViewInject(value = "tv_data_1",autoInject = false)
    private TextView tvData1;
    @ViewInject(value = "tv_data_2",autoInject = false)
    private TextView tvData2;
    @ViewInject(value = "tv_data_3",autoInject = false)
    private TextView tvData3;
    @ViewInject(value = "tv_data_4",autoInject = false)
    private TextView tvData4;

    public MyTeamMemberViewHolder(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bind(BaseViewHolder holder, MyTeamItemInfo item, int position) {
        if(item != null && item.member != null) {

            // With no URL the avatar is cleared, so a recycled row does not keep another member's
            // picture.
            if(!TextUtils.isEmpty(item.member.headPicUrl)) {
                RequestFactory.load(item.member.headPicUrl).into(mContext, civHeader);
            }else {
                civHeader.setImageDrawable(null);
            }

            // Stores the adapter position on the avatar under id_team_member_item, so code reading
            // that tag can tell which row the view belongs to.
            civHeader.setTag(R.id.id_team_member_item,position);
            ivCaptain.setVisibility(item.member.ifCaptain == 1 ? View.VISIBLE : View.GONE);
            tvName.setText(item.member.driverName);
            tvCarNumber.setText(item.member.vehicleNo);

            tvData1.setVisibility(View.GONE);
            tvData2.setVisibility(View.GONE);
            tvData3.setVisibility(View.GONE);
            tvData4.setVisibility(View.GONE);
            // Slots follow data.type: 1 to 4 go into tvData1 to tvData4. Other types are ignored,
            // and types that never arrive stay hidden from the reset above.
            for(MyTeamInfo.TeamData data : item.member.memberData) {
                switch (data.type) {
                    case 1:
                        tvData1.setText(data.value);
                        tvData1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tvData2.setText(data.value);
                        tvData2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tvData3.setText(data.value);
                        tvData3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        tvData4.setText(data.value);
                        tvData4.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Measuring with 0,0 uses an unspecified spec, giving the plate's natural width for its
        // current text. The name then gets the screen width minus the margin dimension minus that
        // width, e.g. 1080 − 300 − 200 = 580 px. This also runs when item is null, using whatever
        // text the plate already holds.
        tvCarNumber.measure(0,0);
        tvName.setMaxWidth((int) (ScreenSize.screenWidth
                - mContext.getResources().getDimension(R.dimen.car_team_my_name_margin)
                - tvCarNumber.getMeasuredWidth()));

    }

    @Override
    public void onClick(View view) {
    }
}
