package unnamed;

import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;

/**
 * Reports the rest that the driver confirms in the fatigue-driving reminder: the attendance
 * state is submitted with the current place, and the reminder closes once the server accepts it.
 */
public class TiredDrivePresenter implements TiredContract.Presenter {

    private TiredContract.View2 view;

    @Override
    public void bindView(TiredContract.View2 view) {
        this.view = view;
    }

    @Override
    public void reportLocation(int isWork, double lng, double lat, RegecodeInfo regecodeInfo) {
        if (view == null || view.getActivity() == null) {
            return;
        }
        final AttendanceOperater attendance = new AttendanceOperater(view.getActivity());
        attendance.submitAttendance(isWork, lng, lat, regecodeInfo, false);
        attendance.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                TiredContract.View2 current = view;
                if (current == null) {
                    return;
                }
                current.showLoading(false);
                current.handleWorkState(success, attendance.getWorkStateEntry());
            }
        });
    }
}
