package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class StringFacade {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Forwards to SensitiveCryptoUtils.combine unless the proxy supplies a result. The arguments are
     * passed in the order given.
     */
    public static String combine(String secureKey, String salt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secureKey, salt}, null, changeQuickRedirect, true, 76, new Class[]{String.class, String.class}, String.class);
        if (!result.isSupported) {
            return SensitiveCryptoUtils.combine(secureKey, salt);
        }
        return (String) result.result;
    }
}
