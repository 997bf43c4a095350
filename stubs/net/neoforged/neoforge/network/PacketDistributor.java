// Stand-in for NeoForge's PacketDistributor (not served): client to integrated server through the registered codec.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        // Runs the handler before returning, while NeoForge only sends the packet over the
        // connection.
        deliver(registration, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        // The integrated server shares this thread and the client's player.
        Player serverPlayer = Minecraft.getInstance().player;
        registration.handler().handle(received, new IPayloadContext() {
            public Player player() {
                return serverPlayer;
            }

            public void enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread; NeoForge defers it to the main
                // thread.
                task.run();
            }
        });
    }
}
