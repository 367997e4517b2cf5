/*
 * Turns a numeric work-state code into display text taken from the application's string resources.
 * Codes 0 to 4 each map to their own string resource. Any other code comes back as its decimal
 * digits, for example 7 gives "7".
 */
package unnamed;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

@SuppressWarnings({"unused", "WeakerAccess"})
public class WorkStateNames {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取工作状态
     *
     * @param code 状态码
     * @return String
     */
    public static String getStateName(int code) {
        // A supported patch result replaces the lookup entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, 957, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        switch (code) {
            case 0:
                return HostApplication.getInstance().getResources().getString(R.string.state_xiaban);
            case 1:
                return HostApplication.getInstance().getResources().getString(R.string.state_shangban);
            case 2:
                return HostApplication.getInstance().getResources().getString(R.string.state_jiaoban);
            case 3:
                return HostApplication.getInstance().getResources().getString(R.string.state_huijia);
            case 4:
                return HostApplication.getInstance().getResources().getString(R.string.state_xiaoxiu);
            default:
                // Unknown codes fall back to the number as text rather than null or an exception,
                // so a caller always gets a displayable string.
                return String.valueOf(code);
        }
    }

}
