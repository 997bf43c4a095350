// Stand-in for NeoForge's PayloadRegistrar (not served): records each payload type with its codec and handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<ResourceLocation, Registration<?>> TO_SERVER = new LinkedHashMap<>();
    /**
     * Stored but never compared; NeoForge checks registrar versions against the other side when
     * connecting.
     */
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (TO_SERVER.putIfAbsent(type.id(), new Registration<>(version, codec, handler)) != null)
            throw new IllegalStateException("Payload " + type.id() + " is registered twice");
        return this;
    }

    public record Registration<T extends CustomPacketPayload>(String version, StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
