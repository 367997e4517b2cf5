package unnamed;

import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Node of an expandable city tree flattened into list rows. Each node is one row, plus the rows of
 * its children while it is expanded.
 */
public class TreeNode implements CityListAdapter.CityFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pinyin;
    public String initials;
    public int type;
    public String title;
    public OfflineCityItem controller;
    public boolean expanded = false;
    public List<TreeNode> children;

    public TreeNode(int type, String title) {
        this.type = type;
        this.title = title;
        children = new ArrayList<>();
    }

    /**
     * Counts the rows shown below this node. A collapsed node gives 0. An expanded node with two
     * collapsed children gives 2.
     */
    public int getExpandedChildCount() {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3260, new Class[0], Integer.TYPE);
        if (patchProxyResult1.isSupported) {
            return ((Integer) patchProxyResult1.result).intValue();
        }
        int i = 0;
        if (this.expanded) {
            Iterator<TreeNode> it = this.children.iterator();
            while (it.hasNext()) {
                i += it.next().getItemCount();
            }
        }
        return i;
    }

    /**
     * Counts this node's own row as well, so a collapsed node always counts as 1.
     */
    public int getItemCount() {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3261, new Class[0], Integer.TYPE);
        return patchProxyResult1.isSupported ? ((Integer) patchProxyResult1.result).intValue() : getExpandedChildCount() + 1;
    }

    /**
     * Maps a flat row index to a node. Index 0 is this node, then each child's subtree in order.
     * Returns null past the end, or for any index above 0 while this node is collapsed.
     */
    public TreeNode getItemAt(int i) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 3262, new Class[]{Integer.TYPE}, TreeNode.class);
        if (patchProxyResult1.isSupported) {
            return (TreeNode) patchProxyResult1.result;
        }
        TreeNode treeNode = null;
        if (i == 0) {
            return this;
        }
        // Turns the index into one relative to the current child's subtree. Each child that misses
        // subtracts its row count. Example: children of 3 and 1 rows with i=4 give i2=3, the first
        // child misses, and i2=0 then returns the second child.
        int i2 = i - 1;
        Iterator<TreeNode> it = this.children.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TreeNode next = it.next();
            if (this.expanded) {
                treeNode = next.getItemAt(i2);
            }
            if (treeNode != null) {
                break;
            }
            i2 -= next.getItemCount();
        }
        return treeNode;
    }

    @Override
    public void filterCities(String str, List<CityListAdapter.CityFilter> list) {
        if (PatchProxy.proxy(new Object[]{str, list}, this, changeQuickRedirect, false, 3263, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only type 2 nodes are matched and added. Other types just pass the query on to their
        // children.
        if (this.type == 2) {
            if (isDownloadAction(str)) {
                // With the download action, an entry must also have city state 4. controller and
                // controller.city must be non-null here.
                if (matches(getKey(str), this.title, this.pinyin, this.initials) && this.controller.city.getState() == 4) {
                    list.add(this);
                    return;
                }
                return;
            } else if (matches(getKey(str), this.title, this.pinyin, this.initials)) {
                list.add(this);
                return;
            } else {
                return;
            }
        }
        for (CityListAdapter.CityFilter child : this.children) {
            child.filterCities(str, list);
        }
    }

    public boolean matches(String str, String str2, String str3, String str4) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{str, str2, str3, str4}, this, changeQuickRedirect, false, 3264, new Class[]{String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult1.isSupported) {
            return ((Boolean) patchProxyResult1.result).booleanValue();
        }
        // An empty key matches everything. Only the key is lowercased; title, pinyin and initials
        // are compared as stored and must be non-null.
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        String lowerCase = str.toLowerCase();
        return str2.startsWith(lowerCase) || str3.startsWith(lowerCase) || str4.startsWith(lowerCase);
    }

    boolean isDownloadAction(String str) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3265, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult1.isSupported) {
            return ((Boolean) patchProxyResult1.result).booleanValue();
        }
        String[] splitParts = splitParts(str);
        // Null means no split happened, so there is no action. A non-null result always has two
        // entries.
        return splitParts != null && "download".equals(splitParts[1]);
    }

    String getKey(String str) {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3266, new Class[]{String.class}, String.class);
        if (patchProxyResult1.isSupported) {
            return (String) patchProxyResult1.result;
        }
        String[] splitParts = splitParts(str);
        // A failed split gives an empty key, which matches() treats as match-all.
        return splitParts != null ? splitParts[0] : "";
    }

    // Splits "key:::action" into its two parts; a failed split leaves empty parts
    String[] splitParts(String str) {
        String[] strArr = null;
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3267, new Class[]{String.class}, String[].class);
        if (patchProxyResult1.isSupported) {
            return (String[]) patchProxyResult1.result;
        }
        try {
            if (!TextUtils.isEmpty(str)) {
                int indexOf = str.indexOf(":::");
                // Example: "bei:::download" gives {"bei","download"}. ":::" alone or a short
                // string without it gives null. A longer string without it throws in substring,
                // and the catch returns the {"",""} already built.
                if (indexOf > 0 || str.length() > 3) {
                    strArr = new String[]{"", ""};
                    strArr[0] = str.substring(0, indexOf);
                    // Nothing after the separator gives an empty action, e.g. "bei:::" gives
                    // {"bei",""}.
                    strArr[1] = str.length() > indexOf + 3 ? str.substring(indexOf + 3, str.length()) : "";
                }
            }
        } catch (RuntimeException unused) {
        }
        return strArr;
    }
}
