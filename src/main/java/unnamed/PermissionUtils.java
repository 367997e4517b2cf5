/*
 * Reports whether the app holds both the permission to read external storage and the camera
 * permission.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 权限工具类
 *
 */
public class PermissionUtils{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 检查相机，存储权限
     */
    public static boolean hasCameraAndStoragePermission(Context context){
        // Gives true only when both READ_EXTERNAL_STORAGE and CAMERA are granted, and false if
        // either is denied, unless the PatchProxy hook supplies the answer.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1160, new
                Class[]{Context.class}, boolean.class);
        if(proxyResult.isSupported){
            return (boolean) proxyResult.result;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
