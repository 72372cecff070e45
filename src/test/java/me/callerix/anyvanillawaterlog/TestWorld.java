package me.callerix.anyvanillawaterlog;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The mod as Forge starts it, once per JVM, with a fresh overworld: a server level holding a player,
 * and the client's level of the same dimension.
 */
class TestWorld {
    static {
        new Anyvanillawaterlog();
    }

    final ServerLevel server = new ServerLevel(Level.OVERWORLD);
    final ServerPlayer player = new ServerPlayer(server);
    final Level client = new Level(Level.OVERWORLD, true);

    TestWorld() {
        for (boolean clientSide : new boolean[]{false, true}) {
            WaterlogManager.clearDimension(Level.OVERWORLD, clientSide);
            WaterlogManager.clearDimension(Level.NETHER, clientSide);
        }
        Minecraft.getInstance().level = client;
    }

    /** Sets the same block in both levels, as the game keeps them alike. */
    void set(BlockPos pos, BlockState state) {
        server.setBlock(pos, state, 3);
        client.setBlock(pos, state, 3);
    }
}
