/*
 * Lets water flow into blocks that can hold universal water without replacing them. Placement is
 * decided in two steps: canSpreadTo first permits the move, then spreadTo stores the water as a
 * WaterlogManager entry and cancels the vanilla placement. Blocks that shouldBreakFromWater
 * reports are left to vanilla behaviour in both steps.
 */
package me.callerix.anyvanillawaterlog.mixin;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;
import me.callerix.anyvanillawaterlog.waterlog.WaterlogUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FlowingFluid.class)
public abstract class FluidPlacementMixin {

	@Inject(method = "canSpreadTo", at = @At("RETURN"), cancellable = true, remap = false)
	private void anyvanillawaterlog$allowSpreadIntoSolid(BlockGetter level, BlockPos fromPos, BlockState fromState,
			Direction direction, BlockPos toPos, BlockState toState, FluidState toFluidState, Fluid fluid,
			CallbackInfoReturnable<Boolean> cir) {
		// Moves vanilla already allows are left untouched, so this only widens the set of targets.
		if (cir.getReturnValue()) {
			return;
		}

		// Source and flowing water both qualify; other fluids keep their vanilla rules.
		if (fluid != Fluids.WATER && fluid != Fluids.FLOWING_WATER) {
			return;
		}

		if (WaterlogUtil.shouldBreakFromWater(toState)) {
			return;
		}

		if (WaterlogUtil.canContainUniversalWater(toState)) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * Runs at HEAD so that cancelling stops vanilla from replacing the target block with a water
	 * block.
	 */
	@Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true, remap = false)
	private void anyvanillawaterlog$storeVirtualWater(LevelAccessor levelAccessor, BlockPos pos, BlockState state, Direction direction, FluidState fluidState, CallbackInfo ci) {
		if (!fluidState.is(FluidTags.WATER)) {
			return;
		}

		// Only a full Level can store entries; any other accessor falls through to the vanilla
		// spread.
		if (!(levelAccessor instanceof Level level)) {
			return;
		}

		if (WaterlogUtil.shouldBreakFromWater(state)) {
			return;
		}

		if (!WaterlogUtil.canContainUniversalWater(state)) {
			return;
		}

		boolean changed = WaterlogManager.addWater(level, pos);

		// For a block with a twin half, that half gets water too, and is refreshed even when it
		// already had an entry.
		WaterlogUtil.getTwinHalfPos(pos, state).ifPresent(twinPos -> {
			BlockState twinState = level.getBlockState(twinPos);
			if (WaterlogUtil.canContainUniversalWater(twinState)) {
				WaterlogManager.addWater(level, twinPos);
				level.sendBlockUpdated(twinPos, twinState, twinState, 3);
				level.updateNeighborsAt(twinPos, twinState.getBlock());
				level.setBlocksDirty(twinPos, twinState, twinState);
			}
		});

		// The main position is refreshed only when addWater reports a change, so water spreading
		// again into a filled block sends no new updates.
		if (changed) {
			level.sendBlockUpdated(pos, state, state, 3);
			level.updateNeighborsAt(pos, state.getBlock());
			level.setBlocksDirty(pos, state, state);
		}

		ci.cancel();
	}
}
