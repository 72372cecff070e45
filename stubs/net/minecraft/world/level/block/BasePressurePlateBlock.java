// Stand-in for Minecraft's BasePressurePlateBlock: a pressure plate; a piston destroys it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

public class BasePressurePlateBlock extends Block {
    public BasePressurePlateBlock(String name, Object... defaults) {
        super(name, PushReaction.DESTROY, false, Fluids.EMPTY, defaults);
    }
}
