// Stand-in for Forge's LevelEvent and its Unload event.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;

/**
 * Unlike Forge's LevelEvent, this one does not extend Event.
 */
public class LevelEvent {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public static class Unload extends LevelEvent {
        public Unload(LevelAccessor level) {
            super(level);
        }
    }
}
