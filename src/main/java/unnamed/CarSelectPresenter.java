/*
 * Presenter for the car-selection screen: each public entry point builds a fresh loader over the
 * shared RequestContext, starts it, and hands the loaded model to the matching view method. The
 * SelectCarInfo, IntentionInfo and HadCarInfo loads also forward onResult to the view through
 * notifyResult, while the MatchAccountPreInfo and IdCardDateInfo loads leave onResult empty. Each
 * loader field keeps only the latest loader of its kind and is replaced on every call.
 */
package unnamed;

import com.ixratia.ucar.newPattern.selectcar.mapi.HadCarInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.IdCardDateInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.IntentionInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.MatchAccountPreInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.SelectCarInfo;


public class CarSelectPresenter extends BasePresenter2<SelectCarContract.SelectCarPresenter> implements SelectCarContract.SelectCarView {
    /**
     * Passed to every loader; set once in the constructor.
     */
    private RequestContext repository;
    private DataLoader selectCarLoader;
    private DataLoader intentionLoader;
    private DataLoader hadCarLoader;
    private DataLoader idCardDateLoader;
    private DataLoader matchAccountLoader;

    public CarSelectPresenter(RequestContext repository) {
        this.repository = repository;
    }

    @Override
    public void showLoading() {
        // Loads SelectCarInfo and passes it to onSelectCarInfo; no loading state is shown or
        // hidden here.
        selectCarLoader = new SelectCarLoader(repository);
        selectCarLoader.load(new DataLoader.RequestCallback<SelectCarInfo>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(SelectCarInfo selectCarInfo) {
                handleSelectCarInfo(selectCarInfo);
            }

            private void handleSelectCarInfo(SelectCarInfo selectCarInfo) {
                getView().onSelectCarInfo(selectCarInfo);
            }

            @Override
            public void onResult(boolean hasChanged, Object msg) {
                notifyResult(hasChanged, msg);
            }
        });
    }

    @Override
    public void showSelectedCity(int cityId) {
        // A new IntentionLoader replaces any previous one; cityId is captured by the anonymous
        // callback and passed back with the result, so the view knows which id the data belongs
        // to.
        intentionLoader = new IntentionLoader(repository, cityId);
        intentionLoader.load(new DataLoader.RequestCallback<IntentionInfo>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(IntentionInfo intentionInfo) {
                handleIntentionInfo(intentionInfo);
            }

            private void handleIntentionInfo(IntentionInfo intentionInfo) {
                getView().onIntentionInfo(intentionInfo, cityId);
            }

            @Override
            public void onResult(boolean hasChanged, Object msg) {
                notifyResult(hasChanged, msg);
            }
        });
    }

    @Override
    public void showVehicleType(int carTypeId) {
        hadCarLoader = new HadCarLoader(repository, carTypeId);
        hadCarLoader.load(new DataLoader.RequestCallback<HadCarInfo>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(HadCarInfo hadCarInfo) {
                handleHadCarInfo(hadCarInfo);
            }

            private void handleHadCarInfo(HadCarInfo hadCarInfo) {
                getView().onHadCarInfo(hadCarInfo);
            }

            @Override
            public void onResult(boolean hasChanged, Object msg) {
                notifyResult(hasChanged, msg);
            }
        });
    }

    @Override
    public void showAccountType(int accountType) {
        // Reuses the intention request with accountType in the city-id slot, so onIntentionInfo
        // receives accountType as its cityId argument.
        showSelectedCity(accountType);
    }

    @Override
    public void hideLoading() {
        // Loads MatchAccountPreInfo for onMatchAccountPreInfo; this request takes no parameter
        // besides the repository.
        matchAccountLoader = new MatchAccountPreLoader(repository);
        matchAccountLoader.load(new DataLoader.RequestCallback<MatchAccountPreInfo>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(MatchAccountPreInfo matchAccountPreInfo) {
                handleMatchAccountPreInfo(matchAccountPreInfo);
            }

            private void handleMatchAccountPreInfo(MatchAccountPreInfo matchAccountPreInfo) {
                getView().onMatchAccountPreInfo(matchAccountPreInfo);
            }

            // Left empty, so result notices from this request never reach the view's onResult.
            @Override
            public void onResult(boolean hasChanged, Object msg) {

            }
        });
    }

    @Override
    public void showValidityDate(String date) {
        // The date string is handed to the loader unchanged; no format check happens here.
        idCardDateLoader = new IdCardDateLoader(repository, date);
        idCardDateLoader.load(new DataLoader.RequestCallback<IdCardDateInfo>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(IdCardDateInfo idCardDateInfo) {
                handleIdCardDateInfo(idCardDateInfo);
            }

            private void handleIdCardDateInfo(IdCardDateInfo idCardDateInfo) {
                getView().onIdCardDateInfo(idCardDateInfo);
            }

            @Override
            public void onResult(boolean hasChanged, Object msg) {

            }
        });
    }

    /**
     * Shared by the three requests that report results, keeping their forwarding to
     * getView().onResult in one place.
     */
    private void notifyResult(boolean hasChanged, Object msg) {
        getView().onResult(hasChanged, msg);
    }
}
