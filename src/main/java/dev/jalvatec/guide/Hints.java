/*
 * Holds the current set of hints and draws the matching one in the bottom-right corner on each GUI
 * render. replace rebuilds two lookup maps from the list produced by the KubeJS reload. render
 * chooses a hint by the main-hand item first and, failing that, by the block under the crosshair,
 * then lays out that hint's lines. Each line is a row of Element values that report their width
 * and draw themselves, so a line is measured first and then drawn right-aligned.
 */
package dev.jalvatec.guide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Подсказка-"титр", когда игрок смотрит на блок или держит предмет.
 * Несколько строк из элементов (текст, клавиши, мышь, предметы)
 * в правый-нижний угол, чуть выше титров.
 */
public final class Hints {

    // 7-пиксельный шрифт для обычного текста
    private static final ResourceLocation TEXT_FONT = ResourceLocation.fromNamespaceAndPath("jalvatec_cases", "seven");

    // для выделения клавиш используем 5-пиксельный шрифт
    private static final ResourceLocation KEY_FONT = ResourceLocation.fromNamespaceAndPath("jalvatec_cases", "five_bold");

    private static final int GAP = 3; // промежуток между элементами строки

    /** Одна подсказка: строки — наборы элементов, которые встают в строку целиком. */
    record Hint(Block block, ItemStack item, List<List<Element>> lines) {}

    interface Element {
        int width(Font font);
        void render(GuiGraphics g, Font font, int x, int y);
    }

    /**
     * Item-only hints are keyed by item; block hints are keyed by block and may be several per
     * block. Only replace writes these maps.
     */
    private static final Map<Item, Hint> ITEM_HINTS = new HashMap<>();
    private static final Map<Block, List<Hint>> BLOCK_HINTS = new HashMap<>();

    private Hints() {}

    /** Полный пересбор набора подсказок — на каждом reload ресурсов. */
    static void replace(List<Hint> hints) {
        // Both maps are cleared first, so hints removed from scripts disappear on the next reload.
        ITEM_HINTS.clear();
        BLOCK_HINTS.clear();
        for (var h : hints) {
            if (h.block() != null) {
                // A block hint keeps its item, or EMPTY, and the list keeps script order, which
                // blockHint relies on when choosing.
                BLOCK_HINTS.computeIfAbsent(h.block(), b -> new ArrayList<>()).add(h);
            } else {
                // putIfAbsent keeps the first item hint for a given item; later hints for the same
                // item are ignored.
                ITEM_HINTS.putIfAbsent(h.item().getItem(), h);
            }
        }
    }

    static void render(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn while there is no player or level, for example on the title screen.
        if (mc.player == null || mc.level == null) return;

        ItemStack hand = mc.player.getMainHandItem();
        // An item hint wins over any block hint: the targeted block is looked up only when the
        // held item has no hint of its own.
        Hint hint = ITEM_HINTS.get(hand.getItem());
        if (hint == null && mc.hitResult instanceof BlockHitResult hit) {
            hint = blockHint(BLOCK_HINTS.get(mc.level.getBlockState(hit.getBlockPos()).getBlock()), hand);
        }
        if (hint != null) {
            renderStack(event.getGuiGraphics(), mc.font, hint.lines());
        }
    }

    /** На один блок — несколько подсказок: сначала с тем же предметом в руке, потом общая. */
    private static Hint blockHint(List<Hint> hints, ItemStack hand) {
        if (hints == null) return null;
        for (var h : hints) {
            // First pass: a hint tied to an item matches only when that item is in the main hand,
            // and the earliest match in script order wins.
            if (!h.item().isEmpty() && hand.is(h.item().getItem())) return h;
        }
        for (var h : hints) {
            // Fallback: the first block hint that has no item, shown whatever is held.
            if (h.item().isEmpty()) return h;
        }
        return null;
    }

    /** Строки столбиком в правый-нижний угол, самая нижняя — чуть выше титров. */
    private static void renderStack(GuiGraphics g, Font font, List<List<Element>> lines) {
        int w = g.guiWidth();
        int lineH = font.lineHeight + 8;
        // Starts at the top of the block so the last line ends 32 pixels above the GUI bottom. For
        // example, with lineHeight 9, lineH is 17, and two lines on a 240-high GUI start at y =
        // 240 - 32 - 34 = 174.
        int y = g.guiHeight() - 32 - lines.size() * lineH;
        for (var line : lines) {
            int lw = width(line, font);
            // Each line is right-aligned with a 10-pixel margin, and elements start 2 pixels in
            // from x.
            int x = w - 10 - lw;
            int ex = x + 2;
            for (var e : line) {
                // y + 3 places elements inside the 8-pixel padding that lineH adds to the font
                // height.
                e.render(g, font, ex, y + 3);
                ex += e.width(font) + GAP;
            }
            y += lineH;
        }
    }

