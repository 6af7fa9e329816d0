package types;

import java.lang.reflect.Type;

/**
 * Replaces a primitive class by its boxed class, as a type argument would name it.
 */
public class TypeWrapper {

    public static Type wrap(Type type) {
        // Reference classes and non-class types are returned unchanged; int[].class is not
        // primitive, so arrays stay as given.
        if (!(type instanceof Class) || !((Class<?>) type).isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        // After the eight other primitives only void is left, so void maps to Void.
        return Void.class;
    }
}
