// Stand-in for Minecraft's Block: its push reaction, whether it renders fully solid, its own fluid and its properties.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.PushReaction;

public class Block {
    public final PushReaction pushReaction;
    public final boolean solidRender;
    public final Fluid fluid;
    private final String name;
    private final BlockState defaultState;

    /** The trailing arguments are pairs: a property, then its default value. */
    public Block(String name, PushReaction pushReaction, boolean solidRender, Fluid fluid, Object... defaults) {
        this.name = name;
        this.pushReaction = pushReaction;
        this.solidRender = solidRender;
        this.fluid = fluid;
        Map<Property<?>, Object> values = new HashMap<>();
        for (int i = 0; i < defaults.length; i += 2) {
            values.put((Property<?>) defaults[i], defaults[i + 1]);
        }
        defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
