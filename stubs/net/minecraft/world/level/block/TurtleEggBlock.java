// Stand-in for Minecraft's TurtleEggBlock: turtle eggs; a piston destroys it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

public class TurtleEggBlock extends Block {
    public TurtleEggBlock(String name, Object... defaults) {
        super(name, PushReaction.DESTROY, false, Fluids.EMPTY, defaults);
    }
}
