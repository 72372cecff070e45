// Stand-in for Minecraft's BlockStateProperties: the properties the mod reads.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Minecraft defines many more properties; this stub has only these four.
 */
public final class BlockStateProperties {
    public static final Property<Boolean> WATERLOGGED = new Property<>("waterlogged");
    public static final Property<BedPart> BED_PART = new Property<>("part");
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");
    public static final Property<DoubleBlockHalf> DOUBLE_BLOCK_HALF = new Property<>("half");
}
