/*
 * Client-only mod entry point that connects the hint system to the game: it rebuilds hints from
 * KubeJS scripts whenever client resources reload, and it draws them on each GUI render.
 */
package dev.jalvatec.guide;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Клиентский мод с подсказками для игрока.
 */
@Mod(value = JalvatecGuide.MOD_ID, dist = Dist.CLIENT)
public final class JalvatecGuide {

    public JalvatecGuide(IEventBus modBus) {
        // пересборка подсказок на каждом reload клиентских ресурсов
        modBus.addListener((RegisterClientReloadListenersEvent e) ->
                e.registerReloadListener((ResourceManagerReloadListener) resources -> GuideKubeJSPlugin.reload()));
        // Hints.render takes RenderGuiEvent.Post, so hints are drawn after the rest of the GUI
        // every frame.
        NeoForge.EVENT_BUS.addListener(Hints::render);
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    public static final String MOD_ID = "jalvatec_guide";
}
