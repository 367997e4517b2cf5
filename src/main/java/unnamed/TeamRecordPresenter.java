/*
 * Loads team records for a date range and hands them to the view. selectWeek, selectMonth and
 * setDateRange set rangeMode and call loadRange, which runs a MyTeamInfoModel with the begin and
 * end dates and shows the items or the empty state. refresh repeats the load for the current mode.
 * reload reuses the stored begin and end dates, which only setDateRange updates.
 */
package unnamed;

import com.ixratia.ucar.team.myteam.api.MyTeamItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TeamRecordPresenter extends AbstractPresenter<TeamRecordContract.View> implements TeamRecordContract.Presenter
{
    private int rangeMode = 1;  //筛选类型(1代表近七天，2代表近30天，3代表选择时间)
    private String beginDate = "";
    private String endDate = "";

    public TeamRecordPresenter(RequestContext config)
    {
        super(config);
    }

    @Override
    public void setDateRange(final String begin, final String end)
    {
        rangeMode = 3;
        beginDate = begin;
        endDate = end;
        loadRange(begin, end);
    }

    @Override
    public void selectWeek()
    {
        rangeMode = 1;
        loadRecentDays(7);
    }

    @Override
    public void selectMonth()
    {
        rangeMode = 2;
        loadRecentDays(30);
    }

    private void loadRecentDays(int count)
    {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        // The range ends yesterday. If today is day 20 of a month, the end is day 19.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String end = fmt.format(calendar.getTime());
        // The begin date counts back from the end. With count 7 and an end of day 19, the begin is
        // day 12, so days 12 through 19 span count + 1 days.
        calendar.add(Calendar.DAY_OF_MONTH, -count);
        String begin = fmt.format(calendar.getTime());
        loadRange(begin, end);
    }

    private void loadRange(String begin, String end)
    {
        // A new model for each load, held final so the callback reads the dates that this load
        // used.
        final MyTeamInfoModel model = new MyTeamInfoModel(config);
        model.beginDate = begin;
        model.endDate = end;
        model.execute(new LoadCallback()
        {
            @SuppressWarnings("unchecked")
            @Override
            public void onDataLoaded(Object data)
            {
                onData((ArrayList<MyTeamItemInfo>) data);
            }

            public void onData(ArrayList<MyTeamItemInfo> items)
            {
                if (items != null && items.size() > 0)
                {
                    // Only the first item carries the range, copied from the model into its
                    // teamInfo start and end.
                    items.get(0).teamInfo.start = model.beginDate;
                    items.get(0).teamInfo.end = model.endDate;
                    getView().showItems(items);
                } else
                {
                    getView().showEmpty();
                }
            }

            @Override
            public void onResult(boolean success, Object data)
            {
                super.onResult(success, data);
                getView().showError();
            }
        });
    }

    //刷新
    @Override
    public void refresh()
    {
        // Modes 1 and 2 recompute their range from today. Any unknown mode falls back to the week
        // range.
        switch (rangeMode)
        {
            case 1:
                selectWeek();
                break;
            case 2:
                selectMonth();
                break;
            case 3:
                loadRange(beginDate, endDate);
                break;
            default:
                selectWeek();
        }
    }

    @Override
    public void reload()
    {
        // Uses the range last given to setDateRange, not the week or month range.
        loadRange(beginDate, endDate);
    }

}
