package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.ixratia.core.application.HostApplication;
import com.ixratia.ucar.common.imagepicker.GlideImageLoader;
import com.ixratia.ucar.common.imagepicker.ImageFolder;
import com.ixratia.ucar.common.imagepicker.ImageItem;
import com.ixratia.ucar.common.imagepicker.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the album picker (ImagePickerActivity): the scanned folders, the current folder,
 * the selection with its limit, the camera capture file and the compression bounds. Screens that
 * open the picker set the limit first; the picker clears the selection when it opens.
 */
public class ImageSelectConfig {

    /** Request code of a camera capture started from the picker's grid. */
    public static final int REQUEST_CODE_TAKE = 1001;

    private static ImageSelectConfig instance;

    private int selectLimit = 9;
    private boolean showCamera = true;
    private boolean compressEnabled = true;
    private int maxWidth = 1280;
    private int maxHeight = 1280;
    private final ImageLoader imageLoader = new GlideImageLoader();
    private File cameraFile;
    public Uri cameraUri;
    private List<ImageFolder> imageFolders;
    private int currentFolder = 0;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private final List<OnImageSelectListener> selectListeners = new ArrayList<>();

    public static synchronized ImageSelectConfig getInstance() {
        if (instance == null) {
            instance = new ImageSelectConfig();
        }
        return instance;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setMaxSelectCount(int count) {
        setSelectLimit(count);
    }

    /**
     * The page's "maxSize": how many pictures may be picked; 0 or less keeps the current limit.
     */
    public void setMaxSize(int maxSize) {
        if (maxSize > 0) {
            setSelectLimit(maxSize);
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public File getCameraFile() {
        return cameraFile;
    }

    public List<ImageFolder> getImageFolders() {
        return imageFolders;
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
    }

    public void setFolders(List<ImageFolder> folders) {
        setImageFolders(folders);
    }

    public void setCurrentFolder(int position) {
        this.currentFolder = position;
    }

    public int getCurrentFolder() {
        return currentFolder;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectedCount() {
        return selectedImages.size();
    }

    public boolean isSelect(ImageItem item) {
        return selectedImages.contains(item);
    }

    /**
     * Adds or removes one picture and tells the listeners; adding past the limit does nothing and
     * returns false.
     */
    public boolean addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            if (selectedImages.size() >= selectLimit) {
                return false;
            }
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
        for (OnImageSelectListener listener : new ArrayList<>(selectListeners)) {
            listener.onImageSelectionChanged(position, item, isAdd);
        }
        return true;
    }

    public void addSelectListener(OnImageSelectListener listener) {
        if (!selectListeners.contains(listener)) {
            selectListeners.add(listener);
        }
    }

    public void removeSelectListener(OnImageSelectListener listener) {
        selectListeners.remove(listener);
    }

    /**
     * Drops the selection, the folders and the capture file; the limit stays as set.
     */
    public void clear() {
        selectedImages.clear();
        imageFolders = null;
        currentFolder = 0;
        cameraFile = null;
        cameraUri = null;
    }

    /**
     * Opens the camera to write a new picture under the public Pictures folder; the picker gets it
     * back with {@link #REQUEST_CODE_TAKE}.
     */
    public void takePicture(Activity activity, int requestCode) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(activity,
                    HostApplication.getInstance().getFileProviderAuthority(), cameraFile);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Tells the media scanner about a new file so the album shows it.
     */
    public static void scanMediaFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public interface OnImageSelectListener {
        void onImageSelectionChanged(int position, ImageItem item, boolean isAdd);
    }
}
