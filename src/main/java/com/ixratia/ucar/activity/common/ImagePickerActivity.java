/*
 * Lets the user pick images from on-device folders, or take a camera capture whose result arrives
 * here, then optionally compresses them and returns their Uris to the caller as the activity
 * result. Selection state lives in the shared ImageSelectConfig singleton, which the activity
 * clears on start and listens to, while ImageDataSource delivers folders to onImageFoldersLoaded,
 * which fills the grid and the folder popup. The OK button and a camera result both pass a Uri
 * list to handleSelectedImages, which either compresses each image in the background through
 * LifecycleTaskRunner or hands the list straight to setResultAndFinish. Every method first asks
 * PatchProxy whether a patch handles the call and, if so, returns the patched result instead of
 * running its own body.
 */
package com.ixratia.ucar.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.imagepicker.ImageChooseTitlebarView;
import com.ixratia.ucar.common.imagepicker.ImageDataSource;
import com.ixratia.ucar.common.imagepicker.ImageFolder;
import com.ixratia.ucar.common.imagepicker.ImageItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.FileUtils2;
import unnamed.FolderListAdapter;
import unnamed.FolderPopupWindow;
import unnamed.ImageGridAdapter;
import unnamed.ImageSelectConfig;
import unnamed.ImageUtils;
import unnamed.LifecycleTaskRunner;
import com.ixratia.ucar.utils.DialogUtils;

public class ImagePickerActivity extends BaseActivity implements ImageSelectConfig.OnImageSelectListener, ImageDataSource.OnImageFoldersListener {
    /**
     * Checked by PatchProxy.proxy at the top of every method; each anonymous class declares its
     * own field of the same name, so its redirects are looked up separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("ll_title")
    private View llTitle;
    @ViewInject(value = "tbv_title", autoInject = false)
    private ImageChooseTitlebarView titleView;
    @ViewInject("btn_ok")
    private TextView mBtOk; //确定
    @ViewInject("btn_back")
    private ImageView mBtBack;//返回

    private ImageSelectConfig imagePicker;
    private ImageGridAdapter imageAdapter;
    private FolderListAdapter folderAdapter;
    private FolderPopupWindow folderPopup;
    private List<ImageFolder> imageFolders;
    private GridView imageGrid;
    /**
     * Read from the launching Intent in onCreate; decides which result code setResultAndFinish
     * uses.
     */
    private boolean fromBridge;
    /**
     * 500 × 1024 = 512000, passed to ImageUtils.saveCompressedBitmap as the size limit for each
     * compressed image.
     */
    protected int maxCompressSize = 1024 * 500;

