/*
 * Fetches CheckInfo from the server and reports back through a DataLoader.RequestCallback. A
 * result marked fromNetwork goes to onRequestSuccess with its data; any other result goes to
 * onRequestFailed(false, null), and its data is dropped.
 */
package unnamed;

import com.ixratia.core.common.checkabnormal.mapi.CheckInfo;
import com.ixratia.core.common.checkabnormal.mapi.CheckRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class CheckInfoRepository implements DataLoader {
	public static ChangeQuickRedirect changeQuickRedirect;
	private RequestContext hostContext;

	public CheckInfoRepository(RequestContext hostContext) {
		this.hostContext = hostContext;
	}

	@Override
	public void fetchCheckInfo(final RequestCallback callback) {
		if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 848, new Class[]{RequestCallback.class}, void.class).isSupported) {
			return;
		}
		CheckRequest checkRequest = new CheckRequest(hostContext, new DemoCallback<CheckInfo>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResult(boolean fromNetwork, CheckInfo data) {
				handleResult(fromNetwork, data);
			}

			public void handleResult(boolean fromNetwork, CheckInfo data) {
				if (PatchProxy.proxy(new Object[]{Byte.valueOf(fromNetwork ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 849, new Class[]{boolean.class, CheckInfo.class}, void.class).isSupported) {
					return;
				}
				// A result not from the network counts as a failure even when data is present.
				if (fromNetwork) {
					callback.onRequestSuccess(data);
				} else
					callback.onRequestFailed(false, null);
			}
		});
		// Only the request's own start hook runs before dispatch; the caller's onRequestStart is
		// not called from here.
		checkRequest.onRequestStart();
		RequestDispatcher.sendRequest(checkRequest);
	}

}
