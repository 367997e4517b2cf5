package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs media scans one after another on a background thread.
 */
public class ImageScanExecutor {

    private static final ImageScanExecutor INSTANCE = new ImageScanExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ImageScanExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
