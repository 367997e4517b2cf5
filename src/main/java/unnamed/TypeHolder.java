package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gives the type argument that a callback subclass binds, e.g. JSONObject for
 * {@code new DemoCallback<JSONObject>() {...}}, so a response can be converted to it.
 */
public abstract class TypeHolder<T> {

    /**
     * The first type argument bound in the class chain; Object when none is bound.
     */
    public Type getType() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superclass = c.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
        }
        return Object.class;
    }
}
