package a;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import unnamed.Md5Util;
import unnamed.SensitiveCrypto;

/**
 * Request crypto of the backend API. Texts are encrypted with AES/ECB/PKCS7Padding into URL-safe
 * Base64 ({@link SensitiveCrypto}), so a ciphertext can stand unescaped in a query string. A
 * signature is the MD5 hex of the text followed by the key.
 * <p>
 * The API cipher ({@link #cipher()}) uses the built-in static key until the server accepts this
 * process's secret key through /resource/common/refreshKey and {@link #setUseDynamicKey(boolean)}
 * is set; from then on it uses that secret key. The key manager ({@link #keyManager()}) always uses
 * the static key, so it can seal the secret key for the server. The backend stand-in builds a
 * cipher with {@link #ApiCrypto(String)} for the key it holds.
 */
public class ApiCrypto {
    public static final String STATIC_KEY = "YOUR_API_STATIC_KEY";

    private static final Charset UTF8 = Charset.forName("utf-8");
    private static final String SECRET_KEY = newSecretKey();
    private static volatile boolean useDynamicKey;
    private static final ApiCrypto CIPHER = new ApiCrypto(null);
    private static final ApiCrypto KEY_MANAGER = new ApiCrypto(STATIC_KEY);

    /**
     * Null follows the static or dynamic key setting.
     */
    private final String key;

    public ApiCrypto(String key) {
        this.key = key;
    }

    public static ApiCrypto cipher() {
        return CIPHER;
    }

    public static ApiCrypto keyManager() {
        return KEY_MANAGER;
    }

    /**
     * Encrypts a request parameter text with the API cipher.
     */
    public static String encryptParams(String text) {
        return CIPHER.encrypt(text);
    }

    /**
     * Decrypts a response content with the API cipher.
     */
    public static String decryptContent(String text) {
        return CIPHER.decrypt(text);
    }

    /**
     * Signs a request's "cid=..;q=..;uid=..;version=.." text with the API cipher.
     */
    public static String signRequest(String text) {
        return CIPHER.sign(text);
    }

    public String encrypt(String text) {
        return SensitiveCrypto.getInstance().encrypt(text, currentKey());
    }

    /**
     * Throws a RuntimeException when the text is not a ciphertext of the current key.
     */
    public String decrypt(String text) {
        return SensitiveCrypto.getInstance().decrypt(text, currentKey());
    }

    public String sign(String text) {
        return Md5Util.md5Hex((text + currentKey()).getBytes(UTF8));
    }

    /**
     * This process's secret key, sent to the server to become the dynamic key.
     */
    public String getSecretKey() {
        return SECRET_KEY;
    }

    public void setUseDynamicKey(boolean use) {
        useDynamicKey = use;
    }

    public String currentKey() {
        if (key != null) {
            return key;
        }
        return useDynamicKey ? SECRET_KEY : STATIC_KEY;
    }

    private static String newSecretKey() {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        return Md5Util.md5Hex(bytes).substring(0, 16);
    }
}
