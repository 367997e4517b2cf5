/*
 * Declares the view and presenter of the car-selection screen. The view toggles loading and shows
 * the chosen city, vehicle type, account type and validity date. The presenter receives each
 * loaded info object through its own method: select-car, id-card date, intention, had-car and
 * match-account data.
 */
package unnamed;

import com.ixratia.ucar.newPattern.selectcar.mapi.HadCarInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.IdCardDateInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.IntentionInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.MatchAccountPreInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.SelectCarInfo;

public interface SelectCarContract {
  interface SelectCarView extends BaseView<SelectCarPresenter> {
    void showLoading();

    void hideLoading();

    void showSelectedCity(int cityId);

    void showVehicleType(int type);

    void showAccountType(int isAuthed);

    void showValidityDate(String validityDate);
  }

  interface SelectCarPresenter extends BasePresenter<SelectCarView> {
    void onResult(boolean success, Object t);

    void onSelectCarInfo(SelectCarInfo selectCarInfo);

    void onIdCardDateInfo(IdCardDateInfo idCardDateInfo);

    /**
     * Unlike the other info callbacks, this one also receives a radioButtonId alongside the loaded
     * data.
     */
    void onIntentionInfo(IntentionInfo intentionInfo, int radioButtonId);

    void onHadCarInfo(HadCarInfo hadCarInfo);

    void onMatchAccountPreInfo(MatchAccountPreInfo matchAccountPreInfo);
  }
}
