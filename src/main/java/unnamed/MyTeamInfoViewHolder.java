/*
 * Binds the team header row: the join-request prompt, the date-range buttons, up to four summary
 * figures with dividers, and the shown date range. The chosen range (1 week, 2 month, 3 custom) is
 * stored in teamInfo.selected, so it survives rebinding. Clicks update that state through setDay
 * and pass the choice to the presenter taken from the hosting MyTeamActivity. Custom ranges come
 * back through a SelectTimeFragment listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.team.apply.activity.TeamApplyActivity;
import com.ixratia.ucar.team.myteam.activity.MyTeamActivity;
import com.ixratia.ucar.team.myteam.api.MyTeamInfo;
import com.ixratia.ucar.team.myteam.api.MyTeamItemInfo;
import com.ixratia.ucar.team.selecttime.SelectTimeFragment;
import com.ixratia.ucar.team.selecttime.api.SelectDateInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 描述: 我的车队
 */
public class MyTeamInfoViewHolder extends BaseViewHolder<MyTeamItemInfo> {


    @ViewInject("tv_apply")
    private TextView tvApply;                       //申请入队文字
    @ViewInject("tv_7_day")
    private TextView tv7Day;                        //最近7天
    @ViewInject("tv_30_day")
    private TextView tv30Day;                       //30天
    @ViewInject("ll_other")
    private LinearLayout llOther;                   //自己选择日期布局
    @ViewInject(value = "tv_other",autoInject = false)
    private TextView tvOther;                       //自己选择日期文字区域
    @ViewInject(value = "tv_date_range",autoInject = false)
    private TextView tvDateRange;                   //选择的时间区域
    @ViewInject(value = "ll_data_1",autoInject = false)
    private LinearLayout llData1;                   //第一个数据布局
    @ViewInject(value = "tv_data_1_value",autoInject = false)
    private TextView tvData1Value;                  //第一个数据内容
    @ViewInject(value = "tv_data_1_key",autoInject = false)
    private TextView tvData1Key;                    //第一个数据类型
    @ViewInject(value = "view1",autoInject = false)
    private View view1;                             //第一个间隔线
    @ViewInject(value = "ll_data_2",autoInject = false)
    private LinearLayout llData2;                   //第二个数据布局
    @ViewInject(value = "tv_data_2_value",autoInject = false)
    private TextView tvData2Value;                  //第二个数据内容
    @ViewInject(value = "tv_data_2_key",autoInject = false)
    private TextView tvData2Key;                    //第二个数据类型
    @ViewInject(value = "view2",autoInject = false)
    private View view2;                             //第二个间隔线
    @ViewInject(value = "ll_data_3",autoInject = false)
    private LinearLayout llData3;                   //第三个数据布局
    @ViewInject(value = "tv_data_3_value",autoInject = false)
    private TextView tvData3Value;                  //第三个数据内容
    @ViewInject(value = "tv_data_3_key",autoInject = false)
    private TextView tvData3Key;                    //第三个数据类型
    @ViewInject(value = "view3",autoInject = false)
    private View view3;                             //第三个间隔线
    @ViewInject(value = "ll_data_4",autoInject = false)
    private LinearLayout llData4;                   //第四个数据布局
    @ViewInject(value = "tv_data_4_value",autoInject = false)
    private TextView tvData4Value;                  //第四个数据内容
    @ViewInject(value = "tv_data_4_key",autoInject = false)
    private TextView tvData4Key;                    //第四个数据类型
    @ViewInject(value = "tv_data_day",autoInject = false)
    private TextView tvDataDay;                     //根据x天前数据统计

    private MyTeamInfo teamInfo;
    /**
     * Taken from the activity in the constructor; it receives selectWeek, selectMonth and
     * setDateRange when the user changes the range.
     */
    private final TeamRecordContract.Presenter listener;


    public MyTeamInfoViewHolder(Context context, int layoutId) {
        super(context, layoutId);
        // The context must be a MyTeamActivity; any other context throws ClassCastException here.
        this.listener = ((MyTeamActivity)context).getPresenter();
    }

