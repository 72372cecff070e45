// Stand-in for Minecraft's FlowingFluid: a tick spreads it down and sideways into air or blocks it washes away.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
    private static final Direction[] SPREAD = {Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

    public FlowingFluid(String name) {
        super(name);
    }

    /**
     * Falling is ignored, unlike Minecraft.
     */
    public FluidState getSource(boolean falling) {
        return defaultFluidState();
    }

    /**
     * Each tick places full source blocks; Minecraft's flow weakens with distance.
     */
    @Override
    protected void tick(Level level, BlockPos pos, FluidState state) {
        BlockState fromState = level.getBlockState(pos);
        for (Direction direction : SPREAD) {
            BlockPos toPos = pos.relative(direction);
            BlockState toState = level.getBlockState(toPos);
            if (canSpreadTo(level, pos, fromState, direction, toPos, toState, level.getFluidState(toPos), this)) {
                spreadTo(level, toPos, toState, direction, state);
            }
        }
    }

    protected boolean canSpreadTo(BlockGetter level, BlockPos fromPos, BlockState fromState, Direction direction,
            BlockPos toPos, BlockState toState, FluidState toFluidState, Fluid fluid) {
        // Only air or a piston-destroyed block counts; Minecraft checks more.
        return toState.isAir() || toState.getPistonPushReaction() == PushReaction.DESTROY;
    }

    protected void spreadTo(LevelAccessor level, BlockPos pos, BlockState state, Direction direction, FluidState fluidState) {
        level.setBlock(pos, fluidState.createLegacyBlock(), 3);
    }
}
