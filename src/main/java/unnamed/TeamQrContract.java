/*
 * Declares the contract for the QR-code screen: the view shows or hides loading and displays team
 * info, and the presenter builds a QrCodeInfo from a TeamInfo and shares or saves an image by its
 * path.
 */
package unnamed;

import com.ixratia.ucar.team.qrcode.api.QrCodeInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;

/**
 * 二维码契约
 */
public interface TeamQrContract {
    interface TeamQrView extends Bindable<TeamQrPresenter> {
        void showLoading3();

        void hideLoading();

        void showTeamInfo(TeamInfo teamInfo);
    }

    interface TeamQrPresenter extends BaseView<TeamQrView> {
        QrCodeInfo generateQrCode(TeamInfo teamInfo);

        void shareQrCode(String path);

        void saveQrCode(String path);
    }
}
