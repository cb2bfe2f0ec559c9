// Stand-in for Minecraft's ClientLevel: block states by position.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    public final Map<BlockPos, BlockState> states = new HashMap<>();

    /**
     * Gives null for unset positions, whereas Minecraft returns an air state.
     */
    public BlockState getBlockState(BlockPos pos) { return states.get(pos); }
}
