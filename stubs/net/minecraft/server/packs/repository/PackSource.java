// Stand-in for net.minecraft.server.packs.repository.PackSource (Minecraft 1.21.1): where a pack came from, not the real code.
package net.minecraft.server.packs.repository;

import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Component;

public interface PackSource {
    PackSource DEFAULT = create(UnaryOperator.identity(), true);
    PackSource BUILT_IN = create(UnaryOperator.identity(), true);
    PackSource FEATURE = create(UnaryOperator.identity(), false);
    PackSource WORLD = create(UnaryOperator.identity(), true);
    PackSource SERVER = create(UnaryOperator.identity(), true);

    Component decorate(Component name);

    boolean shouldAddAutomatically();

    static PackSource create(UnaryOperator<Component> decorator, boolean addAutomatically) {
        return new PackSource() {
            @Override public Component decorate(Component name) { return decorator.apply(name); }
            @Override public boolean shouldAddAutomatically() { return addAutomatically; }
        };
    }
}
