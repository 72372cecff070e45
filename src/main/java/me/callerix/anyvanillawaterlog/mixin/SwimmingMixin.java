/*
 * Starts swimming for sprinting entities whose eyes are in virtual water, after vanilla's swimming
 * update has run.
 */
package me.callerix.anyvanillawaterlog.mixin;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class SwimmingMixin {

	@Inject(method = "updateSwimming", at = @At("TAIL"), remap = false)
	private void anyvanillawaterlog$allowSwimmingInVirtualWater(CallbackInfo ci) {
		Entity entity = (Entity) (Object) this;
		Level level = entity.level();

		if (!entity.isSprinting()) {
			return;
		}
		if (entity.isPassenger()) {
			return;
		}
		// This hook only ever switches swimming on, never off.
		if (entity.isSwimming()) {
			return;
		}

		// The eye block is the position checked, so wading with only the feet in virtual water
		// doesn't start swimming.
		BlockPos eyePos = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
		if (WaterlogManager.isWaterlogged(level, eyePos)) {
			entity.setSwimming(true);
		}
	}
}
