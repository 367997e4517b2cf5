/*
 * Wraps a RowAdapter that also implements SectionIndexer and forwards the three section queries to
 * it. Each method first calls PatchProxy.proxy with its boxed arguments, their parameter types,
 * this instance and the static changeQuickRedirect. When the result reports isSupported, that
 * result is returned instead of the delegate's answer.
 */
package unnamed;

import android.content.Context;
import android.widget.SectionIndexer;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * This wrapper class can be easily used when the delegate adapter is a {@link SectionIndexer}.
 *
 */
public class SectionIndexerAdapter extends RowAdapterWrapper implements SectionIndexer {
    /**
     * Static hook shared by all instances and passed to every PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final SectionIndexer sectionIndexer;

    public SectionIndexerAdapter(Context context, RowAdapter adapter) {
        super(context, adapter);
        // The cast throws ClassCastException during construction if the adapter does not implement
        // SectionIndexer, so callers must pass one that does.
        sectionIndexer = (SectionIndexer) adapter;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // The int is boxed into an Object array, with Integer.TYPE as its declared type, so the
        // hook receives arguments generically; the result is unboxed only when isSupported is set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sectionIndex)}, this, changeQuickRedirect, false, 14644, new Class[]{Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : sectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14645, new Class[]{Integer.TYPE}, Integer.TYPE);
        return result.isSupported ? ((Integer) result.result).intValue() : sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14646, new Class[0], Object[].class);
        return result.isSupported ? (Object[]) result.result : sectionIndexer.getSections();
    }

}
