// Stand-in for net.minecraft.client.gui.screens.packs.PackSelectionScreen (Minecraft 1.21.1): one toggle button per available pack, committed on Done, not the real code.
package net.minecraft.client.gui.screens.packs;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

public class PackSelectionScreen extends Screen {
    private final PackRepository repository;
    private final Consumer<PackRepository> output;
    private final List<String> selected;

    /**
     * packDir is ignored, whereas vanilla uses it for the open-folder button and to watch for
     * newly added packs.
     */
    public PackSelectionScreen(PackRepository repository, Consumer<PackRepository> output, Path packDir, Component title) {
        super(title);
        this.repository = repository;
        this.output = output;
        this.selected = new ArrayList<>(repository.getSelectedIds());
    }

    @Override
    protected void init() {
        int y = 32;
        for (Pack pack : repository.getAvailablePacks()) {
            addRenderableWidget(Button.builder(label(pack), b -> {
                if (pack.isRequired()) return;
                // A newly chosen pack is appended to the end of the list, whereas vanilla shows
                // available and selected lists and lets the order be changed.
                if (!selected.remove(pack.getId())) selected.add(pack.getId());
                b.setMessage(label(pack));
            }).bounds(width / 2 - 150, y, 300, 20).build());
            y += 24;
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose()).bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    private Component label(Pack pack) {
        return Component.literal((selected.contains(pack.getId()) ? "[x] " : "[ ] ") + pack.getId());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(font, title, width / 2, 12, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        repository.setSelected(selected);
        output.accept(repository);
    }
}
