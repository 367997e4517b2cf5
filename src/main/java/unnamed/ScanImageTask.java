package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the device's pictures into folders. The first folder ("all") holds every file, the
 * others one folder on storage each; files are newest first and only files that exist are kept.
 * Subclasses scan videos, audio, or everything.
 */
public class ScanImageTask implements Runnable {

    protected final Context context;
    private final ImageScanListener listener;

    public ScanImageTask(Context context, ImageScanListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    /**
     * The content tables to read.
     */
    protected Uri[] getContentUris() {
        return new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI};
    }

    protected String getAllFolderName() {
        return "所有图片";
    }

    @Override
    public void run() {
        List<ImageItem> items = new ArrayList<>();
        for (Uri uri : getContentUris()) {
            query(uri, items);
        }
        java.util.Collections.sort(items, new java.util.Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem a, ImageItem b) {
                return Long.compare(b.getAddTime(), a.getAddTime());
            }
        });
        ImageFolder2 all = new ImageFolder2(getAllFolderName(), null);
        Map<String, ImageFolder2> folders = new LinkedHashMap<>();
        for (ImageItem item : items) {
            all.getImages().add(item);
            File parent = new File(item.getPath()).getParentFile();
            if (parent == null) {
                continue;
            }
            ImageFolder2 folder = folders.get(parent.getAbsolutePath());
            if (folder == null) {
                folder = new ImageFolder2(parent.getName(), parent.getAbsolutePath());
                folders.put(parent.getAbsolutePath(), folder);
            }
            folder.getImages().add(item);
        }
        List<ImageFolder2> result = new ArrayList<>();
        if (!items.isEmpty()) {
            result.add(all);
            result.addAll(folders.values());
        }
        listener.onScanComplete(result);
    }

    private void query(Uri uri, List<ImageItem> items) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                items.add(new ImageItem(path, cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
