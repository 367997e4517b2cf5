package com.ixratia.ucar.robust;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import unnamed.ekn;
import unnamed.ekp;

public class OkhttpUtils {
    private static ekn client = new ekn.a_2()
            .g(300L, TimeUnit.SECONDS)
            .h(40L, TimeUnit.SECONDS)
            .f(40L, TimeUnit.SECONDS)
            .aHx();

    /** 下载补丁 */
    public static void downPatch(Patch patch) {

        if (patch != null && !TextUtils.isEmpty(patch.getUrl())
                && !TextUtils.isEmpty(patch.getLocalPath())) {
            InputStream isInput = null;
            FileOutputStream outputStream = null;

            try {
                ekp request = new ekp.a_2().mK(patch.getUrl()).aHI().aHJ();
                isInput = client.a(request).aGX().aHL().byteStream();
                File storageFolder = new File(patch.getLocalPath());

                if (!storageFolder.getParentFile().exists()) {
                    storageFolder.getParentFile().mkdirs();
                }

                // 下载文件
                storageFolder.createNewFile();
                outputStream = new FileOutputStream(storageFolder);

                byte[] buffer = new byte[1024];
                int len = 0;

                while ((len = isInput.read(buffer)) != -1){
                    outputStream.write(buffer, 0, len);
                }

                outputStream.flush();

            } catch (Exception e) {
                e.printStackTrace();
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
    }
}
