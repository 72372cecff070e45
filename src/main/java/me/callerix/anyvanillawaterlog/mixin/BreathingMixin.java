/*
 * Drains air from living entities whose eye block holds virtual water, which vanilla's real-fluid
 * checks don't see.
 */
package me.callerix.anyvanillawaterlog.mixin;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class BreathingMixin {

	@Inject(method = "baseTick", at = @At("TAIL"), remap = false)
	private void anyvanillawaterlog$consumeAirInVirtualWater(CallbackInfo ci) {
		LivingEntity entity = (LivingEntity) (Object) this;

		// Real water is already handled by the base tick, so only the virtual case is counted
		// here.
		if (entity.isEyeInFluid(FluidTags.WATER))
			return;
		if (entity.canBreatheUnderwater())
			return;
		if (entity instanceof Player player && player.getAbilities().invulnerable)
			return;

		BlockPos eyePos = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
		if (!WaterlogManager.isWaterlogged(entity.level(), eyePos))
			return;

		// Air drops by one per tick and stops at -20, e.g. 0 becomes -1, and -20 stays -20.
		int air = entity.getAirSupply();
		if (air > -20) {
			entity.setAirSupply(air - 1);
		}
	}
}
