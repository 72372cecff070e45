// Stand-in for Minecraft's DoorBlock: a door of two halves; a piston destroys it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

public class DoorBlock extends Block {
    public DoorBlock(String name, Object... defaults) {
        super(name, PushReaction.DESTROY, false, Fluids.EMPTY, defaults);
    }
}
