/*
 * Keeps one process-wide list of File objects and tells registered listeners about each addition
 * or removal. Callers reach the single instance through getInstance and subscribe with
 * addListener. They change the list through updateFile, which edits the list and then calls
 * notifyListeners with the same file and flag. clear empties the list and also drops every
 * listener, so listeners must register again after it.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static FileListManager instance;
    /**
     * A zero-length array used only as the monitor for creating the instance.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Stored and returned as given; nothing in this class acts on it.
     */
    private int mode;
    private ArrayList<File> files = new ArrayList<>();
    /**
     * Null until the first addListener and null again after clear, which is why every reader
     * checks for null first.
     */
    private List<FileListener> listeners;

    private FileListManager() {
    }

    public static final FileListManager getInstance() {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3427, new Class[0], FileListManager.class);
        if (patchProxyResult1.isSupported) {
            return (FileListManager) patchProxyResult1.result;
        }
        // Every call takes the lock, even once the instance exists, so two threads racing on the
        // first call still get one object.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new FileListManager();
            }
        }
        return instance;
    }

    public void addListener(FileListener fileListener) {
        if (!PatchProxy.proxy(new Object[]{fileListener}, this, changeQuickRedirect, false, 3428, new Class[]{FileListener.class}, Void.TYPE).isSupported) {
            if (this.listeners == null) {
                this.listeners = new ArrayList();
            }
            // A listener added twice is called twice per change, and removeListener drops only one
            // copy per call.
            this.listeners.add(fileListener);
        }
    }

    public void removeListener(FileListener fileListener) {
        if (PatchProxy.proxy(new Object[]{fileListener}, this, changeQuickRedirect, false, 3429, new Class[]{FileListener.class}, Void.TYPE).isSupported || this.listeners == null) {
            return;
        }
        this.listeners.remove(fileListener);
    }

    public ArrayList<File> getFiles() {
        // Returns the internal list itself, not a copy, so changes made through it reach no
        // listener.
        return this.files;
    }

    public int getFileCount() {
        PatchProxyResult patchProxyResult1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3430, new Class[0], Integer.TYPE);
        if (patchProxyResult1.isSupported) {
            return ((Integer) patchProxyResult1.result).intValue();
        }
        if (this.files != null) {
            return this.files.size();
        }
        return 0;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.files != null) {
            this.files.clear();
        }
        if (this.listeners != null) {
            this.listeners.clear();
            // Setting the field to null lets the next addListener start a fresh list.
            this.listeners = null;
        }
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void updateFile(File file, boolean add) {
        if (PatchProxy.proxy(new Object[]{file, new Byte(add ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3432, new Class[]{File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (add) {
            this.files.add(file);
        } else {
            // Removes only the first equal entry, and listeners are notified even when no entry
            // matched.
            this.files.remove(file);
        }
        notifyListeners(file, add);
    }

    private void notifyListeners(File file, boolean add) {
        if (PatchProxy.proxy(new Object[]{file, new Byte(add ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3433, new Class[]{File.class, Boolean.TYPE}, Void.TYPE).isSupported || this.listeners == null) {
            return;
        }
        // Listeners must not add or remove listeners from inside onFileChanged, because the
        // iterator over the ArrayList would then throw ConcurrentModificationException.
        for (FileListener fileListener : this.listeners) {
            fileListener.onFileChanged(file, add);
        }
    }

    public interface FileListener {
        void onFileChanged(File file, boolean add);
    }
}
