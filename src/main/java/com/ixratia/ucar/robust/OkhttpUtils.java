/*
 * Downloads a patch file over HTTP and writes it to the patch's local path. downPatch runs the
 * call synchronously on the calling thread. It returns true only after every byte has been written
 * and flushed. If the patch is null or its URL or path is empty, it returns false without making a
 * request. Any exception along the way deletes the partial file and returns false, and both
 * streams are closed in every case.
 */
package com.ixratia.ucar.robust;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUtils {
    /**
     * One client is shared by all downloads. Reads may wait 300 s, while connecting and writing
     * are limited to 40 s each.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(300L, TimeUnit.SECONDS)
            .writeTimeout(40L, TimeUnit.SECONDS)
            .connectTimeout(40L, TimeUnit.SECONDS)
            .build();

    /** 下载补丁，返回是否下载成功 */
    public static boolean downPatch(Patch patch) {

        if (patch != null && !TextUtils.isEmpty(patch.getUrl())
                && !TextUtils.isEmpty(patch.getLocalPath())) {
            InputStream isInput = null;
            FileOutputStream outputStream = null;

            try {
                Request request = new Request.Builder().url(patch.getUrl()).get().build();
                Response response = client.newCall(request).execute();
                // On a non-2xx status the response is closed and an exception is thrown, so the
                // catch block removes the file and the method returns false.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected HTTP status " + response.code());
                }
                isInput = response.body().byteStream();
                File storageFolder = new File(patch.getLocalPath());

                // The parent folders are created before the file. A path with no parent makes
                // getParentFile return null; the resulting exception is caught and the method
                // returns false.
                if (!storageFolder.getParentFile().exists()) {
                    storageFolder.getParentFile().mkdirs();
                }

                // 下载文件
                storageFolder.createNewFile();
                outputStream = new FileOutputStream(storageFolder);

                // Copies in 1 KB chunks until read returns -1 at the end of the body.
                byte[] buffer = new byte[1024];
                int len = 0;

                while ((len = isInput.read(buffer)) != -1){
                    outputStream.write(buffer, 0, len);
                }

                outputStream.flush();
                // The finally block still closes both streams before this true reaches the caller.
                return true;

            } catch (Exception e) {
                e.printStackTrace();
                // Deletes whatever was written, so a failed download never leaves a truncated
                // patch at the local path.
                new File(patch.getLocalPath()).delete();
            } finally {
                // 关闭流
                if (isInput != null) {
                    try {
                        isInput.close();
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }
}
