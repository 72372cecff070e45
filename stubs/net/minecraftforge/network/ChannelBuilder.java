// Stand-in for Forge's ChannelBuilder: the channel's version must pass both sides' tests.
package net.minecraftforge.network;

import java.util.function.BiPredicate;

import net.minecraft.resources.ResourceLocation;

public final class ChannelBuilder {
    private int version;
    private BiPredicate<Object, Integer> clientTest;
    private BiPredicate<Object, Integer> serverTest;

    public static ChannelBuilder named(ResourceLocation name) {
        return new ChannelBuilder();
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.version = version;
        return this;
    }

    public ChannelBuilder clientAcceptedVersions(BiPredicate<Object, Integer> test) {
        clientTest = test;
        return this;
    }

    public ChannelBuilder serverAcceptedVersions(BiPredicate<Object, Integer> test) {
        serverTest = test;
        return this;
    }

    /** The integrated server and its client carry this same version, so each side's test must accept it. */
    public SimpleChannel simpleChannel() {
        if (!clientTest.test(null, version) || !serverTest.test(null, version)) {
            throw new IllegalStateException("channel version " + version + " refused");
        }
        return new SimpleChannel();
    }
}
