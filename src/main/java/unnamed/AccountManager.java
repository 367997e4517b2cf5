package unnamed;

import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.DriverInfo;

/**
 * The signed-in driver's team tips, read from the team counts that the server hands with the
 * driver's details (DriverInfo.myTeamNoticeTip); they drive the red point of the personal
 * screen's team menu.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** Whether the driver is a captain with applications to join the team waiting. */
    public boolean hasTeamNoticeTip() {
        DriverInfo.MyTeamNoticeTip tip = teamTip();
        return tip != null && tip.ifCaptain == 1 && tip.applyEntryCnt > 0;
    }

    /** Whether the driver's team has achievements to show. */
    public boolean hasTeamRedPoint() {
        DriverInfo.MyTeamNoticeTip tip = teamTip();
        return tip != null && tip.teamAchieveCnt > 0;
    }

    private static DriverInfo.MyTeamNoticeTip teamTip() {
        DriverInfo info = Account.get().driverInfo;
        return info == null ? null : info.myTeamNoticeTip;
    }
}
