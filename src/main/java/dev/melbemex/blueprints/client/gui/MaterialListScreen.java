/*
 * Shows a parsed schematic's size, its server quote and its material counts, and lets the player
 * move on to placement once the quote allows it. init uploads the schematic once and keeps the
 * returned nonce. applyQuote accepts only a payload carrying that nonce, stores it, then rebuilds
 * the text lines and the place button's state. rebuildLines fills the list that render draws
 * centred from y = 32, one line every 11 px.
 */
package dev.melbemex.blueprints.client.gui;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.client.BlueprintUploadSender;
import dev.melbemex.blueprints.client.placement.PlacementState;
import dev.melbemex.blueprints.net.BlueprintQuotePayload;
import dev.melbemex.blueprints.schematic.SchematicData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Liste des matériaux d'une maquette, avec devis serveur : le schematic parsé
 * est envoyé au serveur, qui renvoie le prix, le solde du joueur et le contrôle
 * des blocs bannis. Le bouton "Placer" n'est actif que si le devis est valide
 * et abordable.
 */
public class MaterialListScreen extends Screen {
    private static final int LINE_HEIGHT = 11;

    private final Screen parent;
    private final SchematicData data;
    private final List<Component> lines = new ArrayList<>();
    /**
     * Stays -1 until an upload returns a nonce; init reads it to tell whether an upload was
     * already sent.
     */
    private int uploadNonce = -1;
    private BlueprintQuotePayload quote = null;
    private String uploadError = null;
    private Button placeButton;

    public MaterialListScreen(Screen parent, SchematicData data) {
        super(Component.translatable("screen.melbemex.materials.title"));
        this.parent = parent;
        this.data = data;
    }

    @Override
    protected void init() {
        // L'upload ne part qu'une fois ; init() est rappelé à chaque redimensionnement
        // de l'écran — sans ce garde-fou, la même maquette serait renvoyée au serveur
        if (uploadNonce < 0 && uploadError == null) {
            try {
                uploadNonce = BlueprintUploadSender.send(data);
            } catch (Exception exception) {
                MelbemexBlueprints.LOGGER.error("Envoi du schematic au serveur impossible", exception);
                // Falls back to toString() when the exception has no message, so the error line
                // never shows null.
                uploadError = exception.getMessage() != null ? exception.getMessage() : exception.toString();
            }
        }
        rebuildLines();
        placeButton = addRenderableWidget(Button.builder(
                Component.translatable("screen.melbemex.materials.place"),
                b -> {
                    // This handler only runs while the button is active, which requires quote to
                    // be non-null. The quoted price and nonce travel with the data into placement.
                    PlacementState.start(data, quote.price(), quote.nonce());
                    minecraft.setScreen(new PlacementScreen());
                })
                .bounds(width / 2 - 154, height - 28, 150, 20)
                .build());
        // Starts disabled. The call to updatePlaceButton below re-enables it if a valid quote
        // arrived before this init, for example after a resize rebuilt the widgets.
        placeButton.active = false;
        addRenderableWidget(Button.builder(
                Component.translatable("gui.melbemex.back"),
                b -> minecraft.setScreen(parent))
                .bounds(width / 2 + 4, height - 28, 150, 20)
                .build());
        updatePlaceButton();
    }

    private void updatePlaceButton() {
        // applyQuote can run before init has created the button; init then applies the state
        // itself through this method.
        if (placeButton == null) {
            return;
        }
        // All four conditions must hold: a quote exists, there is no server error, no block is
        // banned, and the balance covers the price. A price of 750 against a balance of 500 keeps
        // the button off.
        placeButton.active = quote != null
                && quote.error().isEmpty()
                && quote.bannedBlocks().isEmpty()
                && quote.balance() >= quote.price();
    }

    public void applyQuote(BlueprintQuotePayload payload) {
        // A reply to a different upload is dropped, so it cannot change the lines or enable
        // placement.
        if (payload.nonce() != uploadNonce) {
            return;
        }
        quote = payload;
        rebuildLines();
        updatePlaceButton();
    }

