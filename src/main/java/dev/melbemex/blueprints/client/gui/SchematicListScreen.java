/*
 * Lists the schematic files in the game directory's schematics folder as buttons and opens a
 * material list for the one chosen. init rescans the folder on every run, including the return
 * from MaterialListScreen, because that screen reopens this one as its parent. Below the files,
 * buttons start or resume a selection, open the folder in the system file browser, or close.
 * Listing and parse failures are stored in errorMessage, which render draws near the bottom.
 */
package dev.melbemex.blueprints.client.gui;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.client.placement.SelectionState;
import dev.melbemex.blueprints.schematic.SchematicData;
import dev.melbemex.blueprints.schematic.SchematicFormats;
import dev.melbemex.blueprints.schematic.SchematicParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Liste des maquettes disponibles dans le dossier {@code .minecraft/schematics/}.
 * Tant qu'il y en a 10 ou moins, l'intégralité est affichée ; au-delà, seules les 10 premières
 * (ordre alphabétique) sont proposées.
 */
public class SchematicListScreen extends Screen {
    private static final int MAX_VISIBLE_FILES = 10;
    private static final int BUTTON_WIDTH = 260;
    private static final int BUTTON_HEIGHT = 20;

    private List<Path> files = List.of();
    private Component errorMessage = null;
    private int hiddenFileCount = 0;

    public SchematicListScreen() {
        super(Component.translatable("screen.melbemex.import.title"));
    }

    static Path schematicsDir() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("schematics");
    }

    @Override
    protected void init() {
        Path dir = schematicsDir();
        List<Path> found = new ArrayList<>();
        try {
            // The folder is created when missing, so a first launch lists it as empty instead of
            // failing.
            Files.createDirectories(dir);
            try (Stream<Path> stream = Files.list(dir)) {
                // Only regular files accepted by SchematicFormats are kept. They are sorted
                // case-insensitively by file name, so the order does not depend on the filesystem.
                stream.filter(Files::isRegularFile)
                        .filter(SchematicFormats::isSchematicFile)
                        .sorted(Comparator.comparing(p -> p.getFileName().toString().toLowerCase()))
                        .forEach(found::add);
            }
        } catch (IOException exception) {
            MelbemexBlueprints.LOGGER.error("Impossible de lister {}", dir, exception);
            errorMessage = Component.literal("Erreur d'accès au dossier schematics/")
                    .withStyle(ChatFormatting.RED);
        }

        // With 13 matches, the first 10 become buttons and 3 are reported as hidden. An empty or
        // failed listing gives 0 and no file buttons.
        hiddenFileCount = Math.max(0, found.size() - MAX_VISIBLE_FILES);
        files = found.subList(0, Math.min(found.size(), MAX_VISIBLE_FILES));

        int x = (width - BUTTON_WIDTH) / 2;
        int y = 40;
        for (Path file : files) {
            String label = file.getFileName().toString();
            // Each button captures its own path, and the file is parsed only when the button is
            // clicked.
            addRenderableWidget(Button.builder(Component.literal(label), b -> onFileSelected(file))
                    .bounds(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).build());
            // Buttons are 22 px apart, so the tenth sits at y = 238.
            y += BUTTON_HEIGHT + 2;
        }

        addRenderableWidget(Button.builder(
                Component.translatable("screen.melbemex.import.create"),
                b -> {
                    // An ongoing selection is kept, so this button resumes it instead of resetting
                    // it.
                    if (!SelectionState.isActive()) {
                        SelectionState.start();
                    }
                    minecraft.setScreen(new SelectionScreen());
                })
                .tooltip(Tooltip.create(Component.translatable("screen.melbemex.import.create.tooltip")))
                .bounds(width / 2 - 154, height - 52, 304, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(
                Component.translatable("screen.melbemex.import.open_folder"),
                b -> Util.getPlatform().openPath(dir))
                .tooltip(Tooltip.create(Component.literal(dir.toString())))
                .bounds(width / 2 - 154, height - 28, 150, BUTTON_HEIGHT).build());
        addRenderableWidget(Button.builder(
                Component.translatable("gui.melbemex.close"),
                b -> onClose())
                .bounds(width / 2 + 4, height - 28, 150, BUTTON_HEIGHT).build());
    }

    private void onFileSelected(Path file) {
        try {
            // Parsing runs directly in the click handler. On failure the message is stored and
            // this screen stays open.
            SchematicData data = SchematicFormats.parse(file);
            // écran empilé : fermer la liste des matériaux ramène à cet écran
            minecraft.setScreen(new MaterialListScreen(this, data));
        } catch (SchematicParseException exception) {
            errorMessage = Component.literal(exception.getMessage()).withStyle(ChatFormatting.RED);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 12, 0xFFFFFF);
        // The empty-folder hint and the folder path appear only when nothing is listed and there
        // is no error to show.
        if (files.isEmpty() && errorMessage == null) {
            graphics.drawCenteredString(font, Component.translatable("screen.melbemex.import.empty"),
                    width / 2, height / 2 - 20, 0xAAAAAA);
            graphics.drawCenteredString(font, Component.literal(schematicsDir().toString())
                    .withStyle(ChatFormatting.GRAY), width / 2, height / 2 - 6, 0xAAAAAA);
        }
        if (hiddenFileCount > 0) {
            // Just below the tenth file button.
            graphics.drawCenteredString(font,
                    Component.translatable("screen.melbemex.import.more", hiddenFileCount),
                    width / 2, 40 + MAX_VISIBLE_FILES * (BUTTON_HEIGHT + 2), 0xAAAAAA);
        }
        if (errorMessage != null) {
            // At height − 60 the message sits just above the create button, which starts at height
            // − 52.
            graphics.drawCenteredString(font, errorMessage, width / 2, height - 60, 0xFF5555);
        }
    }
}
