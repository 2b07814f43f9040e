/*
 * Draws a custom title screen with a five-entry menu that opens world selection, multiplayer,
 * options or the mod list, or stops the game. init fills the entry list, and both render and
 * mouseClicked call calculateLayout, so the drawn rectangles and the clickable ones come from the
 * same geometry for the current width, height and entry count. Clicks are matched by hand against
 * each entry's rectangle rather than through widgets, and a match plays the UI click sound before
 * running the entry's action.
 */
package dev.melbemex.blueprints.client.gui;

import dev.melbemex.blueprints.MelbemexBlueprints;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.fml.ModList;

/**
 * Écran-titre « Concession ». La mise en page est recalculée à chaque rendu et à chaque clic
 * selon la taille de l'écran, et {@link #init} reconstruit les entrées du menu.
 */
public class TitleScreenConcession extends Screen {

    /** Une entrée du menu : libellé, note secondaire et action au clic. */
    private record Entree(Component libelle, Component note, Runnable action) {}

    /**
     * Positions, sizes and visibility flags computed fresh on every frame and every click, so
     * hover, drawing and hit-testing always agree after a resize.
     */
    private record Layout(
            int x,
            int width,
            int titleY,
            float titleScale,
            int referenceY,
            int ruleY,
            int entriesY,
            int entryHeight,
            int entryStep,
            boolean showReference,
            boolean showNotes,
            boolean showFooter
    ) {}

    /** Teintes de l'écran. */
    private static final int COL_ACCENT = 0xFF3FD8E8;
    private static final int COL_AMBRE = 0xFFE2B860;
    private static final int COL_TEXTE = 0xFFC8D8E0;
    private static final int COL_TEXTE_PALE = 0xFF5F7480;
    /**
     * The two button fills carry partial alpha in their top byte, so the cover background shows
     * through the entries.
     */
    private static final int COL_BOUTON = 0x66040A12;
    private static final int COL_BOUTON_SURVOL = 0x553FD8E8;

    /** Entrées fixes du menu. */
    private final List<Entree> entrees = new ArrayList<>();

    public TitleScreenConcession() {
        super(Component.literal("Concession"));
    }

    @Override
    protected void init() {
        // init runs again whenever the screen is re-initialised, for example on a resize, so the
        // list is emptied first to avoid duplicate entries.
        entrees.clear();
        Minecraft mc = Minecraft.getInstance();
        entrees.add(new Entree(
                Component.literal("Exploiter la concession"), Component.literal("Solo"),
                () -> mc.setScreen(new SelectWorldScreen(this))));
        entrees.add(new Entree(
                Component.literal("Rejoindre une exploitation"), Component.literal("Multijoueur"),
                () -> mc.setScreen(new JoinMultiplayerScreen(this))));
        entrees.add(new Entree(
                Component.literal("Réglages"), Component.literal("Options, commandes, langue"),
                () -> mc.setScreen(new OptionsScreen(this, mc.options))));
        // The mod count is read once here, so the note keeps that value until the next init.
        entrees.add(new Entree(
                Component.literal("Registre des mods"), Component.literal(modCount()), this::openModList));
        entrees.add(new Entree(
                Component.literal("Résilier"), Component.literal("Quitter le jeu"), mc::stop));
    }

    private static String modCount() {
        return ModList.get().size() + " mods chargés";
    }

