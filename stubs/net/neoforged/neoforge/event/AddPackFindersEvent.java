// Stand-in for net.neoforged.neoforge.event.AddPackFindersEvent (NeoForge 21.1): mod-bus event, posted once per pack
// type, that records the built-in packs mods declare so the host's pack repository can offer them, not the real code.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
    /** A pack found inside a mod's resources at {@code location}'s path; its id is {@code mod/<namespace>:<path>}. */
    public record PackFinder(String id, ResourceLocation location, PackType packType, Component title,
                             PackSource source, boolean alwaysActive, Pack.Position position) {
    }

    private final PackType packType;
    private final List<PackFinder> packFinders = new ArrayList<>();

    public AddPackFindersEvent(PackType packType) {
        this.packType = packType;
    }

    public PackType getPackType() {
        return packType;
    }

    public void addPackFinders(ResourceLocation packLocation, PackType packType, Component packNameDisplay,
                               PackSource packSource, boolean alwaysActive, Pack.Position packPosition) {
        if (packType == this.packType) {
            packFinders.add(new PackFinder("mod/" + packLocation, packLocation, packType, packNameDisplay,
                    packSource, alwaysActive, packPosition));
        }
    }

    /** Host side: the packs declared during this event. */
    public List<PackFinder> getPackFinders() {
        return packFinders;
    }
}
