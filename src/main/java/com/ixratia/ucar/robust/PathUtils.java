/*
 * Static helpers used by verifyPatch. One hashes a patch's local file with MD5 and compares it
 * with the patch's expected value. The other AES-decrypts that file into the patch's temp path.
 * Both read the whole file into memory through a RandomAccessFile and return false on missing
 * input, an unusable file or any exception. Each closes what it opened in a finally block.
 */
package com.ixratia.ucar.robust;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PathUtils {

    /**
     * 校验补丁文件的md5
     *
     * @param patch
     * @return
     */
    public static boolean verifyMd5(Patch patch) {
        RandomAccessFile randomAccessFile = null;
        try {
            boolean verifyCheck = false;
            if (null == patch) {
                //中断方法调用
                return verifyCheck;
            }

            // An empty local path or an empty expected MD5 counts as a failure, not a skipped
            // check.
            if (TextUtils.isEmpty(patch.getLocalPath())
                    || TextUtils.isEmpty(patch.getMd5())) {
                //中断方法调用
                return verifyCheck;
            }
            /**
             * 读取我们的 补丁文件
             */
            File file = new File(patch.getLocalPath());
            // A missing path, a directory or an unreadable file is rejected before any stream is
            // opened.
            if (!file.exists() || !file.isFile() || !file.canRead()) {
                return verifyCheck;
            }

            randomAccessFile = new RandomAccessFile(file, "r");
            //补丁文件字节
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            // readFully fills the whole array or throws EOFException, which the catch below turns
            // into false.
            randomAccessFile.readFully(bytes);

            MessageDigest digest = MessageDigest.getInstance("MD5");

            // Signum 1 makes the 16 digest bytes a non-negative number, and "%032x" pads it to 32
            // lowercase hex digits, so a digest starting with byte 0x0f gives "0f…" rather than
            // "f…".
            BigInteger bigInteger = new BigInteger(1, digest.digest(bytes));
            //文件的md5（十六进制）
            String md5Hex = String.format("%032x", bigInteger);

            /**
             * 与下发的 md5 对照
             */
            verifyCheck = TextUtils.equals(md5Hex, patch.getMd5());

            // TextUtils.equals is case-sensitive, so an expected MD5 written in uppercase fails
            // even when the bytes match.
            return verifyCheck;
        } catch (Exception e) {
            // Any I/O or algorithm failure is printed and falls through to return false once the
            // file is closed.
            e.printStackTrace();
        } finally {
            if (null != randomAccessFile) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }


    /**
     * 补丁文件 解密
     *
     * @param key
     * @param patch
     * @return
     */
    public static boolean pathDecode(String key, Patch patch) {
        //判断入参
        boolean operate = false;
        if (TextUtils.isEmpty(key)) {
            return operate;
        }
        // With single-byte characters, a 16- or 32-character key gives an AES-128 or AES-256 key;
        // any other length fails here instead of in the cipher.
        if (key.length() != 16 && key.length() != 32) {
            return operate;
        }
        if (null == patch || TextUtils.isEmpty(patch.getLocalPath())) {
            return operate;
        }

        //实际的解密操作
        RandomAccessFile randomAccessFile = null;
        FileOutputStream fileOutputStream = null;

        try {
            //判断补丁文件，是否OK，exists + canRead
            File file = new File(patch.getLocalPath());
            //解密后的输出文件
            File targetFile = new File(patch.getTempPath());

            // The output file is only opened after decryption succeeds, so a failed check or
            // decryption never creates or truncates the temp file.
            if (!file.exists() || !file.isFile() || !file.canRead()) {
                return operate;
            }

            randomAccessFile = new RandomAccessFile(file, "r");
            //待解密的补丁文件字节
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);

            /**
             * 秘钥
             */
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(),
                    "AES");
            // A wrong key usually leaves invalid PKCS7 padding, so doFinal throws and the catch
            // returns false.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            //向量取密钥前 16 位
            IvParameterSpec ivParameterSpec = new IvParameterSpec(key.substring(0,16).getBytes());
            // The IV is the key's first 16 characters; for a 32-character key that is its first
            // half.
            cipher.init(Cipher.DECRYPT_MODE,secretKeySpec,ivParameterSpec);

            //解密
            byte[] modify = cipher.doFinal(bytes);
            //输出字节流
            fileOutputStream = new FileOutputStream(targetFile);
            // FileOutputStream truncates any existing temp file, and the encrypted source file is
            // left unchanged.
            fileOutputStream.write(modify);
            fileOutputStream.flush();

            operate = true;
            return operate;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (null != randomAccessFile) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(null != fileOutputStream){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an exception was caught above.
        return false;
    }

}
