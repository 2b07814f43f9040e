/*
 * Draws and drives a client-side shop panel built from a ShopOpenPayload: a section sidebar, a
 * paged item grid, and a footer with selection details, quantity input and Buy, Sell and Sell-all
 * buttons. applyData turns each payload section into cells resolved against the local item
 * registry, and rebuildVisible derives the shown cells from either the selected section or the
 * search text. render rebuilds that list whenever the search text changes, then draws panel,
 * header, sidebar, grid, footer, widgets and tooltips in that order. Clicks are hit-tested against
 * the same coordinates the render methods use; they change selection, page and quantity, or send a
 * ShopTransactionPayload to the server. refresh and applyResult take later server messages, and
 * init must run before render or input because it computes the layout and creates both edit boxes.
 */
package dev.melbemex.blueprints.client.gui.shop;

import dev.melbemex.blueprints.net.ShopOpenPayload;
import dev.melbemex.blueprints.net.ShopResultPayload;
import dev.melbemex.blueprints.net.ShopTransactionPayload;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The shop screen: a paginated grid of sellable items filtered by a category
 * sidebar, with a detail footer for the selected item, a quantity input with
 * quick presets, and Buy/Sell buttons. Item metadata come from the client's
 * own registry, so icons never cross the wire.
 */
public class ShopScreen extends Screen {

    // Palette (ARGB).
    private static final int COL_PANEL_BG = 0xF8060B14;
    private static final int COL_PANEL_EDGE = 0xFF15323E;
    private static final int COL_ACCENT = 0xFF3FD8E8;       // cyan, highlights
    private static final int COL_ACCENT_DIM = 0x403FD8E8;   // faint cyan wash
    private static final int COL_TEXT = 0xFFC8D8E0;
    private static final int COL_TEXT_DIM = 0xFF5F7480;
    private static final int COL_MONEY = 0xFFF5B942;        // gold
    private static final int COL_SELL = 0xFF6FE58A;         // green for sales
    private static final int COL_LOCKED = 0xFF8A4A4A;       // muted red, locked sections
    private static final int COL_CELL_BG = 0x50122636;
    private static final int COL_CELL_HOVER = 0x603FD8E8;
    private static final int COL_CELL_SELECTED = 0xFF3FD8E8;
    private static final int COL_ROW_SELECTED = 0x303FD8E8; // accent wash

    /**
     * Integer-only formatter with French digit grouping, shared by the header, tooltips, unit line
     * and button totals; " $" is appended by each caller.
     */
    private static final NumberFormat MONEY = NumberFormat.getIntegerInstance(Locale.FRANCE);

    /**
     * Last payload received; its sections list and cellsBySection are kept index-aligned by
     * applyData.
     */
    private ShopOpenPayload data;
    /**
     * Starts from the payload and is overwritten by each applyResult, so Buy affordability follows
     * the newest server figure even before a refresh arrives.
     */
    private long balance;

    /** One grid cell: a transferable entry plus its client-side stack and search info. */
    private record Cell(ShopOpenPayload.Entry entry, ShopOpenPayload.Section section, ItemStack stack,
                        String displayName, String searchKey) {}

    /** Cells per section, built from the client's registry at open time. */
    private final List<List<Cell>> cellsBySection = new ArrayList<>();
    /** Currently shown cells: the selected section's, or every section's when searching. */
    private List<Cell> visibleCells = List.of();

    /**
     * Index into both data.sections() and cellsBySection; it may point at a locked section, whose
     * items are then shown greyed out.
     */
    private int selectedSection = 0;
    /**
     * Zero-based page of visibleCells; rebuildVisible, the arrows and the scroll wheel all keep it
     * within 0 to pageCount() - 1.
     */
    private int page = 0;
    /**
     * Compared by identity in renderGrid (cell == selected), so it must be a Cell from the current
     * cellsBySection; refresh re-resolves it for that reason.
     */
    private Cell selected = null;
    /**
     * Kept between 1 and 4096 by clampQuantity, whether set from the edit box responder or from a
     * preset.
     */
    private int quantity = 1;

    // Footer feedback from the last server round-trip.
    private String resultMessage = "";
    private boolean resultSuccess = true;
    /**
     * Wall-clock time of the last applyResult; renderFooter shows resultMessage only while less
     * than 5000 ms have passed since then.
     */
    private long resultShownAt = 0;

    private EditBox searchBox;
    private EditBox quantityBox;
    /**
     * Search text seen on the previous frame; a mismatch in render is the only trigger for
     * rebuilding the grid after typing.
     */
    private String lastSearch = "";

    // Layout (absolute screen coordinates), computed in init().
    private int panelX, panelY, panelW, panelH;
    private int sideX, sideY, sideW, sideH;
    private int gridX, gridY, gridCols, gridRows;
    private int footerY;
    /**
     * First visible sidebar row; mouseScrolled changes it without bounds and renderSidebar clamps
     * it on the next frame.
     */
    private int sideScroll = 0;

    private static final int CELL = 21;          // grid cell pitch (20 px slot + 1 gap)
    private static final int SIDE_ROW_H = 15;
    private static final int FOOTER_H = 62;
    private static final int ACTION_W = 66;
    private static final int ACTION_H = 20;
    private static final int ACTION_GAP = 4;
    /**
     * Width of the Sell-all button, spanning Buy, the gap and Sell: 66 * 2 + 4 = 136 px.
     */
    private static final int SELL_ALL_W = ACTION_W * 2 + ACTION_GAP;

    public ShopScreen(ShopOpenPayload data) {
        super(Component.translatable("screen.melbemex.shop.title"));
        // Layout and widgets are not built here; init supplies them once the screen is shown.
        applyData(data);
    }

