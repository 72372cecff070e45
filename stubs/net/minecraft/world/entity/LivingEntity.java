// Stand-in for Minecraft's LivingEntity: an entity with an air supply.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private int airSupply = 300;

    public LivingEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    @Override
    public void baseTick() {
        // Only Entity's tick runs here; Minecraft's LivingEntity also uses up and refills air
        // underwater.
        super.baseTick();
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public boolean canBreatheUnderwater() {
        return false;
    }
}
