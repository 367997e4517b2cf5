/*
 * Defines the send-message request and response, which travel as Bundle key/value sets and both
 * report type 1. The request writes its message through YXMessage.Converter and adds a scene
 * number; reading does the reverse. The response adds nothing beyond its base class.
 */
package unnamed;

import android.os.Bundle;

import im.yixin.sdk.api.YXMessage;

public final class Messages {

    public static class SendMessageRequest extends YixinBaseRequest {
        public YXMessage message;

        public int scene;

        public SendMessageRequest() {
        }

        public SendMessageRequest(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            // Base fields are read before this class's own fields.
            super.fromBundle(bundle);
            message = YXMessage.Converter.read(bundle);
            // Android's getInt returns 0 when the key is absent.
            scene = bundle.getInt("_yxapi_sendmessagetoyx_req_scene");
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            // The converter's entries are merged into this same bundle at top level, which is
            // where fromBundle reads them back.
            bundle.putAll(YXMessage.Converter.write(message));
            bundle.putInt("_yxapi_sendmessagetoyx_req_scene", scene);
        }

        @Override
        public final boolean verify(ApiResult result) {
            // Passes only when a message exists and its own data check accepts it; that check
            // receives the result, where it can record details.
            return message != null && message.verifyData(result);
        }
    }

    public static class SendMessageResponse extends YixinBaseResponse {
        public SendMessageResponse() {
        }

        public SendMessageResponse(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
        }
    }

}
