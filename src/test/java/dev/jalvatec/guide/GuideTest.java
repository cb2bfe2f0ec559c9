/*
 * Drives the mod end to end against the client in Main. start() builds the world and the mod once.
 * Each test installs a KubeJS-style hints script through reload(), then frame() or texts() renders
 * one HUD frame for a held item and a looked-at block and compares the recorded draw strings.
 * HINTS is static and shared by all tests, so every test must go through reload(), which drops the
 * previous script before the mod rebuilds its hints.
 */
package dev.jalvatec.guide;

import static net.minecraft.client.main.Main.*;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.world.item.ItemStack.EMPTY;
import static org.junit.jupiter.api.Assertions.*;

import dev.jalvatec.guide.GuideKubeJSPlugin.HintsEvent;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GuideTest {
    static final IEventBus MOD_BUS = BusBuilder.builder().build();
    static Block furnace;
    static ItemStack stick, compass;

    @BeforeAll
    static void start() {
        world();
        new JalvatecGuide(MOD_BUS);
        furnace = find(BLOCK, "furnace");
        stick = new ItemStack(find(ITEM, "stick"));
        compass = new ItemStack(find(ITEM, "compass"));
    }

    /** Скрипт, как его добавляет KubeJS, затем reload ресурсов. */
    static void reload(Consumer<HintsEvent> script) {
        // Clearing first keeps an earlier test's script from adding its hints again, since HINTS
        // outlives each test.
        GuideKubeJSPlugin.HINTS.listeners.clear();
        GuideKubeJSPlugin.HINTS.listeners.add(e -> script.accept((HintsEvent) e));
        // Written out in full because this class's own reload(Consumer) shadows the static import
        // of Main.reload.
        net.minecraft.client.main.Main.reload(MOD_BUS);
    }

    static String texts(ItemStack hand, Block look) {
        // Keeps only the quoted text of each text draw, and other draws pass through whole. For
        // the one draw "text "smelt" 407,177 ..." the result is "smelt", and a frame with no draws
        // gives "".
        return String.join(" ", frame(hand, look).stream().map(d -> d.replaceAll("text \"(.*)\".*", "$1")).toList());
    }

    @Test
    void hostsFindTheMod() throws Exception {
        try (var toml = getClass().getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            assertTrue(new String(toml.readAllBytes()).contains("modId = \"" + JalvatecGuide.MOD_ID + "\""));
        }
        var group = plugins().get(0);
        assertEquals("JalvatecGuideClientEvents", group.name());
        assertEquals("[hints]", group.handlers().keySet().toString());
    }

    @Test
    void blockHintWhileLookingAtItsBlock() {
        reload(e -> e.add("minecraft:furnace").line().text("smelt"));
        assertEquals("smelt", texts(EMPTY, furnace));
        // Neither another block nor looking at nothing shows the furnace hint, so both halves are
        // empty.
        assertEquals("", texts(EMPTY, find(BLOCK, "stone")) + texts(EMPTY, null));
    }

    @Test
    void itemHintWinsOverBlockHint() {
        reload(e -> {
            e.add("furnace").line().text("block");
            e.addItem("stick").line().text("item");
        });
        // The stick's item hint shows both with no block in view and in front of a furnace that
        // has its own hint.
        assertEquals("item item", texts(stick, null) + " " + texts(stick, furnace));
    }

    @Test
    void blockHintForHeldItemBeforeGeneralOne() {
        reload(e -> {
            e.add("furnace").line().text("general");
            e.add("furnace", "compass").line().text("compass");
        });
        assertEquals("compass general", texts(compass, furnace) + " " + texts(stick, furnace));
    }

    @Test
    void lineElements() {
        reload(e -> e.addItem("stick")
            .line().text("a").text(Component.literal("b")).button("e").mouseLeft().mouseRight().mouseCenter()
            .line().item("compass").tag("#c:ingots").tag("c:ingots").item("nope").tag("c:nope"));
        var draws = frame(stick, null);
        var mouse = "blit jalvatec_guide:textures/hint/mouse_";
        // Strings must match exactly, so a font json or texture absent from the resources would
        // get GuiGraphics' " missing" suffix and fail here.
        assertTrue(draws.containsAll(List.of("text \"a\" 359,177 00ffffff jalvatec_cases:seven", "text \"b\" 368,177 00ffffff minecraft:default",
            "fill 378,177 388,185 ffe9e9dd", "text \"E\" 380,177 ff000000 jalvatec_cases:five_bold", mouse + "left.png 392,177 7x8",
            mouse + "right.png 402,177 7x8", mouse + "center.png 412,177 7x8", "item minecraft:compass 362.0,192.0 x0.75")), draws::toString);
        // тег листается по своим предметам; неизвестные предмет и тег — без иконки
        assertEquals(14, draws.size());
        // Each of the two tag slots may show any of the three bound ingots, whichever one the tag
        // is on when the frame is drawn; both spellings, with and without #, give an icon.
        assertTrue((draws.get(12) + draws.get(13)).matches("(item minecraft:(iron|gold|copper)_ingot \\d+.0,192.0 x0.75){2}"));
    }

    @Test
    void unknownIdsSkipOnlyTheirHint() {
        reload(e -> {
            e.add("nope").line().text("no block");
            e.addItem("nope").line().text("no item");
            e.add("furnace", "nope").line().text("no held item");
            e.add("furnace").line().text("kept");
        });
        // The furnace-only hint survives beside hints naming an unknown block, item or held item,
        // none of which throws.
        assertEquals("kept", texts(EMPTY, null) + texts(EMPTY, furnace));
    }

    @Test
    void reloadReplacesAllHints() {
        reload(e -> e.add("furnace").line().text("old"));
        reload(e -> e.addItem("stick").line().text("new"));
        // The old furnace hint is gone after the second reload, so the empty hand at the furnace
        // adds nothing.
        assertEquals("new", texts(EMPTY, furnace) + texts(stick, furnace));
    }

    @Test
    void linesStackAtBottomRight() {
        reload(e -> e.add("furnace").line().text("ab").line().text("abcd"));
        // "ab" is 2×6 = 12 px wide at x 407 and "abcd" is 24 px wide at x 395, so both end at 419,
        // 8 px from the 427 px right edge; the later line sits below, at y 194.
        assertEquals(List.of("text \"ab\" 407,177 00ffffff jalvatec_cases:seven", "text \"abcd\" 395,194 00ffffff jalvatec_cases:seven"),
            frame(EMPTY, furnace));
    }
}
