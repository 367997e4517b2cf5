/*
 * Sends a GetIdCardRequest for one id card number and forwards the returned IdCardDateInfo to the
 * caller's onSuccess.
 */
package unnamed;

import com.ixratia.ucar.newPattern.selectcar.mapi.GetIdCardRequest;
import com.ixratia.ucar.newPattern.selectcar.mapi.IdCardDateInfo;

public class IdCardDateLoader implements DataLoader {
  private RequestContext context;
  private String idCardNo;

  public IdCardDateLoader(RequestContext context, String idCardNo) {
    this.context = context;
    this.idCardNo = idCardNo;
  }

  /**
   * Public and replaced on each load, so it holds only the most recent request.
   */
  public GetIdCardRequest idCardRequest;

  @Override public void load(final RequestCallback callback) {
    idCardRequest =
        new GetIdCardRequest(context, new DemoCallback<IdCardDateInfo>() {
          @Override public void onResult(final boolean success, final IdCardDateInfo result) {
            // Failure is dropped here. This class never calls onResult or onRequestStart, so a
            // caller that waits on either gets no signal.
            if (!success) return;
            if (callback != null) {
              callback.onSuccess(result);
            }
          }
        });
    idCardRequest.setParams(idCardNo);
    RequestDispatcher.sendRequest(idCardRequest);
  }
}
