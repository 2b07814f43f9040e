/*
 * Draws and handles input for a quest book screen with three areas: a sidebar of chapters grouped
 * into foldable categories, a pannable and zoomable graph of quest nodes, and a detail panel for
 * the selected quest. render paints the canvas layers clipped to the canvas, then the sidebar, the
 * detail panel and the header on top. The screen keeps the current chapter, pan, zoom, selection,
 * page and scroll offsets. drawDetail rebuilds the clickable slots and page arrows each frame, so
 * mouseClicked acts on what the last frame drew. Quest progress is read from ClientQuestState, and
 * the submit button sends a QuestSubmitPayload to the server.
 */
package dev.melbemex.blueprints.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import dev.melbemex.blueprints.MelbemexBlueprints;
import dev.melbemex.blueprints.client.ClientQuestBook;
import dev.melbemex.blueprints.client.ClientQuestState;
import dev.melbemex.blueprints.client.jei.QuestJeiBridge;
import dev.melbemex.blueprints.net.QuestSubmitPayload;
import dev.melbemex.blueprints.quests.Quest;
import dev.melbemex.blueprints.quests.QuestCatalog;
import dev.melbemex.blueprints.quests.QuestChapter;
import dev.melbemex.blueprints.quests.QuestItems;
import dev.melbemex.blueprints.quests.QuestManager;
import dev.melbemex.blueprints.quests.QuestReward;
import dev.melbemex.blueprints.quests.QuestTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Registre de quêtes du Consortium.
 *
 * Sommaire de chapitres groupés en catégories repliables, canevas de graphe déplaçable et
 * zoomable, et panneau de détail avec objectifs, pages et récompenses. L'état des quêtes
 * (terminée / récupérée) est lu dans ClientQuestState ; l'écran ne fait que dessiner et saisir.
 */
public class QuestBookScreen extends Screen {

    // Palette de l'interface.
    private static final int COL_BG = 0xf0060b14;
    private static final int COL_EDGE = 0xff15323e;
    private static final int COL_ACCENT = 0xff3fd8e8;
    private static final int COL_TEXT = 0xffc8d8e0;
    private static final int COL_TEXT_DIM = 0xff5f7480;
    private static final int COL_DONE = 0xff6fe58a;
    private static final int COL_CLAIM = 0xffd8c14e;
    private static final int COL_LOCKED = 0xff7a3f3f;
    private static final int COL_LINK = 0x553fd8e8;
    private static final int COL_LINK_DONE = 0x886fe58a;
    private static final int COL_NODE_BG = 0xe0122636;
    private static final int COL_PANEL = 0xf00a1420;
    // Couleurs du refus de soumission.
    private static final int COL_REFUS = 0xffe8564e;
    /**
     * Target of the button background blend while a submission refusal is shown; COL_REFUS is the
     * target for its frame and text.
     */
    private static final int COL_REFUS_FOND = 0x60e8564e;

    // Taille d'une tuile du fond de chapitre.
    private static final int FOND = 128;
    // Taille de la texture des décorations.
    private static final int DECOR = 256;
    // Largeur de la texture de bannière et hauteur du bandeau supérieur.
    private static final int BANNIERE_L = 256;
    /**
     * Also used as the source height of the banner texture, so the banner is read as a BANNIERE_L
     * by BANDEAU image.
     */
    private static final int BANDEAU = 22;

    /**
     * Cache from texture path to parsed location, or to null when the resource is missing or
     * unparsable. The constructor clears it, so each opening of the screen checks resources again.
     */
    private static final Map<String, ResourceLocation> ARTWORK = new HashMap<>();

    // Pixels par unité de grille et bornes du zoom.
    private static final float UNIT = 30f;
    /**
     * Both the fit in centreOnContent and wheel zooming clamp to this range.
     */
    private static final float ZOOM_MIN = 0.45f;
    private static final float ZOOM_MAX = 2.2f;

    // Largeur du sommaire.
    private static final int SIDEBAR = 104;
    // Largeur du panneau de détail.
    private static final int DETAIL = 168;
    /**
     * Top edge of the detail panel's scissor; scrolled content disappears above it.
     */
    private static final int DETAIL_VIEW_TOP = 24;
    /**
     * Y of the first content line when the detail panel is not scrolled.
     */
    private static final int DETAIL_CONTENT_TOP = 32;
    /**
     * Space kept below the scrolling content for the fixed submit button.
     */
    private static final int DETAIL_VIEW_BOTTOM_GAP = 34;

    private final QuestCatalog catalog;
    private QuestChapter chapter;
    /**
     * Pan is in unzoomed pixels (grid units times UNIT) and is added before zoom is applied in
     * screenX and screenY.
     */
    private float panX, panY, zoom = 1f;
    /**
     * Set by a click on empty canvas and cleared on any mouse release; only then does dragging
     * pan.
     */
    private boolean dragging;

    /**
     * Sidebar scroll counts whole 20-pixel rows; detailScroll counts pixels.
     */
    private int sidebarScroll;
    private int detailScroll;
    /**
     * Recomputed on each drawDetail and read by mouseScrolled, so wheel scrolling uses the bound
     * from the last frame.
     */
    private int detailMaxScroll;
    /**
     * Null means no detail panel is shown and the canvas takes the full width to the right of the
     * sidebar.
     */
    private Quest selected;

    /** Zone cliquable de 18 px : objectif, récompense ou flèche de page. */
    private record Slot(int x, int y, ItemStack stack) {
        /**
         * Both edges are inclusive, so the hit area spans 19 pixels per side, e.g. x=10 accepts 10
         * through 28.
         */
        boolean contains(double mx, double my) {
            return mx >= x && mx <= x + 18 && my >= y && my <= y + 18;
        }
    }

    /**
     * Cleared and refilled by drawDetail on every frame. Only slots that overlap the visible panel
     * area are added, so items scrolled out of view cannot be clicked.
     */
    private final List<Slot> objectiveSlots = new ArrayList<>();
    private final List<Slot> rewardSlots = new ArrayList<>();

    /**
     * Index into the selected quest's pages, clamped whenever the panel is drawn or measured;
     * pagePrev and pageNext stay null unless that arrow was drawn in the last frame.
     */
    private int page;
    private Slot pagePrev, pageNext;

    /**
     * The catalog must hold at least one chapter, because chapters.get(0) is evaluated as the
     * orElse argument even when an unlocked chapter is found. If no chapter is unlocked, the first
     * chapter is opened anyway.
     */
    public QuestBookScreen(QuestCatalog catalog, String chapterId) {
        super(Component.literal("Registre du Consortium"));
        ARTWORK.clear();
        this.catalog = catalog;
        QuestChapter c = chapterId == null ? null : catalog.chapter(chapterId);
        // Chapitre demandé s'il est débloqué, sinon le premier chapitre débloqué.
        this.chapter = (c != null && isChapterUnlocked(c)) ? c
                : catalog.chapters.stream().filter(this::isChapterUnlocked).findFirst().orElse(catalog.chapters.get(0));
        // The chosen chapter is recorded with ClientQuestBook here and again on every sidebar
        // chapter switch.
        ClientQuestBook.memoriserChapitre(this.chapter.id());
    }

    @Override
    protected void init() {
        // Screen.init also runs when the window is resized, so a resize re-frames the graph and
        // resets the zoom.
        centreOnContent();
    }

