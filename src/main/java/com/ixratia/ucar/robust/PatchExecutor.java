package com.ixratia.ucar.robust;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * Fetches, checks and loads the patches on its own thread. A loaded patch's info class
 * ({@link Patch#getPatchesInfoImplClassFullName()}) lists, through getPatchedClassesInfo(), pairs of
 * patchedClassName and patchClassName; each patch class is a {@link ChangeQuickRedirect} that is put
 * into the patched class's static {@code changeQuickRedirect} field, so that its hooks answer
 * "supported" from then on. Without a loaded patch every field stays null.
 */
public class PatchExecutor extends Thread {
    private final Context context;
    private final PatchManipulate patchManipulate;
    private final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                if (patchManipulate.ensurePatchExist(patch) && patchManipulate.verifyPatch(context, patch)) {
                    robustCallBack.onPatchApplied(applyPatch(patch), patch);
                }
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
        }
    }

    private boolean applyPatch(Patch patch) {
        File dexDir = context.getDir("patch_dex", Context.MODE_PRIVATE);
        try {
            ClassLoader loader = new DexClassLoader(patch.getTempPath(), dexDir.getAbsolutePath(), null,
                    PatchExecutor.class.getClassLoader());
            Object info = loader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();
            List<?> classes = (List<?>) info.getClass().getMethod("getPatchedClassesInfo").invoke(info);
            for (Object item : classes) {
                String patchedClassName = (String) readField(item, "patchedClassName");
                String patchClassName = (String) readField(item, "patchClassName");
                Field redirect = loader.loadClass(patchedClassName).getDeclaredField("changeQuickRedirect");
                redirect.setAccessible(true);
                redirect.set(null, loader.loadClass(patchClassName).newInstance());
            }
            return true;
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:applyPatch");
            return false;
        } finally {
            patch.delete(patch.getTempPath());
        }
    }

    private static Object readField(Object target, String name) throws Exception {
        Field field = target.getClass().getField(name);
        return field.get(target);
    }
}
