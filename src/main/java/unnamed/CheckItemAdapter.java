/*
 * Backs a list of check items shown in one of three modes: 0 initial, 1 final and 2 abnormal.
 * setItems supplies both the data and the mode. getView builds each row from the current mode. In
 * abnormal mode a row may show a setting button. When the button's text is the location action, it
 * asks for confirmation and then runs reportLocation. That method waits for a location fix and
 * reverse-geocodes it. It then submits attendance through an AttendanceOperater and finally shows
 * any dialog, traffic fragment and work state the response calls for.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.common.checkabnormal.entry.CheckItem;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.appcheck.activity.CheckAbnormalActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.fragment.common.TrafficControlFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.WorkStateEntry;
import com.ixratia.ucar.utils.DialogUtils;

import io.microshow.rxffmpeg.R;

import java.util.ArrayList;
import java.util.List;

public class CheckItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setItems runs; getCount calls size on it, so setItems must come before the
     * adapter is attached.
     */
    private List<CheckItem> checkItems;
    // 0:初检  1：终检  2：异常
    private int status = 0;
    public CheckItemAdapter(Context context) {this.context = context;}
    /**
     * The first call keeps the passed list itself. A later call with a different list clears the
     * held list and copies into it. For example, after setItems(a, 0) then setItems(b, 1), list a
     * now holds b's elements. Passing the same list again skips the copy.
     */
    public void setItems(List<CheckItem> items, int status) {
        if(this.checkItems == null) {
            this.checkItems = items;
        } else if (this.checkItems != items) {
            this.checkItems.clear();
            this.checkItems.addAll(items);
        }
        this.status = status;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return checkItems.size();
    }
    @Override
    public Object getItem(int position) {
        return checkItems.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are reordered.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each visibility set below starts from the layout
        // defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_normal_check, null);
        TextView title = view.findViewById(R.id.title);
        TextView abnTitle = view.findViewById(R.id.abn_title);
        TextView abnHint = view.findViewById(R.id.abn_hint);
        TextView normal = view.findViewById(R.id.normal);
        ImageView imageView = view.findViewById(R.id.icon);
        Button setting = view.findViewById(R.id.setting);

        // Initial mode shows only the title and the item's default status text.
        if (status == 0) {
            title.setText(checkItems.get(position).getTitle());
            normal.setText(checkItems.get(position).getStatusDefault());
        } else if (status == 1) {
            title.setText(checkItems.get(position).getTitle());
            // Final mode shows an ok or false icon, chosen by isNormal, once the item is delayed;
            // until then it shows the waiting text.
            if (checkItems.get(position).isDelay()) {
                normal.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(checkItems.get(position).isNormal() ? R.drawable.icon_ok : R.drawable.icon_false);
            } else {
                normal.setVisibility(View.VISIBLE);
                normal.setText(context.getString(R.string.check_item_wait));
            }
        } else if (status == 2) {
            // Abnormal mode hides the main title and shows the abnormal title and hint instead.
            title.setVisibility(View.GONE);// 标题
            abnTitle.setVisibility(View.VISIBLE);// 二级标题
            abnTitle.setText(checkItems.get(position).getAbnormalTitle());
            abnHint.setVisibility(View.VISIBLE);// 提示
            abnHint.setText(checkItems.get(position).getAbnormalHint());
            // The setting button appears only when the item has non-empty setting text.
            if (!TextUtils.isEmpty(checkItems.get(position).getAbnormalSettingTxt())) {
                setting.setVisibility(View.VISIBLE);// 设置
                setting.setText(checkItems.get(position).getAbnormalSettingTxt());
                setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only on a non-fast click whose trimmed button text equals the
                        // location-setting string; other setting texts do nothing here.
                        if(!FastClickGuard.isFastClick() && context.getString(R.string.c_s_f_location).equals(setting.getText().toString().trim())) {
                            // Casts context to BaseActivity, so this path needs the adapter to be
                            // built with such an activity.
                            DialogUtils.showConfirmDialog((BaseActivity)context, context.getString(R.string.c_s_sure_f_location), context.getString(R.string.cancel), context.getString(R.string.confirm),
                                    new ConfirmCallback() {
                                        @Override
                                        public void onResult(Object object) {
                                            // Only a true result from the dialog starts the
                                            // location report.
                                            if((boolean)object) reportLocation(context);
                                        }
                                        @Override
                                        public void onDismiss() {

                                        }
                            });
                        }
                    }
                });
            }
        }
        return view;
    }
    /**
     * 获取定位后上报考勤
     */
    private void reportLocation(final Context context) {
        // Registers a listener that ends in either onLocation or onTimeout.
        LocationManager.getInstance().addListener(new LocationTimeoutTask() {
            @Override
            public void onLocation(DLocation location) {
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                GeocodeHelper.getInstance().reverseGeocode(DriverApp.getAppContext(), lat, lon,
                        new GeocodeHelper.ReverseGeocodeCallback() {
                            @Override
                            public void onSuccess(RegecodeInfo regecodeInfo) {
                                final AttendanceOperater attendanceOperater =
                                        new AttendanceOperater(DriverApp.getInstance2());
                                // Attendance type 1 is submitted, with longitude passed before
                                // latitude.
                                attendanceOperater.submitAttendance(1,
                                        lon, lat, regecodeInfo, false);
                                attendanceOperater.execute(new BaseOperater.DataCallback() {
                                    @Override
                                    public void onDataResult(boolean successed, Object result) {
                                        // The dialog and fragment appear only on success and only
                                        // when the context is a CheckAbnormalActivity.
                                        if (successed && context instanceof CheckAbnormalActivity) {
                                            // A title dialog needs both a non-zero license dialog
                                            // type and a non-empty error title.
                                            if ((attendanceOperater.getLicenseDialogType() != 0)
                                                    && !TextUtils.isEmpty(attendanceOperater.getErrorTitle())) {
                                                DialogUtils.showTitleDialog(context instanceof BaseActivity
                                                                ? (BaseActivity) context : null,
                                                        attendanceOperater.getErrorTitle(),
                                                        attendanceOperater.getErrorMsg(),
                                                        context.getString(R.string.cancel),
                                                        new ConfirmCallback() {
                                                            @Override
                                                            public void onDismiss() {
                                                            }

                                                            @Override
                                                            public void onResult(Object object) {
                                                            }
                                                        });
                                            }

                                            // 触发围栏限行提示
                                            if (attendanceOperater.isTrafficPrompted()) {
                                                // When traffic is prompted, a fragment tagged
                                                // traffic_control is added and given the fence list
                                                // as a serializable ArrayList.
                                                TrafficControlFragment fragment = ((BaseActivity) context).addFragment(
                                                        TrafficControlFragment.class, "traffic_control");
                                                Bundle mBundle = new Bundle();
                                                mBundle.putSerializable("key_traffic_fence_list",
                                                        (ArrayList) attendanceOperater.getTrafficFenceList());
                                                fragment.setArguments(mBundle);
                                            }
                                        }

                                        // Runs whether or not the request succeeded: busi code
                                        // hasSubmitNoFace shows a work state with code 6, and any
                                        // other code shows the operator's own entry.
                                        if("hasSubmitNoFace".equals(attendanceOperater.getBusiCode())) {
                                            WorkStateEntry workStateEntry = new WorkStateEntry();
                                            workStateEntry.code = 6;
                                            AttendanceOperater.showWorkState(workStateEntry);
                                        }
                                        else
                                        AttendanceOperater.showWorkState(attendanceOperater.getWorkStateEntry());
                                    }
                                });
                            }

                            @Override
                            public void onError(int errCode) {
                                super.onError(errCode);
                            }
                        });
            }

            @Override
            public void onTimeout() {
                // Timing out before a fix only shows a toast; nothing is submitted.
                ToastUtils.showToast("定位失败");
            }
        });
    }
}
