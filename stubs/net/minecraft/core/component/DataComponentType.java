// Stand-in for net.minecraft.core.component.DataComponentType (Minecraft 1.21.1): an item data component key, not the real code.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;

/** Identity-compared key; codecs given to the builder are accepted and not used by this host. */
public interface DataComponentType<T> {
    static <T> Builder<T> builder() { return new Builder<>(); }

    final class Builder<T> {
        public Builder<T> persistent(Object codec) {
            return this;
        }

        public DataComponentType<T> build() {
            return new DataComponentType<>() {
                @Override
                public String toString() {
                    return "DataComponentType[" + BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this) + "]";
                }
            };
        }
    }
}
