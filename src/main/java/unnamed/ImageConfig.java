package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ixratia.core.imagechooser.activity.ImageChooseActivity;
import com.ixratia.ucar.common.imagepicker.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of the media chooser (ImageChooseActivity): which media it scans, whether it offers
 * the camera, how many files may be picked and the title. A screen sets them with the chained
 * setters and calls {@link #start}; the chooser reads them when it opens and answers with the
 * picked paths under "selectItems".
 */
public class ImageConfig {

    private static ImageConfig instance;

    private String title = "图片选择器";
    private boolean showCamera;
    private boolean showImage = true;
    private boolean showVideo;
    private boolean showAudio;
    private boolean multiSelect = true;
    private boolean singleType;
    private int maxCount = 9;
    private List<String> selectedPaths = new ArrayList<>();
    private ImageLoader imageLoader;

    public static synchronized ImageConfig getInstance() {
        if (instance == null) {
            instance = new ImageConfig();
        }
        return instance;
    }

    public ImageConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public ImageConfig setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImageConfig setShowImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImageConfig setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImageConfig setShowAudio(boolean showAudio) {
        this.showAudio = showAudio;
        return this;
    }

    public ImageConfig setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public ImageConfig setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    /**
     * Without multi-select the chooser takes one file whatever the count.
     */
    public ImageConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImageConfig setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageChooseActivity.class), requestCode);
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isShowAudio() {
        return showAudio;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public int getMaxCount() {
        return multiSelect ? maxCount : 1;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
