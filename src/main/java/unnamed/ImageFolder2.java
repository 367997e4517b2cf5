package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of scanned media: its name, its path and its files, newest first.
 */
public class ImageFolder2 {

    private final String name;
    private final String path;
    private final List<ImageItem> images = new ArrayList<>();

    public ImageFolder2(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    /**
     * The first file's path, shown as the folder's cover; null for an empty folder.
     */
    public String getCoverPath() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }
}
