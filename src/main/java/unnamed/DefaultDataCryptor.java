package unnamed;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC with a key derived from the password (PBKDF2-HMAC-SHA1, 1000 rounds). The output
 * is a random 16-byte salt, a random 16-byte IV, then the cipher text.
 */
public class DefaultDataCryptor implements DataCryptor {

    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;

    @Override
    public byte[] encrypt(byte[] data, char[] password) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] body = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(data);
        byte[] out = new byte[SALT_LENGTH + IV_LENGTH + body.length];
        System.arraycopy(salt, 0, out, 0, SALT_LENGTH);
        System.arraycopy(iv, 0, out, SALT_LENGTH, IV_LENGTH);
        System.arraycopy(body, 0, out, SALT_LENGTH + IV_LENGTH, body.length);
        return out;
    }

    @Override
    public byte[] decrypt(byte[] data, char[] password) throws Exception {
        byte[] salt = Arrays.copyOfRange(data, 0, SALT_LENGTH);
        byte[] iv = Arrays.copyOfRange(data, SALT_LENGTH, SALT_LENGTH + IV_LENGTH);
        return cipher(Cipher.DECRYPT_MODE, password, salt, iv)
                .doFinal(data, SALT_LENGTH + IV_LENGTH, data.length - SALT_LENGTH - IV_LENGTH);
    }

    private static Cipher cipher(int mode, char[] password, byte[] salt, byte[] iv) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] key = factory.generateSecret(new PBEKeySpec(password, salt, 1000, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
