// Stand-in for Minecraft's Player: a living entity with abilities.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    public Player(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /**
     * Only invulnerable is kept; Minecraft's Abilities also holds flying flags.
     */
    public static class Abilities {
        public boolean invulnerable;
    }
}
