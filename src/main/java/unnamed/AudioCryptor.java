/*
 * Encrypts or decrypts a whole file in memory. The source is read fully into a byte array and
 * passed through a shared DataCryptor with a fixed password. The result is written to the target
 * file, and the crypt time is logged through RecordLogger. Every method first calls
 * PatchProxy.proxy and returns its result instead of running the body when that result reports
 * isSupported.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioCryptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One DefaultDataCryptor instance serves both directions, so encrypt and decrypt always use
     * the same implementation and password literal.
     */
    private static final DataCryptor cryptor = new DefaultDataCryptor();

    public static boolean encryptFile(File s, File t) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, t}, null, changeQuickRedirect, true, 5742, new Class[]{File.class, File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any failure, including the unchecked exception readFileBytes throws, is logged and
        // turned into a false return, so false means the target was not fully written.
        try {
            byte[] src = readFileBytes(s);
            // The timing covers only the cryptor call, not the file read or write around it.
            long startTime = System.currentTimeMillis();
            src = cryptor.encrypt(src, "YOUR_AUDIO_CRYPT_PASSWORD".toCharArray());
            RecordLogger.info("AudioCryptor", s.getName() + "的加密用时：" + (System.currentTimeMillis() - startTime));
            writeFileBytes(t, src);
            return true;
        } catch (Exception e) {
            RecordLogger.error("AudioCryptor", "加密文件失败", e);
            return false;
        }
    }

    public static void decryptFile(File s, File t) {
        if (PatchProxy.proxy(new Object[]{s, t}, null, changeQuickRedirect, true, 5743, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike encryptFile there is no return value: a failure is only logged, so a caller
        // cannot tell from the call whether the target was written.
        try {
            byte[] encrypted = readFileBytes(s);
            long startTime = System.currentTimeMillis();
            encrypted = cryptor.decrypt(encrypted, "YOUR_AUDIO_CRYPT_PASSWORD".toCharArray());
            RecordLogger.info("AudioCryptor", s.getName() + "的解密用时：" + (System.currentTimeMillis() - startTime));
            writeFileBytes(t, encrypted);
        } catch (Exception e) {
            RecordLogger.error("AudioCryptor", "解密文件失败", e);
        }
    }

    /**
     * The buffer size comes from s.length() cast to int. A read error, including a missing file, is
     * logged and rethrown as an unchecked exception.
     */
    private static byte[] readFileBytes(File s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 5744, new Class[]{File.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        byte[] bytes = new byte[(int) s.length()];
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(s))) {
            bis.read(bytes, 0, bytes.length);
        } catch (Exception e) {
            RecordLogger.error("AudioCryptor", "读取文件出错", e);
            throw new RuntimeException(e);
        }
        return bytes;
    }

    private static void writeFileBytes(File t, byte[] donation) throws IOException {
        if (PatchProxy.proxy(new Object[]{t, donation}, null, changeQuickRedirect, true, 5745, new Class[]{File.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // FileOutputStream truncates an existing target, try-with-resources closes the stream even
        // when write throws, and the IOException propagates to the caller's catch block.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(t))) {
            bos.write(donation);
            bos.flush();
        }
    }
}
