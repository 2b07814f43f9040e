// Stand-in for net.minecraft.core.Registry (Minecraft 1.21.1): an ordered two-way map id <-> value with holders and tags, not the real code.
package net.minecraft.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

/**
 * A concrete class here (the real one is an interface over MappedRegistry). Every registry made registers
 * itself by its key, so BuiltInRegistries.byKey finds vanilla and mod registries alike. A registry with a
 * default key answers unknown ids with the default entry, as vanilla's DefaultedRegistry (BLOCK, ITEM: air).
 */
public class Registry<T> implements Iterable<T> {
    private static final Map<ResourceLocation, Registry<?>> ALL = new LinkedHashMap<>();

    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this(key, null); }

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
        synchronized (ALL) {
            ALL.put(key.location(), this);
        }
    }

    /** Stand-in helper: the registry made with this key, or null. */
    public static Registry<?> find(ResourceLocation registryLocation) {
        synchronized (ALL) {
            return ALL.get(registryLocation);
        }
    }

    public static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        add(registry, id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.put(key.location(), value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return registry.put(key.location(), value);
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.put(id, value);
    }

    private static <V> void add(Registry<V> registry, ResourceLocation id, V value) { registry.put(id, value); }

    /**
     * Nothing here ever freezes a registry, so put accepts entries at any time, unlike vanilla,
     * where registering into a frozen built-in registry throws IllegalStateException.
     */
    private synchronized Holder.Reference<T> put(ResourceLocation id, T value) {
        if (byLocation.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byLocation.put(id, ref);
        byValue.put(value, ref);
        byId.add(value);
        return ref;
    }

    private static void boot() { BuiltInRegistries.bootstrap(); }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public T get(ResourceLocation id) {
        boot();
        Holder.Reference<T> ref = id == null ? null : byLocation.get(id);
        if (ref == null && defaultKey != null) ref = byLocation.get(defaultKey);
        return ref == null ? null : ref.value();
    }

    public T get(ResourceKey<T> key) { return key == null ? get((ResourceLocation) null) : get(key.location()); }

    public Optional<T> getOptional(ResourceLocation id) {
        boot();
        Holder.Reference<T> ref = id == null ? null : byLocation.get(id);
        return ref == null ? Optional.empty() : Optional.of(ref.value());
    }

    public Optional<T> getOptional(ResourceKey<T> key) { return key == null ? Optional.empty() : getOptional(key.location()); }

    public T getOrThrow(ResourceKey<T> key) {
        return getOptional(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.location() + ": " + key));
    }

    public ResourceLocation getKey(T value) {
        boot();
        Holder.Reference<T> ref = byValue.get(value);
        return ref != null ? ref.key().location() : defaultKey;
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        boot();
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? Optional.empty() : Optional.of(ref.key());
    }

    /**
     * For a registry with a default key, an unregistered value still gives -1 here, unlike
     * vanilla's defaulted registry, which answers with the default entry's id (air for BLOCK and
     * ITEM); the search is a linear indexOf.
     */
    public int getId(T value) {
        boot();
        return byId.indexOf(value);
    }

    public T byId(int id) {
        boot();
        return id >= 0 && id < byId.size() ? byId.get(id) : (defaultKey != null ? get(defaultKey) : null);
    }

    public boolean containsKey(ResourceLocation id) {
        boot();
        return byLocation.containsKey(id);
    }

    public boolean containsKey(ResourceKey<T> key) { return containsKey(key.location()); }

    public Set<ResourceLocation> keySet() {
        boot();
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        boot();
        Set<Map.Entry<ResourceKey<T>, T>> out = new LinkedHashSet<>();
        byLocation.values().forEach(r -> out.add(new AbstractMap.SimpleImmutableEntry<>(r.key(), r.value())));
        return out;
    }

    public int size() {
        boot();
        return byId.size();
    }

    public Stream<T> stream() {
        boot();
        return List.copyOf(byId).stream();
    }

    @Override
    public Iterator<T> iterator() {
        boot();
        return List.copyOf(byId).iterator();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        boot();
        return Optional.ofNullable(byLocation.get(id));
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return getHolder(key.location()); }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.location() + ": " + key));
    }

    public Stream<Holder.Reference<T>> holders() {
        boot();
        return List.copyOf(byLocation.values()).stream();
    }

    /** Members of the tag that are registered here, in tag order. */
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        List<Holder<T>> out = new ArrayList<>();
        for (ResourceLocation id : TagLoader.resolve(tag)) getHolder(id).ifPresent(out::add);
        return out;
    }

    public HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return self.key; }
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return self.getHolder(key); }
        };
    }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}
