/*
 * Makes Level.getFluidState report a water source for positions holding virtual water in blocks
 * that lack native water. Stale entries, whose block can no longer hold that water, are removed
 * and the lookup continues normally.
 */
package me.callerix.anyvanillawaterlog.mixin;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;
import me.callerix.anyvanillawaterlog.waterlog.WaterlogUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Level.class)
public abstract class FluidStateMixin {

	@Inject(method = "getFluidState", at = @At("HEAD"), cancellable = true)
	private void anyvanillawaterlog$getVirtualFluidState(BlockPos pos, CallbackInfoReturnable<FluidState> cir) {
		Level level = (Level) (Object) this;
		if (!WaterlogManager.isWaterlogged(level, pos)) {
			return;
		}

		BlockState state = level.getBlockState(pos);
		if (WaterlogUtil.canContainUniversalWater(state) && !WaterlogUtil.hasNativeWater(state)) {
			// The water source is returned without falling through to the block's own fluid state.
			cir.setReturnValue(Fluids.WATER.getSource(false));
			// Each such lookup also sends a block update with unchanged old and new states.
			level.sendBlockUpdated(pos, state, state, 3);
			return;
		}

		WaterlogManager.removeWater(level, pos);
	}
}
