/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS7 padding, carrying the ciphertext
 * as URL-safe Base64. Callers pass the key on each call, and buildKey turns any string into a
 * 16-byte AES key. A single shared instance is exposed through getInstance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 敏感数据加解密
 *
 */
public class SensitiveCrypto {
    /**
     * Key that TransportCodec uses for handshake frames in place of the configured secret; it is a
     * public instance field read through the shared instance.
     */
    public String key = "YOUR_HANDSHAKE_KEY";

    private final static Charset UTF8_CHARSET = Charset.forName("utf-8");
    private static SensitiveCrypto INSTANCE = new SensitiveCrypto();


    static {
        // Registers the Bouncy Castle provider once per class load; the PKCS7Padding
        // transformation name is resolved through it.
        Security.addProvider(new BouncyCastleProvider());
    }


    /**
     * 使用AES算法和PKCS7Padding填充方式加密
     *
     * @param text 明文，null 按空串处理
     * @param key  密钥
     * @return URL安全的Base64密文
     */
    public String encrypt(String text, String key) {
        try {
            if (text == null) {
                text = "";
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(key));
            byte[] bt = cipher.doFinal(text.getBytes(UTF8_CHARSET));
            // Base64 output is unchunked, then '+' and '/' become '-' and '_'; '=' padding is
            // kept. A 10-byte text pads to 16 bytes of ciphertext, which becomes 24 characters.
            return new String(Base64.encodeBase64(bt, false), UTF8_CHARSET).replace('+', '-').replace('/', '_');
        } catch (Exception e) {
            // Any failure, including a null key or a cipher setup error, is rethrown unchecked
            // with the cause attached.
            throw new RuntimeException("敏感数据加密错误", e);
        }
    }


    /**
     * 使用AES算法和PKCS7Padding填充方式解密
     *
     * @param text URL安全的Base64密文，null 按空串处理
     * @param key  密钥
     * @return 明文
     */
    public String decrypt(String text, String key) {
        try {
            if (text == null) {
                text = "";
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, buildKey(key));
            // Reverses the URL-safe substitution before Base64 decoding; a key that differs from
            // the one used to encrypt typically fails in doFinal and ends in the RuntimeException
            // below.
            byte[] bt = cipher.doFinal(Base64.decodeBase64(text.replace('-', '+').replace('_', '/').getBytes(UTF8_CHARSET)));
            return new String(bt, UTF8_CHARSET);
        } catch (Exception e) {
            throw new RuntimeException("敏感数据解密错误", e);
        }
    }


    /**
     * 构建加密密钥，取前16字节，不足补0
     *
     * @param key 密钥
     * @return AES密钥
     */
    private SecretKeySpec buildKey(String key) {
        // Uses the first 16 UTF-8 bytes of the key and pads shorter keys with zero bytes, so a
        // 20-byte key loses its last 4 bytes and a 5-byte key gets 11 zeros.
        byte[] keyBytes = key.getBytes(UTF8_CHARSET);
        byte[] real = new byte[16];
        for (int i = 0; i < real.length; i++) {
            if (keyBytes.length > i) {
                real[i] = keyBytes[i];
            } else {
                real[i] = 0;
            }
        }
        return new SecretKeySpec(real, "AES");
    }

    public static SensitiveCrypto getInstance() {
        return INSTANCE;
    }
}
