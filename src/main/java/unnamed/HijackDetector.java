/*
 * Checks on a background thread whether the system DNS still resolves each stored domain to one of
 * its mapped IPs. checkHijacking loads the mappings from the MappingManager singleton and resolves
 * every domain with resolveHostAddress. Mismatches go to recordHijack and failures to recordError,
 * and both fill fields of this detector that are created lazily. After the loop it reports through
 * the callback, which therefore runs on the worker thread rather than the caller's.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.ucar.httpplugin.common.HostEntry;
import com.ixratia.ucar.httpplugin.common.MappingModel;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * DNS 检测劫持
 */
public class HijackDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a domain host to the IP its lookup returned, for domains whose answer matched none of
     * their mapped IPs; null until the first hijack.
     */
    private HashMap<String, String> hijackedHosts;
    /**
     * Holds exceptions thrown by lookups and message strings for domains that resolved to nothing;
     * null until the first error.
     */
    private ArrayList<Object> errors;

    /**
     * May be null, in which case the check still runs but reports nothing.
     */
    private HijackCallback callback;

    public HijackDetector(HijackCallback listener) {
        callback = listener;
    }

    public void checkHijacking() {
        // When PatchProxy reports the call as supported, it has handled it and the body is
        // skipped; the other guarded methods follow the same pattern.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7236, new Class[0], Void.TYPE).isSupported) {
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7240, new Class[0], Void.TYPE).isSupported) {
                        ArrayList<MappingModel> mappings = MappingManager.getInstance().loadMappings();
                        // A null or empty mapping list ends the thread without any callback at
                        // all.
                        if (mappings != null && mappings.size() != 0) {
                            Iterator it = mappings.iterator();
                            while (it.hasNext()) {
                                MappingModel mapping = (MappingModel) it.next();
                                String remoteIp = HijackDetector.this.resolveHostAddress(mapping.domain.getHost());
                                boolean hijacked = true;
                                if (!TextUtils.isEmpty(remoteIp)) {
                                    Iterator it2 = mapping.ips.iterator();
                                    while (it2.hasNext()) {
                                        if (remoteIp.equals(((HostEntry) it2.next()).getHost())) {
                                            hijacked = false;
                                        }
                                    }
                                    if (hijacked) {
                                        PluginLog.debug("Hijacking:" + mapping.domain.getHost() + " hijack to " + remoteIp);
                                        HijackDetector.this.recordHijack(mapping.domain.getHost(), remoteIp);
                                    }
                                } else {
                                    // A failed lookup lands here after resolveHostAddress has
                                    // already stored its exception, so one such domain yields two
                                    // error entries.
                                    PluginLog.debug(mapping.domain.getHost() + " get localIp Null");
                                    HijackDetector.this.recordError(mapping.domain.getHost() + " get localIp Null");
                                }
                            }
                            // The result is clean only when both collections are null or empty.
                            if ((HijackDetector.this.hijackedHosts == null || HijackDetector.this.hijackedHosts.size() == 0) && (HijackDetector.this.errors == null || HijackDetector.this.errors.size() == 0)) {
                                if (HijackDetector.this.callback != null) {
                                    HijackDetector.this.callback.onNoHijack();
                                    return;
                                }
                                return;
                            }
                            // Hijacks and errors are not exclusive: a run with both fires
                            // onHijacked and then onErrors.
                            if (HijackDetector.this.hijackedHosts != null && HijackDetector.this.hijackedHosts.size() > 0 && HijackDetector.this.callback != null) {
                                HijackDetector.this.callback.onHijacked(HijackDetector.this.hijackedHosts);
                            }
                            if (HijackDetector.this.errors != null && HijackDetector.this.errors.size() > 0 && HijackDetector.this.callback != null) {
                                HijackDetector.this.callback.onErrors(HijackDetector.this.errors);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Returns the textual form of the address InetAddress.getByName resolves; an empty name gives
     * null, and any exception gives null after being recorded as an error.
     */
    private String resolveHostAddress(String domain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 7237, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (!TextUtils.isEmpty(domain)) {
                return InetAddress.getByName(domain).getHostAddress();
            }
        } catch (UnknownHostException e) {
            recordError(e);
        } catch (Exception e2) {
            recordError(e2);
        }
        return null;
    }

    private void recordHijack(String domain, String ip) {
        if (!PatchProxy.proxy(new Object[]{domain, ip}, this, changeQuickRedirect, false, 7238, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (hijackedHosts == null) {
                hijackedHosts = new HashMap();
            }
            // A later hijack for the same domain overwrites the IP recorded earlier.
            hijackedHosts.put(domain, ip);
        }
    }

    private void recordError(Object error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7239, new Class[]{Object.class}, Void.TYPE).isSupported) {
            if (errors == null) {
                errors = new ArrayList();
            }
            errors.add(error);
        }
    }
}
