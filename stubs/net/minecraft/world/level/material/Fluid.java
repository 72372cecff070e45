// Stand-in for Minecraft's Fluid: a named fluid type; one that does not flow does nothing on a tick.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Fluid {
    private final String name;

    public Fluid(String name) {
        this.name = name;
    }

    public FluidState defaultFluidState() {
        return new FluidState(this);
    }

    protected void tick(Level level, BlockPos pos, FluidState state) {
    }

    @Override
    public String toString() {
        return name;
    }
}
