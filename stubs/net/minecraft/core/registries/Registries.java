// Stand-in for Minecraft's Registries: only the key of the dimension registry.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registries {
    public static final ResourceKey<Object> DIMENSION =
            ResourceKey.create(null, ResourceLocation.fromNamespaceAndPath("minecraft", "dimension"));
}
