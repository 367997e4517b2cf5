/*
 * Creates ImageRequestImpl instances from a Uri or a string. A null, empty or whitespace-only
 * string gives a request with a null URI, which ImageLoadExecutor reports as a failed load without
 * fetching anything.
 */
package unnamed;

import android.net.Uri;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class RequestFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ImageRequest fromUri(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 5, new Class[]{Uri.class}, ImageRequest.class);
        if (!result.isSupported) {
            return new ImageRequestImpl(uri);
        }
        return (ImageRequest) result.result;
    }

    public static ImageRequest load(String src) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 6, new Class[]{String.class}, ImageRequest.class);
        if (!result.isSupported) {
            if (src == null || src.trim().equals("")) {
                return new ImageRequestImpl(null);
            }
            // Only the blank check uses trim; a non-blank string is parsed as given, surrounding
            // spaces included.
            return fromUri(Uri.parse(src));
        }
        return (ImageRequest) result.result;
    }
}
