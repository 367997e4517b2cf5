/*
 * Receives the outcome of one hijack check: hijacked domains with their resolved IPs, the
 * collected errors, or a clean result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * hijack detector callback
 */
public interface HijackCallback {
    void onErrors(ArrayList<Object> arrayList);

    void onHijacked(HashMap<String, String> hashMap);

    void onNoHijack();
}
