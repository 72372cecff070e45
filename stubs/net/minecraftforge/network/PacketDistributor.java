// Stand-in for Forge's PacketDistributor: only PLAYER, aiming a message at one player.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public enum PacketDistributor {
    PLAYER;

    public PacketTarget with(ServerPlayer player) {
        return new PacketTarget(player);
    }

    public record PacketTarget(ServerPlayer player) {
    }
}
