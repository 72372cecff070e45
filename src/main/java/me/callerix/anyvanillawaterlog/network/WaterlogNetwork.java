/*
 * Owns the single channel used for waterlog sync and its two server-to-client messages. register
 * must run before anything is sent. sendFullSync pushes a snapshot of one player's current level,
 * and broadcastDelta pushes one change to every player in the changed level. WaterlogManager calls
 * broadcastDelta, and WaterlogSyncEvents calls sendFullSync.
 */
package me.callerix.anyvanillawaterlog.network;

import me.callerix.anyvanillawaterlog.Anyvanillawaterlog;
import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

/**
 * Простой канал Forge для авторитетной синхронизации waterlog.
 * Сервер транслирует полный снимок при входе/respawn/смене dimension и дельты при каждом
 * реальном изменении waterlog.
 */
public final class WaterlogNetwork {
    /**
     * Both sides accept only this exact value, so a client and server with different numbers
     * refuse the channel.
     */
    private static final int PROTOCOL_VERSION = 1;
    private static final SimpleChannel CHANNEL = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath(
                    Anyvanillawaterlog.MODID, "main"))
            .networkProtocolVersion(PROTOCOL_VERSION)
            .clientAcceptedVersions((status, version) -> version == PROTOCOL_VERSION)
            .serverAcceptedVersions((status, version) -> version == PROTOCOL_VERSION)
            .simpleChannel();

    /**
     * Discriminator counter. Ids follow registration order (delta 0, full sync 1), so both sides
     * must register the messages in the same order.
     */
    private static int packetId = 0;

    private WaterlogNetwork() {
    }

    public static void register() {
        CHANNEL.messageBuilder(WaterlogDeltaS2CPacket.class, packetId++)
                .encoder(WaterlogDeltaS2CPacket::encode)
                .decoder(WaterlogDeltaS2CPacket::decode)
                .consumerMainThread(WaterlogDeltaS2CPacket::handle)
                .add();

        CHANNEL.messageBuilder(WaterlogFullSyncS2CPacket.class, packetId++)
                .encoder(WaterlogFullSyncS2CPacket::encode)
                .decoder(WaterlogFullSyncS2CPacket::decode)
                .consumerMainThread(WaterlogFullSyncS2CPacket::handle)
                .add();
    }

    /**
     * Uses the player's current level, so on a dimension change the snapshot covers the
     * destination.
     */
    public static void sendFullSync(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        long[] data = WaterlogManager.forLevel(level).snapshot();
        CHANNEL.send(new WaterlogFullSyncS2CPacket(level.dimension(), data), PacketDistributor.PLAYER.with(player));
    }

    public static void broadcastDelta(Level level, BlockPos pos, boolean waterlogged) {
        // Client-side levels return here, so only server-side changes are broadcast.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        WaterlogDeltaS2CPacket packet = new WaterlogDeltaS2CPacket(
                serverLevel.dimension(), pos.asLong(), waterlogged);
        // Only players in this level receive the change; players elsewhere get it in the full sync
        // sent when they enter the dimension.
        for (ServerPlayer player : serverLevel.players()) {
            CHANNEL.send(packet, PacketDistributor.PLAYER.with(player));
        }
    }
}
