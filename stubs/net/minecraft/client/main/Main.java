// Stand-in client: does the part of Minecraft, NeoForge and KubeJS that starts the mod, then draws one HUD frame.
package net.minecraft.client.main;

import dev.jalvatec.guide.JalvatecGuide;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import static net.minecraft.core.registries.BuiltInRegistries.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.LambdaFunction;

public final class Main {
    /**
     * Unlike Minecraft's entry point, this main opens no window: each argument other than --hold
     * or --look runs as a script in Rhino, then reload runs once and one frame's draws are
     * printed.
     */
    public static void main(String[] args) throws Exception {
        world();
        var modBus = BusBuilder.builder().build();
        new JalvatecGuide(modBus);
        var cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        var scope = cx.initStandardObjects();
        for (var group : plugins()) {
            var global = cx.newObject(scope);
            group.handlers().forEach((name, handler) -> global.put(name, global, new LambdaFunction(scope, name, 1, (c, s, self, a) ->
                handler.listeners.add(e -> ((Function) a[0]).call(c, s, s, new Object[] {Context.javaToJS(e, s)})))));
            scope.put(group.name(), scope, global);
        }
        String hold = null, look = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--hold" -> hold = args[++i];
                case "--look" -> look = args[++i];
                default -> cx.evaluateReader(scope, Files.newBufferedReader(Path.of(args[i])), args[i], 1, null);
            }
        }
        reload(modBus);
        var draws = frame(hold == null ? ItemStack.EMPTY : new ItemStack(find(ITEM, hold)),
            look == null ? null : find(BLOCK, look));
        System.out.println(draws.isEmpty() ? "nothing drawn" : String.join("\n", draws));
    }

    /** The stand-in world's blocks, items and tag c:ingots. */
    public static void world() {
        Stream.of("stone", "furnace", "chest").forEach(id -> BLOCK.register(id, new Block()));
        Stream.of("stick", "compass").forEach(id -> ITEM.register(id, new Item()));
        ITEM.bindTag("c:ingots", Stream.of("iron_ingot", "gold_ingot", "copper_ingot")
            .map(id -> ITEM.register(id, new Item())).toList());
    }

    public static <T> T find(Registry<T> registry, String id) {
        return registry.getOptional(ResourceLocation.parse(id)).orElseThrow(() -> new IllegalArgumentException("the world holds no " + id));
    }

    /** KubeJS: each plugin named in a kubejs.plugins.txt registers its event groups. */
    public static List<EventGroup> plugins() throws Exception {
        var groups = new ArrayList<EventGroup>();
        for (var url : Collections.list(Main.class.getClassLoader().getResources("kubejs.plugins.txt"))) {
            for (var name : new Scanner(url.openStream()).tokens().toList()) {
                ((KubeJSPlugin) Class.forName(name).getConstructor().newInstance()).registerEvents(groups::add);
            }
        }
        return groups;
    }

    /** Resource reload: the listeners registered on the mod bus are called. */
    public static void reload(IEventBus modBus) {
        // Each listener gets null, unlike Minecraft, which passes its resource manager.
        var event = modBus.post(new RegisterClientReloadListenersEvent());
        event.listeners.forEach(l -> l.onResourceManagerReload(null));
    }

    /** One HUD frame of 427×240 with that item in the main hand, looking at that block (or at none). */
    public static List<String> frame(ItemStack hand, Block look) {
        var mc = Minecraft.getInstance();
        mc.player = new LocalPlayer(hand);
        mc.level = new ClientLevel();
        var pos = new BlockPos(0, 64, 0);
        mc.level.states.put(pos, new BlockState(look));
        mc.hitResult = look == null ? null : new BlockHitResult(pos);
        // A fixed 427×240, unlike Minecraft, where the GUI size follows the window and GUI scale.
        var graphics = new GuiGraphics(427, 240);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics.draws();
    }
}
