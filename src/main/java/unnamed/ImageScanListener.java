package unnamed;

import java.util.List;

/**
 * Receives a media scan's folders, on the scanning thread; the first folder holds every file.
 */
public interface ImageScanListener {
    void onScanComplete(List<ImageFolder2> folders);
}
