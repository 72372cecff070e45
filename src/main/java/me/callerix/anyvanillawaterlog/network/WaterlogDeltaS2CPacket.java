/*
 * Carries one waterlog change from server to client as a dimension id, a packed block position and
 * a flag. encode and decode must write and read the fields in the same order. handle passes the
 * decoded values to ClientPacketBridge on the main thread.
 */
package me.callerix.anyvanillawaterlog.network;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

/**
 * Обновление одного waterlog, отправляемое сервером в клиенты игроков, находящихся в dimension.
 */
public record WaterlogDeltaS2CPacket(ResourceKey<Level> dimension, long packedPos, boolean waterlogged) {
    public static void encode(WaterlogDeltaS2CPacket packet, FriendlyByteBuf buffer) {
        buffer.writeResourceLocation(packet.dimension.location());
        // The position travels as one long from BlockPos.asLong, and BlockPos.of in handle
        // restores it.
        buffer.writeLong(packet.packedPos);
        buffer.writeBoolean(packet.waterlogged);
    }

    public static WaterlogDeltaS2CPacket decode(FriendlyByteBuf buffer) {
        ResourceLocation dimensionId = buffer.readResourceLocation();
        // Rebuilds the dimension key from its id under the dimension registry so the client can
        // compare it with its current level.
        ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, dimensionId);
        long packedPos = buffer.readLong();
        boolean waterlogged = buffer.readBoolean();
        return new WaterlogDeltaS2CPacket(dimension, packedPos, waterlogged);
    }

    public static void handle(WaterlogDeltaS2CPacket packet, CustomPayloadEvent.Context context) {
        // enqueueWork defers the work to the main thread. DistExecutor runs the inner lambda only
        // on a physical client, so a dedicated server never reaches client code.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketBridge.applyDelta(packet.dimension, BlockPos.of(packet.packedPos),
                        packet.waterlogged)));
        // The packet is marked handled on both sides, including one where nothing runs.
        context.setPacketHandled(true);
    }
}