    @Override
    public void bind(BaseViewHolder holder, MyTeamItemInfo item, int position) {
        // A row without teamInfo leaves the views as they were. teamInfo then keeps the previously
        // bound value, which later clicks still read.
        if(item == null || item.teamInfo == null) {
            return;
        }
        teamInfo = item.teamInfo;
        //申请入队
        if(teamInfo.ifCaptain == 1 && teamInfo.applyEntryCnt > 0){
            tvApply.setVisibility(View.VISIBLE);
            tvApply.setText(String.format("%s个新入队申请，立即处理",teamInfo.applyEntryCnt));
        }else {
            tvApply.setVisibility(View.GONE);
        }
        // The range controls need both selected dates; without them every button and the range
        // text are hidden. The 30 day button and the custom picker are further limited to
        // captains, while the 7 day button shows for any member.
        boolean hasDate = !TextUtils.isEmpty(item.teamInfo.dateSelectBegin) &&
                !TextUtils.isEmpty(item.teamInfo.dateSelectEnd);
        tvDataDay.setText(teamInfo.dataStatText);
        tv7Day.setVisibility(hasDate ? View.VISIBLE : View.GONE);
        tv30Day.setVisibility(teamInfo.ifCaptain == 1 && hasDate ? View.VISIBLE : View.GONE);
        llOther.setVisibility(teamInfo.ifCaptain == 1 && hasDate ? View.VISIBLE : View.GONE);
        tvDateRange.setVisibility(hasDate ? View.VISIBLE : View.GONE);
        // All four slots are hidden first so that a recycled row with fewer entries does not keep
        // old figures.
        llData1.setVisibility(View.GONE);
        llData2.setVisibility(View.GONE);
        llData3.setVisibility(View.GONE);
        llData4.setVisibility(View.GONE);
        int index = 0;
        // Entries map to slots by position, not by type. Entries after the fourth are skipped by
        // the switch but still count in index.
        for(index = 0; index < teamInfo.teamData.size(); index ++) {
            MyTeamInfo.TeamData data = teamInfo.teamData.get(index);
            switch (index) {
                case 0:
                    tvData1Value.setText(data.value);
                    tvData1Key.setText(data.typeDesc);
                    llData1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvData2Value.setText(data.value);
                    tvData2Key.setText(data.typeDesc);
                    llData2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvData3Value.setText(data.value);
                    tvData3Key.setText(data.typeDesc);
                    llData3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvData4Value.setText(data.value);
                    tvData4Key.setText(data.typeDesc);
                    llData4.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // After the loop, index equals the entry count, and a divider shows only when a slot
        // follows it. With three entries, view1 and view2 show and view3 is hidden.
        view1.setVisibility(index > 1 ? View.VISIBLE : View.GONE);
        view2.setVisibility(index > 2 ? View.VISIBLE : View.GONE);
        view3.setVisibility(index > 3 ? View.VISIBLE : View.GONE);

        // Restores the stored selection and redraws the range from teamInfo.start and end, falling
        // back to a default range when either is empty.
        setDay(teamInfo.selected);
        setDateRange(teamInfo.start,teamInfo.end);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply:             //申请入队
                MyTeamActivity activity = (MyTeamActivity) mContext;
                Intent intent = new Intent(activity, TeamApplyActivity.class);
                intent.putExtra("team_id", teamInfo.teamId);
                // Request code 2 lets the activity's onActivityResult recognise the return from
                // the application screen.
                activity.startActivityForResult(intent, 2);
            break;
            case R.id.tv_7_day:             //最近7天
                // Tapping a button that is already selected does nothing, so no repeated reload is
                // triggered. The selection is drawn before the presenter is told.
                if(!tv7Day.isSelected()) {
                    setDay(1);
                    listener.selectWeek();
                }
                break;
            case R.id.tv_30_day:            //最近30天
                if(!tv30Day.isSelected()) {
                    setDay(2);
                    listener.selectMonth();
                }
                break;
            case R.id.ll_other:             //自定义日期
                MyTeamActivity myTeamActivity = (MyTeamActivity) mContext;
                Bundle argument = new Bundle();
                SelectDateInfo selectDateInfo = new SelectDateInfo();
                // The current range is passed under SELECT_DATE so the picker can open on it.
                selectDateInfo.start = teamInfo.dateSelectBegin;
                selectDateInfo.end = teamInfo.dateSelectEnd;
                argument.putSerializable("SELECT_DATE", selectDateInfo);
                // addFragment may return null, and then the tap does nothing.
                SelectTimeFragment fragment = myTeamActivity.addFragment(SelectTimeFragment.class, "select_date");
                if (fragment != null) {
                    try {
                        // setArguments throws IllegalStateException once the fragment's state has
                        // been saved. That case is only printed, and the listener stays unset.
                        fragment.setArguments(argument);
                        fragment.setListener(new ConfirmCallback<SelectDateInfo>() {
                            @Override
                            public void onResult(SelectDateInfo result) {
                                onDateSelected(result);
                            }

                            @Override
                            public void onDismiss() {

                            }

                            private void onDateSelected(SelectDateInfo result) {
                                // A cancelled or half-filled choice leaves the selection
                                // unchanged. Only a choice with both ends switches to custom (3)
                                // and asks the presenter for that range.
                                if(result == null || TextUtils.isEmpty(result.start) || TextUtils.isEmpty(result.end)) {
                                    return;
                                }
                                setDay(3);
                                listener.setDateRange(result.start,result.end);
                            }
                        });
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     *
     *  设置当前选择的时间
     *  1 一周 2 一月 3 选择好的时间
     * @param selected 根据传入的值设置选中的时间
     */
    private void setDay(int selected) {
        // Writing back into teamInfo keeps the choice after the row is rebound; while teamInfo is
        // null, only the views change. Any value other than 1, 2 or 3, such as 0, deselects every
        // button.
        if(teamInfo != null) {
            teamInfo.selected = selected;
        }
        tv7Day.setSelected(selected == 1);
        tv30Day.setSelected(selected == 2);
        tvOther.setSelected(selected == 3);
        llOther.setSelected(selected == 3);
    }

    /**
     * 设置选择的时间范围
     * @param start 开始时间
     * @param end 结束时间
     */
    private void setDateRange(String start, String end) {
        // When either end is missing, end becomes yesterday and start becomes seven days before
        // that. Both are formatted as yyyy-MM-dd from the device clock.
        if(TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            end = sdf.format(calendar.getTime());
            calendar.add(Calendar.DATE, -7);
            start = sdf.format(calendar.getTime());
        }
        // Dashes become slashes, so a yyyy-MM-dd pair shows as yyyy/MM/dd — yyyy/MM/dd.
        tvDateRange.setText(start.replaceAll("-", "/") + " — " + end.replaceAll("-", "/"));
    }

}
