/*
 * Declares the team record screen. The View shows items, an empty state or an error. The Presenter
 * picks a date range (one given by the caller, the last week or the last month) and refreshes or
 * reloads it.
 */
package unnamed;

import com.ixratia.ucar.team.myteam.api.MyTeamItemInfo;

import java.util.ArrayList;

public interface TeamRecordContract
{
    interface View extends BasePresenter<Presenter>
    {
        void showItems(ArrayList<MyTeamItemInfo> items);
        void showEmpty();
        void showError();
    }

    interface Presenter extends BaseView<View>
    {
        void setDateRange(String begin, String end);
        void selectWeek();
        void selectMonth();
        void refresh();
        void reload();
    }
}
