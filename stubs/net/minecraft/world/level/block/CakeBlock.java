// Stand-in for Minecraft's CakeBlock: a cake; a piston destroys it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

public class CakeBlock extends Block {
    public CakeBlock(String name, Object... defaults) {
        super(name, PushReaction.DESTROY, false, Fluids.EMPTY, defaults);
    }
}
