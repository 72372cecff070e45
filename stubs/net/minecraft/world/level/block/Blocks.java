// Stand-in for Minecraft's Blocks: the few blocks the example and the tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

public final class Blocks {
    public static final Block AIR = new Block("air", PushReaction.NORMAL, false, Fluids.EMPTY);
    public static final Block WATER = new Block("water", PushReaction.DESTROY, false, Fluids.WATER);
    public static final Block LAVA = new Block("lava", PushReaction.DESTROY, false, Fluids.LAVA);
    public static final Block STONE = new Block("stone", PushReaction.NORMAL, true, Fluids.EMPTY);
    public static final Block OAK_FENCE = new Block("oak_fence", PushReaction.NORMAL, false, Fluids.EMPTY);
    public static final Block TORCH = new Block("torch", PushReaction.DESTROY, false, Fluids.EMPTY);
    /**
     * Only waterlogged is given; Minecraft's slab state also has a type.
     */
    public static final Block OAK_SLAB = new Block("oak_slab", PushReaction.NORMAL, false, Fluids.EMPTY,
            BlockStateProperties.WATERLOGGED, false);
    /**
     * Only half and facing are given; Minecraft's door also has open, hinge and powered.
     */
    public static final Block OAK_DOOR = new DoorBlock("oak_door", BlockStateProperties.DOUBLE_BLOCK_HALF,
            DoubleBlockHalf.LOWER, BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
    public static final Block RED_BED = new BedBlock("red_bed", BlockStateProperties.BED_PART, BedPart.FOOT,
            BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
}
