/*
 * Applies server waterlog updates to the client's copy of the waterlog set, then forces the
 * affected blocks to redraw. Both entry points drop the packet when no level is loaded or when it
 * names another dimension, since the client tracks only the level it is in.
 */
package me.callerix.anyvanillawaterlog.network;

import me.callerix.anyvanillawaterlog.waterlog.WaterlogManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Клиентская логика пакетной синхронизации waterlog. Загружается только с физического клиента.
 */
public final class ClientWaterlogHandlers {
    private ClientWaterlogHandlers() {
    }

    public static void applyDelta(ResourceKey<Level> dimension, BlockPos pos, boolean waterlogged) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || !minecraft.level.dimension().equals(dimension)) {
            return;
        }

        // Uses the static WaterlogManager methods. On a client-side level they skip the broadcast,
        // and additions are still refused where the client sees a block that cannot hold water.
        if (waterlogged) {
            WaterlogManager.addWater(minecraft.level, pos);
        } else {
            WaterlogManager.removeWater(minecraft.level, pos);
        }

        markFluidVisualsDirty(minecraft, pos);
    }

    public static void applyFullSync(ResourceKey<Level> dimension, long[] packedPositions) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || !minecraft.level.dimension().equals(dimension)) {
            return;
        }

        // The old set is taken before replacement so blocks that lose water are redrawn too:
        // previous {A, B} and new {B, C} mark A, B, B and C.
        long[] previousPositions = WaterlogManager.forLevel(minecraft.level).snapshot();
        // replaceAll writes the positions directly, without the block-state check that addWater
        // applies.
        WaterlogManager.forLevel(minecraft.level).replaceAll(packedPositions);

        for (long packedPos : previousPositions) {
            markFluidVisualsDirty(minecraft, BlockPos.of(packedPos));
        }
        for (long packedPos : packedPositions) {
            markFluidVisualsDirty(minecraft, BlockPos.of(packedPos));
        }
    }

    private static void markFluidVisualsDirty(Minecraft minecraft, BlockPos pos) {
        if (minecraft.level == null) {
            return;
        }

        BlockState state = minecraft.level.getBlockState(pos);
        // The old and new state are the same, so no block changes; these calls only make the
        // renderer rebuild that position.
        minecraft.level.sendBlockUpdated(pos, state, state, 3);
        minecraft.level.setBlocksDirty(pos, state, state);
    }
}
