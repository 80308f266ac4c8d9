package util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Finds the ViewModel class that a base activity or fragment subclass names as its type argument. */
public final class ViewModelUtils {
    public static Class getVmClazz(Object owner) {
        Class<?> clazz = owner.getClass();
        while (clazz != null) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            clazz = clazz.getSuperclass();
        }
        throw new IllegalStateException("no ViewModel type argument on " + owner.getClass());
    }
}
