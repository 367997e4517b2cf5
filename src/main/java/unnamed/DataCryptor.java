package unnamed;

/**
 * Password-based encryption of a whole byte array.
 */
public interface DataCryptor {

    byte[] encrypt(byte[] data, char[] password) throws Exception;

    byte[] decrypt(byte[] data, char[] password) throws Exception;
}
