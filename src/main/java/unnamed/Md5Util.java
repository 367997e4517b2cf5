/*
 * Computes the MD5 digest of a byte array as a lowercase hex string, two characters per byte, so
 * 32 characters in all. Any exception is printed and null is returned.
 */
package unnamed;

import java.security.MessageDigest;

public final class Md5Util {
    public static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
        '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String md5Hex(byte[] data) {
        String target = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            byte[] encoded = md5.digest();
            char[] array = new char[encoded.length * 2];
            int index = 0;
            for (int i = 0, j = encoded.length; i < j; i++) {
                byte b = encoded[i];
                // The byte is sign-extended to an int before the shift, so the mask is needed:
                // byte 0xAB (-85) gives 0xFFFFFFAB, then 0x0FFFFFFA, then 0xA, which is 'a'.
                array[index++] = hexDigits[b >>> 4 & 0x0f];
                array[index++] = hexDigits[b & 0x0f];
            }
            target = new String(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }
}
