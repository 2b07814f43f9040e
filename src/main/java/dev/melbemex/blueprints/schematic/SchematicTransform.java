package dev.melbemex.blueprints.schematic;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

// Transformations de placement d'un schematic : l'entier de rotation du plan
// est un nombre de quarts de tour HORAIRES vus d'en haut.
public final class SchematicTransform {

    private SchematicTransform() {
    }

    public static Rotation rotation(int quarterTurns) {
        // "& 3" maps any int, negatives included, into 0..3. For example -1 becomes 3
        // (counterclockwise) and 5 becomes 1.
        return switch (quarterTurns & 3) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }

    // Position d'un bloc dans la boite tournee, relative a son origine.
    public static BlockPos rotatedPos(int x, int y, int z, int quarterTurns, int sizeX, int sizeZ) {
        return switch (quarterTurns & 3) {
            // Example: in a box with sizeX=4 and sizeZ=2, (3,0,1) becomes (0,0,3) inside the
            // rotated box, which is 2 by 4.
            case 1 -> new BlockPos(sizeZ - 1 - z, y, x);                  // rotation 90 horaire
            case 2 -> new BlockPos(sizeX - 1 - x, y, sizeZ - 1 - z);      // rotation 180
            case 3 -> new BlockPos(z, y, sizeX - 1 - x);                  // rotation 90 anti-horaire
            default -> new BlockPos(x, y, z);
        };
    }

    /**
     * Odd turns swap the X and Z extents. The Y extent never changes.
     */
    public static int rotatedSizeX(int quarterTurns, int sizeX, int sizeZ) {
        return (quarterTurns & 1) == 0 ? sizeX : sizeZ;
    }

    public static int rotatedSizeZ(int quarterTurns, int sizeX, int sizeZ) {
        return (quarterTurns & 1) == 0 ? sizeZ : sizeX;
    }

    // Resout une entree de palette en BlockState concret : nom du bloc
    // (ResourceLocation) + proprietes appliquees une par une (une propriete
    // inconnue du bloc est ignoree). Renvoie null si le bloc est inconnu.
    public static BlockState resolveState(SchematicData.PaletteEntry entry) {
        ResourceLocation id = ResourceLocation.tryParse(entry.blockId());
        // BLOCK.get on an unknown id returns the registry default rather than null, so the id is
        // checked first.
        if (id == null || !BuiltInRegistries.BLOCK.containsKey(id)) {
            return null;
        }
        Block block = BuiltInRegistries.BLOCK.get(id);
        BlockState state = block.defaultBlockState();
        for (Map.Entry<String, String> prop : entry.properties().entrySet()) {
            Property<?> property = block.getStateDefinition().getProperty(prop.getKey());
            if (property != null) {
                state = withProperty(state, property, prop.getValue());
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withProperty(BlockState state,
                                                                     Property<T> property, String value) {
        // A value the property cannot parse leaves the current value in place.
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }
}