    private static int width(List<Element> line, Font font) {
        // Three elements of widths 20, 7 and 12 give 2*3 + 39 = 45. An empty line gives 0, because
        // max keeps the gap count from going negative.
        int w = Math.max(0, line.size() - 1) * GAP;
        for (var e : line) w += e.width(font);
        return w;
    }

    // ===================== Элементы набора =====================

    record Text(Component text) implements Element {
        /** Обычный текст рисуется именно 7-пиксельным шрифтом. */
        Text(String text) {
            this(Component.literal(text).withStyle(s -> s.withFont(TEXT_FONT)));
        }

        @Override public int width(Font f) { return f.width(text); }
        @Override public void render(GuiGraphics g, Font f, int x, int y) {
            g.drawString(f, text, x, y, 0xFFFFFF, true);
        }
    }

    /** Плашка клавиши. */
    record Key(Component text) implements Element {
        Key(String key) {
            this(Component.literal(key.toUpperCase()).withStyle(s -> s.withFont(KEY_FONT)));
        }

        /**
         * Adds 3 pixels of padding on each side of the key text.
         */
        @Override public int width(Font f) { return f.width(text) + 6; }

        @Override public void render(GuiGraphics g, Font f, int x, int y) {
            int w = width(f);
            int border = 0xFF9DA095; // #9DA095
            // The plate starts one pixel above the row's y and is 10 pixels tall: a light body, a
            // white top edge, and border-coloured bottom, left and right edges, with the corners
            // left unfilled.
            y -= 1;
            int h = 10;
            g.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFE9E9DD); // #E9E9DD
            g.fill(x + 1, y, x + w - 1, y + 1, 0xFFFFFFFF); // белый
            g.fill(x + 1, y + h - 1, x + w - 1, y + h, border);
            g.fill(x, y + 1, x + 1, y + h - 1, border);
            g.fill(x + w - 1, y + 1, x + w, y + h - 1, border);
            // Centres the text: (w - textWidth) / 2 is always 3, given the padding in width.
            g.drawString(f, text, x + (w - f.width(text)) / 2, y + 1, 0xFF000000, false);
        }
    }

    /** Иконка кнопки мыши 7×8. */
    record Mouse(ResourceLocation texture) implements Element {
        static final Mouse LEFT = new Mouse(JalvatecGuide.id("textures/hint/mouse_left.png"));
        static final Mouse RIGHT = new Mouse(JalvatecGuide.id("textures/hint/mouse_right.png"));
        static final Mouse CENTER = new Mouse(JalvatecGuide.id("textures/hint/mouse_center.png"));

        /**
         * Matches the 7-pixel width drawn by blit below, so layout and drawing agree.
         */
        @Override public int width(Font f) { return 7; }

        @Override public void render(GuiGraphics g, Font f, int x, int y) {
            // Draws a 7×8 region from the top-left of an 8×8 texture.
            g.blit(texture, x, y, 0.0F, 0.0F, 7, 8, 8, 8);
        }
    }

    /**
     * Предмет либо как есть, либо по тегу — тогда листается раз в секунду,
     * чтобы было понятно, что положить можно любой.
     */
    static final class ItemIcon implements Element {
        private final ItemStack stack;
        private final TagKey<Item> tag;

        ItemIcon(ItemStack stack, TagKey<Item> tag) {
            this.stack = stack;
            this.tag = tag;
        }

        /**
         * A plain stack is returned as is; a tag is looked up on every call, so its items are read
         * when the icon is drawn.
         */
        private ItemStack current() {
            if (tag == null) {
                return stack;
            }
            var items = BuiltInRegistries.ITEM.getTag(tag).orElse(null);
            if (items == null || items.size() == 0) {
                return ItemStack.EMPTY;
            }
            // The index changes once per second. With 3 items at 7,500 ms, 7 % 3 = 1, so the
            // second item is shown.
            return new ItemStack(items.get((int) (System.currentTimeMillis() / 1000 % items.size())));
        }

        /**
         * A 16-pixel item icon scaled by 0.75 is 12 pixels wide.
         */
        @Override public int width(Font f) { return 12; }

        @Override public void render(GuiGraphics g, Font f, int x, int y) {
            ItemStack s = current();
            // An empty or unknown tag draws nothing, but its 12-pixel width is still reserved in
            // the line.
            if (s.isEmpty()) return;
            g.pose().pushPose();
            // push and pop keep this translate and scale from affecting later drawing; y - 2 lifts
            // the scaled icon to sit with the text.
            g.pose().translate(x, y - 2, 0);
            g.pose().scale(0.75f, 0.75f, 1f);
            g.renderItem(s, 0, 0);
            g.pose().popPose();
        }
    }
}
