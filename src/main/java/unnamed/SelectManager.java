package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The media chooser's selection: the picked paths in pick order, up to the max count.
 */
public class SelectManager {

    private static final SelectManager INSTANCE = new SelectManager();

    private final ArrayList<String> selectedItems = new ArrayList<>();
    private int maxCount = 9;

    public static SelectManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void initSelected(List<String> paths) {
        selectedItems.clear();
        selectedItems.addAll(paths);
    }

    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelected(String path) {
        return selectedItems.contains(path);
    }

    public boolean canSelectMore() {
        return selectedItems.size() < maxCount;
    }

    /**
     * Removes a picked path, or adds a new one while there is room. Returns false only when the
     * path could not be added because the max count is reached.
     */
    public boolean toggleSelect(String path) {
        if (selectedItems.remove(path)) {
            return true;
        }
        if (!canSelectMore()) {
            return false;
        }
        selectedItems.add(path);
        return true;
    }

    public void removeAll() {
        selectedItems.clear();
    }

    /**
     * Whether both paths are videos, both audio, or both pictures.
     */
    public static boolean isSameType(String path, String other) {
        return MediaTypeUtils.isVideo(path) == MediaTypeUtils.isVideo(other)
                && MediaTypeUtils.isAudio(path) == MediaTypeUtils.isAudio(other);
    }
}