    /** Replaces the shop data with a fresh payload, keeping the selected section when possible. */
    public void refresh(ShopOpenPayload data) {
        // applyData rebuilds cellsBySection, so every old Cell, including the current selection,
        // now belongs to the previous payload.
        applyData(data);
        // Clamps the section into the new list. With no sections, size() - 1 is -1, Math.min gives
        // -1 and Math.max lifts it to 0, which currentSection and rebuildVisible both treat as
        // absent.
        this.selectedSection = Math.max(0, Math.min(this.selectedSection, this.cellsBySection.size() - 1));
        // The selection moves to the fresh cell of the same section and item, if it is still there.
        if (this.selected != null) {
            // Matching by section id plus item id instead of identity is needed because the old
            // Cell objects were just replaced; if the item disappeared the selection becomes null.
            Cell old = this.selected;
            this.selected = this.cellsBySection.stream().flatMap(List::stream)
                    .filter(c -> c.section().id().equals(old.section().id())
                            && c.entry().itemId().equals(old.entry().itemId()))
                    .findFirst().orElse(null);
        }
        // Called without resetting page, so the current page survives unless the new cell count
        // makes it too high, in which case rebuildVisible clamps it.
        rebuildVisible();
    }

    /**
     * Replaces the data, the balance and every cell list. Entries whose id does not parse or is
     * not in this client's registry are dropped, but each section still gets a list, possibly
     * empty, so section indices stay aligned.
     */
    private void applyData(ShopOpenPayload data) {
        this.data = data;
        this.balance = data.balance();
        this.cellsBySection.clear();
        for (ShopOpenPayload.Section section : data.sections()) {
            List<Cell> cells = new ArrayList<>(section.entries().size());
            for (ShopOpenPayload.Entry entry : section.entries()) {
                // tryParse returns null instead of throwing on a malformed id, letting the loop
                // skip the entry.
                ResourceLocation id = ResourceLocation.tryParse(entry.itemId());
                if (id == null) continue;
                Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
                if (item == null || item == Items.AIR) continue; // unknown to this client
                ItemStack stack = new ItemStack(item);
                String name = stack.getHoverName().getString();
                // The search key joins the display name and the raw id in lower case, so "Stone"
                // with id "minecraft:stone" yields "stone minecraft:stone" and matches both "sto"
                // and "minecraft:".
                cells.add(new Cell(entry, section, stack, name,
                        (name + " " + entry.itemId()).toLowerCase(Locale.FRANCE)));
            }
            this.cellsBySection.add(cells);
        }
    }

    /** Displays a transaction outcome and refreshes the locally tracked balance. */
    public void applyResult(ShopResultPayload payload) {
        // The balance comes from the result whether or not the transaction succeeded.
        this.balance = payload.newBalance();
        // The regex removes each section sign together with the character after it, dropping
        // formatting codes so the footer draws the text in its own colour.
        this.resultMessage = payload.message().replaceAll("§.", "");
        this.resultSuccess = payload.success();
        this.resultShownAt = System.currentTimeMillis();
        if (payload.success()) {
            // A success chime plays only for successful results; failures show the message in the
            // locked colour without sound.
            this.minecraft.getSoundManager().play(
                    SimpleSoundInstance.forUI(SoundEvents.EXPERIENCE_ORB_PICKUP, 1.2F));
        }
    }

    @Override
    protected void init() {
        // The panel is capped at 430 × 268 and otherwise leaves 8 px around it; on a 480-wide
        // screen panelW is 430 and panelX is 25.
        this.panelW = Math.min(this.width - 16, 430);
        this.panelH = Math.min(this.height - 16, 268);
        this.panelX = (this.width - this.panelW) / 2;
        this.panelY = (this.height - this.panelH) / 2;

        this.sideX = this.panelX + 6;
        this.sideY = this.panelY + 26;
        this.sideW = 104;
        // The footer occupies the bottom 62 px of the panel; the sidebar ends 2 px above it.
        this.footerY = this.panelY + this.panelH - FOOTER_H;
        this.sideH = this.footerY - this.sideY - 2;

        int contentX = this.sideX + this.sideW + 6;
        int contentW = (this.panelX + this.panelW - 6) - contentX;
        this.gridX = contentX;
        this.gridY = this.panelY + 44;
        // Adding 1 lets the last column fit without its trailing gap. With panelW 430 the content
        // width is 308, so (308 + 1) / 21 gives 14 columns.
        this.gridCols = Math.max(1, (contentW + 1) / CELL);
        // With panelH 268 the grid spans panelY + 44 to footerY - 4, i.e. 158 px, and (158 + 1) /
        // 21 gives 7 rows, 98 cells per page.
        this.gridRows = Math.max(1, ((this.footerY - 4) - this.gridY + 1) / CELL);

        // The search box leaves at least 60 px on its right for the page indicator and arrows, and
        // is never wider than 150 px.
        int searchW = Math.min(150, contentW - 60);
        this.searchBox = new EditBox(this.font, contentX + 2, this.panelY + 27, searchW, 14,
                Component.translatable("screen.melbemex.shop.search"));
        this.searchBox.setHint(Component.translatable("screen.melbemex.shop.search").withStyle(ChatFormatting.DARK_GRAY));
        this.searchBox.setMaxLength(40);
        this.searchBox.setTextColor(0xE0F5FF);
        addRenderableWidget(this.searchBox);

        // Position 0,0 is temporary; positionQuantityBox moves it into the footer once the box
        // exists.
        this.quantityBox = new EditBox(this.font, 0, 0, 30, 12, Component.literal("qty"));
        // init also runs after a resize, so the new box is seeded from the stored quantity instead
        // of a default.
        this.quantityBox.setValue(String.valueOf(this.quantity));
        this.quantityBox.setMaxLength(4);
        // Only empty text or up to four digits can be typed, so the box never holds signs, spaces
        // or more than 9999.
        this.quantityBox.setFilter(s -> s.isEmpty() || s.matches("\\d{1,4}"));
        // Empty text fails parseInt and becomes 1, "0" clamps to 1 and "9999" clamps to 4096,
        // while the box keeps showing what was typed.
        this.quantityBox.setResponder(s -> this.quantity = clampQuantity(parseIntSafe(s)));
        addRenderableWidget(this.quantityBox);
        positionQuantityBox();

        // The search box created above starts empty, so after a resize the grid returns to the
        // selected section; lastSearch then differs and render resets the page too.
        rebuildVisible();
    }

