// Stand-in for the game starting the mod: with the mixins applied by the agent, it builds a small world,
// runs a water tick and a few entity ticks, and prints what the mod's code makes of them.
package host;

import java.util.LinkedHashMap;
import java.util.Map;

import me.callerix.anyvanillawaterlog.Anyvanillawaterlog;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.RenderChunkRegion;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public final class Example {
    public static void main(String[] args) {
        new Anyvanillawaterlog();
        ServerLevel server = new ServerLevel(Level.OVERWORLD);
        Level client = new Level(Level.OVERWORLD, true);
        Minecraft.getInstance().level = client;
        // In the game Forge posts this event itself when a player joins; here it is posted by hand
        // with a newly made player.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer(server)));

        BlockPos water = new BlockPos(0, 64, 0);
        BlockPos fence = water.relative(Direction.SOUTH);
        BlockPos door = water.relative(Direction.EAST);
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        blocks.put(water.relative(Direction.NORTH), Blocks.STONE.defaultBlockState());
        blocks.put(fence, Blocks.OAK_FENCE.defaultBlockState());
        blocks.put(water.relative(Direction.WEST), Blocks.TORCH.defaultBlockState());
        blocks.put(door, Blocks.OAK_DOOR.defaultBlockState());
        blocks.put(door.above(), Blocks.OAK_DOOR.defaultBlockState()
                .setValue(BlockStateProperties.DOUBLE_BLOCK_HALF, DoubleBlockHalf.UPPER));
        blocks.put(water, Blocks.WATER.defaultBlockState());
        // In the game, blocks set on the server reach the client by packets; here each block is
        // set in both levels by hand, in insertion order.
        blocks.forEach((pos, state) -> {
            server.setBlock(pos, state, 3);
            client.setBlock(pos, state, 3);
        });
        server.getFluidState(water).tick(server, water);

        RenderChunkRegion region = new RenderChunkRegion(client);
        for (BlockPos pos : blocks.keySet()) {
            System.out.println(pos + ": server " + describe(server, pos) + ", client " + describe(client, pos)
                    + ", drawn " + region.getFluidState(pos).type());
        }

        LivingEntity diver = new LivingEntity(server, 0.5, 63, 1.5);
        for (int tick = 0; tick < 5; tick++) {
            diver.baseTick();
        }
        System.out.println("air after 5 ticks with eyes in the fence: " + diver.getAirSupply());
        Entity swimmer = new Entity(server, 0.5, 63, 1.5);
        swimmer.setSprinting(true);
        swimmer.baseTick();
        System.out.println("sprinting there swims: " + swimmer.isSwimming());

        server.setBlock(fence, Blocks.AIR.defaultBlockState(), 3);
        System.out.println("fence set to air on the server: server " + describe(server, fence)
                + ", client " + describe(client, fence));
    }

    private static String describe(Level level, BlockPos pos) {
        return level.getBlockState(pos).getBlock() + "/" + level.getFluidState(pos).type();
    }
}
