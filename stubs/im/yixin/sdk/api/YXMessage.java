/*
 * Stand-in for the Yixin share SDK (im.yixin.sdk.api), which no registry serves: the message model
 * the app builds and passes through a Bundle. Sending goes through the app's own YXApi and needs
 * the Yixin app, which is not installed here. Only the members the app calls, under the SDK's own
 * names (YXMessageData, Converter).
 */
package im.yixin.sdk.api;

import android.os.Bundle;

/** A message to share: title, description, thumbnail and its content (messageData). */
public class YXMessage {
    /** Largest thumbnail accepted, in bytes. */
    public static final int THUMB_LIMIT = 32 * 1024;

    /** Content of a message; it writes itself into a Bundle and reads itself back. */
    public interface YXMessageData {
        void write(Bundle bundle);

        void read(Bundle bundle);

        boolean verifyData();
    }

    /** Moves a message into a Bundle (write) and back (read). */
    public static final class Converter {
        private static final String TITLE = "_yxmessage_title";
        private static final String DESCRIPTION = "_yxmessage_description";
        private static final String THUMB = "_yxmessage_thumbdata";
        private static final String DATA_CLASS = "_yxmessage_dataclass";

        private Converter() {
        }

        public static Bundle write(YXMessage message) {
            Bundle bundle = new Bundle();
            if (message == null) {
                return bundle;
            }
            bundle.putString(TITLE, message.title);
            bundle.putString(DESCRIPTION, message.description);
            bundle.putByteArray(THUMB, message.thumbData);
            if (message.messageData != null) {
                bundle.putString(DATA_CLASS, message.messageData.getClass().getName());
                message.messageData.write(bundle);
            }
            return bundle;
        }

        /** Null when the bundle holds no message content of a known kind. */
        public static YXMessage read(Bundle bundle) {
            String dataClass = bundle.getString(DATA_CLASS);
            if (!YXWebPageMessageData.class.getName().equals(dataClass)) {
                return null;
            }
            YXWebPageMessageData data = new YXWebPageMessageData();
            data.read(bundle);
            YXMessage message = new YXMessage(data);
            message.title = bundle.getString(TITLE);
            message.description = bundle.getString(DESCRIPTION);
            message.thumbData = bundle.getByteArray(THUMB);
            return message;
        }
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public YXMessageData messageData;

    public YXMessage() {
    }

    public YXMessage(YXMessageData messageData) {
        this.messageData = messageData;
    }

    /** True when the content is valid and the thumbnail within THUMB_LIMIT. */
    public boolean verifyData(Object result) {
        if (messageData == null || !messageData.verifyData()) {
            return false;
        }
        return thumbData == null || thumbData.length <= THUMB_LIMIT;
    }
}
