/*
 * Stand-in for the Yixin share SDK (im.yixin.sdk.api), which no registry serves: the message model
 * the app builds and passes through a Bundle. Sending goes through the app's own YXApi and needs
 * the Yixin app, which is not installed here. Only the members the app calls, under the SDK's own
 * names (YXMessageData, Converter).
 */
package im.yixin.sdk.api;

import android.os.Bundle;
import android.text.TextUtils;

/** A link to share. */
public class YXWebPageMessageData implements YXMessage.YXMessageData {
    private static final String URL = "_yxwebpagemessagedata_url";

    public String webPageUrl;

    public YXWebPageMessageData() {
    }

    @Override
    public void write(Bundle bundle) {
        bundle.putString(URL, webPageUrl);
    }

    @Override
    public void read(Bundle bundle) {
        webPageUrl = bundle.getString(URL);
    }

    @Override
    public boolean verifyData() {
        return !TextUtils.isEmpty(webPageUrl);
    }
}
