// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from named fields and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;
    private final List<RecordCodecBuilder<O, ?>> fields;
    private final Function<Object[], O> constructor;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this(field, getter, null, null);
    }

    private RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter, List<RecordCodecBuilder<O, ?>> fields,
                               Function<Object[], O> constructor) {
        this.field = field;
        this.getter = getter;
        this.fields = fields;
        this.constructor = constructor;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new Codec<>() {
            // Encodes to a LinkedHashMap in field order; DataFixerUpper encodes through a
            // DynamicOps into a DataResult instead.
            public Object encode(O value) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (RecordCodecBuilder<O, ?> field : record.fields) {
                    map.put(field.field.name, field.encodeFrom(value));
                }
                return map;
            }

            public O decode(Object encoded) {
                Map<?, ?> map = (Map<?, ?>) encoded;
                Object[] values = new Object[record.fields.size()];
                for (int i = 0; i < values.length; i++) {
                    RecordCodecBuilder<O, ?> field = record.fields.get(i);
                    if (!map.containsKey(field.field.name)) {
                        // A missing key throws IllegalArgumentException here; DataFixerUpper's
                        // record codecs report it as an error DataResult from decoding.
                        throw new IllegalArgumentException("No key " + field.field.name + " in " + map);
                    }
                    values[i] = field.field.codec.decode(map.get(field.field.name));
                }
                return record.constructor.apply(values);
            }
        };
    }

    private Object encodeFrom(O value) {
        return this.field.codec.encode(this.getter.apply(value));
    }

    private static <O> RecordCodecBuilder<O, O> record(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new RecordCodecBuilder<>(null, null, fields, constructor);
    }

    /**
     * Only groups of five, six or eight fields exist here, and P5, P6 and P8 ignore their instance
     * argument; DataFixerUpper's Instance has group overloads for one to sixteen fields.
     */
    public static class Instance<O> {
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
            return new P5<>(List.of(f1, f2, f3, f4, f5));
        }

        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new P6<>(List.of(f1, f2, f3, f4, f5, f6));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
            return new P8<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8));
        }
    }

    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    public interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }

    public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
    }

    @SuppressWarnings("unchecked")
    public record P5<O, T1, T2, T3, T4, T5>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> function) {
            return record(this.fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P6<O, T1, T2, T3, T4, T5, T6>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> function) {
            return record(this.fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> function) {
            return record(this.fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4],
                    (T6) v[5], (T7) v[6], (T8) v[7]));
        }
    }
}
