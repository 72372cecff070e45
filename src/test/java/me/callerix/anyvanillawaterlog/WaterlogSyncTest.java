/*
 * Checks how the server's store reaches the client: single adds and removals arrive as deltas
 * while the matching client level is Minecraft's current one, login, respawn and dimension-change
 * events replace the client's whole set with the server's, and a level unload clears only its own
 * store. Events are posted on Forge's event bus, so these tests run whatever handlers the mod
 * registered when TestWorld constructed it.
 */
package me.callerix.anyvanillawaterlog;

import static me.callerix.anyvanillawaterlog.waterlog.WaterlogManager.addWater;
import static me.callerix.anyvanillawaterlog.waterlog.WaterlogManager.isWaterlogged;
import static me.callerix.anyvanillawaterlog.waterlog.WaterlogManager.removeWater;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;

import org.junit.jupiter.api.Test;

/** The channel and the events, as the constructed mod registered them. */
class WaterlogSyncTest {
    /**
     * A fresh world per test also puts this world's client level back as Minecraft's current one,
     * so the null set by one test does not carry into the next.
     */
    private final TestWorld world = new TestWorld();
    private final BlockPos pos = new BlockPos(3, 64, -2);

    @Test
    void serverChangesReachTheClientAsDeltas() {
        world.set(pos, Blocks.OAK_FENCE.defaultBlockState());
        // The first add reports true and reaches the client; a second add of the same position
        // reports false.
        assertTrue(addWater(world.server, pos));
        assertTrue(isWaterlogged(world.client, pos));
        assertFalse(addWater(world.server, pos));

        assertTrue(removeWater(world.server, pos));
        assertFalse(isWaterlogged(world.client, pos));
    }

    @Test
    void deltaForAnotherDimensionOrWithoutClientLevelChangesNothing() {
        world.set(pos, Blocks.OAK_FENCE.defaultBlockState());
        // The nether gets a player of its own while Minecraft's current level stays the overworld
        // client, so a nether delta must not land in the overworld client store.
        ServerLevel nether = new ServerLevel(Level.NETHER);
        new ServerPlayer(nether);
        nether.setBlock(pos, Blocks.OAK_FENCE.defaultBlockState(), 3);
        assertTrue(addWater(nether, pos));
        assertFalse(isWaterlogged(world.client, pos));

        // With no client level, the server add still succeeds, but the delta is expected to change
        // nothing, not even in the client level that was current before.
        Minecraft.getInstance().level = null;
        assertTrue(addWater(world.server, pos));
        assertFalse(isWaterlogged(world.client, pos));
    }

    @Test
    void loginRespawnAndDimensionChangeReplaceTheClientSet() {
        world.set(pos, Blocks.OAK_FENCE.defaultBlockState());
        addWater(world.server, pos);
        // Each event must turn the client set into an exact copy of the server's, dropping the
        // seeded entry.
        assertFullSync(new PlayerEvent.PlayerLoggedInEvent(world.player), world.server, world.client);
        assertFullSync(new PlayerEvent.PlayerRespawnEvent(world.player), world.server, world.client);

        // The nether's entry sits on stone at pos.above(), and the client level is switched to a
        // nether one before the dimension-change event.
        ServerLevel nether = new ServerLevel(Level.NETHER);
        nether.setBlock(pos.above(), Blocks.STONE.defaultBlockState(), 3);
        addWater(nether, pos.above());
        Level clientNether = new Level(Level.NETHER, true);
        Minecraft.getInstance().level = clientNether;
        assertFullSync(new PlayerEvent.PlayerChangedDimensionEvent(new ServerPlayer(nether)), nether, clientNether);
    }

    private static void assertFullSync(PlayerEvent event, ServerLevel server, Level client) {
        // Seeds an entry the server never had, so merging instead of replacing would show up in
        // the comparison.
        WaterlogManager.forLevel(client).replaceAll(new long[]{new BlockPos(9, 9, 9).asLong()});
        MinecraftForge.EVENT_BUS.post(event);
        // The snapshots are compared as arrays, so both must hold the same packed positions in the
        // same order.
        assertArrayEquals(WaterlogManager.forLevel(server).snapshot(), WaterlogManager.forLevel(client).snapshot());
    }

    @Test
    void unloadClearsOnlyThatSideAndDimension() {
        world.set(pos, Blocks.OAK_FENCE.defaultBlockState());
        addWater(world.server, pos);
        ServerLevel nether = new ServerLevel(Level.NETHER);
        nether.setBlock(pos, Blocks.OAK_FENCE.defaultBlockState(), 3);
        addWater(nether, pos);

        // Unloading the server overworld is expected to clear just that store: the client
        // overworld and the server nether keep their entries.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(world.server));
        assertFalse(isWaterlogged(world.server, pos));
        assertTrue(isWaterlogged(world.client, pos));
        assertTrue(isWaterlogged(nether, pos));
    }
}