    /**
     * The mod list screen is looked up by name and built through a constructor taking the parent
     * screen; any failure, including a missing class, is logged and the current screen stays open.
     */
    private void openModList() {
        try {
            Class<?> classe = Class.forName("net.neoforged.neoforge.client.gui.ModListScreen");
            Screen ecran = (Screen) classe.getConstructor(Screen.class).newInstance(this);
            Minecraft.getInstance().setScreen(ecran);
        } catch (Throwable t) {
            MelbemexBlueprints.LOGGER.warn("Liste des mods introuvable dans cette version de NeoForge", t);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        dessinerFond(g);

        Layout layout = calculateLayout();
        int x = layout.x();
        int menuWidth = layout.width();

        // The push/pop pair limits the translate and scale to the title, so later text is drawn at
        // normal size.
        g.pose().pushPose();
        g.pose().translate(x, layout.titleY(), 0);
        g.pose().scale(layout.titleScale(), layout.titleScale(), 1.0f);
        g.drawString(font, "CONCESSION", 0, 0, COL_AMBRE, false);
        g.pose().popPose();

        if (layout.showReference()) {
            // Menus narrower than 330 pixels get the short form of the reference line.
            String reference = menuWidth < 330 ? "DOSSIER PLP-424242" : "CONSORTIUM INTERSTELLAIRE — DOSSIER PLP-424242";
            g.drawString(font, reference, x, layout.referenceY(), COL_TEXTE_PALE, false);
        }
        g.fill(x, layout.ruleY(), x + menuWidth, layout.ruleY() + 1, COL_AMBRE);

        int y = layout.entriesY();
        for (Entree entry : entrees) {
            // Both edges count as inside, the same inclusive test that mouseClicked uses.
            boolean hovered = mouseX >= x && mouseX <= x + menuWidth && mouseY >= y && mouseY <= y + layout.entryHeight();
            g.fill(x, y, x + menuWidth, y + layout.entryHeight(), hovered ? COL_BOUTON_SURVOL : COL_BOUTON);
            g.fill(x, y, x + 2, y + layout.entryHeight(), hovered ? COL_ACCENT : COL_TEXTE_PALE);

            // Without notes the label is centred on the 9-pixel font line: an entry height of 20
            // gives (20 - 9) / 2 = 5, so y + 5, never less than y + 4.
            int labelY = layout.showNotes() ? y + 6 : y + Math.max(4, (layout.entryHeight() - 9) / 2);
            g.drawString(font, entry.libelle(), x + 12, labelY, hovered ? COL_ACCENT : COL_TEXTE, false);
            if (layout.showNotes()) {
                g.drawString(font, entry.note(), x + 12, y + 18, COL_TEXTE_PALE, false);
            }
            y += layout.entryStep();
        }
        if (layout.showFooter()) {
            g.drawString(font, "Concession — beta 0.1.0", x, height - 18, COL_TEXTE_PALE, false);
        }

        // super.render is not called, so widgets registered in renderables are drawn here, on top
        // of the custom menu.
        for (Renderable renderable : this.renderables) {
            renderable.render(g, mouseX, mouseY, partial);
        }
    }

    /** Fond plein cadre dessiné par le thème. */
    private void dessinerFond(GuiGraphics g) {
        ConcessionTheme.drawCoverBackground(g, width, height);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled; the first entry under the cursor runs and true is
        // returned, so no other handler sees the click.
        if (button == 0) {
            Layout layout = calculateLayout();
            for (int i = 0; i < entrees.size(); i++) {
                int y = layout.entriesY() + i * layout.entryStep();
                if (mouseX >= layout.x() && mouseX <= layout.x() + layout.width()
                        && mouseY >= y && mouseY <= y + layout.entryHeight()) {
                    Minecraft.getInstance().getSoundManager()
                            .play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    entrees.get(i).action().run();
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private Layout calculateLayout() {
        // Below 700 pixels wide the menu is centred; otherwise it sits at the left margin.
        boolean compactWidth = width < 700;
        int horizontalMargin = Math.max(12, Math.min(48, width / 24));
        int availableWidth = Math.max(120, width - horizontalMargin * 2);
        int x;
        int menuWidth;
        if (compactWidth) {
            menuWidth = Math.min(360, availableWidth);
            x = (width - menuWidth) / 2;
        } else {
            // For width 854: margin 35, 854 * 0.32 - 96 = 177, raised to the 220 floor, then
            // capped by the 784 available pixels, so menuWidth 220 at x 35.
            menuWidth = Math.min(380, Math.max(220, (int) (width * 0.32f) - 96));
            menuWidth = Math.min(menuWidth, availableWidth);
            x = horizontalMargin;
        }

        boolean compactHeight = height < 420;
        float titleScale = compactHeight || width < 520 ? 1.8f : 2.6f;
        int titleY = Math.max(12, Math.min(70, height / 10));
        int titleHeight = Math.round(9 * titleScale);
        boolean showReference = height >= 210;
        int referenceY = titleY + titleHeight + 5;
        int ruleY = showReference ? referenceY + 13 : titleY + titleHeight + 8;
        int entriesY = ruleY + Math.max(10, Math.min(40, height / 14));
        int footerReserve = height >= 300 ? 28 : 8;
        int availableHeight = Math.max(50, height - footerReserve - entriesY);
        // max(1, size) avoids dividing by zero with no entries. For height 480: titleY 48, title
        // height 23, ruleY 89, entriesY 123, available height 329, step min(42, 65) = 42, entry
        // height 34.
        int entryStep = Math.max(14, Math.min(42, availableHeight / Math.max(1, entrees.size())));
        int entryHeight = Math.max(12, Math.min(34, entryStep - 4));
        // Notes need room for two lines; with 34-pixel entries and a 220-pixel menu they are
        // shown.
        boolean showNotes = entryHeight >= 29 && menuWidth >= 220;
        // The bottom of the last entry: 123 + 4 * 42 + 34 = 325 for five entries, leaving 155
        // pixels, enough for the footer.
        int entriesBottom = entriesY + Math.max(0, entrees.size() - 1) * entryStep + entryHeight;
        boolean showFooter = height - entriesBottom >= 24;

        return new Layout(x, menuWidth, titleY, titleScale, referenceY, ruleY, entriesY, entryHeight, entryStep,
                showReference, showNotes, showFooter);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Escape does nothing here, so this screen stays open until an entry is chosen.
        return false; // la page d'accueil ne se ferme pas
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
