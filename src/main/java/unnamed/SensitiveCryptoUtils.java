package unnamed;

/**
 * Encrypts values kept on the device (account, settings) and in some request fields with a caller's
 * key: AES/ECB/PKCS7Padding into URL-safe Base64, as {@link SensitiveCrypto} does.
 */
public class SensitiveCryptoUtils {

    private SensitiveCryptoUtils() {}

    public static String encrypt(String text, String key) {
        return SensitiveCrypto.getInstance().encrypt(text, key);
    }

    /**
     * Throws a RuntimeException when the text is not a ciphertext of the key.
     */
    public static String decrypt(String text, String key) {
        return SensitiveCrypto.getInstance().decrypt(text, key);
    }

    /**
     * The key that a secure key and its salt make together.
     */
    public static String combine(String secureKey, String salt) {
        return secureKey + salt;
    }
}