    private void positionQuantityBox() {
        // Offsets are fixed relative to the panel and must match the quantity label at panelX +
        // 174 and the presets starting at panelX + 196 in renderFooter.
        this.quantityBox.setX(this.panelX + 250);
        this.quantityBox.setY(this.footerY + 20);
    }

    private static int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int clampQuantity(int value) {
        // Example: 0 becomes 1, 64 stays 64, 5000 becomes 4096.
        return Math.max(1, Math.min(4096, value));
    }

    private void setQuantity(int value) {
        this.quantity = clampQuantity(value);
        this.quantityBox.setValue(String.valueOf(this.quantity));
    }

    /**
     * Returns null when selectedSection is outside the payload's list, which happens when the
     * payload has no sections.
     */
    private ShopOpenPayload.Section currentSection() {
        // The server may send no section at all: the screen then shows its empty state.
        return this.selectedSection < this.data.sections().size() ? this.data.sections().get(this.selectedSection) : null;
    }

    private boolean searching() {
        // The null check covers calls made before init has created the box, such as the
        // constructor path through refresh-free applyData and any early rebuildVisible.
        return this.searchBox != null && !this.searchBox.getValue().isBlank();
    }

    /** Recomputes {@link #visibleCells} from the active section or the search box. */
    private void rebuildVisible() {
        // Builds a new list on every call instead of filtering in place, so visibleCells can be
        // swapped in one assignment.
        List<Cell> result = new ArrayList<>();
        // Searching ignores the selected section and scans every section, locked ones included, in
        // payload order.
        if (searching()) {
            String query = this.searchBox.getValue().toLowerCase(Locale.FRANCE).trim();
            for (List<Cell> cells : this.cellsBySection) {
                for (Cell cell : cells) {
                    if (cell.searchKey().contains(query)) {
                        result.add(cell);
                    }
                }
            }
        } else if (this.selectedSection < this.cellsBySection.size()) {
            // Without a search only the selected section's cells are shown; an out-of-range index
            // leaves the grid empty.
            result.addAll(this.cellsBySection.get(this.selectedSection));
        }
        this.visibleCells = result;
        // Keeps the current page unless it is now past the end. With 98 cells per page, dropping
        // from 250 to 60 visible cells moves page 2 back to page 0.
        this.page = Math.min(this.page, Math.max(0, pageCount() - 1));
    }

    private int pageCount() {
        // Ceiling division with a floor of 1, so an empty grid still reports page 1/1: 150 cells
        // at 98 per page give (150 + 97) / 98 = 2 pages.
        return Math.max(1, (this.visibleCells.size() + cellsPerPage() - 1) / cellsPerPage());
    }

    private int cellsPerPage() {
        return this.gridCols * this.gridRows;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Reflect search box edits in the grid without a push-button handler.
        if (!this.searchBox.getValue().equals(this.lastSearch)) {
            // Typing resets to page 0, since earlier pages of a new result list have no relation
            // to the old page number.
            this.lastSearch = this.searchBox.getValue();
            this.page = 0;
            rebuildVisible();
        }

        // Custom drawing comes first; super.render is not called, so widgets are drawn by the loop
        // below instead.
        renderPanel(graphics);
        renderHeader(graphics);
        renderSidebar(graphics, mouseX, mouseY);
        Cell hovered = renderGrid(graphics, mouseX, mouseY);
        renderFooter(graphics, mouseX, mouseY);

        // Widgets last, tooltips above everything.
        for (Renderable renderable : this.renderables) {
            // Drawing the edit boxes after the panel keeps them visible on top of its opaque
            // background.
            renderable.render(graphics, mouseX, mouseY, partialTick);
        }
        if (hovered != null) {
            // Tooltips are drawn after all widgets so nothing covers them; the grid tooltip comes
            // from the cell renderGrid reported as hovered.
            renderCellTooltip(graphics, hovered, mouseX, mouseY);
        }
        renderSidebarTooltip(graphics, mouseX, mouseY);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Intentionally empty: nothing is drawn behind the panel.
    }

    // --- Panel & chrome ------------------------------------------------------

