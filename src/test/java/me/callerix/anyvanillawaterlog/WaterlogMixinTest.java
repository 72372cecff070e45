/*
 * Runs the water store through the game calls the mixins change: a fluid tick spreading into
 * neighbours, fluid reads on either level, block replacement, entity air and swimming ticks, and
 * chunk meshing. Each test places blocks in both levels with TestWorld.set, puts water into the
 * store by flowing or by WaterlogManager's add calls, and then asserts on what the game classes
 * report. Server-side adds are expected to show up in the client level too, which stored checks,
 * so the sync path runs under these tests as well.
 */
package me.callerix.anyvanillawaterlog;

import static me.callerix.anyvanillawaterlog.waterlog.WaterlogManager.addWater;
import static me.callerix.anyvanillawaterlog.waterlog.WaterlogManager.isWaterlogged;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.core.Direction.WEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;

import net.minecraft.client.renderer.chunk.RenderChunkRegion;
import net.minecraft.core.BlockPos;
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

/** The mixins as the host applied them, reached where the game reaches them. */
class WaterlogMixinTest {
    private static final BlockState FENCE = Blocks.OAK_FENCE.defaultBlockState();
    /**
     * Stored water is expected to read as exactly this state, a still water source that is not
     * falling, since the assertions compare by equals.
     */
    private static final FluidState SOURCE = Fluids.WATER.getSource(false);
    private static final FluidState EMPTY = Fluids.EMPTY.defaultFluidState();

    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh TestWorld, which
     * clears the overworld and nether stores on both sides and makes this world's client level
     * Minecraft's current one.
     */
    private final TestWorld world = new TestWorld();
    private final BlockPos pos = new BlockPos(0, 65, 0);

    /**
     * The fluid tick runs on the server only, so any store entry that appears on the client side
     * must have come through the sync.
     */
    private void flow(BlockPos at, BlockState fluid) {
        world.set(at, fluid);
        world.server.getFluidState(at).tick(world.server, at);
    }

    /**
     * True only when both levels hold the entry, so a position stored on the server that never
     * reached the client fails.
     */
    private boolean stored(BlockPos at) {
        return isWaterlogged(world.server, at) && isWaterlogged(world.client, at);
    }

    @Test
    void flowingWaterIsStoredOnlyInBlocksThatHoldIt() {
        // Fence to the north, torch to the south and slab to the west of the water; the east side
        // stays as the fresh world leaves it.
        world.set(pos.relative(NORTH), FENCE);
        world.set(pos.relative(SOUTH), Blocks.TORCH.defaultBlockState());
        world.set(pos.relative(WEST), Blocks.OAK_SLAB.defaultBlockState());
        flow(pos, Blocks.WATER.defaultBlockState());
        // The fence keeps its block state and gains an entry, the torch is expected to give way to
        // a water block with no entry, and the slab, which has vanilla's own waterlogged property,
        // is expected to get no entry.
        assertEquals(FENCE, world.server.getBlockState(pos.relative(NORTH)));
        assertTrue(stored(pos.relative(NORTH)));
        assertEquals(Blocks.WATER, world.server.getBlockState(pos.relative(SOUTH)).getBlock());
        assertFalse(isWaterlogged(world.server, pos.relative(SOUTH)));
        assertFalse(isWaterlogged(world.server, pos.relative(WEST)));

        // The lava case sits ten blocks east, so the water placed above cannot reach its fence;
        // lava flowing next to a fence is expected to add nothing.
        BlockPos lava = new BlockPos(10, 65, 0);
        world.set(lava.relative(NORTH), FENCE);
        flow(lava, Blocks.LAVA.defaultBlockState());
        assertFalse(isWaterlogged(world.server, lava.relative(NORTH)));
    }

    @Test
    void bothHalvesOfADoorOrABedGetWater() {
        // The water goes east of the lower half only, so the upper half's entry can only come from
        // the door being handled as a pair.
        world.set(pos, Blocks.OAK_DOOR.defaultBlockState());
        world.set(pos.above(), Blocks.OAK_DOOR.defaultBlockState()
                .setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER));
        flow(pos.relative(EAST), Blocks.WATER.defaultBlockState());
        assertTrue(stored(pos) && stored(pos.above()));

