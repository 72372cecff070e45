/*
 * Listens on the Forge event bus to keep clients in step with the server. On login, respawn and
 * dimension change, the server player gets a full snapshot of its current level. On level unload,
 * the manager for that dimension and side is discarded. Changes between these points arrive as
 * deltas from WaterlogManager.
 */
package me.callerix.anyvanillawaterlog.waterlog;

import me.callerix.anyvanillawaterlog.Anyvanillawaterlog;
import me.callerix.anyvanillawaterlog.network.WaterlogNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Anyvanillawaterlog.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WaterlogSyncEvents {
    private WaterlogSyncEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The instanceof check limits the send to server players.
        if (event.getEntity() instanceof ServerPlayer player) {
            WaterlogNetwork.sendFullSync(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WaterlogNetwork.sendFullSync(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            WaterlogNetwork.sendFullSync(player);
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Only Level instances carry the dimension and the client-side flag needed to pick which
        // map to clear.
        if (event.getLevel() instanceof Level level) {
            WaterlogManager.clearDimension(level.dimension(), level.isClientSide);
        }
    }
}
