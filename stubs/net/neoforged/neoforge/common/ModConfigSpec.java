// Stand-in for NeoForge's ModConfigSpec (not served): each entry's name, comments, default and range.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ModConfigSpec {
    public final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = {};

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = new String[0];
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(name, comment, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(name, comment, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(name, comment, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        public final String name;
        public final List<String> comment = new ArrayList<>();
        public final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String name, String[] comment, T defaultValue, String range, Function<Object, T> reader) {
            this.name = name;
            this.comment.addAll(List.of(comment));
            if (range != null) this.comment.add("Range: " + range);
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        public T get() {
            if (value == null) throw new IllegalStateException("Config value " + name + " read before the config is loaded");
            return value;
        }

        // Takes a value read from the file; a missing, mistyped or out-of-range one becomes the default (false).
        public boolean load(Object raw) {
            T read = raw == null ? null : reader.apply(raw);
            value = read == null ? defaultValue : read;
            return read != null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, String[] comment, boolean defaultValue) {
            super(name, comment, defaultValue, null, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, String[] comment, int defaultValue, int min, int max) {
            super(name, comment, defaultValue, min + " ~ " + max, raw -> raw instanceof Number n && n.doubleValue() == n.longValue()
                    && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String name, String[] comment, double defaultValue, double min, double max) {
            super(name, comment, defaultValue, min + " ~ " + max, raw -> raw instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }
}
