package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Makes the app's {@link YXApi}: requests go to the Yixin app as an intent extra bundle, when
 * that app is installed; its answers come back as an intent that {@link YXApi#handleIntent} reads.
 */
public class YixinApiFactory {

    static final String YIXIN_PACKAGE = "im.yixin";
    static final String ACTION_SEND = "im.yixin.sdk.api.Intent.ACTION_REQUEST_API";

    public static YXApi createApi(Context context, String appId) {
        return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static class Api implements YXApi {
        private final Context context;
        private final String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public Context getApplicationContext() {
            return context;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public boolean isAppSupported() {
            try {
                context.getPackageManager().getPackageInfo(YIXIN_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * False when the request is invalid or the Yixin app is not installed; nothing is sent then.
         */
        @Override
        public boolean sendRequest(YixinBaseRequest req) {
            if (req == null || !req.verify(new ApiResult(req, getClass())) || !isAppSupported()) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            bundle.putString("_yxapi_appid", appId);
            bundle.putString("_yxapi_package", context.getPackageName());
            Intent intent = new Intent(ACTION_SEND);
            intent.setPackage(YIXIN_PACKAGE);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent data, EventHandler handler) {
            Bundle bundle = data != null ? data.getExtras() : null;
            if (bundle == null || handler == null || bundle.getInt("_yxapi_command_type") != 1) {
                return false;
            }
            if (bundle.containsKey("_yxapi_baseresp_errcode")) {
                handler.onResponse(new Messages.SendMessageResponse(bundle));
            } else {
                handler.onRequest(new Messages.SendMessageRequest(bundle));
            }
            return true;
        }
    }
}
