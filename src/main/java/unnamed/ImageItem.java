package unnamed;

/**
 * One picture, video or audio file found by a media scan (ScanImageTask and the others).
 */
public class ImageItem {

    private final String path;
    private final String name;
    private final long addTime;
    private final long duration;

    public ImageItem(String path, String name, long addTime, long duration) {
        this.path = path;
        this.name = name;
        this.addTime = addTime;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getAddTime() {
        return addTime;
    }

    /**
     * Length in milliseconds; 0 for pictures.
     */
    public long getDuration() {
        return duration;
    }
}
