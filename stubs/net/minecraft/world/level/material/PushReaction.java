// Stand-in for Minecraft's PushReaction: only the two reactions used here.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, DESTROY
}
