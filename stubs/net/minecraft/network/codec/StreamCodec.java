// Stand-in for Minecraft's StreamCodec (not served).
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> unit(V instance) {
        return new StreamCodec<>() {
            public V decode(B buffer) {
                return instance;
            }

            // Minecraft's version throws if the value differs from the instance.
            public void encode(B buffer, V value) {
            }
        };
    }
}