    /** Cadre tout le graphe du chapitre pour ouvrir un canevas directement utilisable. */
    private void centreOnContent() {
        List<Quest> quests = chapter.quests();
        if (quests.isEmpty()) {
            panX = 0; panY = 0; zoom = 1f;
            return;
        }

        // Each node's bounds are padded by 0.55 grid units per unit of size. For example, size-1
        // quests at x=0 and x=4 give minX -0.55 and maxX 4.55.
        double minX = quests.stream().mapToDouble(q -> q.x() - q.size() * 0.55).min().orElse(0);
        double maxX = quests.stream().mapToDouble(q -> q.x() + q.size() * 0.55).max().orElse(0);
        double minY = quests.stream().mapToDouble(q -> q.y() - q.size() * 0.55).min().orElse(0);
        double maxY = quests.stream().mapToDouble(q -> q.y() + q.size() * 0.55).max().orElse(0);

        // Pan puts the middle of the bounds at the canvas centre. With the bounds above, the
        // midpoint 2.0 becomes panX = -60, and screenX(2) then equals centreX().
        panX = (float) -((minX + maxX) / 2.0 * UNIT);
        panY = (float) -((minY + maxY) / 2.0 * UNIT);

        // A floor of one grid unit keeps a single-node graph from producing a huge fit ratio.
        float contentWidth = Math.max(UNIT, (float) ((maxX - minX) * UNIT));
        float contentHeight = Math.max(UNIT, (float) ((maxY - minY) * UNIT));
        // The 36 and 58 pixel deductions leave horizontal and vertical margins around the framed
        // graph.
        float availableWidth = Math.max(1, canvasRight() - canvasLeft() - 36);
        float availableHeight = Math.max(1, height - 58);
        // The fit is capped at 1, so small graphs are never enlarged. A graph that needs less than
        // ZOOM_MIN still opens at ZOOM_MIN and extends past the canvas. For example, 153 px of
        // content in 400 px gives 2.6, which is capped to 1.
        zoom = Math.clamp(Math.min(1f, Math.min(availableWidth / contentWidth, availableHeight / contentHeight)), ZOOM_MIN, ZOOM_MAX);
    }

    // Géométrie du canevas.
    private int canvasLeft() { return SIDEBAR; }
    /**
     * Selecting a quest narrows the canvas by DETAIL, which moves centreX() left by DETAIL/2 and
     * shifts every node on screen.
     */
    private int canvasRight() { return width - (selected != null ? DETAIL : 0); }
    private float centreX() { return (canvasLeft() + canvasRight()) / 2f; }
    private float centreY() { return height / 2f; }
    /**
     * For example, gridX 2 with panX -60 and zoom 1.5 gives centreX() + (60 - 60) * 1.5, which is
     * the canvas centre.
     */
    private float screenX(double gridX) { return centreX() + (float) (gridX * UNIT + panX) * zoom; }
    private float screenY(double gridY) { return centreY() + (float) (gridY * UNIT + panY) * zoom; }
    /**
     * A node is 22 pixels per unit of size at zoom 1, so a size-1 node at zoom 0.5 is 11 pixels
     * wide.
     */
    private float nodeSize(Quest q) { return (float) (q.size() * 22.0 * zoom); }

    private boolean isDone(Quest q) { return ClientQuestState.isCompleted(q.id()); }
    private boolean isClaimed(Quest q) { return ClientQuestState.hasClaimed(q.id()); }
    private boolean isUnlocked(Quest q) {
        // Dependencies are looked up by id in ClientQuestState, not in this chapter. A quest with
        // no dependencies is unlocked.
        for (String dep : q.dependencies()) if (!ClientQuestState.isCompleted(dep)) return false;
        return true;
    }
    /**
     * Only quests flagged hiddenWhenLocked disappear, and only while they are locked.
     */
    private boolean isVisible(Quest q) { return !q.hiddenWhenLocked() || isUnlocked(q); }
    private boolean isChapterUnlocked(QuestChapter candidate) {
        // A chapter opens as soon as any of its quests is done or unlocked; a chapter with no
        // quests never counts as unlocked.
        return candidate.quests().stream().anyMatch(q -> isDone(q) || isUnlocked(q));
    }

    private record SidebarRow(String category, QuestChapter chapter) {
        /**
         * A null chapter marks the category header row.
         */
        boolean isCategory() { return chapter == null; }
    }

    /**
     * Lignes visibles du sommaire. Les catégories sont construites dans l'ordre du catalogue
     * et leur repli est mémorisé côté client.
     */
    private List<SidebarRow> sidebarRows() {
        // The LinkedHashMap keeps categories in the order they first appear, and chapters of the
        // same category are grouped even when they are not adjacent in the catalog.
        Map<String, List<QuestChapter>> groups = new LinkedHashMap<>();
        for (QuestChapter candidate : catalog.chapters) {
            groups.computeIfAbsent(candidate.category(), ignored -> new ArrayList<>()).add(candidate);
        }

        List<SidebarRow> rows = new ArrayList<>();
        for (Map.Entry<String, List<QuestChapter>> entry : groups.entrySet()) {
            // A header row is always emitted, while its chapter rows are emitted only when the
            // category is not folded.
            rows.add(new SidebarRow(entry.getKey(), null));
            if (!ClientQuestBook.categorieRepliee(entry.getKey())) {
                for (QuestChapter candidate : entry.getValue()) rows.add(new SidebarRow(entry.getKey(), candidate));
            }
        }
        return rows;
    }

    /**
     * Rows are 20 pixels high below 32 reserved pixels; a 240-pixel screen fits (240 - 32) / 20 =
     * 10 rows, and the result is never below 1.
     */
    private int visibleSidebarRows() { return Math.max(1, (height - 32) / 20); }

    /**
     * Counted in rows; for example 14 rows with 10 visible allow a scroll of 4.
     */
    private int maxSidebarScroll(List<SidebarRow> rows) { return Math.max(0, rows.size() - visibleSidebarRows()); }

    /**
     * Layer order matters. Backdrop, decorations, links and nodes are clipped to the canvas, so
     * links sit under nodes. The sidebar, the detail panel and then the header are drawn
     * afterwards, so the header covers the tops of both panels.
     */
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        renderBackground(g, mouseX, mouseY, partial);
        // The canvas fill is limited to the canvas area, so the screen background stays visible
        // behind the panels.
        g.fill(canvasLeft(), 0, canvasRight(), height, COL_BG);
        g.enableScissor(canvasLeft(), 0, canvasRight(), height);
        drawBackdrop(g);
        drawDecorations(g);
        drawLinks(g);
        drawNodes(g, mouseX, mouseY);
        g.disableScissor();

        drawSidebar(g, mouseX, mouseY);
        if (selected != null) drawDetail(g, mouseX, mouseY);
        drawHeader(g);

