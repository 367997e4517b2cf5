package com.ixratia.ucar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The start's media store (test scope, AppHost registers it for MediaStore's authority): its images
 * table lists the photos in the device's DCIM and Pictures folders (what the app saved there, what
 * "gallery FILE" put in), newest first, with the columns asked for; "_data like ?" filters by path.
 * An inserted image (MediaStore.Images.Media.insertImage) becomes a new file in Pictures. Other
 * tables are empty.
 */
public class PhoneGallery extends ContentProvider {
    private static final Pattern IMAGE = Pattern.compile("(?i).*\\.(jpe?g|png|gif|webp|bmp)");
    private final Map<Long, File> inserted = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (IMAGE.matcher(child.getName()).matches() && child.length() > 0) {
                files.add(child);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (!uri.getPath().contains("/images/")) {
            return cursor;
        }
        List<File> files = new ArrayList<>();
        collect(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), files);
        collect(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), files);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // The only selection the app makes: "_data like ?" ('%' any text, '_' any character).
        Pattern like = args == null || args.length == 0 ? null : Pattern.compile("(?is)" + Pattern.quote(args[0])
                .replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
        for (File file : files) {
            if (like != null && !like.matcher(file.getAbsolutePath()).matches()) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                    case MediaStore.MediaColumns.DATA: row[i] = file.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.DATE_ADDED: row[i] = file.lastModified() / 1000; break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File file = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES),
                (name == null ? String.valueOf(System.currentTimeMillis()) : name) + (IMAGE.matcher(String.valueOf(name)).matches() ? "" : ".jpg"));
        file.getParentFile().mkdirs();
        Uri item = ContentUris.withAppendedId(uri, inserted.size() + 1);
        inserted.put(ContentUris.parseId(item), file);
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = inserted.get(ContentUris.parseId(uri));
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