    private void rebuildLines() {
        lines.clear();
        lines.add(Component.literal(data.name).withStyle(ChatFormatting.YELLOW));
        lines.add(Component.translatable(
                "screen.melbemex.materials.size",
                data.sizeX, data.sizeY, data.sizeZ, data.totalBlocks()
        ).withStyle(ChatFormatting.GRAY));

        // Exactly one status block is added, checked in this priority: upload failure, pending
        // quote, server error, banned blocks, then the price section.
        if (uploadError != null) {
            lines.add(Component.translatable("screen.melbemex.quote.upload_error", uploadError)
                    .withStyle(ChatFormatting.RED));
        } else if (quote == null) {
            lines.add(Component.translatable("screen.melbemex.quote.pending").withStyle(ChatFormatting.GOLD));
        } else if (!quote.error().isEmpty()) {
            lines.add(Component.literal(quote.error()).withStyle(ChatFormatting.RED));
        } else if (!quote.bannedBlocks().isEmpty()) {
            lines.add(Component.translatable("screen.melbemex.quote.banned")
                    .withStyle(ChatFormatting.RED));
            for (String banned : quote.bannedBlocks()) {
                lines.add(Component.literal("  ✖ ").withStyle(ChatFormatting.RED)
                        .append(blockDisplayName(banned).copy().withStyle(ChatFormatting.RED)));
            }
        } else {
            // With a price of 750 and a balance of 500, the price and balance both turn red and
            // the insufficient-funds line is added.
            boolean affordable = quote.balance() >= quote.price();
            lines.add(Component.translatable("screen.melbemex.quote.price", money(quote.price()))
                    .withStyle(affordable ? ChatFormatting.GREEN : ChatFormatting.RED));
            lines.add(Component.translatable("screen.melbemex.quote.balance", money(quote.balance()))
                    .withStyle(affordable ? ChatFormatting.GRAY : ChatFormatting.RED));
            if (!affordable) {
                lines.add(Component.translatable("screen.melbemex.quote.insufficient")
                        .withStyle(ChatFormatting.RED));
            }
            if (quote.unpricedTypes() > 0) {
                lines.add(Component.translatable("screen.melbemex.quote.unpriced", quote.unpricedTypes())
                        .withStyle(ChatFormatting.GOLD));
            }
            if (quote.unknownTypes() > 0) {
                lines.add(Component.translatable("screen.melbemex.quote.unknown", quote.unknownTypes())
                        .withStyle(ChatFormatting.GRAY));
            }
        }

        lines.add(Component.empty());
        Map<String, Integer> counts = data.materialCounts();
        // The limit is at least 4 entries; otherwise it fits what is left of the height after 130
        // px, so a height of 240 gives 10. Because init calls this method, a resize recomputes the
        // limit.
        int maxLines = Math.max(4, (height - 130) / LINE_HEIGHT);
        int shown = 0;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            if (shown >= maxLines) {
                // The remainder line counts the entries not listed: 25 materials with a limit of
                // 10 reports 15 more.
                lines.add(Component.translatable("screen.melbemex.materials.more", counts.size() - shown)
                        .withStyle(ChatFormatting.DARK_GRAY));
                break;
            }
            lines.add(Component.literal(entry.getValue() + " x ").withStyle(ChatFormatting.WHITE)
                    .append(blockDisplayName(entry.getKey()).copy().withStyle(ChatFormatting.AQUA)));
            shown++;
        }
    }

    /**
     * The amount is rounded to whole units, with no decimals, before grouping.
     */
    private static String money(double amount) {
        // locale fixe : Locale.FRANCE fournit l'espace insécable attendue comme séparateur
        // de millier ("1 234 567 $")
        return String.format(Locale.FRANCE, "%,.0f $", amount);
    }

    private Component blockDisplayName(String blockId) {
        // tryParse returns null for a malformed id. Malformed ids and ids absent from the block
        // registry are both shown as the raw string.
        ResourceLocation id = ResourceLocation.tryParse(blockId);
        if (id != null && BuiltInRegistries.BLOCK.containsKey(id)) {
            return BuiltInRegistries.BLOCK.get(id).getName();
        }
        return Component.literal(blockId);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 12, 0xFFFFFF);
        int y = 32;
        for (Component line : lines) {
            graphics.drawCenteredString(font, line, width / 2, y, 0xFFFFFF);
            y += LINE_HEIGHT;
        }
    }

    @Override
    public void onClose() {
        // Escape returns to the parent list instead of closing to the game.
        minecraft.setScreen(parent);
    }
}
