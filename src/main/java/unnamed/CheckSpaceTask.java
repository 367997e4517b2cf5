package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the recording folder within the configured size (RecordConfig maxFileSize, in KB): the
 * oldest files are deleted first until the rest fit.
 */
public class CheckSpaceTask implements Runnable {

    private final File dir;

    public CheckSpaceTask(File dir) {
        this.dir = dir;
    }

    @Override
    public void run() {
        long limit = RecordConfig.getInstance().getMaxFileSize() * 1024L;
        File[] files = dir == null ? null : dir.listFiles();
        if (limit <= 0 || files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > limit; i++) {
            long size = files[i].length();
            if (files[i].delete()) {
                total -= size;
                RecordLogger.info("CheckSpaceTask", "删除录音文件：" + files[i].getName());
            }
        }
    }
}