        // The foot is here and the head one block north; water east of the foot touches only the
        // foot, so the head's entry must come from the pair as well.
        BlockPos foot = new BlockPos(10, 65, 0);
        world.set(foot, Blocks.RED_BED.defaultBlockState());
        world.set(foot.relative(NORTH), Blocks.RED_BED.defaultBlockState().setValue(BlockStateProperties.BED_PART, BedPart.HEAD));
        flow(foot.relative(EAST), Blocks.WATER.defaultBlockState());
        assertTrue(stored(foot) && stored(foot.relative(NORTH)));
    }

    @Test
    void storedWaterReadsAsASourceAndStaleEntriesAreDropped() {
        world.set(pos, FENCE);
        // The entry is added on the server alone; the client reading SOURCE shows the sync carried
        // it over.
        addWater(world.server, pos);
        assertEquals(SOURCE, world.server.getFluidState(pos));
        assertEquals(SOURCE, world.client.getFluidState(pos));

        BlockPos air = pos.above();
        // Replaces the client store's contents with one entry at an air block; after a single
        // fluid read there gives the empty fluid, that entry is expected to be gone.
        WaterlogManager.forLevel(world.client).replaceAll(new long[]{air.asLong()});
        assertEquals(EMPTY, world.client.getFluidState(air));
        assertFalse(isWaterlogged(world.client, air));
    }

    @Test
    void replacingTheHoldingBlockKeepsOrDropsTheEntry() {
        BlockPos stone = pos.relative(EAST);
        BlockPos slab = pos.relative(WEST);
        // Three fences, each with stored water, which the next steps replace with air, stone and a
        // slab.
        for (BlockPos at : new BlockPos[]{pos, stone, slab}) {
            world.set(at, FENCE);
            addWater(world.server, at);
        }
        // A fence replaced by air is expected to leave a real water block behind, with the entry
        // removed on both sides.
        world.server.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(Blocks.WATER, world.server.getBlockState(pos).getBlock());
        assertFalse(isWaterlogged(world.server, pos) || isWaterlogged(world.client, pos));
        // Stone keeps the entry; the meshing test below shows such an entry is then not drawn.
        world.server.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        assertTrue(isWaterlogged(world.server, stone));
        // The slab goes in as a plain slab and the entry is dropped.
        world.server.setBlock(slab, Blocks.OAK_SLAB.defaultBlockState(), 3);
        assertEquals(Blocks.OAK_SLAB, world.server.getBlockState(slab).getBlock());
        assertFalse(isWaterlogged(world.server, slab));

        BlockPos unchanged = pos.above();
        // Puts an entry straight into the server store where nothing was placed; setting air there
        // is expected to report no change and leave the entry, so only an actual block change
        // touches the store.
        WaterlogManager.forLevel(world.server).addWater(unchanged);
        assertFalse(world.server.setBlock(unchanged, Blocks.AIR.defaultBlockState(), 3));
        assertTrue(isWaterlogged(world.server, unchanged));
    }

    @Test
    void eyesInStoredWaterLoseAirDownToMinusTwenty() {
        world.set(pos, FENCE);
        addWater(world.server, pos);
        // Eyes at 64 + 1.62 = 65.62 lie in block y 65, the fence with stored water.
        LivingEntity diver = new LivingEntity(world.server, 0.5, 64, 0.5);
        diver.baseTick();
        // One tick from the full 300 takes one unit of air.
        assertEquals(299, diver.getAirSupply());
        // With 401 ticks in all, a plain count would reach 300 − 401 = −101; the test expects the
        // supply held at −20.
        for (int tick = 0; tick < 400; tick++) {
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
        // The third entity stands at y 65, so its eyes at 66.62 lie in pos.above(), a real water
        // block that also has an entry; it, the fish that breathes underwater and the invulnerable
        // player, whose eyes are in the fence, are each expected to keep the full 300 after one
        // tick.
        world.set(pos.above(), Blocks.WATER.defaultBlockState());
        WaterlogManager.forLevel(world.server).addWater(pos.above());
        for (LivingEntity entity : new LivingEntity[]{fish, invulnerable, new LivingEntity(world.server, 0.5, 65, 0.5)}) {
            entity.baseTick();
            assertEquals(300, entity.getAirSupply());
        }
    }

    @Test
    void sprintingUnmountedEntitiesSwimInStoredWater() {
        world.set(pos, FENCE);
        addWater(world.server, pos);
        // All three have their eyes at 65.62 in the fence with stored water; only the sprinter is
        // both sprinting and not riding, so only it is expected to swim.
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
        BlockPos stone = pos.relative(EAST);
        world.set(pos, FENCE);
        world.set(stone, Blocks.STONE.defaultBlockState());
        addWater(world.server, pos);
        addWater(world.server, stone);
        // The region wraps the client level, so these reads show what meshing would draw from the
        // client store.
        RenderChunkRegion region = new RenderChunkRegion(world.client);
        assertEquals(SOURCE, region.getFluidState(pos));
        // Stone is drawn with no fluid, yet the next assertion shows its entry is kept rather than
        // dropped.
        assertEquals(EMPTY, region.getFluidState(stone));
        assertTrue(isWaterlogged(world.client, stone));

        BlockPos air = pos.above();
        // An entry put straight into the client store at an air block is expected to read as empty
        // through the region and to be dropped by that read.
        WaterlogManager.forLevel(world.client).addWater(air);
        assertEquals(EMPTY, region.getFluidState(air));
        assertFalse(isWaterlogged(world.client, air));
    }
}
