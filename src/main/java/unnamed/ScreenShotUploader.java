/*
 * Uploads a screenshot for the order currently in service, then reports the upload's returned
 * content together with that order id. The bitmap is saved as a JPEG under a fixed name in the
 * external cache directory, and the file is uploaded. When the upload response's code is 1, its
 * content is passed to reportGps. A message is shown only after the report succeeds; upload errors
 * and failed reports show nothing. Control moves through three static methods and two callbacks,
 * one after another.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixratia.core.application.HostApplication;
import com.ixratia.core.order.Order;
import com.ixratia.core.widget.upload.DriverUploadRequest;
import com.ixratia.ucar.models.api.order.report.api.ReportGpsRequest;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import java.io.File;
import java.util.HashMap;

public class ScreenShotUploader {


	public static ChangeQuickRedirect changeQuickRedirect;

	public static void uploadScreenShot(Bitmap resultBitmap) {
		if (PatchProxy.proxy(new Object[]{resultBitmap}, null, changeQuickRedirect, true, 8335, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		String orderId = Order.get().getServicingOrderId();
		// Nothing is saved or sent without an order in service and a non-null bitmap.
		if (!TextUtils.isEmpty(orderId) && resultBitmap != null) {
			// The fixed file name means each call overwrites the previous temporary screenshot.
			ImageUtils.saveBitmapAsJpeg(resultBitmap, (HostApplication.getInstance().getExternalCacheDir().getAbsolutePath()), "screen_shot_temp.jpg");
			String src = HostApplication.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + "screen_shot_temp.jpg";
			File file = new File(src);
			// The upload goes ahead only if the save left a file at the expected path.
			if (file != null && file.exists()) {
				uploadImage(orderId, src);
			}
		}
	}

	private static void uploadImage(final String orderId, String source) {
		if (PatchProxy.proxy(new Object[]{orderId, source}, null, changeQuickRedirect, true, 8336, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		HashMap<String, Object> param = new HashMap<>();
		param.put("uploadFileType", 52);
		param.put("isRetainFileName", 0);
		// The callback captures orderId so that the later report refers to the order that was in
		// service when the screenshot was taken.
		DriverUploadRequest request = new DriverUploadRequest(HostApplication.getAppContext(), new ResultCallback<String>() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onProgress(long currentBytes, long contentLength) {
			}

			@Override
			public void onRequestStart() {

			}

			@Override
			public void onRequestResult(String result) {
				onUploadResult(result);
			}

			public void onUploadResult(String result) {
				if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8338, new Class[]{String.class}, Void.TYPE).isSupported) {
					return;
				}
				// The raw response is decoded before JSON parsing; a parse failure or any code
				// other than 1 ends here without a report.
				result = DriverUploadRequest.getDecodeResponse(result);
				FileLogger.debug("upload", "onRequestResult " + result);
				try {
					JSONObject jsonObject = JSONObject.parseObject(result);
					int code = jsonObject.getIntValue("code");
					if (code == 1) {
						String content = jsonObject.getString("content");
						reportGps(orderId, content);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onRequestError(Throwable str) {

			}

		});
		// The request is configured with the file and form values here; this method makes no other
		// call on it.
		request.setParams(new File(source), param);
	}

	private static void reportGps(String orderId, String filePath) {
		if (PatchProxy.proxy(new Object[]{orderId, filePath}, null, changeQuickRedirect, true, 8337, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		ReportGpsRequest request = new ReportGpsRequest(HostApplication.getInstance(), new DemoCallback<Void>() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onResult(boolean isSuccess, Void result) {
				// The boolean is packed as a byte to pass through the patch proxy.
				if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : 0), result}, this, changeQuickRedirect, false, 8339, new Class[]{Boolean.TYPE, Void.class}, Void.TYPE).isSupported) {
					return;
				}
				// A failed report shows no message.
				if (isSuccess) {
					DialogUtils.showMessage("上报成功");
				}
			}
		});
		// Only the order id and the uploaded file's content are set; the other two arguments are
		// passed as null.
		request.setParams(orderId, null, filePath, null);
		RequestDispatcher.sendRequest(request);
	}
}
