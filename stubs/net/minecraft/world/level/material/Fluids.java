// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

/**
 * Minecraft also defines FLOWING_LAVA; this stub does not.
 */
public final class Fluids {
    public static final Fluid EMPTY = new Fluid("empty");
    public static final FlowingFluid WATER = new FlowingFluid("water");
    public static final FlowingFluid FLOWING_WATER = new FlowingFluid("flowing_water");
    public static final FlowingFluid LAVA = new FlowingFluid("lava");
}
