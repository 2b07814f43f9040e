/*
 * Picks one of three parsers from the file name's extension, lowercased so that e.g. "Tour.SCHEM"
 * counts as ".schem". isSchematicFile applies the same three tests, so any file it accepts for a
 * listing has a parser in parse. Any other name ends in a SchematicParseException rather than an
 * attempt to read the file.
 */
package dev.melbemex.blueprints.schematic;

import java.nio.file.Path;
import java.util.Locale;

/**
 * Choix du parseur d'après l'extension du fichier (en minuscules) :
 * .litematic (Litematica), .schem (Sponge v2/v3), .nbt (structure vanilla).
 */
public final class SchematicFormats {

    private SchematicFormats() {
    }

    private static String lowerName(Path file) {
        // Locale.ROOT keeps the case change independent of the system language, such as Turkish
        // dotted and dotless i.
        return file.getFileName().toString().toLowerCase(Locale.ROOT);
    }

    /** True for the three supported extensions, whatever their case. */
    public static boolean isSchematicFile(Path file) {
        String name = lowerName(file);
        return name.endsWith(".litematic") || name.endsWith(".schem") || name.endsWith(".nbt");
    }

    /** Each parser reads the file itself and wraps its own IOException. */
    public static SchematicData parse(Path file) throws SchematicParseException {
        String name = lowerName(file);
        if (name.endsWith(".litematic")) {
            return LitematicParser.parse(file);
        }
        if (name.endsWith(".schem")) {
            return SpongeSchemParser.parse(file);
        }
        if (name.endsWith(".nbt")) {
            return VanillaNbtParser.parse(file);
        }
        // Reached for names such as notes.txt; the message lists the three accepted extensions.
        throw new SchematicParseException("Format non reconnu : " + file.getFileName()
                + " (attendu .litematic, .schem ou .nbt).");
    }
}
