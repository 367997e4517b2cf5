package unnamed;

import java.io.File;

/**
 * Encrypts a finished recording segment into a file of the configured extension beside it
 * (AudioCryptor); deleteSource drops the plain file once it is encrypted. The encrypted file goes
 * on to RecordManager's upload.
 */
public class EncryptFileTask implements Runnable {

    private final String filePath;
    private final boolean deleteSource;

    public EncryptFileTask(String filePath, boolean deleteSource) {
        this.filePath = filePath;
        this.deleteSource = deleteSource;
    }

    @Override
    public void run() {
        File source = new File(filePath);
        if (!source.exists()) {
            return;
        }
        File target = new File(filePath + "." + RecordConfig.getInstance().getExtName());
        if (AudioCryptor.encryptFile(source, target)) {
            if (deleteSource) {
                source.delete();
            }
            RecordManager.getInstance().upload(target);
        }
    }
}
