/*
 * Keeps, for each dimension, a set of block positions packed as longs that count as holding water.
 * Client and server levels use separate registries, so an integrated server and its client in one
 * process keep distinct sets. forLevel creates instances lazily. The static addWater and
 * removeWater change a set and, on the server, broadcast each real change through WaterlogNetwork.
 * snapshot and replaceAll move whole sets for full sync, and clearDimension drops a set when its
 * level unloads.
 */
package me.callerix.anyvanillawaterlog.waterlog;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.callerix.anyvanillawaterlog.network.WaterlogNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Отслеживание waterlog по dimension с помощью упакованных позиций блоков,
 * раздельно для клиента и сервера.
 */
public class WaterlogManager {

    /**
     * Both maps are keyed by dimension; forLevel picks one by Level.isClientSide.
     */
    private static final Map<ResourceKey<Level>, WaterlogManager> SERVER_MANAGERS = new ConcurrentHashMap<>();
    private static final Map<ResourceKey<Level>, WaterlogManager> CLIENT_MANAGERS = new ConcurrentHashMap<>();

    private final LongSet waterloggedPositions = new LongOpenHashSet();

    public void addWater(BlockPos pos) {
        waterloggedPositions.add(pos.asLong());
    }

    public void removeWater(BlockPos pos) {
        waterloggedPositions.remove(pos.asLong());
    }

    public boolean isWaterlogged(BlockPos pos) {
        return waterloggedPositions.contains(pos.asLong());
    }

    /**
     * Returns a new array of the set's contents, in hash-set order rather than sorted.
     */
    public long[] snapshot() {
        return waterloggedPositions.toLongArray();
    }

    /**
     * Clears first, so positions missing from the array are removed; duplicates in the input
     * collapse into one entry.
     */
    public void replaceAll(long[] packedPositions) {
        waterloggedPositions.clear();
        for (long packedPos : packedPositions) {
            waterloggedPositions.add(packedPos);
        }
    }

    public static WaterlogManager forLevel(Level level) {
        Map<ResourceKey<Level>, WaterlogManager> managers = level.isClientSide ? CLIENT_MANAGERS : SERVER_MANAGERS;
        // Creates an empty manager on first access, including when the first access is a query or
        // a removal.
        return managers.computeIfAbsent(level.dimension(), ignored -> new WaterlogManager());
    }

    public static boolean addWater(Level level, BlockPos pos) {
        // Air, blocks already holding a fluid, and blocks with their own waterlogged property are
        // refused.
        if (!WaterlogUtil.canContainUniversalWater(level.getBlockState(pos))) {
            return false;
        }
        WaterlogManager manager = forLevel(level);
        // A duplicate add returns false and sends nothing, so clients get one delta per real
        // change.
        if (manager.isWaterlogged(pos)) {
            return false;
        }
        manager.addWater(pos);
        if (!level.isClientSide) {
            WaterlogNetwork.broadcastDelta(level, pos, true);
        }
        return true;
    }

    /**
     * There is no block-state check here, so a position is cleared whatever block now stands
     * there.
     */
    public static boolean removeWater(Level level, BlockPos pos) {
        WaterlogManager manager = forLevel(level);
        if (!manager.isWaterlogged(pos)) {
            return false;
        }
        manager.removeWater(pos);
        if (!level.isClientSide) {
            WaterlogNetwork.broadcastDelta(level, pos, false);
        }
        return true;
    }

    public static boolean isWaterlogged(Level level, BlockPos pos) {
        return forLevel(level).isWaterlogged(pos);
    }

    /**
     * After this, the next forLevel call for the dimension starts from an empty set.
     */
    public static void clearDimension(ResourceKey<Level> dimension, boolean clientSide) {
        if (clientSide) {
            CLIENT_MANAGERS.remove(dimension);
        } else {
            SERVER_MANAGERS.remove(dimension);
        }
    }
}
