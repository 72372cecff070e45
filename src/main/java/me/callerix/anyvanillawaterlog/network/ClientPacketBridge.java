/*
 * Forwards client-bound waterlog updates to the client handler class by looking it up by name and
 * calling its static methods through reflection at call time, so this class has no compile-time
 * link to that client-only code. Each public method supplies the exact parameter types the
 * reflective lookup needs.
 */
package me.callerix.anyvanillawaterlog.network;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Крошечный мост между клиентскими пакетными обработчиками и игровым JAR клиента.
 */
public final class ClientPacketBridge {
    /**
     * Must match the fully qualified name of the handler class, or every call below finds nothing
     * and does nothing.
     */
    private static final String HANDLER_CLASS =
            "me.callerix.anyvanillawaterlog.network.ClientWaterlogHandlers";

    private ClientPacketBridge() {
    }

    public static void applyDelta(ResourceKey<Level> dimension, BlockPos pos, boolean waterlogged) {
        // The target declares a primitive parameter, so boolean.class is needed here rather than
        // Boolean.class; reflection unboxes the passed argument.
        invoke("applyDelta", new Class<?>[]{ResourceKey.class, BlockPos.class, boolean.class},
                dimension, pos, waterlogged);
    }

    public static void applyFullSync(ResourceKey<Level> dimension, long[] packedPositions) {
        invoke("applyFullSync", new Class<?>[]{ResourceKey.class, long[].class},
                dimension, packedPositions);
    }

    private static void invoke(String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> handler = Class.forName(HANDLER_CLASS);
            Method method = handler.getMethod(methodName, parameterTypes);
            // The receiver is null because the targets are static. Lookup failures and exceptions
            // thrown by the handler are caught below, and the update is dropped.
            method.invoke(null, args);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