    private void renderPanel(GuiGraphics graphics) {
        graphics.fill(this.panelX, this.panelY, this.panelX + this.panelW, this.panelY + this.panelH, COL_PANEL_BG);
        graphics.renderOutline(this.panelX, this.panelY, this.panelW, this.panelH, COL_PANEL_EDGE);

        // Cyan corner brackets.
        int b = 10;
        // Each row holds a corner and the directions its arms extend: x sign then y sign. The
        // right and bottom corners lie one pixel outside the panel, so their arms are shifted back
        // by one pixel to land on the outline.
        for (int[] c : new int[][]{
                {this.panelX, this.panelY, 1, 1},
                {this.panelX + this.panelW, this.panelY, -1, 1},
                {this.panelX, this.panelY + this.panelH, 1, -1},
                {this.panelX + this.panelW, this.panelY + this.panelH, -1, -1}}) {
            graphics.fill(c[0], c[1] - (c[3] < 0 ? 1 : 0), c[0] + c[2] * b, c[1] + (c[3] > 0 ? 1 : 0), COL_ACCENT);
            graphics.fill(c[0] - (c[2] < 0 ? 1 : 0), c[1], c[0] + (c[2] > 0 ? 1 : 0), c[1] + c[3] * b, COL_ACCENT);
        }

        // A slow horizontal scanline sweeping down the panel.
        float t = (System.currentTimeMillis() % 6000L) / 6000f;
        // The sweep takes 6000 ms from top to bottom. At 3000 ms into the cycle t is 0.5, and with
        // panelH 268 the line sits at panelY + 2 + 132.
        int scanY = this.panelY + 2 + (int) (t * (this.panelH - 4));
        graphics.fill(this.panelX + 2, scanY, this.panelX + this.panelW - 2, scanY + 1, COL_ACCENT_DIM);
    }

    private void renderHeader(GuiGraphics graphics) {
        graphics.drawString(this.font,
                Component.translatable("screen.melbemex.shop.header").withStyle(ChatFormatting.BOLD),
                this.panelX + 8, this.panelY + 8, COL_ACCENT);

        String balanceText = MONEY.format(this.balance) + " $";
        String label = Component.translatable("screen.melbemex.shop.balance").getString();
        // The balance is right-aligned 10 px from the panel edge, and its label is placed 6 px to
        // its left using the measured widths of both strings.
        int bx = this.panelX + this.panelW - 10 - this.font.width(balanceText);
        graphics.drawString(this.font, label, bx - this.font.width(label) - 6, this.panelY + 8, COL_TEXT_DIM);
        graphics.drawString(this.font, balanceText, bx, this.panelY + 8, COL_MONEY);

        graphics.fill(this.panelX + 6, this.panelY + 22, this.panelX + this.panelW - 6, this.panelY + 23, COL_PANEL_EDGE);
    }

    // --- Sidebar --------------------------------------------------------------

    private int sideVisibleRows() {
        // Only whole rows count: a 178 px sidebar holds 178 / 15 = 11 rows.
        return this.sideH / SIDE_ROW_H;
    }

    private void renderSidebar(GuiGraphics graphics, int mouseX, int mouseY) {
        List<ShopOpenPayload.Section> sections = this.data.sections();
        int rows = sideVisibleRows();
        // Limits scrolling so the last page of rows is full. With 15 sections and 11 rows the
        // maximum is 4; with fewer sections than rows the negative bound is lifted to 0.
        this.sideScroll = Math.max(0, Math.min(this.sideScroll, sections.size() - rows));

        for (int i = 0; i < rows && (this.sideScroll + i) < sections.size(); i++) {
            int index = this.sideScroll + i;
            ShopOpenPayload.Section section = sections.get(index);
            int y = this.sideY + i * SIDE_ROW_H;
            boolean hover = mouseX >= this.sideX && mouseX < this.sideX + this.sideW
                    && mouseY >= y && mouseY < y + SIDE_ROW_H;

            // While searching, no section is highlighted, because the grid then mixes items from
            // every section.
            if (index == this.selectedSection && !searching()) {
                graphics.fill(this.sideX, y, this.sideX + this.sideW, y + SIDE_ROW_H - 1, COL_ROW_SELECTED);
                graphics.fill(this.sideX, y, this.sideX + 2, y + SIDE_ROW_H - 1, COL_ACCENT);
            } else if (hover) {
                graphics.fill(this.sideX, y, this.sideX + this.sideW, y + SIDE_ROW_H - 1, 0x18FFFFFF);
            }

            int textX = this.sideX + 5;
            // Locked sections get a padlock and their title shifts 9 px right; the title is then
            // cut to the remaining width.
            if (!section.unlocked()) {
                drawPadlock(graphics, this.sideX + 4, y + 4, COL_LOCKED);
                textX += 9;
            }
            String title = this.font.plainSubstrByWidth(section.title(), this.sideW - (textX - this.sideX) - 3);
            graphics.drawString(this.font, title, textX, y + 3,
                    section.unlocked() ? (index == this.selectedSection ? 0xFFEAF6FA : COL_TEXT) : COL_TEXT_DIM);
        }

        if (sections.size() > rows) {
            // Shows how far the list has been scrolled as the last visible count over the total,
            // e.g. "11/15" at the top of 15 sections.
            String more = (this.sideScroll + rows) + "/" + sections.size();
            graphics.drawString(this.font, more, this.sideX + 2, this.sideY + this.sideH - 8, COL_TEXT_DIM);
        }

        // One-pixel divider between the sidebar and the grid, stopping 4 px above the footer.
        graphics.fill(this.sideX + this.sideW + 2, this.sideY,
                this.sideX + this.sideW + 3, this.footerY - 4, COL_PANEL_EDGE);
    }

    /** A tiny 8×8 padlock glyph drawn with filled rectangles. */
    private void drawPadlock(GuiGraphics graphics, int x, int y, int color) {
        // U-shaped shackle.
        graphics.fill(x + 1, y, x + 5, y + 1, color);
        // The two shackle legs hang 3 px from the top bar; the body below starts one pixel left of
        // the shackle and is 8 px wide.
        graphics.fill(x, y, x + 1, y + 3, color);
        graphics.fill(x + 5, y, x + 6, y + 3, color);
        // Body.
        graphics.fill(x - 1, y + 3, x + 7, y + 8, color);
        // Keyhole notch (panel background colour, approximated).
        graphics.fill(x + 2, y + 5, x + 4, y + 7, 0xFF060B14);
    }

