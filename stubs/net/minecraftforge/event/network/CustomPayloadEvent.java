// Stand-in for Forge's CustomPayloadEvent: only the context handed to a message's consumer.
package net.minecraftforge.event.network;

public class CustomPayloadEvent {
    public static class Context {
        /** Runs the work at once, on the calling thread: this process has one main thread. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Nothing here waits on it. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
