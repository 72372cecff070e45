// Stand-in for Minecraft's BedBlock: a bed of a foot and a head; a piston destroys it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

public class BedBlock extends Block {
    public BedBlock(String name, Object... defaults) {
        super(name, PushReaction.DESTROY, false, Fluids.EMPTY, defaults);
    }
}
