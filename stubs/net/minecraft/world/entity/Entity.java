// Stand-in for Minecraft's Entity: a level, a position, eye height, sprinting, riding and swimming.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

public class Entity {
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    private boolean sprinting;
    private boolean swimming;
    private Entity vehicle;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + 1.62;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public void baseTick() {
        updateSwimming();
    }

    /** Swims while sprinting and unmounted with its eyes in real water. */
    public void updateSwimming() {
        setSwimming(sprinting && !isPassenger() && isEyeInFluid(FluidTags.WATER));
    }

    /** The block at eye height itself holds that fluid. */
    public boolean isEyeInFluid(TagKey<Fluid> tag) {
        // This stub checks only which fluid the block at eye height holds, not the fluid's surface
        // height against the eyes, unlike Minecraft, which answers from the fluids found at eye
        // level during its tick.
        return level.getBlockState(BlockPos.containing(x, getEyeY(), z)).getFluidState().is(tag);
    }
}
