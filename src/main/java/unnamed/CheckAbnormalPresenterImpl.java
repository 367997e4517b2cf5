/*
 * Builds the rows of the abnormal-check screen and loads the server's check info for it.
 * loadCheckInfo asks the repository for a CheckInfo through an asynchronous callback: a success
 * hands the raw CheckInfo to the view's showCheckInfo, and a failure calls onCheckComplete with no
 * data. getCheckItems turns a CheckInfo into five rows in a fixed order (network, location,
 * account, work state, push). getDefaultCheckItems builds the same five rows without server data
 * and marks account and work state as failed. The Context taken from the request context supplies
 * all titles and texts.
 */
package unnamed;

import android.content.Context;

import com.ixratia.core.common.checkabnormal.entry.CheckItem;
import com.ixratia.core.common.checkabnormal.mapi.CheckInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CheckAbnormalPresenterImpl extends BasePresenter2<CheckAbnormalContract.CheckAbnormalView> implements CheckAbnormalContract.CheckAbnormalPresenter {
	public static ChangeQuickRedirect changeQuickRedirect;

	private Context mContext;
	DataLoader repository;

	/**
	 * The same requestContext serves twice: the repository sends its request through it, and it is
	 * cast to Context for string lookups, so it must also be an Android Context or the cast throws
	 * ClassCastException.
	 */
	public CheckAbnormalPresenterImpl(RequestContext requestContext) {
		repository = new CheckInfoRepository(requestContext);
		mContext = (Context) requestContext;
	}

	@Override
	public List<CheckItem> getDefaultCheckItems() {
		// When the PatchProxy result reports isSupported, its result is returned and the list
		// below is not built; every method in this class begins with the same guard.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 844, new Class[0], List.class);
		if (proxyResult.isSupported) {
			return (List<CheckItem>) proxyResult.result;
		}
		List<CheckItem> items = new ArrayList<CheckItem>();

		// The network row passes only if AppStatusMonitor reports the network as available at the
		// moment of the call; the last argument is null, so this row has no button text.
		items.add(new CheckItem(mContext.getString(R.string.app_check_title_net), AppStatusMonitor.getInstance().isNetworkAvailable(), mContext.getString(R.string.app_check_title_net_error), mContext.getString(R.string.app_check_title_net_hint), null));
		// Location is always marked as passing here, and it is one of the two rows that carry a
		// button text.
		items.add(new CheckItem(mContext.getString(R.string.app_check_title_location), true, mContext.getString(R.string.app_check_title_location_error), mContext.getString(R.string.app_check_title_location_hint), mContext.getString(R.string.app_check_title_location_button)));
		// With no server data, account and work state are marked failed; the third argument
		// repeats the title and the fourth carries the error text, the same layout getCheckItems
		// fills with server text.
		items.add(new CheckItem(mContext.getString(R.string.app_check_title_account), false, mContext.getString(R.string.app_check_title_account), mContext.getString(R.string.app_check_title_account_error), null));
		items.add(new CheckItem(mContext.getString(R.string.app_check_title_workstate), false, mContext.getString(R.string.app_check_title_workstate), mContext.getString(R.string.app_check_title_workstate_error), mContext.getString(R.string.app_check_title_workstate_button)));

		// Push passes only when both network and push are available; if the network check is
		// false, && skips isPushAvailable.
		boolean isWifiAndPushAvaliable = AppStatusMonitor.getInstance().isNetworkAvailable() && AppStatusMonitor.getInstance().isPushAvailable();

		items.add(new CheckItem(mContext.getString(R.string.app_check_title_push), isWifiAndPushAvaliable, mContext.getString(R.string.app_check_title_push_error), mContext.getString(R.string.app_check_title_push_hint), null));
		return items;
	}

	@Override
	public List<CheckItem> getCheckItems(CheckInfo checkInfo) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{checkInfo}, this, changeQuickRedirect, false, 845, new Class[]{CheckInfo.class}, List.class);
		if (proxyResult.isSupported) {
			return (List<CheckItem>) proxyResult.result;
		}
		List<CheckItem> items = new ArrayList<CheckItem>();

		items.add(new CheckItem(mContext.getString(R.string.app_check_title_net), AppStatusMonitor.getInstance().isNetworkAvailable(), mContext.getString(R.string.app_check_title_net_error), mContext.getString(R.string.app_check_title_net_hint), null));
		items.add(new CheckItem(mContext.getString(R.string.app_check_title_location), true, mContext.getString(R.string.app_check_title_location_error), mContext.getString(R.string.app_check_title_location_hint), mContext.getString(R.string.app_check_title_location_button)));
		// Account passes only when accountWarnFlag is 0; any other value, e.g. 1, marks it failed
		// and shows accountWarnContent. checkInfo must not be null, or these field reads throw
		// NullPointerException.
		items.add(new CheckItem(mContext.getString(R.string.app_check_title_account), checkInfo.accountWarnFlag == 0, mContext.getString(R.string.app_check_title_account), checkInfo.accountWarnContent, null));
		// Work state follows the same rule with workWarnFlag and workWarnContent, and it keeps its
		// button text whether it passes or not.
		items.add(new CheckItem(mContext.getString(R.string.app_check_title_workstate), checkInfo.workWarnFlag == 0, mContext.getString(R.string.app_check_title_workstate), checkInfo.workWarnContent, mContext.getString(R.string.app_check_title_workstate_button)));

		boolean isWifiAndPushAvaliable = AppStatusMonitor.getInstance().isNetworkAvailable() && AppStatusMonitor.getInstance().isPushAvailable();

		items.add(new CheckItem(mContext.getString(R.string.app_check_title_push), isWifiAndPushAvaliable, mContext.getString(R.string.app_check_title_push_error), mContext.getString(R.string.app_check_title_push_hint), null));

		return items;
	}

	@Override
	public void loadCheckInfo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 843, new Class[0], void.class).isSupported) {
			return;
		}
		// fetchCheckInfo returns before the answer arrives; the result comes later through this
		// callback, which reaches the view with getView() at that time.
		repository.fetchCheckInfo(new DataLoader.RequestCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onRequestStart() {

			}

			@Override
			public void onRequestSuccess(Object data) {
				// The cast relies on the repository passing a CheckInfo, which CheckInfoRepository
				// does with its request's result.
				onCheckInfo((CheckInfo) data);
			}

			public void onCheckInfo(CheckInfo model) {
				if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 846, new Class[]{CheckInfo.class}, void.class).isSupported) {
					return;
				}
				getView().showCheckInfo(model);
			}

			@Override
			public void onRequestFailed(boolean isFrom, Object extraData) {
				// The boolean is packed as byte 1 or 0 for the proxy call; the failure flag and
				// extra data are not used by the body.
				if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFrom ? (byte) 1 : (byte) 0), extraData}, this, changeQuickRedirect, false, 847, new Class[]{boolean.class, Object.class}, void.class).isSupported) {
					return;
				}
				getView().onCheckComplete();
			}

		});
	}

	@Override
	public void onWorkStateUpdated() {
		// Reloading from the server refreshes the account and work-state rows, which depend on the
		// server's flags.
		loadCheckInfo();
	}
}
