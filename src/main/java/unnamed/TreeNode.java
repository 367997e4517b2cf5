/*
 * Models one entry of a collapsible city list and the subtree below it, so the list can be shown
 * flat and filtered by text. A node counts as one row for itself plus, only while expanded, the
 * rows of its children. getItemAt walks that same order to find the node at a flat index.
 * filterCities collects type 2 nodes whose names match a query of the form key:::action and
 * descends through every other node, whether expanded or not.
 */
package unnamed;

import android.text.TextUtils;

import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeNode implements CityListAdapter.CityFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pinyin;
    public String initials;
    public int type;
    public String title;
    /**
     * Read only by type 2 nodes, and only when the query asks for the download action.
     */
    public OfflineCityItem controller;
    /**
     * Toggling it changes the counts that getItemCount and getItemAt report for this node and for
     * every expanded ancestor.
     */
    public boolean expanded = false;
    public List<TreeNode> children;

    public TreeNode(int type, String title) {
        this.type = type;
        this.title = title;
        children = new ArrayList<>();
    }

    public int getExpandedChildCount() {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3260, new Class[0], Integer.TYPE);
        if (patchProxyResult1.isSupported) {
            return ((Integer) patchProxyResult1.result).intValue();
        }
        int count = 0;
        // A collapsed node hides its whole subtree, including children that are themselves
        // expanded. Each call walks the whole visible subtree, since getItemCount recurses back
        // here.
        if (this.expanded) {
            Iterator<TreeNode> it = this.children.iterator();
            while (it.hasNext()) {
                count += it.next().getItemCount();
            }
        }
        return count;
    }

    public int getItemCount() {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3261, new Class[0], Integer.TYPE);
        // For example, an expanded node with two collapsed leaf children gives 1 + 1 + 1 = 3 rows.
        // The same node collapsed gives 1.
        return patchProxyResult1.isSupported ? ((Integer) patchProxyResult1.result).intValue() : getExpandedChildCount() + 1;
    }

    public TreeNode getItemAt(int index) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 3262, new Class[]{Integer.TYPE}, TreeNode.class);
        if (patchProxyResult1.isSupported) {
            return (TreeNode) patchProxyResult1.result;
        }
        TreeNode treeNode = null;
        if (index == 0) {
            return this;
        }
        // Turns the index into one relative to the current child's subtree. Each child that misses
        // subtracts its row count. Example: children of 3 and 1 rows with index=4 give childIndex=3, the first
        // child misses, and childIndex=0 then returns the second child.
        int childIndex = index - 1;
        Iterator<TreeNode> it = this.children.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TreeNode next = it.next();
            // When this node is collapsed nothing is searched, so only index 0 yields a node and
            // every other index returns null.
            if (this.expanded) {
                treeNode = next.getItemAt(childIndex);
            }
            if (treeNode != null) {
                break;
            }
            childIndex -= next.getItemCount();
        }
        // Also null when the index runs past the subtree's last row.
        return treeNode;
    }

    @Override
    public void filterCities(String query, List<CityListAdapter.CityFilter> result) {
        if (PatchProxy.proxy(new Object[]{query, result}, this, changeQuickRedirect, false, 3263, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.type == 2) {
            if (isDownloadAction(query)) {
                // With the download action, an entry must also have city state SUCCESS. controller and
                // controller.city must be non-null here.
                if (matches(getKey(query), this.title, this.pinyin, this.initials) && this.controller.city.getState() == OfflineMapStatus.SUCCESS) {
                    result.add(this);
                    return;
                }
                return;
            } else if (matches(getKey(query), this.title, this.pinyin, this.initials)) {
                result.add(this);
                return;
            } else {
                return;
            }
        }
        // Nodes of any other type add nothing themselves. Their children are searched whether or
        // not this node is expanded.
        for (CityListAdapter.CityFilter child : this.children) {
            child.filterCities(query, result);
        }
    }

    public boolean matches(String key, String title, String pinyin, String initials) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{key, title, pinyin, initials}, this, changeQuickRedirect, false, 3264, new Class[]{String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult1.isSupported) {
            return ((Boolean) patchProxyResult1.result).booleanValue();
        }
        // An empty key matches everything. A query such as "bj", which splitParts cannot split,
        // gives an empty key, so every leaf matches.
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        String lowerCase = key.toLowerCase();
        // Only the key is lowercased. title, pinyin and initials are compared as stored, so they
        // must already be lowercase for a mixed-case key to match.
        return title.startsWith(lowerCase) || pinyin.startsWith(lowerCase) || initials.startsWith(lowerCase);
    }

    boolean isDownloadAction(String query) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 3265, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult1.isSupported) {
            return ((Boolean) patchProxyResult1.result).booleanValue();
        }
        String[] splitParts = splitParts(query);
        // splitParts returns either null or exactly two parts, so index 1 exists whenever this
        // line reads it.
        return splitParts != null && "download".equals(splitParts[1]);
    }

    String getKey(String query) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 3266, new Class[]{String.class}, String.class);
        if (patchProxyResult1.isSupported) {
            return (String) patchProxyResult1.result;
        }
        String[] splitParts = splitParts(query);
        return splitParts != null ? splitParts[0] : "";
    }

    // Splits "key:::action" into its two parts; a failed split leaves empty parts
    String[] splitParts(String query) {
        String[] parts = null;
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 3267, new Class[]{String.class}, String[].class);
        if (patchProxyResult1.isSupported) {
            return (String[]) patchProxyResult1.result;
        }
        try {
            if (!TextUtils.isEmpty(query)) {
                int indexOf = query.indexOf(":::");
                // For example, "bj:::download" has indexOf 2 and gives {"bj", "download"}. ":::x"
                // has indexOf 0 but length 4 and gives {"", "x"}. In "abcd" there is no separator,
                // so substring(0, -1) throws and the already created {"", ""} is returned. "bj"
                // and ":::" return null.
                if (indexOf > 0 || query.length() > 3) {
                    parts = new String[]{"", ""};
                    parts[0] = query.substring(0, indexOf);
                    parts[1] = query.length() > indexOf + 3 ? query.substring(indexOf + 3, query.length()) : "";
                }
            }
        } catch (RuntimeException unused) {
        }
        return parts;
    }
}
