// Stand-in for Minecraft's BlockState (not served): a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public static BlockState of(Block block, StateDefinition.Builder<Block, BlockState> builder) {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        builder.properties.forEach(p -> values.put(p, p.defaultValue()));
        return new BlockState(block, values);
    }

    public Block getBlock() {
        return block;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException("No property " + property + " on " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!hasProperty(property)) throw new IllegalArgumentException("No property " + property + " on " + block);
        // Returns a fresh object on each call, while Minecraft returns one shared instance, so
        // states here must be compared with equals.
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        // Accepts any value; Minecraft throws for a value that is not one of the property's
        // possible values.
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block + "" + values;
    }
}
