/*
 * Static AES-CBC helpers over raw key and IV bytes: encrypt with PKCS5 padding, encrypt without
 * padding, and decrypt with PKCS5 padding. Every method first calls PatchProxy.proxy with its own
 * index. If the result reports isSupported, that result is returned and the body is skipped.
 * Otherwise a new Cipher is built on each call, so the methods share no cipher state. Checked
 * failures in the three cipher methods are rethrown as RuntimeException.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Passed to PatchProxy.proxy by every method here, together with each method's own index from
     * 1609 to 1612.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The output is the input rounded up to a multiple of 16 bytes, and an already aligned input
     * gains a whole extra block: 20 bytes in gives 32 out, and 32 bytes in gives 48 out. The key
     * must be 16, 24 or 32 bytes and the IV 16 bytes.
     */
    public static byte[] encrypt(byte[] encData, byte[] secretKey, byte[] ivData) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { encData, secretKey, ivData }, null, changeQuickRedirect, true, 1609, new Class[] { byte[].class, byte[].class, byte[].class }, byte[].class);
        if (localPatchProxyResult.isSupported) {
            return (byte[]) localPatchProxyResult.result;
        }
        try {
            Cipher localObject = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(secretKey, "AES");
            IvParameterSpec localIvParameterSpec = new IvParameterSpec(ivData);
            localObject.init(Cipher.ENCRYPT_MODE, localSecretKeySpec, localIvParameterSpec);
            byte[] dadta = localObject.doFinal(encData);
            return dadta;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With no padding, encData must already be a multiple of 16 bytes, so 32 bytes in gives 32
     * bytes out. Any other length makes doFinal throw, and that surfaces as RuntimeException.
     */
    public static byte[] encryptNoPadding(byte[] encData, byte[] secretKey, byte[] ivData) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { encData, secretKey, ivData }, null, changeQuickRedirect, true, 1610, new Class[] { byte[].class, byte[].class, byte[].class }, byte[].class);
        if (localPatchProxyResult.isSupported) {
            return (byte[]) localPatchProxyResult.result;
        }
        try {
            Cipher localCipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(secretKey, "AES");
            IvParameterSpec localIvParameterSpec = new IvParameterSpec(ivData);
            localCipher.init(Cipher.ENCRYPT_MODE, localSecretKeySpec, localIvParameterSpec);
            byte[] localData = localCipher.doFinal(encData);
            return localData;
        } catch (Exception localException) {
            throw new RuntimeException(localException);
        }
    }

    /**
     * Needs the same key and IV as encrypt. doFinal strips the padding, so the 32-byte ciphertext
     * of a 20-byte input decrypts back to 20 bytes.
     */
    public static byte[] decrypt(byte[] encData, byte[] keyBytes, byte[] ivBytes) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { encData, keyBytes, ivBytes }, null, changeQuickRedirect, true, 1611, new Class[] { byte[].class, byte[].class, byte[].class }, byte[].class);
        if (localPatchProxyResult.isSupported) {
            return (byte[]) localPatchProxyResult.result;
        }
        try {
            Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(keyBytes, "AES");
            AlgorithmParameters localAlgorithmParameters = createIvParameters(ivBytes);
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec, localAlgorithmParameters);
            byte[] decryData = localCipher.doFinal(encData);
            return decryData;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps the IV in AES AlgorithmParameters for decrypt's init call. It declares Exception
     * instead of wrapping it, and decrypt's catch block does the wrapping.
     */
    public static AlgorithmParameters createIvParameters(byte[] ivBytes) throws Exception {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { ivBytes }, null, changeQuickRedirect, true, 1612, new Class[] { byte[].class }, AlgorithmParameters.class);
        if (localPatchProxyResult.isSupported) {
            return (AlgorithmParameters) localPatchProxyResult.result;
        }
        AlgorithmParameters localObject = AlgorithmParameters.getInstance("AES");
        IvParameterSpec localIvParameterSpec = new IvParameterSpec(ivBytes);
        localObject.init(localIvParameterSpec);
        return localObject;
    }
}
