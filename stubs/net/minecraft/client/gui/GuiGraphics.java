// Stand-in for Minecraft's GuiGraphics: records each draw as a line.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record GuiGraphics(int guiWidth, int guiHeight, PoseStack pose, List<String> draws) {
    public GuiGraphics(int guiWidth, int guiHeight) { this(guiWidth, guiHeight, new PoseStack(), new ArrayList<>()); }

    /**
     * Ignores the shadow flag, unlike Minecraft, and draws nothing.
     */
    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        var id = text.style().font();
        record(String.format("text \"%s\" %d,%d %08x %s", text.text(), x, y, color, id == null ? "minecraft:default" : id),
            id == null || found(id.namespace(), "font/" + id.path() + ".json"));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) { draws.add(String.format("fill %d,%d %d,%d %08x", x1, y1, x2, y2, color)); }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        record(String.format("blit %s %d,%d %dx%d", texture, x, y, w, h), found(texture.namespace(), texture.path()));
    }

    /**
     * Only this call applies the pose; drawString, fill and blit record raw coordinates, whereas
     * Minecraft transforms all of them.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        var p = pose.poses.peek();
        draws.add(String.format("item %s %s,%s x%s", BuiltInRegistries.ITEM.getKey(stack.getItem()), p[0] + x * p[2], p[1] + y * p[2], p[2]));
    }

    private void record(String draw, boolean found) { draws.add(found ? draw : draw + " missing"); }

    private static boolean found(String namespace, String path) {
        return GuiGraphics.class.getClassLoader().getResource("assets/" + namespace + "/" + path) != null;
    }
}
