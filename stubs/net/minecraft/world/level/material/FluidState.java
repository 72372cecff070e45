// Stand-in for Minecraft's FluidState: the state of one fluid, equal by value.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record FluidState(Fluid type) {
    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean is(TagKey<Fluid> tag) {
        return tag.members().contains(type);
    }

    public BlockState createLegacyBlock() {
        return (isEmpty() ? Blocks.AIR : is(FluidTags.WATER) ? Blocks.WATER : Blocks.LAVA).defaultBlockState();
    }

    /** The fluid's scheduled tick at this position. */
    public void tick(Level level, BlockPos pos) {
        type.tick(level, pos, this);
    }
}
