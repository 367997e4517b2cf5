package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the chooser's current file list to its preview screen.
 */
public class ImageDataHolder {

    private static final ImageDataHolder INSTANCE = new ImageDataHolder();

    private List<ImageItem> images = new ArrayList<>();

    public static ImageDataHolder getInstance() {
        return INSTANCE;
    }

    public void setImages(List<ImageItem> images) {
        this.images = new ArrayList<>(images);
    }

    public List<ImageItem> getImages() {
        return images;
    }
}
