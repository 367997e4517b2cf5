/*
 * Pairs a view that shows invite info, invite details or a request outcome with a presenter that
 * loads history by page number, page size and type.
 */
package unnamed;

import com.ixratia.ucar.models.entry.invite.InviteHisInfo;

public interface InviteContract {

    interface InviteHistoryView extends Bindable<InviteHistoryPresenter> {
        void showInviteInfo(InviteHisInfo info);

        void showInviteDetail(InviteHisInfo info);

        void onRequestResult(boolean success, Object response);

    }

    interface InviteHistoryPresenter extends BaseView<InviteHistoryView> {
        void loadHistory(int pageNo, int pageSize, int type);
    }
}
