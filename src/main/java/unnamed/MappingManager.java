/*
 * Keeps the in-memory list of domain-to-IP mappings in a lazily created singleton and mirrors it
 * as a JSON string under the key mappings in the http_plugin SharedPreferences file. Reads go
 * through loadMappings, which fills the list from storage only while it is null. Writes go through
 * setMappings, which replaces the list and serializes it back. findHostEntry serves URL rewriting,
 * getDomainsForHost looks up domains from an IP, and addMapping merges into an existing domain
 * entry before persisting. Storage depends on the context held by HttpPluginManager.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixratia.ucar.httpplugin.common.HostEntry;
import com.ixratia.ucar.httpplugin.common.MappingModel;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * domain ip mapping manager
 */
public class MappingManager {

    private static MappingManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null means not loaded yet or cleared. An empty list means storage was read and held nothing,
     * and loadMappings will not read storage again.
     */
    private ArrayList<MappingModel> mappings = null;

    /**
     * Holds exact URL strings that are exempt from rewriting; null or empty exempts nothing.
     */
    private String[] whitelist = null;

    private MappingManager() {
        // If HttpPluginManager has no context yet, the list stays null and the next loadMappings
        // call tries again.
        loadMappings();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MappingManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7226, new Class[0], MappingManager.class);
        if (proxyResult.isSupported) {
            return (MappingManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new MappingManager();
        }
        return instance;
    }

