/*
 * Fills fields marked with ViewInject with views looked up by an id name taken from the annotation
 * value, or from the field name when that value is empty. injectViews starts at the target's
 * runtime class. injectClassViews visits that class's declared fields and then its superclasses,
 * stopping at one whose lowercased name starts with java or android. injectFieldView resolves and
 * sets one field and may attach the target as a click listener. Each step returns early when
 * PatchProxy.proxy reports support.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * view注入类
 */
public class ViewInjector {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化
     *
     * @param obj 需要注入的对象，Fragment,Activity,View，ViewHolder
     * @return void
     */
    public static void injectViews(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 2137, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null obj throws NullPointerException here from getClass.
        injectClassViews(obj.getClass(), obj);
    }


    /**
     * 初始化
     *
     * @param clazz  需要扫描字段的类
     * @param target 需要注入的对象，Activity,View
     * @return void
     */
    private static void injectClassViews(Class<?> clazz, Object target) {
        if (PatchProxy.proxy(new Object[]{clazz, target}, null, changeQuickRedirect, true, 2138, new Class[]{Class.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // getDeclaredFields covers private fields but not inherited ones, which is why
            // superclasses are visited separately below.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                injectFieldView(target, field);
            }
            Class<?> superClass = clazz.getSuperclass();
            // The name check stops the walk at framework classes such as android.app.Activity, so
            // only the app's own class chain is scanned.
            String superName = superClass.getName().toLowerCase();
            if (!superName.startsWith("java") && !superName.startsWith("android")) {
                injectClassViews(superClass, target);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注入View初始化
     *
     * @param target 需要注入的对象，Activity,View，ViewHolder
     * @param field  反射获取到的field
     * @return void
     */
    private static void injectFieldView(Object target, Field field) {
        if (PatchProxy.proxy(new Object[]{target, field}, null, changeQuickRedirect, true, 2139, new Class[]{Object.class, Field.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (field.isAnnotationPresent(ViewInject.class)) { //判断是否是注解ViewInject
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                String idName = viewInject.value();
                if (TextUtils.isEmpty(idName)) {
                    idName = field.getName();
                }

                Context context = HostApplication.getAppContext();
                // getIdentifier returns 0 when no id resource has this name in the app package;
                // the field is then left untouched and no listener is set.
                int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
                View value = null;
                if (id != 0) {
                    field.setAccessible(true);
                    // Activity and View targets call findViewById directly. Fragment and
                    // BaseViewHolder targets go through their root view and return without setting
                    // anything if it is null. A target of any other type gets no assignment.
                    if (target instanceof Activity) {
                        field.set(target, ((Activity) target).findViewById(id));
                    } else if (target instanceof View) {
                        field.set(target, ((View) target).findViewById(id));
                    } else if (target instanceof Fragment) {
                        if (null == ((Fragment) target).getView()) return;
                        field.set(target, ((Fragment) target).getView().findViewById(id));
                    } else if (target instanceof BaseViewHolder) {
                        if (null == ((BaseViewHolder) target).getItemView()) return;
                        field.set(target, ((BaseViewHolder) target).getItemView().findViewById(id));
                    }

                    // Reading the field back picks up the view just set, or whatever the field
                    // already held if no branch assigned it; only a View becomes value.
                    if (field.get(target) instanceof View) {
                        value = (View) field.get(target);
                    }
                }

                // A click listener is set only when autoInject is on, a view was found, and the
                // target itself implements OnClickListener; lists take item clicks instead.
                if (!viewInject.autoInject() || !viewInject.AI() || !viewInject.click() || !viewInject.isClick()
                        || !viewInject.clickable() || !viewInject.bindClick() || null == value) return;
                // AdapterView throws from setOnClickListener, so such fields are skipped.
                if (target instanceof View.OnClickListener && !(value instanceof android.widget.AdapterView)) {
                    value.setOnClickListener((View.OnClickListener) target);
                }
            }
        } catch (IllegalAccessException e) {
            // Reflection errors for this field are printed, and the caller's loop goes on to the
            // remaining fields.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
}
