// Stand-in for Minecraft's ServerPlayer: a player that joins the players of its server level.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level, 0, 0, 0);
        level.players().add(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
