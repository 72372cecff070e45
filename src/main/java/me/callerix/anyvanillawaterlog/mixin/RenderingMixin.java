/*
 * Supplies the fluid state used when a client chunk region is built for rendering. Virtual water
 * in a block without native water is shown as a source unless shouldRenderVirtualWater declines,
 * and stale entries are cleared.
 */
package me.callerix.anyvanillawaterlog.mixin;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;
import me.callerix.anyvanillawaterlog.waterlog.WaterlogUtil;

import net.minecraft.client.renderer.chunk.RenderChunkRegion;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RenderChunkRegion.class)
public abstract class RenderingMixin {

	/**
	 * The level this region was built from, read here for entries and current block states.
	 */
	@Shadow(remap = false)
	protected Level level;

	@Inject(method = "getFluidState", at = @At("HEAD"), cancellable = true, remap = false)
	private void anyvanillawaterlog$renderVirtualFluid(BlockPos pos, CallbackInfoReturnable<FluidState> cir) {
		if (!WaterlogManager.isWaterlogged(level, pos)) {
			return;
		}

		BlockState state = level.getBlockState(pos);
		if (WaterlogUtil.canContainUniversalWater(state) && !WaterlogUtil.hasNativeWater(state)) {
			// A fully solid-rendering block keeps its entry but hides the water.
			if (WaterlogUtil.shouldRenderVirtualWater(level, pos, state)) {
				cir.setReturnValue(Fluids.WATER.getSource(false));
			}
			// When rendering is declined the entry stays and the region's own fluid lookup runs.
			return;
		}

		WaterlogManager.removeWater(level, pos);
	}
}
