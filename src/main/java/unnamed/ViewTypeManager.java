/*
 * Maps integer view type keys to delegates for MultiTypeAdapter. Keys are handed out in
 * registration order from 0. findViewType picks the key of a delegate that accepts an item.
 * getDelegate turns a key back into its delegate and returns null for an unknown key.
 */
package unnamed;

import android.support.v4.util.SparseArrayCompat;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ViewTypeManager<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last key handed out; -1 means none yet, so the first delegate gets 0.
     */
    private int key = -1;
    SparseArrayCompat<ViewTypeDelegate<T>> delegates = new SparseArrayCompat<>();

    // Registers the delegate under the next free view type key.
    public ViewTypeManager addDelegate(ViewTypeDelegate delegate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 1712, new Class[]{ViewTypeDelegate.class}, ViewTypeManager.class);
        if (result.isSupported) {
            return (ViewTypeManager) result.result;
        }
        this.key++;
        // If the slot is already taken, the call recurses and tries the following key, so an
        // existing delegate is never overwritten.
        if (this.delegates.get(this.key) == null) {
            this.delegates.put(this.key, delegate);
        } else {
            addDelegate(delegate);
        }
        return this;
    }

    public int findViewType(T item, int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(pos)}, this, changeQuickRedirect, false, 1716, new Class[]{Object.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Scans from the highest index down. SparseArrayCompat keeps keys in ascending order, so
        // the most recently registered matching delegate wins. Example: if delegates at keys 0 and
        // 1 both accept an item, the result is 1. No match throws IllegalArgumentException.
        for (int i = this.delegates.size() - 1; i >= 0; i--) {
            if (this.delegates.valueAt(i).isForViewType(item, pos)) {
                return this.delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("not found specifies the layout corresponding to the datas for :" + pos);
    }

    public int getDelegateCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1717, new Class[0], Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : this.delegates.size();
    }

    public ViewTypeDelegate<T> getDelegate(int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewType)}, this, changeQuickRedirect, false, 1718, new Class[]{Integer.TYPE}, ViewTypeDelegate.class);
        if (result.isSupported) {
            return (ViewTypeDelegate) result.result;
        }
        return this.delegates.get(viewType);
    }
}
