// Stand-in for net.minecraft.client.Options (Minecraft 1.21.1): the few options the code touches; save() keeps nothing, not the real code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

/**
 * Holds seven key mappings and the pack lists, while the real class holds every option and reads
 * options.txt.
 */
public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    public final KeyMapping keyChat = new KeyMapping("key.chat", 84, "key.categories.multiplayer");
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public KeyMapping[] keyMappings = {keyUp, keyJump, keyShift, keyInventory, keyChat, keyAttack, keyUse};
    public List<String> resourcePacks = new ArrayList<>();
    public List<String> incompatibleResourcePacks = new ArrayList<>();
    public boolean hideGui;
    private final Minecraft minecraft;
    public final File optionsFile;

    public Options(Minecraft minecraft, File gameDirectory) {
        this.minecraft = minecraft;
        this.optionsFile = new File(gameDirectory, "options.txt");
    }

    public void save() {}

    /** Copies the live selection into resourcePacks, saves, and reloads resources when it changed. */
    public void updateResourcePacks(PackRepository repository) {
        List<String> before = List.copyOf(resourcePacks);
        resourcePacks.clear();
        // incompatibleResourcePacks is only cleared here, while the real method adds each selected
        // pack that fails its compatibility check.
        incompatibleResourcePacks.clear();
        for (Pack pack : repository.getSelectedPacks()) {
            if (!pack.isFixedPosition()) resourcePacks.add(pack.getId());
        }
        save();
        if (!resourcePacks.equals(before)) minecraft.reloadResourcePacks();
    }
}
