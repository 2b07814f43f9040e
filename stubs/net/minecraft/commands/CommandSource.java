// Stand-in for net.minecraft.commands.CommandSource (Minecraft 1.21.1): where command feedback goes (console, player), not the real code.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/**
 * Lacks shouldInformAdmins, which Minecraft's interface also declares.
 */
public interface CommandSource {
    CommandSource NULL = new CommandSource() {
        @Override public void sendSystemMessage(Component component) { }
        @Override public boolean acceptsSuccess() { return false; }
        @Override public boolean acceptsFailure() { return false; }
    };

    void sendSystemMessage(Component component);

    boolean acceptsSuccess();

    boolean acceptsFailure();

}
