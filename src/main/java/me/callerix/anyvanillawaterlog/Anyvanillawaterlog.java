/*
 * Mod entry point that sets up the waterlog network channel and static sync event handlers when
 * the mod is constructed.
 */
package me.callerix.anyvanillawaterlog;

import me.callerix.anyvanillawaterlog.network.WaterlogNetwork;
import me.callerix.anyvanillawaterlog.waterlog.WaterlogSyncEvents;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod(Anyvanillawaterlog.MODID)
public class Anyvanillawaterlog {

    public static final String MODID = "anyvanillawaterlog";

    public Anyvanillawaterlog() {
        WaterlogNetwork.register();
        // Registering the class rather than an instance means only its static handler methods are
        // subscribed.
        MinecraftForge.EVENT_BUS.register(WaterlogSyncEvents.class);
    }
}