    /**
     * Appends a photo subfolder and a trailing separator to the cache path, so a file name can be
     * added directly; getCompressDir creates the folder when needed.
     */
    public static String getPhotoCacheDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 3447, new Class[0], String.class);
        if(!result.isSupported) {
            return FileUtils2.getCachePath() + File.separator + "photo" + File.separator;
        } else {
            return (String)result.result;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3448, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_image_picker);
            // Defaults to false when the extra is absent, which selects the non-bridge result
            // code.
            this.fromBridge = this.getIntent().getBooleanExtra("isFormBridge", false);
        }
    }

    @Override
    public void initListeners() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3449, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            this.imageGrid = (GridView)this.findViewById(R.id.gv_image);
            this.imagePicker = ImageSelectConfig.getInstance();
            // The config is a process-wide singleton, so any selection left by an earlier picker
            // is cleared before this activity starts listening to it.
            this.imagePicker.clear();
            this.imagePicker.addSelectListener(this);
            this.imageAdapter = new ImageGridAdapter(this, (ArrayList)null);
            this.folderAdapter = new FolderListAdapter(this, (ArrayList)null);
            // Runs the selection callback once by hand so the OK button starts disabled in its
            // unselected colour; imageAdapter must already exist here because the callback
            // refreshes it.
            this.onImageSelectionChanged(0, (ImageItem)null, false);
            // The source reports back through onImageFoldersLoaded, which replaces the adapters'
            // empty lists; the instance itself is not kept.
            new ImageDataSource(this, (String)null, this);
        }
    }

    @Override
    public void initViews() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3450, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            this.mBtBack.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3462, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ImagePickerActivity.this.finish();
                    }
                }
            });
            this.llTitle.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3463, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // imageFolders stays null until the first load arrives, so tapping the
                        // title before then only shows an alert; an empty loaded list still lets
                        // the popup open.
                        if(ImagePickerActivity.this.imageFolders == null) {
                            DialogUtils.showAlertMessage(ImagePickerActivity.this.getString(R.string.msg_no_images));
                        } else if(ImagePickerActivity.this.folderPopup != null && ImagePickerActivity.this.folderPopup.isShowing()) {
                            ImagePickerActivity.this.folderPopup.dismiss();
                        } else {
                            ImagePickerActivity.this.showFolderPopup();
                        }

                    }
                }
            });
            this.mBtOk.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if(!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3464, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ArrayList<ImageItem> selectedList = ImagePickerActivity.this.imagePicker.getSelectedImages();
                        // An empty selection does nothing; otherwise each selected path is turned
                        // into a file Uri, keeping the selection order.
                        if(selectedList != null && selectedList.size() > 0) {
                            ArrayList<Uri> selectedImages = new ArrayList();

                            for(int i = 0; i < selectedList.size(); ++i) {
                                ImageItem item = selectedList.get(i);
                                selectedImages.add(Uri.fromFile(new File(item.path)));
                            }

                            ImagePickerActivity.this.handleSelectedImages(selectedImages);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3451, new Class[0], Void.TYPE).isSupported) {
            // The singleton outlives this activity, so the listener is removed before destruction
            // to stop callbacks into a destroyed screen.
            this.imagePicker.removeSelectListener(this);
            this.imagePicker.getImageLoader().clearMemoryCache(this);
            super.onDestroy();
        }
    }

    @Override
    public void onImageFoldersLoaded(List<ImageFolder> imageFolders) {
        if(!PatchProxy.proxy(new Object[]{imageFolders}, this, changeQuickRedirect, false, 3452, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.imageFolders = imageFolders;
            this.imagePicker.setImageFolders(imageFolders);
            // With no folders the grid is emptied and the title is left unchanged; otherwise the
            // first folder is shown and its name and a down arrow go into the title bar.
            if(imageFolders.size() == 0) {
                this.imageAdapter.setImages((ArrayList)null);
            } else {
                this.imageAdapter.setImages(imageFolders.get(0).images);
                this.titleView.setTitlebarText(imageFolders.get(0).name);
                this.titleView.setArrowDown();
            }

            // The grid gets its adapter only here, after the first images are set, not in
            // initListeners.
            this.imageGrid.setAdapter(this.imageAdapter);
            // The folder popup's adapter receives the same list, so popup positions match indexes
            // into imageFolders.
            this.folderAdapter.setFolders(imageFolders);
        }
    }

    @Override
    public void onImageSelectionChanged(int mode, ImageItem item, boolean isAdd) {
        if(!PatchProxy.proxy(new Object[]{new Integer(mode), item, new Byte((byte)(isAdd?1:0))}, this, changeQuickRedirect, false, 3453, new Class[]{Integer.TYPE, ImageItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Only the total selected count is used; mode, item and isAdd are ignored, so any
            // change just re-evaluates the OK button and redraws the grid.
            if(this.imagePicker.getSelectedCount() > 0) {
                this.mBtOk.setEnabled(true);
                this.mBtOk.setTextColor(this.getResources().getColor(R.color.bt_selected));
            } else {
                this.mBtOk.setEnabled(false);
                this.mBtOk.setTextColor(this.getResources().getColor(R.color.bt_unselected));
            }

            this.imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3454, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // A camera capture (REQUEST_CODE_TAKE) comes back with no data Intent, so the file recorded
            // in the config is scanned into the media store, and its cameraUri is then used as the
            // only result.
            if(data == null && requestCode == ImageSelectConfig.REQUEST_CODE_TAKE && resultCode == RESULT_OK && this.imagePicker.getCameraFile() != null) {
                ImageSelectConfig.scanMediaFile(this, this.imagePicker.getCameraFile());
                ArrayList<Uri> selectItems = new ArrayList();
                selectItems.add(ImageSelectConfig.getInstance().cameraUri);
                if(selectItems != null && selectItems.size() > 0) {
                    this.handleSelectedImages(selectItems);
                }
            }

        }
    }

    private void showFolderPopup() {
        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3455, new Class[0], Void.TYPE).isSupported) {
            // The popup and its two listeners are built once on first use and reused on every
            // later opening.
            if(this.folderPopup == null) {
                this.folderPopup = new FolderPopupWindow(this, this.folderAdapter);
                this.folderPopup.setOnFolderSelectListener(new FolderPopupWindow.OnFolderSelectListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        if(!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3465, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                            // The chosen position is recorded both in the folder adapter and in
                            // the singleton config before the grid switches to that folder's
                            // images.
                            ImagePickerActivity.this.folderAdapter.setSelectedFolder(position);
                            ImagePickerActivity.this.imagePicker.setCurrentFolder(position);
                            ImageFolder folder = (ImageFolder)adapterView.getAdapter().getItem(position);
                            if(folder != null) {
                                ImagePickerActivity.this.imageAdapter.setImages(folder.images);
                                ImagePickerActivity.this.titleView.setTitlebarText(folder.name);
                            }

                            // The grid returns to its top so the new folder starts at its first
                            // image.
                            ImagePickerActivity.this.imageGrid.smoothScrollToPosition(0);
                            // Dismissing triggers the dismiss listener below, which turns the
                            // title arrow back down.
                            ImagePickerActivity.this.folderPopup.dismiss();
                        }
                    }
                });
                this.folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss() {
                        if(!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3466, new Class[0], Void.TYPE).isSupported) {
                            ImagePickerActivity.this.titleView.setArrowDown();
                        }
                    }
                });
            }

            // The popup covers the title bar, so it is shifted up by the title's height
            this.folderPopup.showAsDropDown(this.llTitle, 0, -this.llTitle.getHeight());
            int index = this.folderAdapter.getSelectedFolderIndex();
            // Positions the list at the entry before the selected one: index 3 gives 2, while
            // index 0 stays 0 because there is no entry above it.
            index = index == 0?index:index - 1;
            this.folderPopup.setSelection(index);
            // The arrow points up while the popup is open and is reset by the dismiss listener.
            this.titleView.setArrowUp();
        }
    }

    /**
     * Shows a loading state and maps each Uri through compressImage with
     * LifecycleTaskRunner.mapEach; on success the mapped results become the activity result, on
     * error a toast is shown and the activity stays open.
     */
    public void compressImages(ArrayList<Uri> selectItems) {
        if(!PatchProxy.proxy(new Object[]{selectItems}, this, changeQuickRedirect, false, 3456, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            // Null or empty input returns at once without showing the loading state.
            if(selectItems != null && selectItems.size() > 0) {
                this.showLoading(true);
                LifecycleTaskRunner.mapEach(selectItems.iterator(), new LifecycleTaskRunner.BatchMapCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object mapItem(Object uri) throws Throwable {
                        return compressUri((Uri)uri);
                    }

                    public Uri compressUri(final Uri sourceUri) throws Throwable {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceUri}, this, changeQuickRedirect, false, 3467, new Class[]{Uri.class}, Uri.class);
                        // Uses the base context, not the activity, when loading and saving the
                        // bitmap.
                        return !result.isSupported?ImagePickerActivity.this.compressImage(ImagePickerActivity.this.getBaseContext(), sourceUri):(Uri)result.result;
                    }

                    @Override
                    public void onAllResults(List results) {
                        if(!PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 3468, new Class[]{List.class}, Void.TYPE).isSupported) {
                            ImagePickerActivity.this.showLoading(false);
                            // The results are copied into a new ArrayList because
                            // setResultAndFinish takes that type.
                            ArrayList<Uri> compressedUris = new ArrayList(results);
                            ImagePickerActivity.this.setResultAndFinish(compressedUris);
                            System.runFinalization();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if(!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3469, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            // Loading is hidden on failure as well, otherwise the indicator would
                            // stay on screen.
                            ImagePickerActivity.this.showLoading(false);
                            DialogUtils.showToast(ImagePickerActivity.this.getString(R.string.ucar_msg_compress_failed));
                        }
                    }
                });
            }

        }
    }

    /**
     * Shared end point for the OK button and a camera capture; the config's compress flag decides
     * whether images are shrunk first.
     */
    private void handleSelectedImages(ArrayList<Uri> selectItems) {
        if(!PatchProxy.proxy(new Object[]{selectItems}, this, changeQuickRedirect, false, 3457, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            if(this.imagePicker.isCompressEnabled()) {
                this.compressImages(selectItems);
            } else {
                this.setResultAndFinish(selectItems);
            }

        }
    }

    /**
     * Loads the image scaled to the config's maximum width and height, writes it as a compressed
     * file in the photo cache directory and returns the new file's Uri. Returns null if the bitmap
     * cannot be loaded or any exception is thrown on the way.
     */
    public Uri compressImage(Context context, Uri inUri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, inUri}, this, changeQuickRedirect, false, 3458, new Class[]{Context.class, Uri.class}, Uri.class);
        if(!result.isSupported) {
            Uri outputUri = null;

            try {
                Bitmap bitmap = ImageUtils.loadScaledBitmap(context, inUri, ImageSelectConfig.getInstance().getMaxWidth(), ImageSelectConfig.getInstance().getMaxHeight());
                if(bitmap != null) {
                    outputUri = ImageUtils.saveCompressedBitmap(bitmap, this.maxCompressSize, this.getCompressDir(), this.createCompressFileName());
                    // The bitmap is recycled right after saving because only the written file is
                    // used afterwards.
                    if(bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                outputUri = null;
            }

            return outputUri;
        } else {
            return (Uri)result.result;
        }
    }

    /**
     * Creates the cache folder, including missing parents, when it does not yet exist, then
     * returns the path built by getPhotoCacheDir.
     */
    public String getCompressDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3459, new Class[0], String.class);
        if(!result.isSupported) {
            String compressDir = getPhotoCacheDir();
            File folder = new File(compressDir);
            if(!folder.exists()) {
                folder.mkdirs();
            }

            return compressDir;
        } else {
            return (String)result.result;
        }
    }

    public String createCompressFileName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3460, new Class[0], String.class);
        if(!result.isSupported) {
            // Four S letters pad the milliseconds to four digits, so 7 ms is written as 0007.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSSS");
            StringBuilder fileName = new StringBuilder();
            // Gives names of the form compress_<driverId>_<timestamp>.jpg, tying each file to the
            // signed-in account's driverId.
            fileName.append("compress_").append(Account.get().driverId).append("_").append(dateFormat.format(new Date())).append(".jpg");
            return fileName.toString();
        } else {
            return (String)result.result;
        }
    }

    /**
     * Places the Uri list under extra_result_items and finishes; the result code depends only on
     * fromBridge, 1005 when it is set and 1004 for any other launch.
     */
    public void setResultAndFinish(ArrayList<Uri> data) {
        if(!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3461, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent();
            intent.putExtra("extra_result_items", data);
            if(this.fromBridge) {
                this.setResult(1005, intent);
            } else {
                this.setResult(1004, intent);
            }

            this.finish();
        }
    }
}
