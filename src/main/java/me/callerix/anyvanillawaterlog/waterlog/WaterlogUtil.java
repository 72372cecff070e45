/*
 * Static block-state tests shared by the waterlog code. They decide which blocks may hold tracked
 * water, which already hold water themselves, which break when water reaches them, whether tracked
 * water is drawn, and where the other half of a two-block structure lies. canContainUniversalWater
 * is the check WaterlogManager.addWater applies before adding a position.
 */
package me.callerix.anyvanillawaterlog.waterlog;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TurtleEggBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.PushReaction;

/**
 * Общие проверки совместимости блоков с водой.
 */
public final class WaterlogUtil {
    private WaterlogUtil() {
    }

    /**
     * Ensures tracked water never overlaps a fluid or a waterlogged flag that the block state
     * already has.
     */
    public static boolean canContainUniversalWater(BlockState state) {
        return !state.isAir()
                && state.getFluidState().isEmpty()
                && !state.hasProperty(BlockStateProperties.WATERLOGGED);
    }

    public static boolean hasNativeWater(BlockState state) {
        // True for any fluid state tagged as water, whether source or flowing.
        return state.getFluidState().is(FluidTags.WATER);
    }

    public static boolean shouldBreakFromWater(BlockState state) {
        // Doors, beds, pressure plates, cake and turtle eggs are always kept. Any other block
        // breaks only if its piston push reaction is DESTROY.
        return !(state.getBlock() instanceof DoorBlock)
                && !(state.getBlock() instanceof BedBlock)
                && !(state.getBlock() instanceof BasePressurePlateBlock)
                && !(state.getBlock() instanceof CakeBlock)
                && !(state.getBlock() instanceof TurtleEggBlock)
                && state.getPistonPushReaction() == PushReaction.DESTROY;
    }

    public static boolean shouldRenderVirtualWater(BlockGetter level, BlockPos pos, BlockState state) {
        // Tracked water is drawn only where the block does not render as a full solid block.
        return !state.isSolidRender(level, pos);
    }

    public static Optional<BlockPos> getTwinHalfPos(BlockPos pos, BlockState state) {
        if (state.hasProperty(BlockStateProperties.BED_PART) && state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            BedPart part = state.getValue(BlockStateProperties.BED_PART);
            // The foot points along the facing to the head, and the head points the opposite way:
            // a foot at (0, 64, 0) facing north gives (0, 64, -1).
            return part == BedPart.FOOT
                    ? Optional.of(pos.relative(state.getValue(BlockStateProperties.HORIZONTAL_FACING)))
                    : Optional.of(pos.relative(state.getValue(BlockStateProperties.HORIZONTAL_FACING).getOpposite()));
        }

        // A block that is neither a bed nor has a half property has no twin.
        if (!state.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            return Optional.empty();
        }

        DoubleBlockHalf half = state.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF);
        // A lower half pairs with the block above it, and an upper half with the block below it.
        return half == DoubleBlockHalf.LOWER ? Optional.of(pos.above()) : Optional.of(pos.below());
    }
}
