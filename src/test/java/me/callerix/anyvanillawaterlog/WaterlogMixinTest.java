package me.callerix.anyvanillawaterlog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;

import net.minecraft.client.renderer.chunk.RenderChunkRegion;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

/** The mixins as the host applied them, reached where the game reaches them (J2-J8). */
class WaterlogMixinTest {
    private static final BlockState FENCE = Blocks.OAK_FENCE.defaultBlockState();
    private static final FluidState SOURCE = Fluids.WATER.getSource(false);
    private static final FluidState EMPTY = Fluids.EMPTY.defaultFluidState();

    private final TestWorld world = new TestWorld();
    private final BlockPos pos = new BlockPos(0, 65, 0);

    /** Puts a source of the fluid at the position and runs its tick on the server. */
    private void flow(BlockPos at, BlockState fluid) {
        world.set(at, fluid);
        world.server.getFluidState(at).tick(world.server, at);
    }

    private boolean stored(BlockPos at) {
        return WaterlogManager.isWaterlogged(world.server, at) && WaterlogManager.isWaterlogged(world.client, at);
    }

    @Test
    void flowingWaterIsStoredOnlyInBlocksThatHoldIt() {
        world.set(pos.relative(Direction.NORTH), FENCE);
        world.set(pos.relative(Direction.SOUTH), Blocks.TORCH.defaultBlockState());
        world.set(pos.relative(Direction.WEST), Blocks.OAK_SLAB.defaultBlockState());
        flow(pos, Blocks.WATER.defaultBlockState());
        assertEquals(FENCE, world.server.getBlockState(pos.relative(Direction.NORTH)));
        assertTrue(stored(pos.relative(Direction.NORTH)));
        assertEquals(Blocks.WATER, world.server.getBlockState(pos.relative(Direction.SOUTH)).getBlock());
        assertFalse(WaterlogManager.isWaterlogged(world.server, pos.relative(Direction.SOUTH)));
        assertFalse(WaterlogManager.isWaterlogged(world.server, pos.relative(Direction.WEST)));

        BlockPos lava = new BlockPos(10, 65, 0);
        world.set(lava.relative(Direction.NORTH), FENCE);
        flow(lava, Blocks.LAVA.defaultBlockState());
        assertFalse(WaterlogManager.isWaterlogged(world.server, lava.relative(Direction.NORTH)));
    }

    @Test
    void bothHalvesOfADoorOrABedGetWater() {
        world.set(pos, Blocks.OAK_DOOR.defaultBlockState());
        world.set(pos.above(), Blocks.OAK_DOOR.defaultBlockState()
                .setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER));
        flow(pos.relative(Direction.EAST), Blocks.WATER.defaultBlockState());
        assertTrue(stored(pos) && stored(pos.above()));

