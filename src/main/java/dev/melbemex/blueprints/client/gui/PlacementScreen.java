/*
 * Side panel for live placement: its buttons move, rotate or re-anchor the origin held in
 * PlacementState, and confirm sends the nonce, origin and rotation to the server as one place
 * request. The panel reads position and rotation back from PlacementState on every frame instead
 * of keeping its own copy. init lays the buttons out top to bottom on a running y, and render
 * draws axis labels at fixed heights that assume that layout. Closing returns to the game without
 * ending placement; only cancel stops it.
 */
package dev.melbemex.blueprints.client.gui;

import dev.melbemex.blueprints.client.placement.PlacementState;
import dev.melbemex.blueprints.net.BlueprintPlacePayload;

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
 * Panneau latéral du mode placement : ajustement bloc par bloc de l'origine,
 * boutons point-visé / rotation / confirmation. Le fond reste sans blur ni assombrissement
 * pour que le joueur voie aussi bien le monde que le ghost.
 */
public class PlacementScreen extends Screen {
    private static final int PANEL_WIDTH = 150;

    private Button confirmButton;
    /** Set once the place request is sent; a resize's init() then rebuilds the button disabled. */
    private boolean confirmSent;

    public PlacementScreen() {
        super(Component.translatable("screen.melbemex.placement.title"));
    }

    @Override
    protected void init() {
        // The panel sits 8 px from the right edge. Nudge rows land at y 44, 66 and 88, rotate at
        // 110, anchor at 134, confirm at 164 and cancel at 188.
        int x = width - PANEL_WIDTH - 8;
        int y = 44;
        y = addNudgeRow(x, y, "X", step -> PlacementState.nudge(step, 0, 0));
        y = addNudgeRow(x, y, "Y", step -> PlacementState.nudge(0, step, 0));
        y = addNudgeRow(x, y, "Z", step -> PlacementState.nudge(0, 0, step));

        addRenderableWidget(Button.builder(rotateLabel(), b -> {
            PlacementState.rotate();
            // The label is refreshed after rotating because it was built from the rotation at
            // creation time.
            b.setMessage(rotateLabel());
        }).bounds(x, y, PANEL_WIDTH, 20).build());
        y += 24;

        addRenderableWidget(Button.builder(
                Component.translatable("screen.melbemex.placement.anchor"),
                b -> PlacementState.anchorToCrosshair())
                .tooltip(Tooltip.create(Component.translatable("screen.melbemex.placement.anchor.tooltip")))
                .bounds(x, y, PANEL_WIDTH, 20).build());
        y += 30;

        confirmButton = addRenderableWidget(Button.builder(
                Component.translatable("screen.melbemex.placement.confirm", money(PlacementState.price())),
                b -> {
                    // The button is disabled before the request is sent, so a second click cannot
                    // issue another place request.
                    b.active = false;
                    b.setMessage(Component.translatable("screen.melbemex.placement.confirm.sent"));
                    confirmSent = true;
                    PacketDistributor.sendToServer(new BlueprintPlacePayload(
                            PlacementState.nonce(), PlacementState.origin(),
                            PlacementState.rotation()));
                })
                .tooltip(Tooltip.create(Component.translatable("screen.melbemex.placement.confirm.tooltip")))
                .bounds(x, y, PANEL_WIDTH, 20).build());
        if (confirmSent) {
            confirmButton.active = false;
            confirmButton.setMessage(Component.translatable("screen.melbemex.placement.confirm.sent"));
        }
        y += 24;

        addRenderableWidget(Button.builder(Component.translatable("screen.melbemex.placement.cancel"),
                b -> {
                    // Cancel clears the placement state first; a plain onClose would leave it
                    // running.
                    PlacementState.stop();
                    onClose();
                }).bounds(x, y, PANEL_WIDTH, 20).build());
    }

    private int addNudgeRow(int x, int y, String axis, NudgeAction action) {
        int buttonWidth = 36;
        // Four buttons 36 px wide with 2 px gaps take 4 × 38 − 2 = 150 px, exactly PANEL_WIDTH.
        int[] steps = {-10, -1, 1, 10};
        for (int i = 0; i < steps.length; i++) {
            // Copying the step into a per-iteration local lets each lambda capture its own step.
            int step = steps[i];
            addRenderableWidget(Button.builder(
                    Component.literal((step > 0 ? "+" : "") + step),
                    b -> action.nudge(step))
                    .bounds(x + i * (buttonWidth + 2), y, buttonWidth, 18).build());
        }
        return y + 22;
    }

    private static Component rotateLabel() {
        // The rotation value is multiplied by 90 for display, so 3 reads as 270.
        return Component.translatable("screen.melbemex.placement.rotate", PlacementState.rotation() * 90);
    }

    private static String money(double amount) {
        // locale fixe : Locale.FRANCE fournit l'espace insécable attendue comme séparateur
        // de millier ("1 234 567 $")
        return String.format(Locale.FRANCE, "%,.0f $", amount);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = width - PANEL_WIDTH - 8;
        // The fill is drawn before super.render so the buttons appear over the translucent panel.
        graphics.fill(x - 6, 8, width - 2, height - 8, 0x90101010);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(font, title, x, 14, 0xFFFFFF);

        BlockPos origin = PlacementState.origin();
        graphics.drawString(font, Component.literal(origin.getX() + " / " + origin.getY() + " / " + origin.getZ())
                .withStyle(ChatFormatting.GRAY), x, 26, 0xAAAAAA);

        graphics.drawCenteredString(font, Component.translatable("screen.melbemex.placement.hint")
                .withStyle(ChatFormatting.DARK_GRAY), width / 2, height - 20, 0x888888);

        // Each of these y values is a nudge row's y plus 5 (44, 66, 88). Moving the rows in init
        // means updating these numbers too.
        graphics.drawString(font, "X", x - 12, 49, 0xFF8888);
        graphics.drawString(font, "Y", x - 12, 71, 0x88FF88);
        graphics.drawString(font, "Z", x - 12, 93, 0x8888FF);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // placement live : pas d'assombrissement ni de blur
    }

    @Override
    public boolean isPauseScreen() {
        // pas de pause : le jeu continue pendant le placement
        return false;
    }

    @Override
    public void onClose() {
        // retourne au jeu ; l'état de placement continue jusqu'à confirmation/annulation
        minecraft.setScreen(null);
    }

    private interface NudgeAction {
        void nudge(int step);
    }
}
