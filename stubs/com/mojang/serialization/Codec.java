// Stand-in for DataFixerUpper's Codec (not served): nothing here saves items, so only the constant the mod names.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Boolean> BOOL = new Codec<>() {
    };
}
