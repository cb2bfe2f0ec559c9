// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.world.item.ItemStack;

/**
 * The main hand is fixed when built.
 */
public record LocalPlayer(ItemStack mainHand) {
    public ItemStack getMainHandItem() { return mainHand; }
}
