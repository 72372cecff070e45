/*
 * Turns virtual water back into real water when the block holding it is replaced. It runs after
 * each successful setBlock on a level and drops the stored entry once the new state can no longer
 * hold universal water, or already has its own water.
 */
package me.callerix.anyvanillawaterlog.mixin;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;
import me.callerix.anyvanillawaterlog.waterlog.WaterlogUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Level.class)
public abstract class BlockStateChangeMixin {

	@Inject(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z", at = @At("RETURN"))
	private void anyvanillawaterlog$restoreSourceWhenContainerBreaks(BlockPos pos, BlockState newState, int flags,
			int recursionLeft, CallbackInfoReturnable<Boolean> cir) {
		// A failed or no-op placement leaves the block unchanged, so the entry is still valid.
		if (!cir.getReturnValue()) {
			return;
		}

		Level level = (Level) (Object) this;
		if (!WaterlogManager.isWaterlogged(level, pos)) {
			return;
		}

		BlockState currentState = level.getBlockState(pos);
		if (WaterlogUtil.canContainUniversalWater(currentState) && !WaterlogUtil.hasNativeWater(currentState)) {
			return;
		}

		// The entry is removed before the nested setBlock below, so that call re-enters this hook,
		// sees no entry and returns early instead of recursing.
		WaterlogManager.removeWater(level, pos);

		// The block holding the virtual water is gone; leave a real water source in its place.
		if (currentState.isAir()) {
			// Flags 3 notify neighbours and send the change to clients.
			level.setBlock(pos, Fluids.WATER.defaultFluidState().createLegacyBlock(), 3);
		}
	}
}
