/*
 * Supplies the patch list, downloads and checks that a PatchExecutor drives, and leaves the list
 * source and the AES key to subclasses. fetchPatchList gets patches from getPatchs and reports the
 * list. It then downloads each patch that is neither present locally nor missing a URL, and
 * reports each result. verifyPatch runs three checks in order (app hash, file MD5, AES
 * decryption), deletes the local file and stops at the first failure. The callback and log methods
 * are empty here, so reports go nowhere unless a subclass overrides them.
 */
package com.ixratia.ucar.robust;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public abstract class PathManage extends PatchManipulate implements RobustCallBack {

    /**
     * 补丁文件列表
     * 交给开发者实现的方法，至于你要用什么网络加载补丁列表，是不是分页，不是我们该关注的，
     * 我们只要一份完整的补丁的信息列表
     *
     * @param context
     * @return
     */
    protected abstract List<Patch> getPatchs(Context context);

    /**
     * AES 解密所需要的密钥，长度为 16 位或 32 位，前 16 位同时用作向量
     *
     * @return
     */
    protected abstract String getKey();

    /**
     * 补丁加载
     *
     * @param context 上下文
     * @return 补丁集合
     */
    @Override
    protected List<Patch> fetchPatchList(Context context) {
        //补丁文件集合
        List<Patch> patches = getPatchs(context);
        //1、补丁文件集合成功
        onPatchListFetched(true, true, patches);

        // A patch already on disk or with an empty URL is reported as fetched with the second flag
        // false, meaning no download was tried.
        for (Patch patch : patches) {
            if (patch.isHave() || TextUtils.isEmpty(patch.getUrl())) {
                //3、补丁文件已存在或没有下载地址
                onPatchFetched(true, false, patch);
            } else {
                //2、下载补丁文件
                boolean downloaded = OkhttpUtils.downPatch(patch);
                //4、补丁文件下载结果
                onPatchFetched(downloaded, true, patch);
            }
        }

        // The whole list is returned, including patches whose download failed; only onPatchFetched
        // sees each result.
        return patches;
    }

    /**
     * 补丁文件校验
     *
     * @param context
     * @param patch
     * @return
     */
    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        // Stays false on every early return and becomes true only after all three checks pass.
        boolean verifyCheck = false;
        /**
         *  1、App Hash 校验
         *  2、md5校验补丁
         *  3、Path  解密
         */
        if (null == patch) {
            return false;
        }

        //1、 App Hash 校验
        String appHash = patch.getAppHash();
        // The patch's hash must equal the one read for the running app, so a patch built for
        // another build is dropped before any file work.
        String localHash = RobustApkHashUtils.readRobustApkHash(context);
        if (!TextUtils.equals(appHash, localHash)) {
            //删除文件
            patch.delete(patch.getLocalPath());
            /**
             * 中断方法调用
             */
            logNotify("App MD5 \u4e0d\u5339\u914d", "");
            return verifyCheck;
        }

        //2、md5校验补丁
        if (!PathUtils.verifyMd5(patch)) {
            //删除文件
            patch.delete(patch.getLocalPath());
            /**
             * 中断方法调用
             */
            logNotify("\u8865\u4e01 MD5 \u9a8c\u8bc1\u5931\u8d25", "");
            // This MD5 is computed on the downloaded file before decryption, so the expected value
            // must describe the encrypted bytes.
            return verifyCheck;
        }

        //3、Path  解密
        if (!PathUtils.pathDecode(getKey(), patch)) {
            //删除文件
            patch.delete(patch.getLocalPath());
            /**
             * 中断方法调用
             */
            logNotify("\u8865\u4e01\u89e3\u5bc6\u5931\u8d25", "");
            // Decryption writes to the temp path; on failure the local file is deleted, as in the
            // other two checks.
            return verifyCheck;
        }

        verifyCheck = true;
        return verifyCheck;
    }

    /**
     * 确保补丁存在
     *
     * @param patch
     * @return
     */
    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // Only a non-null patch whose isHave returns true counts as present.
        return null != patch && patch.isHave();
    }

    /**
     * This object is passed as both the patch manipulator and the callback, so the executor calls
     * back into the methods above.
     */
    public void run() {
        PatchExecutor patchExecutor = new PatchExecutor(ContextUtils.INSTANCE,
                this, this);
        patchExecutor.start();
        logNotify("HotFix \u5f00\u59cb\u6267\u884c", "");
    }

    /**
     * Empty callback bodies let subclasses override only the events they need.
     */
    @Override
    public void onPatchListFetched(boolean isSuccess, boolean appPatchList, List<Patch> patches) {

    }

    @Override
    public void onPatchFetched(boolean isSuccess, boolean appPatchFetched, Patch patch) {

    }

    @Override
    public void onPatchApplied(boolean isSuccess, Patch patch) {

    }

    @Override
    public void logNotify(String log, String where) {

    }

    @Override
    public void exceptionNotify(Throwable error, String where) {

    }
}
