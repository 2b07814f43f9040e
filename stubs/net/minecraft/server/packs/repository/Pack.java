// Stand-in for net.minecraft.server.packs.repository.Pack (Minecraft 1.21.1): a discovered pack with its pack.mcmeta description and selection config, not the real code.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pack {
    private static final Logger LOGGER = LoggerFactory.getLogger(Pack.class);
    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final Metadata metadata;
    private final PackSelectionConfig selectionConfig;

    public Pack(PackLocationInfo location, ResourcesSupplier resources, Metadata metadata, PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
        this.metadata = metadata;
        this.selectionConfig = selectionConfig;
    }

    /** Null (with a warning) when the pack has no readable pack.mcmeta, like the real game. */
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig selection) {
        Metadata metadata = readPackMetadata(location, resources);
        if (metadata == null) {
            LOGGER.warn("Missing metadata in pack {}", location.id());
            return null;
        }
        return new Pack(location, resources, metadata, selection);
    }

    public static Metadata readPackMetadata(PackLocationInfo location, ResourcesSupplier resources) {
        try (PackResources pack = resources.openPrimary(location)) {
            IoSupplier<InputStream> mcmeta = pack.getRootResource("pack.mcmeta");
            if (mcmeta == null) return null;
            try (Reader reader = new InputStreamReader(mcmeta.get(), StandardCharsets.UTF_8)) {
                JsonObject section = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("pack");
                JsonElement description = section.get("description");
                // A missing description gives empty text and a non-string one its raw JSON text;
                // the game requires the field and parses it as a chat component.
                String text = description == null ? "" : description.isJsonPrimitive() ? description.getAsString() : description.toString();
                // A missing pack_format gives 0; the game requires the field.
                int format = section.has("pack_format") ? section.get("pack_format").getAsInt() : 0;
                return new Metadata(Component.literal(text), format);
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to read pack {} metadata", location.id(), e);
            return null;
        }
    }

    public PackLocationInfo location() { return location; }
    public String getId() { return location.id(); }
    public PackSelectionConfig selectionConfig() { return selectionConfig; }
    public boolean isRequired() { return selectionConfig.required(); }
    public boolean isFixedPosition() { return selectionConfig.fixedPosition(); }
    public Position getDefaultPosition() { return selectionConfig.defaultPosition(); }
    public PackResources open() { return resources.openFull(location, metadata); }

    @Override public String toString() { return getId(); }

    public record Metadata(Component description, int packFormat) {}

    public interface ResourcesSupplier {
        PackResources openPrimary(PackLocationInfo location);

        /**
         * Ignores the metadata, so no overlays ever apply; the game's interface gives this method
         * no default.
         */
        default PackResources openFull(PackLocationInfo location, Metadata metadata) { return openPrimary(location); }
    }

    public enum Position {
        TOP, BOTTOM;

        /** Inserts at the top (end) or bottom (start) of the list; returns the index used. */
        public <T> int insert(List<T> list, T element, Function<T, PackSelectionConfig> config, boolean flipPosition) {
            // The config function is ignored, so unlike the game this never steps past
            // fixed-position packs already at that end.
            boolean top = (this == TOP) != flipPosition;
            int index = top ? list.size() : 0;
            list.add(index, element);
            return index;
        }
    }
}