        BlockPos foot = new BlockPos(10, 65, 0);
        world.set(foot, Blocks.RED_BED.defaultBlockState());
        world.set(foot.relative(Direction.NORTH), Blocks.RED_BED.defaultBlockState().setValue(BlockStateProperties.BED_PART, BedPart.HEAD));
        flow(foot.relative(Direction.EAST), Blocks.WATER.defaultBlockState());
        assertTrue(stored(foot) && stored(foot.relative(Direction.NORTH)));
    }

    @Test
    void storedWaterReadsAsASourceAndStaleEntriesAreDropped() {
        world.set(pos, FENCE);
        WaterlogManager.addWater(world.server, pos);
        assertEquals(SOURCE, world.server.getFluidState(pos));
        assertEquals(SOURCE, world.client.getFluidState(pos));

        BlockPos air = pos.above();
        WaterlogManager.forLevel(world.client).replaceAll(new long[]{air.asLong()});
        assertEquals(EMPTY, world.client.getFluidState(air));
        assertFalse(WaterlogManager.isWaterlogged(world.client, air));
    }

    @Test
    void replacingTheHoldingBlockKeepsOrDropsTheEntry() {
        BlockPos stone = pos.relative(Direction.EAST);
        BlockPos slab = pos.relative(Direction.WEST);
        for (BlockPos at : new BlockPos[]{pos, stone, slab}) {
            world.set(at, FENCE);
            WaterlogManager.addWater(world.server, at);
        }
        world.server.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(Blocks.WATER, world.server.getBlockState(pos).getBlock());
        assertFalse(WaterlogManager.isWaterlogged(world.server, pos) || WaterlogManager.isWaterlogged(world.client, pos));

        world.server.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        assertTrue(WaterlogManager.isWaterlogged(world.server, stone));
        world.server.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        assertTrue(WaterlogManager.isWaterlogged(world.server, stone));

        world.server.setBlock(slab, Blocks.OAK_SLAB.defaultBlockState(), 3);
        assertEquals(Blocks.OAK_SLAB, world.server.getBlockState(slab).getBlock());
        assertFalse(WaterlogManager.isWaterlogged(world.server, slab));
    }

    @Test
    void eyesInStoredWaterLoseAirDownToMinusTwenty() {
        world.set(pos, FENCE);
        WaterlogManager.addWater(world.server, pos);
        LivingEntity diver = new LivingEntity(world.server, 0.5, 64, 0.5);
        diver.baseTick();
        assertEquals(299, diver.getAirSupply());
        for (int i = 0; i < 400; i++) {
            diver.baseTick();
        }
        assertEquals(-20, diver.getAirSupply());

        LivingEntity fish = new LivingEntity(world.server, 0.5, 64, 0.5) {
            @Override
            public boolean canBreatheUnderwater() {
                return true;
            }
        };
        Player invulnerable = new Player(world.server, 0.5, 64, 0.5);
        invulnerable.getAbilities().invulnerable = true;
        BlockPos water = new BlockPos(10, 65, 0);
        world.set(water, Blocks.WATER.defaultBlockState());
        WaterlogManager.forLevel(world.server).addWater(water);
        LivingEntity inRealWater = new LivingEntity(world.server, 10.5, 64, 0.5);
        for (LivingEntity entity : new LivingEntity[]{fish, invulnerable, inRealWater}) {
            entity.baseTick();
            assertEquals(300, entity.getAirSupply());
        }
    }

    @Test
    void sprintingUnmountedEntitiesSwimInStoredWater() {
        world.set(pos, FENCE);
        WaterlogManager.addWater(world.server, pos);
        Entity sprinter = new Entity(world.server, 0.5, 64, 0.5);
        Entity walker = new Entity(world.server, 0.5, 64, 0.5);
        Entity rider = new Entity(world.server, 0.5, 64, 0.5);
        sprinter.setSprinting(true);
        rider.setSprinting(true);
        rider.startRiding(walker);
        for (Entity entity : new Entity[]{sprinter, walker, rider}) {
            entity.baseTick();
        }
        assertTrue(sprinter.isSwimming());
        assertFalse(walker.isSwimming() || rider.isSwimming());
    }

    @Test
    void meshingDrawsStoredWaterExceptInsideSolidBlocks() {
        BlockPos stone = pos.relative(Direction.EAST);
        world.set(pos, FENCE);
        world.set(stone, Blocks.STONE.defaultBlockState());
        WaterlogManager.addWater(world.server, pos);
        WaterlogManager.addWater(world.server, stone);
        RenderChunkRegion region = new RenderChunkRegion(world.client);
        assertEquals(SOURCE, region.getFluidState(pos));
        assertEquals(EMPTY, region.getFluidState(stone));
        assertTrue(WaterlogManager.isWaterlogged(world.client, stone));

        BlockPos air = pos.above();
        WaterlogManager.forLevel(world.client).addWater(air);
        assertEquals(EMPTY, region.getFluidState(air));
        assertFalse(WaterlogManager.isWaterlogged(world.client, air));
    }
}
