// Stand-in for com.mojang.serialization.MapCodec (DataFixerUpper 8): reads and writes the fields of a JSON
// object (extra fields are ignored), not the real code.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    /** Stand-in core: reads this codec's fields from {@code object}. */
    public abstract DataResult<A> readMap(JsonObject object);

    /** Stand-in core: adds this codec's fields to {@code object}. */
    public abstract DataResult<JsonObject> writeMap(A value, JsonObject object);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override public DataResult<A> readMap(JsonObject object) { return DataResult.success(value); }
            @Override public DataResult<JsonObject> writeMap(A v, JsonObject object) { return DataResult.success(object); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        return Codec.of(json -> json instanceof JsonObject object ? readMap(object)
                        : DataResult.error(() -> "Not a map: " + json),
                value -> writeMap(value, new JsonObject()).map(o -> (JsonElement) o));
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override public DataResult<S> readMap(JsonObject object) { return self.readMap(object).map(to); }
            @Override public DataResult<JsonObject> writeMap(S value, JsonObject object) { return self.writeMap(from.apply(value), object); }
        };
    }
}
