// Stand-in for NeoForge's RenderGuiEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.Event;

/**
 * Post here carries no partial tick.
 */
public class RenderGuiEvent {
    public static class Post extends Event {
        private final GuiGraphics graphics;

        public Post(GuiGraphics graphics) { this.graphics = graphics; }

        public GuiGraphics getGuiGraphics() { return graphics; }
    }
}
