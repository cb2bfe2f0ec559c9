// Stand-in for Minecraft's client: the scene a caller sets.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * hitResult is typed Object, not HitResult.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Object hitResult;
    public final Font font = new Font();

    public static Minecraft getInstance() { return INSTANCE; }
}