    /**
     * Scans in list order and returns the first IP of the first mapping whose domain equals the
     * given one by HostEntry.equals; later mappings for the same domain are never consulted. It
     * uses the list as it is in memory without calling loadMappings.
     */
    public synchronized HostEntry findHostEntry(HostEntry domain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 7227, new Class[]{HostEntry.class}, HostEntry.class);
        if (proxyResult.isSupported) {
            return (HostEntry) proxyResult.result;
        }
        if (mappings != null && domain != null) {
            for (MappingModel mapping : mappings) {
                if (mapping.domain != null && mapping.domain.equals(domain)) {
                    return HostPicker.pickFirst(mapping.ips);
                }
            }
        }
        return null;
    }

    public synchronized ArrayList<String> getDomainsForHost(String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 7228, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<String> domains = new ArrayList<>();
        ArrayList<MappingModel> loaded = loadMappings();
        if (!TextUtils.isEmpty(host) && loaded != null) {
            for (MappingModel mappingModel : loaded) {
                Iterator it = mappingModel.ips.iterator();
                while (it.hasNext()) {
                    if (host.equals(((HostEntry) it.next()).getHost())) {
                        domains.add(mappingModel.domain.getHost());
                    }
                }
            }
        }
        return domains;
    }

    public ArrayList<MappingModel> loadMappings() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7229, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        // An empty stored string yields an empty, non-null list, which is then cached. Without a
        // context, mappings stays null and null is returned.
        if (mappings == null && HttpPluginManager.getContext() != null) {
            String mappingsJson = HttpPluginManager.getContext().getSharedPreferences("http_plugin", Context.MODE_PRIVATE).getString("mappings", "");
            mappings = deserializeMappings(mappingsJson);
        }
        return mappings;
    }

    /**
     * Matches whole strings only, so a URL that differs by a query string or a trailing slash is
     * not exempt.
     */
    public boolean isInWhitelist(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7230, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (whitelist == null || url == null || whitelist.length == 0) {
            return false;
        }
        for (String str : whitelist) {
            if (url.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Merges into every existing mapping whose domain equals model.domain, otherwise appends the
     * model, then rewrites storage with the whole list. The caller's model.ips is changed in
     * place: with an existing list A, B and a model listing B, C, B is removed from model.ips and
     * C is appended, giving A, B, C. The model must be non-null.
     */
    public synchronized void addMapping(MappingModel model) {
        boolean merged = false;
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 7231, new Class[]{MappingModel.class}, Void.TYPE).isSupported) {
            if (mappings == null) {
                // With nothing in memory, the merge starts from an empty list, and that list is
                // what gets persisted.
                mappings = new ArrayList<>();
            }
            Iterator<MappingModel> it = mappings.iterator();
            while (it.hasNext()) {
                MappingModel mapping = it.next();
                if (mapping.domain != null && mapping.domain.equals(model.domain)) {
                    for (HostEntry hostEntry : mapping.ips) {
                        // drop ips that are already mapped for this domain
                        for (Iterator<HostEntry> it2 = model.ips.iterator(); it2.hasNext(); ) {
                            HostEntry hostEntry2 = it2.next();
                            if (hostEntry != null && hostEntry.equals(hostEntry2)) {
                                it2.remove();
                            }
                        }
                    }
                    for (HostEntry hostEntry3 : model.ips) {
                        mapping.ips.add(hostEntry3);
                    }
                    merged = true;
                }
            }
            if (!merged) {
                mappings.add(model);
            }
            // Persists the same list instance back through setMappings.
            setMappings(this.mappings);
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up here. Null clears memory and stores an empty string.
     */
    public synchronized void setMappings(ArrayList<MappingModel> models) {
        if (!PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 7232, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            if (models == null) {
                PluginLog.debug("clear mapping!");
                mappings = null;
                saveMappingsJson("");
            } else {
                PluginLog.debug("set mapping!");
                mappings = models;
                saveMappingsJson(serializeMappings(models));
            }
        }
    }

    private void saveMappingsJson(String json) {
        if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7233, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (HttpPluginManager.getContext() != null) {
                SharedPreferences.Editor editor = HttpPluginManager.getContext().getSharedPreferences("http_plugin", Context.MODE_PRIVATE).edit();
                editor.putString("mappings", json);
                // commit writes synchronously before returning.
                editor.commit();
                return;
            }
            PluginLog.debug("MappingMgr getContext null");
        }
    }

    /**
     * Produces a JSON array of objects, each with key_domain holding the domain's JSON and key_ips
     * holding an array of its IPs' JSON. Null or empty input and any JSONException give an empty
     * string, which then replaces the stored mappings.
     */
    private String serializeMappings(ArrayList<MappingModel> models) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 7234, new Class[]{ArrayList.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (models == null || models.size() <= 0) {
            return "";
        }
        try {
            JSONArray jsonAr = new JSONArray();
            Iterator it = models.iterator();
            while (it.hasNext()) {
                MappingModel model = (MappingModel) it.next();
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("key_domain", model.domain.getJSONObject());
                JSONArray jarIps = new JSONArray();
                Iterator it2 = model.ips.iterator();
                while (it2.hasNext()) {
                    HostEntry ip = (HostEntry) it2.next();
                    jarIps.put(ip.getJSONObject());
                }
                jsonObj.put("key_ips", jarIps);
                jsonAr.put(jsonObj);
            }
            return jsonAr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Always returns a non-null list. Each element is a MappingModel created with empty strings
     * and then given the parsed domain and IPs. On a JSONException, entries parsed before the
     * failure are kept and the rest are dropped.
     */
    private ArrayList<MappingModel> deserializeMappings(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7235, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<MappingModel> models = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return models;
        }
        try {
            JSONArray jsonAr = new JSONArray(json);
            for (int i = 0; i < jsonAr.length(); i++) {
                JSONObject jobj = jsonAr.optJSONObject(i);
                JSONObject domainObj = (JSONObject) jobj.opt("key_domain");
                HostEntry domain = new HostEntry(domainObj);
                ArrayList<HostEntry> ips = new ArrayList<>();
                JSONArray ipsObj = (JSONArray) jobj.opt("key_ips");
                for (int j = 0; j < ipsObj.length(); j++) {
                    ips.add(new HostEntry((JSONObject) ipsObj.get(j)));
                }
                MappingModel model = new MappingModel("", "");
                model.domain = domain;
                model.ips = ips;
                models.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return models;
    }
}
