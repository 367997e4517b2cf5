/*
 * Queries external MediaStore images through the activity's LoaderManager and groups them into
 * ImageFolder entries by parent directory. The constructor starts loader 0 for all images, or
 * loader 1 for images whose data path contains a given path. onCreateLoader builds the matching
 * CursorLoader, and onLoadFinished passes each delivered cursor to buildFolders. buildFolders
 * rebuilds the one folders list, stores it in ImageSelectConfig and reports it to the callback.
 */
package com.ixratia.ucar.common.imagepicker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageSelectConfig;

public class ImageDataSource implements LoaderManager.LoaderCallbacks<Cursor> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Column order matters: other methods read them by index, with 0 as the display name, 1 as the
     * file path and 2 as the date added.
     */
    private final String[] projection = new String[] {MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,};
    /**
     * One list reused across loads: it is cleared at the start of every build, and the same
     * instance goes to ImageSelectConfig and to the callback.
     */
    private ArrayList<ImageFolder> folders = new ArrayList<>();
    private FragmentActivity activity;
    private OnImageFoldersListener callback;

    public ImageDataSource(FragmentActivity activity, String path, OnImageFoldersListener callback) {
        this.activity = activity;
        this.callback = callback;
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        // A null path starts loader 0 with no arguments; otherwise loader 1 gets the path in a
        // Bundle under "path", the key onCreateLoader reads back.
        if (path == null) {
            loaderManager.initLoader(0, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            loaderManager.initLoader(1, bundle, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Integer(id), args}, this, changeQuickRedirect,
                false, 6293, new Class[] {int.class, Bundle.class}, Loader.class);
        if (result.isSupported) {
            return (Loader<Cursor>)result.result;
        }
        CursorLoader cursorLoader = null;
        // Loader 0 returns every external image, newest first by date added.
        if (id == 0) {
            String sortOrder = projection[2] + " DESC";
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                    null, sortOrder);
        }
        if (id == 1) {
            String imagePath = args.getString("path");
            // 路径作为参数传入，避免拼接进查询语句
            String selection = projection[1] + " like ?";
            // Example: the path "/DCIM/Camera" matches "/storage/emulated/0/DCIM/Camera/a.jpg". A
            // % or _ inside the path still acts as a LIKE wildcard.
            String[] selectionArgs = new String[] {"%" + imagePath + "%"};
            String sortOrder = projection[2] + " DESC";
            cursorLoader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, selectionArgs, sortOrder);
        }
        // Any id other than 0 or 1 leaves this null.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        buildFolders(loader, data);
    }

    public void buildFolders(Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.proxy(new Object[] {loader, data}, this, changeQuickRedirect, false, 6294,
                new Class[] {Loader.class, Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        this.folders.clear();
        if (data != null) {
            // This first entry carries the same name that camera folders receive below. Because
            // ImageFolder.equals compares names only, images from a directory whose name starts
            // with "camera" join this entry, whose path stays null, rather than a new one.
            ImageFolder allImageFolder = new ImageFolder();
            allImageFolder.name = "相机相册";
            allImageFolder.images = new ArrayList<>();
            this.folders.add(allImageFolder);
            // Rewinds to before the first row so a cursor delivered again is read from its start.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                String imageName = data.getString(data.getColumnIndexOrThrow(projection[0]));
                String imagePath = data.getString(data.getColumnIndexOrThrow(projection[1]));
                long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                ImageItem imageItem = new ImageItem();
                imageItem.name = imageName;
                imageItem.path = imagePath;
                imageItem.addTime = dateTime;
                File imageFile = new File(imagePath);
                File folderFile = imageFile.getParentFile();
                if (folderFile != null) {
                    ImageFolder imageFolder = new ImageFolder();
                    // Lower-casing first lets both "Screenshots" and "Camera" match these
                    // prefixes.
                    if (folderFile.getName().toLowerCase().startsWith("screenshot")) {
                        imageFolder.name = "屏幕快照";
                    } else if (folderFile.getName().toLowerCase().startsWith("camera")) {
                        imageFolder.name = "相机相册";
                    } else {
                        imageFolder.name = folderFile.getName();
                    }
                    imageFolder.path = folderFile.getAbsolutePath();
                    // contains and indexOf rely on ImageFolder.equals, so two directories with the
                    // same display name merge into the entry created first, which keeps its own
                    // path.
                    if (!this.folders.contains(imageFolder)) {
                        ArrayList<ImageItem> imageList = new ArrayList<>();
                        imageList.add(imageItem);
                        imageFolder.images = imageList;
                        this.folders.add(imageFolder);
                    } else {
                        ImageFolder f = this.folders.get(this.folders.indexOf(imageFolder));
                        f.images.add(imageItem);
                    }
                }
            }
        }
        // A null cursor still publishes the list, which is then empty.
        ImageSelectConfig.getInstance().setFolders(this.folders);
        callback.onImageFoldersLoaded(this.folders);
    }

    /**
     * Nothing is released here; the last built list stays as it is.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Receives the rebuilt folder list after each load.
     */
    public interface OnImageFoldersListener {
        void onImageFoldersLoaded(List<ImageFolder> folders);
    }
}
