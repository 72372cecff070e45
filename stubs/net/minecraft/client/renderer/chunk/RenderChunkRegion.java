// Stand-in for Minecraft's RenderChunkRegion: the view of a client level that chunk meshing reads.
package net.minecraft.client.renderer.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public class RenderChunkRegion {
    protected Level level;

    public RenderChunkRegion(Level level) {
        this.level = level;
    }

    public FluidState getFluidState(BlockPos pos) {
        return level.getBlockState(pos).getFluidState();
    }
}
