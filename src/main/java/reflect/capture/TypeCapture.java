package reflect.capture;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import types.TypeUtils;
import types.TypeWrapper;

/**
 * Represents a generic type {@code T}. Clients create a subclass of this class, which lets the
 * type information be retrieved at runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can create an empty anonymous inner class:
 *
 * <pre>
 * {@code
 *
 *   TypeCapture<List<String>> list = new TypeCapture<List<String>>() {};
 * }</pre>
 *
 * @param <T> the type to capture
 */
public class TypeCapture<T> {

    final Type type;
    final Class<? super T> rawType;
    final int hash;

    /**
     * Constructs a new type capture from the type argument of the subclass. This constructor is protected to force you to create a
     * (usually anonymous) subclass.
     *
     * @throws RuntimeException if the superclass has not been parameterized.
     */
    protected TypeCapture() {
        // The type comes from the concrete subclass's generic superclass, so only a direct
        // subclass with a type argument works; a bare subclass throws.
        this.type = getSuperclassTypeArgument(getClass());
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        // The hash is computed once, because type and rawType are final and never change after
        // construction.
        this.hash = this.type.hashCode();
    }

    /**
     * Constructs a new type literal for {@code javaType}.
     */
    public static <T> TypeCapture<T> of(Class<T> javaType) {
        return new TypeCapture<>(javaType);
    }

    /**
     * Constructs a new type literal for {@code javaType}.
     */
    public static TypeCapture<?> fromType(Type javaType) {
        return new TypeCapture<>(javaType);
    }

    /**
     * Returns the first type argument of the generic superclass of {@code subclass}.
     * For example, for superclass {@code NumberSet<Long>}, this method will return {@code Long}.
     *
     * @throws RuntimeException        Missing type parameter.
     */
    static Type getSuperclassTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A raw superclass carries no type argument, so there is nothing to capture.
        if (superclass instanceof Class)
            throw new RuntimeException("Missing type parameter.");
        // Only the first type argument is read; any further arguments of the superclass are
        // ignored.
        return TypeUtils.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    /**
     * Returns the represented class.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Returns the represented type.
     */
    public final Type getType() {
        return type;
    }

    /**
     * Compares this type with other object for equality.
     */
    @Override
    public final boolean equals(Object o) {
        // Equality compares only the captured types, so two different subclasses capturing the
        // same type are equal.
        return o instanceof TypeCapture && TypeUtils.typeEquals(type, ((TypeCapture<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    /**
     * Gets string representation of this {@code type}.
     */
    @Override
    public final String toString() {
        return TypeUtils.typeToString(type);
    }

    /**
     * Constructs a type literal for the given {@code type}; used by {@link TypeCapture#of(Class)} and
     * {@link TypeCapture#fromType(Type)}.
     */
    TypeCapture(Type javaType) {
        // The given type is wrapped and canonicalized so that equals and hashCode match literals
        // made through the protected constructor.
        this.type = TypeUtils.canonicalize(TypeWrapper.wrap(javaType));
        this.rawType = (Class<? super T>) TypeUtils.getRawType(type);
        this.hash = type.hashCode();
    }
}
