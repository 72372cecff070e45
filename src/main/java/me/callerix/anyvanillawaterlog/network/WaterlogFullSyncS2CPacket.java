/*
 * Carries the whole waterlog set of one dimension to a client, which replaces its local set with
 * it. The list is written as a VarInt count followed by one long per packed position, and decode
 * reads the same layout back in the same order.
 */
package me.callerix.anyvanillawaterlog.network;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

/**
 * Снимок набора waterlog на уровне, отправляемый при входе, respawn или смене dimension.
 */
public record WaterlogFullSyncS2CPacket(ResourceKey<Level> dimension, long[] packedPositions) {
    public static void encode(WaterlogFullSyncS2CPacket packet, FriendlyByteBuf buffer) {
        buffer.writeResourceLocation(packet.dimension.location());
        // The count prefix lets decode size the array. Three positions cost a one-byte VarInt plus
        // 24 bytes of longs after the dimension id.
        buffer.writeVarInt(packet.packedPositions.length);
        for (long packedPos : packet.packedPositions) {
            buffer.writeLong(packedPos);
        }
    }

    public static WaterlogFullSyncS2CPacket decode(FriendlyByteBuf buffer) {
        ResourceLocation dimensionId = buffer.readResourceLocation();
        ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, dimensionId);
        int size = buffer.readVarInt();
        // A size of zero gives an empty array, which clears the client's set for that dimension.
        long[] packedPositions = new long[size];
        for (int i = 0; i < size; i++) {
            packedPositions[i] = buffer.readLong();
        }
        return new WaterlogFullSyncS2CPacket(dimension, packedPositions);
    }

    public static void handle(WaterlogFullSyncS2CPacket packet, CustomPayloadEvent.Context context) {
        // Uses the same threading and side split as the delta packet; the decoded array is passed
        // on unchanged.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketBridge.applyFullSync(packet.dimension, packet.packedPositions)));
        context.setPacketHandled(true);
    }
}
