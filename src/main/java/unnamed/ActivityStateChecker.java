package unnamed;

import com.ixratia.ucar.utils.DialogUtils;

/**
 * Tells the driver that a phone number or link could not be opened on this device.
 */
public class ActivityStateChecker {

    /**
     * Shows the message as a toast and logs which target failed.
     *
     * @param target  the phone number or URL that no app could open
     * @param message the text shown to the driver
     */
    public static void notifyFailure(String target, String message) {
        LogHelper.logDebugCode("", 54, message + " " + target);
        DialogUtils.showToast(message);
    }
}
