/*
 * Another HEAD hook on Level.getFluidState that reports a water source for a waterlogged position
 * only when the block's own fluid state is empty.
 */
package me.callerix.anyvanillawaterlog.mixin;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Level.class)
public abstract class LevelFluidMixin {

	@Inject(method = "getFluidState", at = @At("HEAD"), cancellable = true)
	private void anyvanillawaterlog$virtualFluid(BlockPos pos, CallbackInfoReturnable<FluidState> cir) {
		Level level = (Level) (Object) this;
		if (!WaterlogManager.isWaterlogged(level, pos)) {
			return;
		}

		FluidState real = level.getBlockState(pos).getFluidState();

		// A block that already carries fluid, e.g. natively waterlogged, keeps its real fluid
		// state.
		if (!real.isEmpty()) {
			return;
		}

		cir.setReturnValue(Fluids.WATER.getSource(false));
	}
}
