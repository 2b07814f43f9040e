// Stand-in for com.mojang.serialization.Codec (DataFixerUpper 8): two-way conversion of a value, here always
// through JSON (read/write), with the primitive codecs, lists, fields, xmap and dispatch, not the real code.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

public interface Codec<A> {
    /** Stand-in core: decodes from JSON. */
    DataResult<A> read(JsonElement json);

    /** Stand-in core: encodes to JSON. */
    DataResult<JsonElement> write(A value);

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> reader, Function<A, DataResult<JsonElement>> writer) {
        return new Codec<>() {
            @Override public DataResult<A> read(JsonElement json) { return reader.apply(json); }
            @Override public DataResult<JsonElement> write(A value) { return writer.apply(value); }
        };
    }

    default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return read(ops.toJson(input)).map(a -> Pair.of(a, ops.empty()));
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return read(ops.toJson(input));
    }

    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        // Ignores prefix and returns only the encoded value, whereas DataFixerUpper merges the
        // result into the prefix.
        return write(input).map(ops::fromJson);
    }

    private static <N> Codec<N> number(Function<Number, N> convert) {
        return of(json -> json instanceof JsonPrimitive p && (p.isNumber() || p.isBoolean())
                        ? DataResult.success(convert.apply(p.isBoolean() ? (p.getAsBoolean() ? 1 : 0) : p.getAsNumber()))
                        : DataResult.error(() -> "Not a number: " + json),
                n -> DataResult.success(new JsonPrimitive((Number) n)));
    }

    Codec<String> STRING = of(json -> json instanceof JsonPrimitive p && p.isString()
                    ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + json),
            s -> DataResult.success(new JsonPrimitive(s)));
    /**
     * Any number whose int value is nonzero counts as true here, so 256 decodes to true.
     * DataFixerUpper's JsonOps tests the number's byte value, so 256 becomes 0 and decodes to
     * false.
     */
    Codec<Boolean> BOOL = of(json -> json instanceof JsonPrimitive p && (p.isBoolean() || p.isNumber())
                    ? DataResult.success(p.isBoolean() ? p.getAsBoolean() : p.getAsInt() != 0)
                    : DataResult.error(() -> "Not a boolean: " + json),
            b -> DataResult.success(new JsonPrimitive(b)));
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);

    static <A> Codec<List<A>> list(Codec<A> element) {
        return of(json -> {
            if (!(json instanceof JsonArray array)) return DataResult.error(() -> "Not a list: " + json);
            List<A> result = new ArrayList<>();
            for (JsonElement e : array) {
                DataResult<A> r = element.read(e);
                // Stops at the first element that fails and keeps none of the elements already
                // decoded. DataFixerUpper's list codec goes on past failures and returns a partial
                // result along with the error.
                if (r.isError()) return DataResult.error(() -> r.error().get().message());
                result.add(r.getOrThrow());
            }
            return DataResult.success(List.copyOf(result));
        }, list -> {
            JsonArray array = new JsonArray();
            for (A a : list) {
                DataResult<JsonElement> r = element.write(a);
                if (r.isError()) return r;
                array.add(r.getOrThrow());
            }
            return DataResult.success(array);
        });
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(json -> read(json).map(to), s -> write(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return of(json -> read(json).flatMap(a -> to.apply(a).map(s -> (S) s)), s -> write(from.apply(s)));
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public DataResult<A> readMap(JsonObject object) {
                JsonElement element = object.get(name);
                if (element == null) return DataResult.error(() -> "No key " + name + " in " + object);
                return self.read(element).mapError(m -> name + ": " + m);
            }

            @Override
            public DataResult<JsonObject> writeMap(A value, JsonObject object) {
                return self.write(value).map(json -> {
                    object.add(name, json);
                    return object;
                });
            }
        };
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return of(json -> {
            if (!(json instanceof JsonObject object)) return DataResult.error(() -> "Not a map: " + json);
            JsonElement key = object.get(typeKey);
            if (key == null) return DataResult.error(() -> "No key " + typeKey + " in " + object);
            return read(key).flatMap(k -> {
                MapCodec<? extends E> sub = codec.apply(k);
                if (sub == null) return DataResult.error(() -> "No codec for " + typeKey + " " + key);
                return sub.readMap(object).map(e -> (E) e);
            });
        }, e -> {
            A k = type.apply(e);
            MapCodec<E> sub = (MapCodec<E>) codec.apply(k);
            return write(k).flatMap(keyJson -> {
                JsonObject object = new JsonObject();
                object.add(typeKey, keyJson);
                return sub.writeMap(e, object).map(o -> (JsonElement) o);
            });
        });
    }
}