        // Any widgets registered with the screen are drawn last, over all panels.
        for (Renderable renderable : renderables) {
            renderable.render(g, mouseX, mouseY, partial);
        }
    }

    /** Charge un fond, une bannière ou une décoration. Un fichier absent est signalé une fois puis ignoré. */
    private static ResourceLocation artwork(String path) {
        // Null or empty paths return null without being cached or logged.
        if (path == null || path.isEmpty()) return null;
        // containsKey rather than a null check, so a path already found missing returns its cached
        // null without logging again.
        if (ARTWORK.containsKey(path)) return ARTWORK.get(path);
        ResourceLocation rl = ResourceLocation.tryParse(path);
        // tryParse gives null for a malformed path, and getResource returns an empty Optional when
        // no such resource exists; both cases are cached as null.
        if (rl == null || Minecraft.getInstance().getResourceManager().getResource(rl).isEmpty()) {
            MelbemexBlueprints.LOGGER.warn("Habillage introuvable : « {} »", path);
            rl = null;
        }
        ARTWORK.put(path, rl);
        return rl;
    }

    /** Fond de chapitre en tuiles, limité au canevas, avec un léger décalage de parallaxe. */
    private void drawBackdrop(GuiGraphics g) {
        ResourceLocation rl = artwork(chapter.background());
        if (rl == null) return;

        // The backdrop moves at a third of the zoomed pan. floorMod keeps the offset in 0..127 for
        // negative pans: panX -60 at zoom 1 gives -19, which becomes 109.
        int decX = Math.floorMod((int) (panX * zoom * 0.33f), FOND);
        int decY = Math.floorMod((int) (panY * zoom * 0.33f), FOND);
        // Starting one tile before the offset covers the partial tile at the top and left edges.
        for (int y = decY - FOND; y < height; y += FOND) {
            for (int x = canvasLeft() + decX - FOND; x < canvasRight(); x += FOND) {
                // u and v crop the part of a tile that lies left of the canvas or above the
                // screen, and w and h crop the right and bottom. For example, a tile at canvasLeft
                // - 19 is drawn from u = 19 at canvasLeft, 109 pixels wide.
                int u = Math.max(0, canvasLeft() - x);
                int v = Math.max(0, -y);
                int px = x + u;
                int py = y + v;
                int w = Math.min(FOND - u, canvasRight() - px);
                int h = Math.min(FOND - v, height - py);
                if (w > 0 && h > 0) g.blit(rl, px, py, u, v, w, h, FOND, FOND);
            }
        }
    }

    /** Décors du chapitre, dessinés derrière les liens et les nœuds. */
    private void drawDecorations(GuiGraphics g) {
        for (QuestChapter.Decoration d : chapter.decorations()) {
            ResourceLocation rl = artwork(d.texture());
            if (rl == null) continue;
            // Decoration sizes are in grid units; a size that rounds to zero or below is skipped.
            int w = (int) (d.width() * UNIT * zoom);
            int h = (int) (d.height() * UNIT * zoom);
            if (w <= 0 || h <= 0) continue;
            // Decorations are centred on their grid position, like the nodes.
            int x = (int) (screenX(d.x()) - w / 2f);
            int y = (int) (screenY(d.y()) - h / 2f);
            // Skipped only when entirely outside the canvas; partly visible decorations are
            // clipped by the scissor.
            if (x + w < canvasLeft() || x > canvasRight() || y + h < 0 || y > height) continue;

            // The shader colour's alpha applies the decoration's opacity. It is reset to opaque
            // afterwards so later draws are not faded. The whole 256-pixel texture is stretched to
            // w by h.
            RenderSystem.enableBlend();
            g.setColor(1f, 1f, 1f, d.opacity());
            g.blit(rl, x, y, w, h, 0, 0, DECOR, DECOR, DECOR, DECOR);
            g.setColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
        }
    }

    /**
     * The margin counts points just outside the canvas as visible, so shapes centred slightly
     * off-canvas are still drawn partly.
     */
    private boolean onScreen(double gx, double gy, float margin) {
        float sx = screenX(gx), sy = screenY(gy);
        return sx >= canvasLeft() - margin && sx <= canvasRight() + margin && sy >= -margin && sy <= height + margin;
    }

    /** Liens droits vers les dépendances visuelles, colorés selon l'état de la dépendance. */
    private void drawLinks(GuiGraphics g) {
        for (Quest q : chapter.quests()) {
            if (!isVisible(q)) continue;
            for (String depId : q.visualDependencies()) {
                // Visual dependencies resolve only within this chapter; ids from other chapters
                // are skipped.
                Quest dep = chapter.byId().get(depId);
                if (dep == null || !isVisible(dep)) continue;
                // A link is drawn when either endpoint is within 64 pixels of the canvas, so links
                // crossing the view from off-screen nodes still appear.
                if (!onScreen(q.x(), q.y(), 64) && !onScreen(dep.x(), dep.y(), 64)) continue;
                // Link colour follows the dependency's state, not the dependent quest's state.
                boolean done = isDone(dep);
                drawLink(g, screenX(dep.x()), screenY(dep.y()),
                        screenX(q.x()), screenY(q.y()), done ? COL_LINK_DONE : COL_LINK);
            }
        }
    }

    private void drawLink(GuiGraphics g, float x1, float y1, float x2, float y2, int colour) {
        // Thickness scales with zoom and never drops below one pixel.
        drawLine(g, x1, y1, x2, y2, colour, Math.max(1f, 1.6f * zoom));
    }

    /** Segment épais tracé en tournant la pile de pose, pour permettre les diagonales. */
    private void drawLine(GuiGraphics g, float x1, float y1, float x2, float y2,
                          int colour, float thickness) {
        // The pose is translated to the start point and rotated by the segment angle, so a
        // horizontal fill of the segment's length lands along the diagonal.
        float dx = x2 - x1;
        float dy = y2 - y1;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        // Segments shorter than half a pixel are not drawn.
        if (len < 0.5f) return;

        var pose = g.pose();
        pose.pushPose();
        pose.translate(x1, y1, 0);
        pose.mulPose(Axis.ZP.rotation((float) Math.atan2(dy, dx)));
        // The band runs from -t/2 to t/2 rounded. For example, thickness 1.6 spans from -1 to 1,
        // two pixels; the lower edge is at least 1 so a band always covers a row.
        g.fill(0, Math.round(-thickness / 2f), Math.round(len), Math.max(1, Math.round(thickness / 2f)), colour);
        pose.popPose();
    }

    private float[][] nodeVertices(Quest q, float cx, float cy, float size) {
        float radius = size / 2f;
        // Shape names are matched case-insensitively. Angles follow screen coordinates where y
        // grows downward, so a start of -PI/2 puts a pentagon vertex at the top, and PI/8 gives
        // the octagon flat top and bottom edges.
        return switch (q.shape().toLowerCase(Locale.ROOT)) {
            case "circle" -> radialVertices(cx, cy, radius, 24, 0, 1f);
            case "diamond" -> radialVertices(cx, cy, radius, 4, 0, 1f);
            case "pentagon" -> radialVertices(cx, cy, radius, 5, -(float) Math.PI / 2f, 1f);
            case "hexagon" -> radialVertices(cx, cy, radius, 6, 0, 1f);
            case "octagon" -> radialVertices(cx, cy, radius, 8, (float) Math.PI / 8f, 1f);
            // 24 vertices with every odd one pulled in to 0.82 of the radius produce 12 teeth.
            case "gear" -> radialVertices(cx, cy, radius, 24, -(float) Math.PI / 2f, 0.82f);
            // An octagon whose corners are cut at 0.72 of the radius, which reads as a rounded
            // square.
            case "rsquare" -> new float[][]{
                    {cx - radius * 0.72f, cy - radius}, {cx + radius * 0.72f, cy - radius},
                    {cx + radius, cy - radius * 0.72f}, {cx + radius, cy + radius * 0.72f},
                    {cx + radius * 0.72f, cy + radius}, {cx - radius * 0.72f, cy + radius},
                    {cx - radius, cy + radius * 0.72f}, {cx - radius, cy - radius * 0.72f}
            };
            // Unknown shape names fall back to a plain square filling the node's bounding box.
            default -> new float[][]{
                    {cx - radius, cy - radius}, {cx + radius, cy - radius},
                    {cx + radius, cy + radius}, {cx - radius, cy + radius}
            };
        };
    }

    private float[][] radialVertices(float cx, float cy, float radius, int count,
                                     float startAngle, float alternateRadius) {
        float[][] out = new float[count][2];
        for (int i = 0; i < count; i++) {
            float angle = startAngle + (float) (Math.PI * 2.0 * i / count);
            // Only when alternateRadius is below 1 do odd-index vertices use the shorter radius;
            // otherwise all vertices lie on the circle.
            float r = alternateRadius < 1f && (i & 1) == 1 ? radius * alternateRadius : radius;
            out[i][0] = cx + (float) Math.cos(angle) * r;
            out[i][1] = cy + (float) Math.sin(angle) * r;
        }
        return out;
    }

    /**
     * Scanline fill. Each pixel row is sampled at its centre, and each edge that crosses the
     * sample line yields one x. Sorted crossings are paired into spans, which also handles concave
     * outlines such as the gear.
     */
    private void fillPolygon(GuiGraphics g, float[][] vertices, int colour) {
        int minY = (int) Math.floor(Arrays.stream(vertices)
                .mapToDouble(v -> v[1]).min().orElse(0));
        int maxY = (int) Math.ceil(Arrays.stream(vertices)
                .mapToDouble(v -> v[1]).max().orElse(0));
        // Each edge crosses a given row at most once, so one slot per vertex is enough.
        float[] intersections = new float[vertices.length];

        for (int py = minY; py < maxY; py++) {
            float scanY = py + 0.5f;
            int count = 0;
            for (int i = 0; i < vertices.length; i++) {
                float[] a = vertices[i];
                float[] b = vertices[(i + 1) % vertices.length];
                // The half-open test counts a vertex lying exactly on the sample line once, and
                // skips horizontal edges, which avoids dividing by zero.
                if ((a[1] <= scanY && b[1] > scanY) || (b[1] <= scanY && a[1] > scanY)) {
                    intersections[count++] = a[0]
                            + (scanY - a[1]) * (b[0] - a[0]) / (b[1] - a[1]);
                }
            }

            Arrays.sort(intersections, 0, count);
            for (int i = 0; i + 1 < count; i += 2) {
                // Only pixels whose left edge lies inside the span are filled. For example, a
                // square with x 5 to 15 gives ceil 5 and floor 15, and fills x 5 through 15
                // inclusive.
                int left = (int) Math.ceil(intersections[i]);
                int right = (int) Math.floor(intersections[i + 1]);
                if (right >= left) g.fill(left, py, right + 1, py + 1, colour);
            }
        }
    }

    /**
     * The modulo index joins the last vertex back to the first to close the outline.
     */
    private void drawPolygon(GuiGraphics g, float[][] vertices, int colour, float thickness) {
        for (int i = 0; i < vertices.length; i++) {
            float[] a = vertices[i];
            float[] b = vertices[(i + 1) % vertices.length];
            drawLine(g, a[0], a[1], b[0], b[1], colour, thickness);
        }
    }

    /**
     * Within a node, the order is background, border, icon, locked shade and markers. The shade is
     * painted over the icon so locked quests look dimmed.
     */
    private void drawNodes(GuiGraphics g, int mouseX, int mouseY) {
        for (Quest q : chapter.quests()) {
            if (!isVisible(q)) continue;
            // A 48-pixel margin skips nodes whose centre is far outside the canvas.
            if (!onScreen(q.x(), q.y(), 48)) continue;
            float s = nodeSize(q);
            float cx = screenX(q.x());
            float cy = screenY(q.y());
            int x0 = (int) (cx - s / 2f), y0 = (int) (cy - s / 2f);
            int x1 = (int) (cx + s / 2f), y1 = (int) (cy + s / 2f);
            boolean done = isDone(q);
            boolean open = isUnlocked(q);
            // Hover uses the node's bounding square whatever its shape, and only counts inside the
            // canvas columns.
            boolean hovered = mouseX >= x0 && mouseX <= x1 && mouseY >= y0 && mouseY <= y1
                    && mouseX >= canvasLeft() && mouseX <= canvasRight();

            float[][] vertices = nodeVertices(q, cx, cy, s);
            fillPolygon(g, vertices, COL_NODE_BG);
            // Border priority is done, then unlocked, then locked, and a selected quest always
            // gets a white border.
            int border = done ? COL_DONE : open ? COL_ACCENT : COL_LOCKED;
            if (q == selected) border = 0xffffffff;
            drawPolygon(g, vertices, border, Math.max(1f, (hovered ? 2f : 1f) * zoom));

            ItemStack stack = iconOf(q);
            // The 16-pixel item is scaled by size times zoom. The translation back by 8 after
            // scaling centres it on the node.
            float echelle = s / 22f;
            var pose = g.pose();
            pose.pushPose();
            pose.translate(cx, cy, 0);
            pose.scale(echelle, echelle, 1f);
            pose.translate(-8f, -8f, 0);
            g.renderItem(stack, 0, 0);
            pose.popPose();

            if (!open) {
                fillPolygon(g, vertices, 0x90000000);
            }

            // A done quest shows a check in the done colour once claimed, or an exclamation mark
            // in the claim colour while its reward is waiting.
            if (done) {
                boolean claimed = isClaimed(q);
                String marker = claimed ? "✔" : "!";
                g.drawString(font, marker, x1 - 8, y0 + 1, claimed ? COL_DONE : COL_CLAIM, true);
            }

            // Optional quests carry a question mark at their top-left corner.
            if (q.optional()) {
                g.drawString(font, "?", x0 + 2, y0 + 1, COL_TEXT_DIM, false);
            }
        }
    }

    /** Cadre creux d'épaisseur t. */
    private void drawFrame(GuiGraphics g, int x0, int y0, int x1, int y1, int colour, int t) {
        // The four bands lie inside the rectangle, so the frame never grows its outer size.
        g.fill(x0, y0, x1, y0 + t, colour);
        g.fill(x0, y1 - t, x1, y1, colour);
        g.fill(x0, y0, x0 + t, y1, colour);
        g.fill(x1 - t, y0, x1, y1, colour);
    }

    private ItemStack iconOf(Quest q) {
        // Icons that fail to parse or are not in the item registry fall back to paper.
        ResourceLocation key = ResourceLocation.tryParse(q.icon());
        if (key != null && BuiltInRegistries.ITEM.containsKey(key)) {
            return new ItemStack(BuiltInRegistries.ITEM.get(key));
        }
        return new ItemStack(Items.PAPER);
    }

    private void drawHeader(GuiGraphics g) {
        g.fill(0, 0, width, BANDEAU, COL_PANEL);

        // Bannière étirée sur toute la largeur du bandeau.
        ResourceLocation banner = artwork(chapter.banner());
        if (banner != null) {
            RenderSystem.enableBlend();
            // The banner source area matches the full texture size and is stretched horizontally
            // to the screen width.
            g.blit(banner, 0, 0, width, BANDEAU, 0, 0, BANNIERE_L, BANDEAU, BANNIERE_L, BANDEAU);
            RenderSystem.disableBlend();
        }
        g.fill(0, BANDEAU, width, BANDEAU + 1, COL_EDGE);

        g.drawString(font, chapter.title(), 8, 7, COL_ACCENT, false);
        String sub = chapter.subtitle();
        if (!sub.isEmpty()) {
            int w = font.width(chapter.title());
            // The subtitle starts 6 pixels after the title. Its §8 formatting code colours the
            // text itself.
            g.drawString(font, "§8" + sub, 14 + w, 7, COL_TEXT_DIM, false);
        }

        // The counter includes quests that are hidden while locked.
        long done = chapter.quests().stream().filter(this::isDone).count();
        String count = done + " / " + chapter.quests().size();
        g.drawString(font, count, width - font.width(count) - 8, 7, COL_TEXT, false);
    }

    private void drawSidebar(GuiGraphics g, int mouseX, int mouseY) {
        g.fill(0, BANDEAU + 1, SIDEBAR, height, COL_PANEL);
        g.fill(SIDEBAR, BANDEAU + 1, SIDEBAR + 1, height, COL_EDGE);

        List<SidebarRow> rows = sidebarRows();
        // Clamped every frame because folding a category can shrink the row list below the current
        // scroll.
        sidebarScroll = Math.clamp(sidebarScroll, 0, maxSidebarScroll(rows));
        // Rows start 10 pixels under the header line. Rows above or below the view still advance y
        // but are not drawn, and the scissor trims partial rows.
        int y = BANDEAU + 10 - sidebarScroll * 20;
        g.enableScissor(0, BANDEAU + 1, SIDEBAR, height);
        for (SidebarRow row : rows) {
            // Hover also requires the cursor to be below the header, so a row sliding under the
            // header cannot be highlighted.
            boolean onScreen = y + 20 > BANDEAU + 1 && y < height;
            boolean hovered = onScreen && mouseX < SIDEBAR && mouseY >= y && mouseY < y + 20
                    && mouseY > BANDEAU + 1;

            if (row.isCategory()) {
                if (hovered && onScreen) g.fill(0, y, SIDEBAR, y + 20, 0x18ffffff);
                boolean folded = ClientQuestBook.categorieRepliee(row.category());
                if (onScreen) {
                    g.drawString(font, folded ? "▸" : "▾", 7, y + 6, COL_ACCENT, false);
                    String label = row.category().toUpperCase(Locale.ROOT);
                    g.drawString(font, trim(label, SIDEBAR - 26), 19, y + 6, COL_TEXT, false);
                    g.fill(7, y + 18, SIDEBAR - 7, y + 19, COL_EDGE);
                }
                y += 20;
                continue;
            }

            QuestChapter c = row.chapter();
            boolean unlocked = isChapterUnlocked(c);
            if (onScreen && c == chapter) {
                g.fill(0, y, SIDEBAR, y + 20, 0x303fd8e8);
                g.fill(0, y, 2, y + 20, COL_ACCENT);
            } else if (onScreen && hovered && unlocked) {
                g.fill(0, y, SIDEBAR, y + 20, 0x18ffffff);
            }

            long done = c.quests().stream().filter(this::isDone).count();
            // Colour priority: a chapter whose quests are all done, then the current chapter, then
            // unlocked, then locked. An empty chapter never takes the done colour.
            int colour = done == c.quests().size() && !c.quests().isEmpty() ? COL_DONE
                    : c == chapter ? COL_ACCENT : unlocked ? COL_TEXT_DIM : COL_LOCKED;
            if (onScreen) {
                g.drawString(font, unlocked ? "·" : "×", 8, y + 6, colour, false);
                g.drawString(font, trim(c.title(), SIDEBAR - 24), 18, y + 6, colour, false);
            }
            y += 20;
        }
        g.disableScissor();

        int maxScroll = maxSidebarScroll(rows);
        if (maxScroll > 0) {
            int trackTop = BANDEAU + 10;
            int trackHeight = Math.max(1, height - trackTop);
            // The thumb is proportional to the visible share and at least 18 pixels. For example,
            // a track of 208 with 10 of 14 rows visible gives 148, and scroll 2 of 4 places it at
            // 32 + 60 * 2 / 4 = 62.
            int thumbHeight = Math.max(18, trackHeight * visibleSidebarRows() / rows.size());
            int thumbY = trackTop + (trackHeight - thumbHeight) * sidebarScroll / maxScroll;
            // Rail d'un pixel, poignée de trois pixels de large.
            g.fill(SIDEBAR - 3, trackTop, SIDEBAR - 2, height, COL_EDGE);
            g.fill(SIDEBAR - 4, thumbY, SIDEBAR - 1, thumbY + thumbHeight, COL_ACCENT);
        }
    }

    private String trim(String s, int maxWidth) {
        // Text that fits is returned unchanged; otherwise characters are added while the prefix
        // plus an ellipsis still fits.
        if (font.width(s) <= maxWidth) return s;
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            // If not even one character fits with the ellipsis, only the ellipsis is returned.
            if (font.width(b.toString() + ch + "…") > maxWidth) break;
            b.append(ch);
        }
        return b + "…";
    }

    /** Résout une récompense en objet affichable. */
    private ItemStack rewardStack(QuestReward reward) {
        // Only item rewards produce a stack; an unknown item id yields an empty stack, and the
        // reward amount becomes the stack count.
        if (reward.kind() != QuestReward.Kind.ITEM) return ItemStack.EMPTY;
        Item item = QuestItems.item(reward.value());
        return item == null ? ItemStack.EMPTY : new ItemStack(item, reward.amount());
    }

    /** Libellé affiché d'une récompense. */
    private Component rewardLabel(QuestReward reward) {
        return switch (reward.kind()) {
            // An item unknown to QuestItems is labelled with its raw id instead of a display name.
            case ITEM -> {
                ItemStack stack = rewardStack(reward);
                yield Component.literal("§f" + reward.amount() + " × ")
                        .append(stack.isEmpty() ? Component.literal(reward.value()) : stack.getHoverName());
            }
            case XP -> Component.literal("§e+" + reward.amount() + " XP");
            // Command rewards show their own label, or a default phrase when the label is empty.
            case COMMAND -> Component.literal("§e" + (reward.label().isEmpty()
                    ? "Récompense contractuelle" : reward.label()));
        };
    }

    private int rewardBlockHeight(QuestReward reward) {
        boolean icon = reward.kind() == QuestReward.Kind.ITEM && !rewardStack(reward).isEmpty();
        // These widths match the text widths used by drawDetail: an icon reward leaves 46 pixels
        // for the icon and margins, and any other reward leaves 16.
        int textWidth = icon ? DETAIL - 46 : DETAIL - 16;
        int textHeight = font.split(rewardLabel(reward), textWidth).size() * 10;
        // A block is at least as tall as its 18-pixel icon slot plus two pixels, or one text line
        // without an icon. Three wrapped lines give 30.
        return Math.max(icon ? 20 : 10, textHeight);
    }

    /** Hauteur de la zone objectifs, calculée sans dessiner ni tenir compte du défilement. */
    private int objectiveBlockHeight() {
        // Mirrors the objective layout in drawDetail step for step. Any change to either one must
        // be made in the other, or the scroll limit will no longer match the drawn content.
        int height = 0;
        boolean hasObjective = false;
        // (168 - 16) / 20 gives 7 icons per row, the same count that the wrap test in drawDetail
        // produces.
        int iconsPerRow = Math.max(1, (DETAIL - 16) / 20);
        for (QuestTask task : selected.tasks()) {
            int accepted = QuestItems.accepted(task).size();
            if (accepted == 0) {
                // Tasks without accepted items count only when they are item or item tag tasks,
                // which drawDetail reports as missing on two lines, 10 plus 12 pixels.
                if (task.kind() != QuestTask.Kind.ITEM && task.kind() != QuestTask.Kind.ITEM_TAG) continue;
                hasObjective = true;
                height += 22;
                continue;
            }

            hasObjective = true;
            height += 12;
            // Rows are rounded up. For example, 9 items need 2 rows, so the block is 12 + 20 + 24
            // = 56 pixels.
            int rows = (accepted + iconsPerRow - 1) / iconsPerRow;
            height += (rows - 1) * 20 + 24;
        }
        // 20 pixels for the two hint lines, then 7 for the separator, as drawn.
        if (hasObjective && QuestJeiBridge.available()) height += 20;
        if (hasObjective) height += 7;
        return height;
    }

    /** Bas du contenu défilant, sans inclure le bouton fixé au bas du panneau. */
    private int detailContentBottom() {
        // Like objectiveBlockHeight, this repeats drawDetail's layout from the unscrolled top.
        // drawDetail subtracts the viewport bottom from it to get the maximum scroll.
        int y = DETAIL_CONTENT_TOP;
        y += font.getSplitter().splitLines(Component.literal(selected.title()), DETAIL - 16, Style.EMPTY).size() * 10;
        if (!selected.subtitle().isEmpty()) y += 12;
        y += 4;
        y += objectiveBlockHeight();

        List<List<String>> pages = selected.pages();
        // Math.clamp throws when the quest has no pages, because the upper bound would be -1, so
        // every quest needs at least one page.
        page = Math.clamp(page, 0, pages.size() - 1);
        for (String raw : pages.get(page)) {
            if (raw.isEmpty()) { y += 5; continue; }
            y += font.getSplitter().splitLines(Component.literal(raw), DETAIL - 16, Style.EMPTY).size() * 10;
        }
        // The 18 pixels match the 4 above and 14 below the page counter in drawDetail.
        if (pages.size() > 1) y += 18;

        // The 24 pixels cover the gap, the rule and the heading above the rewards; each block adds
        // its own height plus 4.
        if (!selected.rewards().isEmpty()) {
            y += 24;
            for (QuestReward reward : selected.rewards()) y += rewardBlockHeight(reward) + 4;
        }
        return y;
    }

    private void drawDetail(GuiGraphics g, int mouseX, int mouseY) {
        // The panel sits against the right edge, and its content is inset 8 pixels on each side,
        // hence the widths of DETAIL - 16.
        int x = width - DETAIL;
        g.fill(x, BANDEAU + 1, width, height, COL_PANEL);
        g.fill(x, BANDEAU + 1, x + 1, height, COL_EDGE);

        int viewBottom = height - DETAIL_VIEW_BOTTOM_GAP;
        // The content height is measured before drawing and the scroll is clamped, so a shrinking
        // page or a resize cannot leave the view past the end.
        detailMaxScroll = Math.max(0, detailContentBottom() - viewBottom);
        detailScroll = Math.clamp(detailScroll, 0, detailMaxScroll);

        Slot hoveredObjective = null;
        g.enableScissor(x + 1, DETAIL_VIEW_TOP, width, viewBottom);

        // Content starts at DETAIL_CONTENT_TOP shifted up by the scroll, and the scissor clips it
        // between DETAIL_VIEW_TOP and the button area.
        int y = DETAIL_CONTENT_TOP - detailScroll;
        for (String line : font.getSplitter().splitLines(Component.literal(selected.title()), DETAIL - 16, Style.EMPTY)
                .stream().map(f -> f.getString()).toList()) {
            g.drawString(font, line, x + 8, y, COL_ACCENT, false);
            y += 10;
        }
        if (!selected.subtitle().isEmpty()) {
            // The subtitle is trimmed to a single line, matching the 12 pixels measured for it.
            g.drawString(font, "§8" + trim(selected.subtitle(), DETAIL - 16), x + 8, y, COL_TEXT_DIM, false);
            y += 12;
        }
        y += 4;

        // Objectifs : items acceptés, cliquables pour ouvrir JEI.
        objectiveSlots.clear();
        boolean hasObjective = false;
        for (QuestTask task : selected.tasks()) {
            List<ItemStack> accepted = QuestItems.accepted(task);
            // A task with no resolvable items is reported with its target ids only when it is an
            // item or item tag task. Other kinds are skipped without output.
            if (accepted.isEmpty()) {
                if (task.kind() != QuestTask.Kind.ITEM && task.kind() != QuestTask.Kind.ITEM_TAG) continue;
                hasObjective = true;
                g.drawString(font, "§cObjectif introuvable dans le registre", x + 8, y, COL_REFUS, false);
                y += 10;
                String cible = task.targets().isEmpty() ? "(aucun identifiant)" : String.join(" ou ", task.targets());
                g.drawString(font, "§8" + trim(cible, DETAIL - 16), x + 8, y, COL_TEXT_DIM, false);
                y += 12;
                continue;
            }
            hasObjective = true;
            String header;
            // The heading says whether the items are handed in or only checked, and whether any
            // one of them is enough; the required count is shown in each case.
            if (task.consume()) {
                header = task.hasChoice()
                        ? "§e\u00c0 remettre, au choix (§f" + task.count() + "§e) :"
                        : "§e\u00c0 remettre (§f" + task.count() + "§e) :";
            } else {
                header = task.hasChoice()
                        ? "§7Au choix (§f" + task.count() + "§7) :"
                        : "§7Objectif (§f" + task.count() + "§7) :";
            }
            g.drawString(font, header, x + 8, y, COL_TEXT_DIM, false);
            y += 12;
            int col = 0;
            int rowY = y;
            for (ItemStack stack : accepted) {
                int sx = x + 8 + col * 20;
                // Wraps when the next slot would cross the 8-pixel right margin, which happens at
                // the eighth icon.
                if (sx + 18 > width - 8) {
                    col = 0; rowY += 20; sx = x + 8;
                }
                g.fill(sx, rowY, sx + 18, rowY + 18, 0x303fd8e8);
                g.renderItem(stack, sx + 1, rowY + 1);
                g.renderItemDecorations(font, stack, sx + 1, rowY + 1);
                // A slot is registered only if it overlaps the visible band, so a clipped icon
                // cannot be clicked.
                if (rowY + 18 >= DETAIL_VIEW_TOP && rowY < viewBottom) objectiveSlots.add(new Slot(sx, rowY, stack));
                col++;
            }
            // The next task starts 24 pixels below the last icon row: the 18-pixel slot and a
            // 6-pixel gap.
            y = rowY + 24;
        }

        // The click hints appear only when the JEI bridge reports it is available, the same
        // condition that mouseClicked's tooltips use.
        if (hasObjective && QuestJeiBridge.available()) {
            g.drawString(font, "§8Clic : ouvrir la recette JEI", x + 8, y, COL_TEXT_DIM, false);
            y += 10;
            g.drawString(font, "§8Clic droit : voir les utilisations", x + 8, y, COL_TEXT_DIM, false);
            y += 10;
        }
        if (hasObjective) {
            g.fill(x + 8, y, width - 8, y + 1, COL_EDGE);
            y += 7;
        }

        // Corps du texte, paginé.
        List<List<String>> pages = selected.pages();
        page = Math.clamp(page, 0, pages.size() - 1);
        for (String raw : pages.get(page)) {
            // An empty page line becomes a 5-pixel gap instead of a text line.
            if (raw.isEmpty()) {
                y += 5;
                continue;
            }
            for (FormattedText formatted : font.getSplitter()
                    .splitLines(Component.literal(raw), DETAIL - 16, Style.EMPTY)) {
                g.drawString(font, formatted.getString(), x + 8, y, COL_TEXT, false);
                y += 10;
            }
        }
        // Both arrows are reset each frame and recreated only when there is a page in that
        // direction and the counter row is in view.
        pagePrev = null;
        pageNext = null;
        if (pages.size() > 1) {
            y += 4;
            // For example, the second of three pages shows "2 / 3" centred in the panel, with
            // arrows 22 pixels to its left and 6 pixels to its right.
            String label = (page + 1) + " / " + pages.size();
            int lw = font.width(label);
            int cx = x + DETAIL / 2;
            g.drawString(font, label, cx - lw / 2, y, COL_TEXT_DIM, false);
            boolean arrowsVisible = y + 10 >= DETAIL_VIEW_TOP && y < viewBottom;
            if (page > 0 && arrowsVisible) {
                // The arrow slot starts 4 pixels above the text, so the 18-pixel hit box is
                // centred on the 10-pixel line.
                pagePrev = new Slot(cx - lw / 2 - 22, y - 4, ItemStack.EMPTY);
                g.drawString(font, "‹", pagePrev.x() + 6, y, COL_ACCENT, false);
            }
            if (page < pages.size() - 1 && arrowsVisible) {
                pageNext = new Slot(cx + lw / 2 + 6, y - 4, ItemStack.EMPTY);
                g.drawString(font, "›", pageNext.x() + 6, y, COL_ACCENT, false);
            }
            y += 14;
        }

        // Cleared even when the quest has no rewards, so slots from a previously selected quest
        // cannot be clicked.
        rewardSlots.clear();
        if (!selected.rewards().isEmpty()) {
            y += 6;
            g.fill(x + 8, y, width - 8, y + 1, COL_EDGE);
            y += 6;
            g.drawString(font, "§eRécompenses", x + 8, y, COL_ACCENT, false);
            y += 12;
            for (QuestReward reward : selected.rewards()) {
                ItemStack stack = rewardStack(reward);
                int blockHeight = rewardBlockHeight(reward);
                int textX = x + 8;
                int textWidth = DETAIL - 16;
                if (!stack.isEmpty()) {
                    // The icon is centred in the block's height. For example, a 30-pixel block
                    // puts the slot 6 pixels down.
                    int iconY = y + (blockHeight - 18) / 2;
                    g.fill(x + 8, iconY, x + 26, iconY + 18, 0x303fd8e8);
                    g.renderItem(stack, x + 9, iconY + 1);
                    g.renderItemDecorations(font, stack, x + 9, iconY + 1);
                    if (iconY + 18 >= DETAIL_VIEW_TOP && iconY < viewBottom) rewardSlots.add(new Slot(x + 8, iconY, stack));
                    textX = x + 30;
                    textWidth = DETAIL - 46;
                }
                List<FormattedCharSequence> lines = font.split(rewardLabel(reward), textWidth);
                // The text is centred in the block. For example, one line in a 20-pixel block
                // starts 5 pixels down.
                int textY = y + Math.max(0, (blockHeight - lines.size() * 10) / 2);
                for (FormattedCharSequence line : lines) {
                    g.drawString(font, line, textX, textY, COL_TEXT, false);
                    textY += 10;
                }
                y += blockHeight + 4;
            }
        }

        // Cadre autour de l'emplacement survolé.
        for (Slot slot : objectiveSlots) {
            // Hover frames are drawn while the scissor is still on, so a partly scrolled slot
            // shows only its visible frame.
            if (slot.contains(mouseX, mouseY)) {
                drawFrame(g, slot.x, slot.y, slot.x + 18, slot.y + 18, COL_ACCENT, 1);
                hoveredObjective = slot;
            }
        }
        Slot hoveredReward = null;
        for (Slot slot : rewardSlots) {
            if (slot.contains(mouseX, mouseY)) {
                drawFrame(g, slot.x, slot.y, slot.x + 18, slot.y + 18, COL_ACCENT, 1);
                hoveredReward = slot;
            }
        }

        // The scissor ends before the scrollbar, button and tooltips, which must not be clipped to
        // the content view.
        g.disableScissor();

        if (detailMaxScroll > 0) {
            int trackTop = DETAIL_VIEW_TOP + 2;
            int trackBottom = viewBottom - 2;
            int trackHeight = Math.max(1, trackBottom - trackTop);
            // The viewport is measured from DETAIL_CONTENT_TOP, as in detailContentBottom, so the
            // thumb ratio matches the scroll range. For example, a viewport of 174 with 100 of
            // overflow gives a track of 178 and a thumb of 178 * 174 / 274 = 113.
            int viewportHeight = Math.max(1, viewBottom - DETAIL_CONTENT_TOP);
            int contentHeight = viewportHeight + detailMaxScroll;
            int thumbHeight = Math.max(18, trackHeight * viewportHeight / contentHeight);
            // At scroll 50 of 100 in that example, the thumb sits at 26 + 65 * 50 / 100 = 58.
            int thumbY = trackTop + (trackHeight - thumbHeight) * detailScroll / detailMaxScroll;
            g.fill(width - 4, trackTop, width - 3, trackBottom, COL_EDGE);
            g.fill(width - 5, thumbY, width - 2, thumbY + thumbHeight, COL_ACCENT);
        }

        // Bouton de soumission.
        int by0 = height - DETAIL_VIEW_BOTTOM_GAP + 4;
        // The button is placed outside the scrolling content and keeps its position whatever the
        // scroll.
        boolean done = isDone(selected);
        boolean claimed = isClaimed(selected);
        // Claimable takes priority over every other state in the colours and the label.
        boolean claimable = done && !claimed; // terminée, pas encore récupérée
        boolean open = isUnlocked(selected);
        boolean hovered = mouseX > x + 8 && mouseX < width - 8 && mouseY > by0 && mouseY < by0 + 20;

        // Refus : oscillation horizontale proportionnelle à l'intensité du refus.
        float refus = ClientQuestState.refusal(selected.id());
        // The offset oscillates with the refusal value. For example, 0.25 gives sin(1.5 PI) * 0.25
        // * 4 = -1 pixel, and 0.5 gives 0.
        int secousse = 0;
        if (refus > 0f) {
            secousse = Math.round((float) (Math.sin(refus * Math.PI * 6) * refus * 4));
        }
        int bx0 = x + 8 + secousse;
        int bx1 = width - 8 + secousse;

        // Hover brightens only the claimable and open states; done and locked buttons keep a fixed
        // fill.
        int fill = claimable
                ? (hovered ? 0x50d8c14e : 0x30d8c14e)
                : done
                ? 0x306fe58a
                : open ? (hovered ? 0x503fd8e8 : 0x303fd8e8) : 0x307a3f3f;
        int bord = claimable ? COL_CLAIM : done ? COL_DONE : open ? COL_ACCENT : COL_LOCKED;
        int texte = claimable ? COL_CLAIM : done ? COL_DONE : open ? COL_TEXT : COL_LOCKED;

        // All three colours are blended toward red by the same factor, so the button fades back
        // together as the refusal value drops.
        if (refus > 0f) {
            // Le fond, le cadre et le texte glissent vers le rouge selon l'intensité du refus.
            fill = melanger(fill, COL_REFUS_FOND, refus);
            bord = melanger(bord, COL_REFUS, refus);
            texte = melanger(texte, COL_REFUS, refus);
        }

        g.fill(bx0, by0, bx1, by0 + 20, fill);
        drawFrame(g, bx0, by0, bx1, by0 + 20, bord, 1);
        // An open quest that is not done reads as automatic detection when QuestManager says it
        // can complete by itself, otherwise as submit.
        String label = claimable ? "Récupérer"
                : done ? "Terminée"
                : !open ? "Verrouillée"
                : QuestManager.canAutoComplete(selected) ? "Détection auto" : "Soumettre";
        // Centred within the button width and moved with the shake, since bx0 includes the offset.
        g.drawString(font, label, bx0 + (DETAIL - 16 - font.width(label)) / 2, by0 + 6, texte, false);

        // The objective tooltip wins when both kinds of slot are hovered; tooltips are drawn last,
        // so they cover the button.
        if (hoveredObjective != null) {
            List<Component> lines = new ArrayList<>(Screen.getTooltipFromItem(minecraft, hoveredObjective.stack));
            if (QuestJeiBridge.available()) {
                lines.add(Component.literal("§8Clic : recettes · Clic droit : utilisations"));
            }
            g.renderComponentTooltip(font, lines, mouseX, mouseY);
        } else if (hoveredReward != null) {
            List<Component> lines = new ArrayList<>(Screen.getTooltipFromItem(minecraft, hoveredReward.stack));
            lines.add(Component.literal("§eRécompense de quête"));
            if (QuestJeiBridge.available()) {
                lines.add(Component.literal("§8Clic : recettes · Clic droit : utilisations"));
            }
            g.renderComponentTooltip(font, lines, mouseX, mouseY);
        }
    }

    /** Interpolation linéaire, canal par canal, entre deux couleurs ARGB. */
    private static int melanger(int de, int vers, float t) {
        // Blends each 8-bit channel, alpha included, and truncates toward zero. For example,
        // channel 0x00 toward 0xe8 at t = 0.5 gives 116; t = 0 returns de unchanged.
        int out = 0;
        for (int decalage = 0; decalage < 32; decalage += 8) {
            int a = (de >> decalage) & 0xff;
            int b = (vers >> decalage) & 0xff;
            out |= (int) (a + (b - a) * t) << decalage;
        }
        return out;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks are tried in order: sidebar, detail panel slots and arrows, submit button, then
        // canvas nodes and dragging, then the default handling.
        if (button == 0 && mouseX < SIDEBAR && mouseY >= BANDEAU + 10) {
            // For example, mouseY 75 gives (75 - 32) / 20 = 2 after truncation, plus a scroll of 1
            // selects row 3. A click below the last row falls through, and canvas handling ignores
            // it because the sidebar lies left of canvasLeft.
            int index = (int) ((mouseY - BANDEAU - 10) / 20) + sidebarScroll;
            List<SidebarRow> rows = sidebarRows();
            if (index >= 0 && index < rows.size()) {
                SidebarRow row = rows.get(index);
                if (row.isCategory()) {
                    // Toggling a category changes the next sidebarRows() result; the scroll is
                    // clamped again on the next frame.
                    ClientQuestBook.basculerCategorie(row.category());
                    return true;
                }
                // A click on a locked chapter is consumed without any change.
                if (!isChapterUnlocked(row.chapter())) return true;
                chapter = row.chapter();
                ClientQuestBook.memoriserChapitre(chapter.id());
                // Switching chapters drops the selection, page and scroll before re-framing, so no
                // state from the old chapter reaches the new one.
                selected = null;
                page = 0;
                detailScroll = 0;
                detailMaxScroll = 0;
                zoom = 1f;
                centreOnContent();
                return true;
            }
        }

        // Panneau de détail : pagination, puis clic = recettes JEI, clic droit = utilisations.
        if (selected != null && mouseX > width - DETAIL) {
            // These slots come from the last drawDetail call, so an arrow that was out of view
            // does not react.
            if (pagePrev != null && pagePrev.contains(mouseX, mouseY)) {
                page--;
                detailScroll = 0;
                return true;
            }
            if (pageNext != null && pageNext.contains(mouseX, mouseY)) {
                page++;
                detailScroll = 0;
                return true;
            }
            // The left button opens recipes and the right button opens uses; any other button on a
            // slot is consumed with no action.
            for (Slot slot : objectiveSlots) {
                if (slot.contains(mouseX, mouseY)) {
                    if (button == 0) QuestJeiBridge.showRecipes(slot.stack());
                    else if (button == 1) QuestJeiBridge.showUses(slot.stack());
                    return true;
                }
            }
            for (Slot slot : rewardSlots) {
                if (slot.contains(mouseX, mouseY)) {
                    if (button == 0) QuestJeiBridge.showRecipes(slot.stack());
                    else if (button == 1) QuestJeiBridge.showUses(slot.stack());
                    return true;
                }
            }
        }

        // Every click inside the detail panel is consumed here, so it never selects a node or
        // starts a drag on the canvas beneath.
        if (selected != null && mouseX > width - DETAIL) {
            int by0 = height - DETAIL_VIEW_BOTTOM_GAP + 4;
            // A submit is sent only for an unlocked quest that is not both done and claimed, which
            // covers both claiming a reward and handing in objectives. The hit test uses the
            // unshaken button position.
            if (button == 0 && mouseY > by0 && mouseY < by0 + 20
                    && isUnlocked(selected) && !(isDone(selected) && isClaimed(selected))) {
                PacketDistributor.sendToServer(new QuestSubmitPayload(selected.id()));
                return true;
            }
            return true;
        }

        if (button == 0 && mouseX >= canvasLeft() && mouseX <= canvasRight()) {
            // The first quest in list order whose bounding square contains the cursor wins, even
            // though later quests are drawn over it.
            for (Quest q : chapter.quests()) {
                if (!isVisible(q)) continue;
                float s = nodeSize(q);
                float cx = screenX(q.x());
                float cy = screenY(q.y());
                if (mouseX >= cx - s / 2f && mouseX <= cx + s / 2f
                        && mouseY >= cy - s / 2f && mouseY <= cy + s / 2f) {
                    // Clicking the selected node again closes the panel; any node click resets the
                    // page and scroll.
                    selected = selected == q ? null : q;
                    page = 0;
                    detailScroll = 0;
                    detailMaxScroll = 0;
                    return true;
                }
            }
            // A click on empty canvas closes the panel and starts a pan.
            selected = null;
            detailScroll = 0;
            detailMaxScroll = 0;
            dragging = true;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any button release ends a pan, including one other than the button that started it.
        dragging = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging) {
            // Pan is stored unzoomed, so dividing by zoom keeps the graph under the cursor. For
            // example, a 10-pixel drag at zoom 2 adds 5 to pan, which moves nodes 10 pixels.
            panX += (float) dragX / zoom;
            panY += (float) dragY / zoom;
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Over the sidebar each wheel notch scrolls one row, and the result is clamped to the
        // current row list.
        if (mouseX < SIDEBAR) {
            List<SidebarRow> rows = sidebarRows();
            if (scrollY > 0) sidebarScroll--;
            else if (scrollY < 0) sidebarScroll++;
            sidebarScroll = Math.clamp(sidebarScroll, 0, maxSidebarScroll(rows));
            return true;
        }
        if (selected != null && mouseX >= width - DETAIL) {
            // 24 pixels per wheel unit. A positive scrollY scrolls toward the top, and the bound
            // comes from the last drawn frame.
            int movement = (int) Math.round(scrollY * 24);
            detailScroll = Math.clamp(detailScroll - movement, 0, detailMaxScroll);
            return true;
        }
        // Anywhere else the wheel zooms by 0.12 per unit within the zoom range; the scroll is
        // always consumed.
        float before = zoom;
        zoom = Math.clamp(zoom + (float) scrollY * 0.12f, ZOOM_MIN, ZOOM_MAX);
        if (zoom != before) {
            // Garde le point sous le curseur immobile pendant le zoom.
            float mx = (float) mouseX - centreX(), my = (float) mouseY - centreY();
            // Keeping a screen point fixed requires pan + g * UNIT = mx / zoom before and after,
            // which gives this update. For example, mx = 100 with zoom going from 1 to 1.12
            // changes pan by 89.29 - 100 = -10.71.
            panX -= mx / before - mx / zoom;
            panY -= my / before - my / zoom;
        }
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the screen is open, even in single player.
        return false;
    }
}
