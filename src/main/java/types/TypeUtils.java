/*
 * Reflection helpers over java.lang.reflect.Type: erasure to a raw class, structural equality and
 * a readable name. typeEquals recurses through parameterized, array and wildcard types. It uses
 * ownerEquals for a possibly null owner and typesEqual for argument and bound arrays, so two Type
 * objects from different implementations compare equal when they describe the same type.
 */
package types;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Objects;

/**
 * Helpers on reflected types for TypeCapture.
 */
public class TypeUtils {

    /**
     * The type itself; reflected types already compare by structure through typeEquals.
     */
    public static Type canonicalize(Type type) {
        // Throws NullPointerException on null; otherwise the same instance comes back unchanged.
        return Objects.requireNonNull(type);
    }

    /**
     * The class a type erases to: List for List&lt;String&gt;, an array class for T[], the
     * first upper bound's class for a wildcard, Object for a type variable.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            // An empty array of the erased component class yields its array class; for
            // List<String>[] that is List[].class.
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        } else if (type instanceof WildcardType) {
            // A wildcard always has at least one upper bound (Object when none is written), so
            // index 0 exists; for ? super Integer the result is Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        // Type variables and any other Type implementation fall through to Object, whatever their
        // bounds.
        return Object.class;
    }

    /**
     * Structural equality of two types, whatever classes implement them.
     */
    public static boolean typeEquals(Type a, Type b) {
        if (a == b) {
            return true;
        } else if (a instanceof Class || b instanceof Class) {
            return a.equals(b);
        } else if (a instanceof ParameterizedType && b instanceof ParameterizedType) {
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            return ownerEquals(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType())
                    && typesEqual(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        } else if (a instanceof GenericArrayType && b instanceof GenericArrayType) {
            return typeEquals(((GenericArrayType) a).getGenericComponentType(), ((GenericArrayType) b).getGenericComponentType());
        } else if (a instanceof WildcardType && b instanceof WildcardType) {
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            return typesEqual(wa.getUpperBounds(), wb.getUpperBounds()) && typesEqual(wa.getLowerBounds(), wb.getLowerBounds());
        } else if (a instanceof TypeVariable && b instanceof TypeVariable) {
            TypeVariable<?> va = (TypeVariable<?>) a;
            TypeVariable<?> vb = (TypeVariable<?>) b;
            // Type variables match by their declaring class or method plus name, so the T of two
            // different generic classes differ.
            return va.getGenericDeclaration() == vb.getGenericDeclaration() && va.getName().equals(vb.getName());
        }
        return false;
    }

    private static boolean ownerEquals(Type a, Type b) {
        // The owner is null for top-level types; both must be null, or both non-null and equal.
        return a == null ? b == null : b != null && typeEquals(a, b);
    }

    private static boolean typesEqual(Type[] a, Type[] b) {
        // Lengths are compared first, so a two-argument type against a one-argument type fails
        // before any element check.
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (!typeEquals(a[i], b[i])) {
                return false;
            }
        }
        return true;
    }

    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.getTypeName();
    }
}
