package dev.melbemex.blueprints.client.gui;

import dev.melbemex.blueprints.capture.RegionCapture;
import dev.melbemex.blueprints.client.placement.SelectionState;
import dev.melbemex.blueprints.net.CaptureRegionPayload;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Écran de sélection d'une zone (coins A et B) — version « panneau latéral ».
 * Les coins se règlent avec les boutons de décalage ou le bouton « Ancre ».
 *
 * <p>Écran **non bloquant** : aucun fond ne le remplit, et {@link #isPauseScreen}
 * ne fige pas le jeu solo.
 */
public class SelectionScreen extends Screen {
    private static final int PANEL_WIDTH = 150;

    /**
     * Lets one row builder serve all three axes. The lambda passed in decides which axis receives
     * the amount.
     */
    private interface NudgeAction {
        void nudge(int amount);
    }

    /** Cible des réglages : coin A (vert) par défaut, ou coin B (rouge). */
    private boolean editingB = false;

    /** Bouton de la cible, pour rafraîchir son libellé. */
    private Button targetButton;

    public SelectionScreen() {
        super(Component.translatable("screen.melbemex.selection.title"));
    }

    @Override
    protected void init() {
        int x = this.width - PANEL_WIDTH - 8;
        int y = 44;

        y = addNudgeRow(x, y, amount -> nudge(amount, 0, 0));   // X
        y = addNudgeRow(x, y, amount -> nudge(0, amount, 0));   // Y
        y = addNudgeRow(x, y, amount -> nudge(0, 0, amount));   // Z

        this.targetButton = this.addRenderableWidget(Button.builder(
                targetLabel(),
                b -> {
                    // The same flag steers the nudge rows and the Anchor button, so the label is
                    // refreshed together with it.
                    this.editingB = !this.editingB;
                    b.setMessage(targetLabel());
                }
        ).tooltip(Tooltip.create(Component.translatable("screen.melbemex.selection.target.tooltip")))
                .bounds(x, y, PANEL_WIDTH, 20).build());
        y += 24;
        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.melbemex.selection.anchor"),
                b -> {
                    if (this.editingB) {
                        SelectionState.anchorB();
                    } else {
                        SelectionState.anchorA();
                    }
                }
        ).tooltip(Tooltip.create(Component.translatable("screen.melbemex.selection.anchor.tooltip")))
                .bounds(x, y, PANEL_WIDTH, 20).build());
        y += 28;

        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.melbemex.selection.capture"),
                b -> {
                    b.active = false; // anti double-clic
                    // Corners are read and sent before stop(), so the payload carries the
                    // selection as it stood at the click.
                    PacketDistributor.sendToServer(
                            new CaptureRegionPayload(SelectionState.cornerA(), SelectionState.cornerB()));
                    // La sélection est close dès l'envoi de la capture
                    SelectionState.stop();
                    this.minecraft.setScreen(null);
                }
        ).tooltip(Tooltip.create(Component.translatable("screen.melbemex.selection.capture.tooltip")))
                .bounds(x, y, PANEL_WIDTH, 20).build());
        y += 24;

        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.melbemex.selection.cancel"),
                b -> {
                    SelectionState.stop();
                    this.minecraft.setScreen(null);
                }
        ).bounds(x, y, PANEL_WIDTH, 20).build());
    }

    private void nudge(int dx, int dy, int dz) {
        if (this.editingB) {
            SelectionState.nudgeB(dx, dy, dz);
        } else {
            SelectionState.nudgeA(dx, dy, dz);
        }
    }

    /** Ajoute une rangée « -10 -1 +1 +10 » et renvoie son Y suivant. */
    private int addNudgeRow(int x, int y, NudgeAction action) {
        int bw = 36;
        int[] amounts = {-10, -1, 1, 10};
        for (int i = 0; i < amounts.length; i++) {
            int amount = amounts[i];
            // Each button captures its own amount from the loop local. Four 36-pixel buttons with
            // 2-pixel gaps span 4*36 + 3*2 = 150, exactly PANEL_WIDTH.
            this.addRenderableWidget(Button.builder(
                    Component.literal((amount > 0 ? "+" : "") + amount),
                    b -> action.nudge(amount)
            ).bounds(x + i * (bw + 2), y, bw, 18).build());
        }
        // Rows are 18 high plus a 4-pixel gap. Starting from y = 44, the X, Y and Z rows begin at
        // 44, 66 and 88, and the axis letters in render rely on this.
        return y + 22;
    }

    private Component targetLabel() {
        return Component.translatable("screen.melbemex.selection.target", this.editingB ? "B" : "A");
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // This must match the x computed in init, or the backdrop and labels drift away from the
        // buttons.
        int x = this.width - PANEL_WIDTH - 8;

        // Panneau latéral semi-transparent
        g.fill(x - 6, 8, this.width - 2, this.height - 8, 0x90101010);

        // The panel fill must come before the widgets so it stays beneath them, and the texts
        // after so they stay on top.
        super.render(g, mouseX, mouseY, partialTick); // widgets

        // Titre
        g.drawString(this.font, this.title, x, 14, 0xFFFFFF);

        // Coordonnées des coins
        BlockPos a = SelectionState.cornerA();
        BlockPos b = SelectionState.cornerB();
        g.drawString(this.font,
                Component.literal("A " + a.getX() + " " + a.getY() + " " + a.getZ())
                        .withStyle(ChatFormatting.GREEN), x, 26, 0x66FF88);
        g.drawString(this.font,
                Component.literal("B " + b.getX() + " " + b.getY() + " " + b.getZ())
                        .withStyle(ChatFormatting.RED), x, 36, 0xFF9966);

        // Volume (garde-fou visuel)
        long volume = SelectionState.volume();
        // This limit only affects the display. Going over turns the count red and adds a warning,
        // but the capture button stays usable. The warning text below shows the same MAX_VOLUME.
        boolean tooBig = volume > RegionCapture.MAX_VOLUME;
        g.drawString(this.font,
                Component.literal(String.format(Locale.FRANCE, "%,d blocs", volume))
                        .withStyle(tooBig ? ChatFormatting.RED : ChatFormatting.GRAY),
                x, this.height - 40, tooBig ? 0xFF6666 : 0xAAAAAA);
        if (tooBig) {
            g.drawString(this.font,
                    Component.translatable("screen.melbemex.selection.too_big",
                            String.format(Locale.FRANCE, "%,d", RegionCapture.MAX_VOLUME))
                            .withStyle(ChatFormatting.RED),
                    x, this.height - 30, 0xFF6666);
        }

        // Repères X / Y / Z des rangées de décalage
        g.drawString(this.font, "X", x - 12, 49, 0xFF8888);
        // Like the X letter above, these sit 5 pixels below their row starts (66 and 88). Changing
        // the row spacing in init means moving all three letters.
        g.drawString(this.font, "Y", x - 12, 71, 0x88FF88);
        g.drawString(this.font, "Z", x - 12, 93, 0x8888FF);
    }

    /** Jamais de fond : le monde reste visible derrière l'outil. */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    /** Non bloquant : le jeu continue pendant que l'on sélectionne / règle. */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        // Unlike Cancel, this does not call SelectionState.stop(), so the corners survive closing
        // the screen.
        this.minecraft.setScreen(null); // Escape ferme l'outil (sélection conservée)
    }
}