    private void renderSidebarTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        // Uses the same hit test as clicks, so the tooltip and the click target always agree about
        // which row is under the cursor.
        int index = sidebarIndexAt(mouseX, mouseY);
        if (index < 0) return;
        ShopOpenPayload.Section section = this.data.sections().get(index);
        // Unlocked sections have no tooltip; only locked ones explain their lock.
        if (section.unlocked()) return;

        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal(section.title()).withStyle(ChatFormatting.RED));
        lines.add(Component.translatable("screen.melbemex.shop.locked").withStyle(ChatFormatting.GRAY));
        // The tier and hint lines are added only when the payload supplies non-empty text for
        // them.
        if (!section.requiredTier().isEmpty()) {
            lines.add(Component.translatable("screen.melbemex.shop.locked.tier", section.requiredTier())
                    .withStyle(ChatFormatting.GOLD));
        }
        if (!section.lockedHint().isEmpty()) {
            lines.add(Component.literal(section.lockedHint()).withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
        graphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
    }

    private int sidebarIndexAt(double mouseX, double mouseY) {
        // The bottom bound stops at the last whole row, so the partial strip below it is not a
        // hit. Values are doubles because mouse input passes them that way.
        if (mouseX < this.sideX || mouseX >= this.sideX + this.sideW
                || mouseY < this.sideY || mouseY >= this.sideY + sideVisibleRows() * SIDE_ROW_H) {
            return -1;
        }
        // Example: mouseY 47 px below sideY gives row 47 / 15 = 3, i.e. section sideScroll + 3.
        int index = this.sideScroll + (int) ((mouseY - this.sideY) / SIDE_ROW_H);
        return index < this.data.sections().size() ? index : -1;
    }

    // --- Grid -----------------------------------------------------------------

    /** Renders the item grid with its pager; returns the hovered cell, if any. */
    private Cell renderGrid(GuiGraphics graphics, int mouseX, int mouseY) {
        // Pager arrows top-right of the grid.
        String pageText = (this.page + 1) + "/" + pageCount();
        // The arrow positions depend on the width of the page text; mouseClicked recomputes them
        // with the same formula, and the two must stay identical.
        int arrowRightX = this.panelX + this.panelW - 8 - 10;
        int arrowLeftX = arrowRightX - 12 - this.font.width(pageText) - 4;
        int arrowY = this.panelY + 30;
        drawArrow(graphics, arrowLeftX, arrowY, false, this.page > 0, mouseX, mouseY);
        graphics.drawString(this.font, pageText, arrowLeftX + 12 + 2, arrowY, COL_TEXT_DIM);
        drawArrow(graphics, arrowRightX, arrowY, true, this.page < pageCount() - 1, mouseX, mouseY);

        // The locked note refers to one section, so it is skipped while searching.
        ShopOpenPayload.Section section = searching() ? null : currentSection();
        boolean sectionLocked = section != null && !section.unlocked();
        if (sectionLocked) {
            String note = Component.translatable("screen.melbemex.shop.locked").getString();
            graphics.drawString(this.font, note, this.gridX + 2, this.gridY - 10, COL_LOCKED);
        }

        Cell hovered = null;
        // Cells fill the page row by row: with 14 columns, index 17 on the page lands in column 3
        // of row 1.
        int start = this.page * cellsPerPage();
        for (int i = 0; i < cellsPerPage() && (start + i) < this.visibleCells.size(); i++) {
            Cell cell = this.visibleCells.get(start + i);
            int cx = this.gridX + (i % this.gridCols) * CELL;
            int cy = this.gridY + (i / this.gridCols) * CELL;
            boolean locked = !cell.section().unlocked();
            // The hover area is 20 px square, leaving the 1 px gap of each cell unresponsive.
            boolean hover = mouseX >= cx && mouseX < cx + CELL - 1 && mouseY >= cy && mouseY < cy + CELL - 1;

            graphics.fill(cx, cy, cx + CELL - 1, cy + CELL - 1, COL_CELL_BG);
            if (cell == this.selected) {
                graphics.renderOutline(cx - 1, cy - 1, CELL + 1, CELL + 1, COL_CELL_SELECTED);
            }
            graphics.renderItem(cell.stack(), cx + 2, cy + 2);
            if (locked) {
                // Locked cells stay visible but are dimmed and padlocked; they can still be
                // selected, and actionEnabled keeps their buttons disabled.
                graphics.fill(cx, cy, cx + CELL - 1, cy + CELL - 1, 0xA0060B14);
                drawPadlock(graphics, cx + 10 - 3, cy + 10 - 5, COL_LOCKED);
            }
            if (hover) {
                graphics.fill(cx, cy, cx + CELL - 1, cy + CELL - 1, locked ? 0x30FF6060 : COL_CELL_HOVER);
                hovered = cell;
            }
        }

        // The empty text depends on the cause: a search with no match or a section with no entries
        // usable on this client.
        if (this.visibleCells.isEmpty()) {
            String empty = Component.translatable(searching() ? "screen.melbemex.shop.no_result"
                    : "screen.melbemex.shop.empty_section").getString();
            graphics.drawString(this.font, empty, this.gridX + 4, this.gridY + 8, COL_TEXT_DIM);
        }
        return hovered;
    }

    private void drawArrow(GuiGraphics graphics, int x, int y, boolean right, boolean enabled, int mouseX, int mouseY) {
        // Disabled arrows never show hover; the hover box is 12 px square, extending 2 px past the
        // 8 px glyph on the left and top.
        boolean hover = enabled && mouseX >= x - 2 && mouseX < x + 10 && mouseY >= y - 2 && mouseY < y + 10;
        int color = !enabled ? 0xFF31434E : (hover ? COL_ACCENT : COL_TEXT);
        for (int i = 0; i < 4; i++) {
            // Each row is a 3 px bar whose offset grows or shrinks by one; mirroring the four rows
            // around the middle draws an 8 px tall chevron pointing right or left.
            int w = right ? i : (3 - i);
            graphics.fill(x + w, y + i, x + w + 3, y + i + 1, color);
            graphics.fill(x + w, y + 7 - i, x + w + 3, y + 8 - i, color);
        }
    }

    private void renderCellTooltip(GuiGraphics graphics, Cell cell, int mouseX, int mouseY) {
        ShopOpenPayload.Entry entry = cell.entry();
        List<Component> lines = new ArrayList<>();
        lines.add(cell.stack().getHoverName());
        // A price of zero or below means that direction is not offered and shows the corresponding
        // "no" line.
        if (entry.unitBuy() > 0) {
            lines.add(Component.translatable("screen.melbemex.shop.tooltip.buy", MONEY.format(entry.unitBuy()))
                    .withStyle(ChatFormatting.GOLD));
        } else {
            lines.add(Component.translatable("screen.melbemex.shop.tooltip.no_buy").withStyle(ChatFormatting.DARK_GRAY));
        }
        if (entry.unitSell() > 0) {
            lines.add(Component.translatable("screen.melbemex.shop.tooltip.sell", MONEY.format(entry.unitSell()))
                    .withStyle(ChatFormatting.GREEN));
        } else {
            lines.add(Component.translatable("screen.melbemex.shop.tooltip.no_sell").withStyle(ChatFormatting.DARK_GRAY));
        }
        // The section name is added when searching, since mixed results need their origin, or when
        // the section is locked, shown in red.
        if (searching() || !cell.section().unlocked()) {
            lines.add(Component.literal(cell.section().title())
                    .withStyle(cell.section().unlocked() ? ChatFormatting.GRAY : ChatFormatting.RED));
        }
        graphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
    }

    // --- Footer: selection, quantity, actions ---------------------------------

    private void renderFooter(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.fill(this.panelX + 6, this.footerY, this.panelX + this.panelW - 6, this.footerY + 1, COL_PANEL_EDGE);

        // Status / hint line.
        long now = System.currentTimeMillis();
        // Results expire after 5 seconds; the hint line then returns without any state being
        // cleared.
        if (!this.resultMessage.isEmpty() && now - this.resultShownAt < 5000) {
            graphics.drawString(this.font,
                    this.font.plainSubstrByWidth(this.resultMessage, this.panelW - 20),
                    this.panelX + 8, this.footerY + 4, this.resultSuccess ? COL_SELL : COL_LOCKED);
        } else {
            graphics.drawString(this.font, Component.translatable("screen.melbemex.shop.footer").getString(),
                    this.panelX + 8, this.footerY + 4, 0xFF2E4450);
        }

        int y = this.footerY + 16;
        if (this.selected != null) {
            graphics.renderItem(this.selected.stack(), this.panelX + 8, y + 2);
            // Name and prices are cut to 105 px so they stop before the quantity label at panelX +
            // 174.
            String name = this.font.plainSubstrByWidth(this.selected.displayName(), 105);
            graphics.drawString(this.font, name, this.panelX + 28, y + 2, COL_TEXT);
            String unit = this.font.plainSubstrByWidth(unitLine(this.selected.entry()), 105);
            graphics.drawString(this.font, unit, this.panelX + 28, y + 12, COL_TEXT_DIM);
        } else {
            graphics.drawString(this.font, Component.translatable("screen.melbemex.shop.select_hint").getString(),
                    this.panelX + 8, y + 6, COL_TEXT_DIM);
        }

        // Quantity row: label, input (widget), presets.
        graphics.drawString(this.font, Component.translatable("screen.melbemex.shop.quantity").getString(),
                this.panelX + 174, this.footerY + 22, COL_TEXT_DIM);
        // Presets sit every 17 px from panelX + 196; mouseClicked uses the same start and step,
        // and its hit box is one pixel taller than the hover box here.
        int px = this.panelX + 196;
        for (int preset : new int[]{1, 8, 64}) {
            // A preset is highlighted whenever the quantity equals it, including when that value
            // was typed into the box.
            boolean active = this.quantity == preset;
            boolean hover = mouseX >= px && mouseX < px + 16 && mouseY >= this.footerY + 18 && mouseY < this.footerY + 32;
            graphics.fill(px, this.footerY + 19, px + 15, this.footerY + 32,
                    active ? COL_ROW_SELECTED : (hover ? 0x20FFFFFF : 0x14FFFFFF));
            graphics.renderOutline(px, this.footerY + 19, 15, 13, active ? COL_ACCENT : COL_PANEL_EDGE);
            String label = String.valueOf(preset);
            graphics.drawString(this.font, label, px + 8 - this.font.width(label) / 2, this.footerY + 22,
                    active ? COL_ACCENT : COL_TEXT);
            px += 17;
        }

        // Action buttons.
        drawActionButton(graphics, buyButtonX(), y, false, mouseX, mouseY);
        // Buy and Sell share a row, and Sell-all sits 2 px below, left-aligned with Buy and
        // spanning both.
        drawActionButton(graphics, sellButtonX(), y, true, mouseX, mouseY);
        drawSellAllButton(graphics, buyButtonX(), y + ACTION_H + 2, mouseX, mouseY);
    }

    private String unitLine(ShopOpenPayload.Entry entry) {
        // Gives "buy / sell", with a dash for a direction priced at zero or less.
        String buy = entry.unitBuy() > 0 ? MONEY.format(entry.unitBuy()) + " $" : "—";
        String sell = entry.unitSell() > 0 ? MONEY.format(entry.unitSell()) + " $" : "—";
        return buy + " / " + sell;
    }

    private int buyButtonX() {
        // Buy's left edge is the left edge of the 136 px button column, 10 px inside the panel's
        // right edge.
        return this.panelX + this.panelW - SELL_ALL_W - 10;
    }

    private int sellButtonX() {
        // Works out to panelX + panelW - 76, which is buyButtonX() + 70, i.e. one button width
        // plus the gap to the right of Buy.
        return this.panelX + this.panelW - (SELL_ALL_W - ACTION_W - ACTION_GAP) - 10;
    }

    private boolean actionEnabled(boolean sellButton) {
        // Nothing is enabled without a selection or for an item in a locked section.
        if (this.selected == null || !this.selected.section().unlocked()) return false;
        long unit = sellButton ? this.selected.entry().unitSell() : this.selected.entry().unitBuy();
        if (unit <= 0) return false;
        // Only buying checks the local balance, computed in long. For a unit of 250 and quantity
        // 64, 16000 exceeds a balance of 15000 and Buy is disabled; selling does not check the
        // inventory count.
        if (!sellButton && unit * this.quantity > this.balance) return false;
        return true;
    }

    private void drawActionButton(GuiGraphics graphics, int x, int y, boolean sellButton, int mouseX, int mouseY) {
        boolean enabled = actionEnabled(sellButton);
        boolean hover = mouseX >= x && mouseX < x + ACTION_W && mouseY >= y && mouseY < y + ACTION_H;
        int accent = sellButton ? COL_SELL : COL_MONEY;

        // On hover the accent keeps its colour and the mask sets the alpha to 0x30: COL_MONEY
        // 0xFFF5B942 becomes 0x30F5B942.
        int bg = !enabled ? 0x10FFFFFF : (hover ? (accent & 0x30FFFFFF) : 0x1AFFFFFF);
        graphics.fill(x, y, x + ACTION_W, y + ACTION_H, bg);
        graphics.renderOutline(x, y, ACTION_W, ACTION_H, enabled ? accent : COL_PANEL_EDGE);

        String label = Component.translatable(sellButton ? "screen.melbemex.shop.sell" : "screen.melbemex.shop.buy")
                .getString();
        int labelColor = enabled ? accent : 0xFF44565F;
        graphics.drawString(this.font, label, x + ACTION_W / 2 - this.font.width(label) / 2, y + 3, labelColor);

        // The total is shown whenever the item has a price in this direction, even when the button
        // itself is disabled by the balance or a lock.
        String total = "—";
        if (this.selected != null) {
            long unit = sellButton ? this.selected.entry().unitSell() : this.selected.entry().unitBuy();
            if (unit > 0) {
                total = MONEY.format(unit * this.quantity) + " $";
            }
        }
        graphics.drawString(this.font, total, x + ACTION_W / 2 - this.font.width(total) / 2, y + 11,
                enabled ? COL_TEXT : 0xFF44565F);
    }

    /**
     * How many of the selected item the player can sell: every exact-match
     * stack in the 36 main slots, the ones the server sells from. Data components are part of identity, so a
     * renamed, enchanted or damaged copy never counts as a matching item.
     */
    private int selectedSellableCount() {
        // Returns 0 without a selection or before a player exists; otherwise it scans the
        // inventory each time it is called, which happens more than once per frame.
        if (this.selected == null || this.minecraft.player == null) return 0;
        int count = 0;
        Item item = this.selected.stack().getItem();
        // Iterates only over the indices of the main items list, so armour and offhand slots are
        // never counted.
        for (int slot = 0; slot < this.minecraft.player.getInventory().items.size(); slot++) {
            ItemStack stack = this.minecraft.player.getInventory().getItem(slot);
            // An empty component patch means the stack has no data beyond the item's defaults,
            // which is the exact-match rule.
            if (stack.is(item) && stack.getComponentsPatch().isEmpty()) {
                count += stack.getCount();
            }
        }
        return count;
    }

    private boolean sellAllEnabled() {
        // Mirrors actionEnabled for selling, plus the requirement that at least one matching item
        // is in the inventory.
        return this.selected != null && this.selected.section().unlocked()
                && this.selected.entry().unitSell() > 0 && selectedSellableCount() > 0;
    }

    /** Third footer button: bulk-sell the whole inventory stock of the item. */
    private void drawSellAllButton(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        // Counted once for the label; sellAllEnabled counts again for its own check.
        int count = selectedSellableCount();
        boolean enabled = sellAllEnabled();
        boolean hover = mouseX >= x && mouseX < x + SELL_ALL_W && mouseY >= y && mouseY < y + ACTION_H;
        int accent = COL_SELL;

        int bg = !enabled ? 0x10FFFFFF : (hover ? 0x306FE58A : 0x1AFFFFFF);
        graphics.fill(x, y, x + SELL_ALL_W, y + ACTION_H, bg);
        graphics.renderOutline(x, y, SELL_ALL_W, ACTION_H, enabled ? accent : COL_PANEL_EDGE);

        String label = Component.translatable("screen.melbemex.shop.sell_all").getString();
        int labelColor = enabled ? accent : 0xFF44565F;
        graphics.drawString(this.font, label, x + SELL_ALL_W / 2 - this.font.width(label) / 2, y + 3, labelColor);

        String total = "—";
        // The total reads count, price and sum, e.g. 12 items at 5 $ give "×12 · 60 $".
        if (this.selected != null && this.selected.entry().unitSell() > 0 && count > 0) {
            // unitSell() is a long, so the product is computed in long.
            total = "×" + count + " · " + MONEY.format(this.selected.entry().unitSell() * count) + " $";
        }
        graphics.drawString(this.font, total, x + SELL_ALL_W / 2 - this.font.width(total) / 2, y + 11,
                enabled ? COL_TEXT : 0xFF44565F);
    }

    // --- Input ----------------------------------------------------------------

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; other buttons go straight to the superclass, which
        // also handles the edit boxes.
        if (button == 0) {
            // Sidebar selection.
            int sectionIndex = sidebarIndexAt(mouseX, mouseY);
            // Choosing a section clears the search, page and selection, so the grid immediately
            // shows page 1 of that section with nothing selected.
            if (sectionIndex >= 0) {
                this.selectedSection = sectionIndex;
                this.searchBox.setValue("");
                this.page = 0;
                this.selected = null;
                rebuildVisible();
                clickSound();
                return true;
            }

            // Pager arrows.
            String pageText = (this.page + 1) + "/" + pageCount();
            // Same coordinates as in renderGrid, and page bounds are rechecked so a disabled arrow
            // does nothing.
            int arrowRightX = this.panelX + this.panelW - 8 - 10;
            int arrowLeftX = arrowRightX - 12 - this.font.width(pageText) - 4;
            int arrowY = this.panelY + 30;
            if (mouseY >= arrowY - 2 && mouseY < arrowY + 10) {
                if (mouseX >= arrowLeftX - 2 && mouseX < arrowLeftX + 10 && this.page > 0) {
                    this.page--;
                    clickSound();
                    return true;
                }
                if (mouseX >= arrowRightX - 2 && mouseX < arrowRightX + 10 && this.page < pageCount() - 1) {
                    this.page++;
                    clickSound();
                    return true;
                }
            }

            // Grid cell selection.
            if (mouseX >= this.gridX && mouseY >= this.gridY
                    && mouseX < this.gridX + this.gridCols * CELL && mouseY < this.gridY + this.gridRows * CELL) {
                // The bounds check above keeps col below gridCols; the index check covers the
                // partly filled last page, where clicks on empty slots fall through.
                int col = (int) ((mouseX - this.gridX) / CELL);
                int row = (int) ((mouseY - this.gridY) / CELL);
                int index = this.page * cellsPerPage() + row * this.gridCols + col;
                if (col < this.gridCols && index < this.visibleCells.size()) {
                    this.selected = this.visibleCells.get(index);
                    clickSound();
                    return true;
                }
            }

            // Quantity presets.
            int px = this.panelX + 196;
            // Each preset sets both the stored quantity and the box text, so they stay in step.
            for (int preset : new int[]{1, 8, 64}) {
                if (mouseX >= px && mouseX < px + 16 && mouseY >= this.footerY + 18 && mouseY < this.footerY + 33) {
                    setQuantity(preset);
                    clickSound();
                    return true;
                }
                px += 17;
            }

            // Action buttons.
            int by = this.footerY + 16;
            // Clicks on a disabled button fall through, so submit can rely on a non-null,
            // unlocked, priced selection.
            if (mouseY >= by && mouseY < by + ACTION_H) {
                if (mouseX >= buyButtonX() && mouseX < buyButtonX() + ACTION_W && actionEnabled(false)) {
                    submit(false);
                    return true;
                }
                if (mouseX >= sellButtonX() && mouseX < sellButtonX() + ACTION_W && actionEnabled(true)) {
                    submit(true);
                    return true;
                }
            }
            // Sell-all is hit-tested across the full 136 px width, below the Buy and Sell row.
            int sellAllY = by + ACTION_H + 2;
            if (mouseX >= buyButtonX() && mouseX < buyButtonX() + SELL_ALL_W
                    && mouseY >= sellAllY && mouseY < sellAllY + ACTION_H && sellAllEnabled()) {
                submitAll();
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Sends the current quantity as clamped by clampQuantity; the displayed balance only changes
     * when applyResult arrives.
     */
    private void submit(boolean sell) {
        clickSound();
        PacketDistributor.sendToServer(
                new ShopTransactionPayload(this.selected.entry().itemId(), this.quantity, sell));
    }

    /** Sells the player's whole exact-match inventory stock of the selected item. */
    private void submitAll() {
        clickSound();
        // A quantity of 0 with the sell flag is what distinguishes this request from a normal
        // sale, where quantity is always at least 1.
        PacketDistributor.sendToServer(
                new ShopTransactionPayload(this.selected.entry().itemId(), 0, true));
    }

    private void clickSound() {
        this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling up gives a positive scrollY and lowers sideScroll by one row; the signum means
        // any scroll step moves exactly one row.
        if (mouseX >= this.sideX && mouseX < this.sideX + this.sideW
                && mouseY >= this.sideY && mouseY < this.sideY + this.sideH) {
            this.sideScroll -= (int) Math.signum(scrollY);
            return true;
        }
        // The grid scroll area has no right or lower limit, so it also covers the footer below the
        // grid.
        if (mouseX >= this.gridX && mouseY >= this.gridY - 4) {
            // Always consumed over the grid, even on the first or last page.
            this.page = Math.max(0, Math.min(pageCount() - 1, this.page - (int) Math.signum(scrollY)));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player world running while the shop is open.
        return false;
    }
}
