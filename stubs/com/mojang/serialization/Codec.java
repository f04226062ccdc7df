// Stand-in for DataFixerUpper's Codec: encodes a value to a plain Java form and decodes it back;
// a record encodes to a map keyed by its field names.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Float> FLOAT = primitive(Float.class);
    Codec<Integer> INT = primitive(Integer.class);
    Codec<Boolean> BOOL = primitive(Boolean.class);

    Object encode(A value);

    A decode(Object encoded);

    /** The value stored under {@code name} of a record. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    private static <A> Codec<A> primitive(Class<A> type) {
        return new Codec<>() {
            public Object encode(A value) {
                return value;
            }

            public A decode(Object encoded) {
                return type.cast(encoded);
            }
        };
    }
}
