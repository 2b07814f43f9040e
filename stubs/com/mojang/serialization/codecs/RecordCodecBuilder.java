// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (DataFixerUpper 8): builds a MapCodec for a
// record from its fields (instance.group(...).apply(instance, constructor)), not the real code.
package com.mojang.serialization.codecs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {
    }

    private final Function<JsonObject, DataResult<F>> decoder;
    private final BiFunction<O, JsonObject, DataResult<JsonObject>> encoder;

    private RecordCodecBuilder(Function<JsonObject, DataResult<F>> decoder, BiFunction<O, JsonObject, DataResult<JsonObject>> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::readMap, (o, object) -> codec.writeMap(getter.apply(o), object));
    }

    public static <O, F> RecordCodecBuilder<O, F> point(F value) {
        return new RecordCodecBuilder<>(object -> DataResult.success(value), (o, object) -> DataResult.success(object));
    }

    public static <O> Instance<O> instance() {
        return new Instance<>();
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> built = unbox(builder.apply(instance()));
        return new MapCodec<>() {
            @Override public DataResult<O> readMap(JsonObject object) { return built.decoder.apply(object); }
            @Override public DataResult<JsonObject> writeMap(O value, JsonObject object) { return built.encoder.apply(value, object); }
        };
    }

    public static final class Instance<O> implements Applicative<Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements Applicative.Mu {
        }

        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1,
                App<RecordCodecBuilder.Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<RecordCodecBuilder.Mu<O>, T1, T2, T3> group(App<RecordCodecBuilder.Mu<O>, T1> t1,
                App<RecordCodecBuilder.Mu<O>, T2> t2, App<RecordCodecBuilder.Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        @Override
        public <A> App<RecordCodecBuilder.Mu<O>, A> point(A value) {
            return RecordCodecBuilder.point(value);
        }

        @Override
        public <R> App<RecordCodecBuilder.Mu<O>, R> applyAll(List<? extends App<RecordCodecBuilder.Mu<O>, ?>> args,
                                                              Function<List<Object>, R> function) {
            List<RecordCodecBuilder<O, ?>> parts = new ArrayList<>();
            for (App<RecordCodecBuilder.Mu<O>, ?> arg : args) parts.add((RecordCodecBuilder<O, ?>) arg);
            return new RecordCodecBuilder<O, R>(object -> {
                List<Object> values = new ArrayList<>();
                for (RecordCodecBuilder<O, ?> part : parts) {
                    DataResult<?> r = part.decoder.apply(object);
                    if (r.isError()) return DataResult.error(() -> r.error().get().message());
                    values.add(r.getOrThrow());
                }
                return DataResult.success(function.apply(values));
            }, (o, object) -> {
                for (RecordCodecBuilder<O, ?> part : parts) {
                    DataResult<JsonObject> r = part.encoder.apply(o, object);
                    if (r.isError()) return r;
                }
                return DataResult.success(object);
            });
        }
    }
}
