/*
 * Checked exception for schematic reading, carrying a message and optionally the underlying cause.
 */
package dev.melbemex.blueprints.schematic;

public class SchematicParseException extends Exception {
    public SchematicParseException(String message) {
        super(message);
    }

    public SchematicParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
