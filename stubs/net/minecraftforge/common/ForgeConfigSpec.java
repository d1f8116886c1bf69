// Stand-in for Forge 47: ForgeConfigSpec, a config's values, each with its default, range and comment,
// read from a TOML file with night-config.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /**
     * Reads the file, taking the default for a value that is missing, of the wrong type or out of range,
     * and writes it back with every value and its comment.
     */
    public void load(Path file) {
        // Forge's spec has no such method; in Forge the config tracker reads and corrects the
        // file, then hands it to the spec.
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                value.read(config.get(value.path));
                config.set(value.path, value.get());
                // Writes only the given comment, where Forge also adds the allowed range to the
                // comment of a range value.
                config.setComment(value.path, value.comment);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return define(new IntValue(), name, defaultValue, min, max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(new DoubleValue(), name, defaultValue, min, max);
        }

        private <T extends Comparable<T>, V extends ConfigValue<T>> V define(V value, String name, T defaultValue, T min, T max) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.comment = comment;
            value.defaultValue = defaultValue;
            value.min = min;
            value.max = max;
            comment = null;
            values.add(value);
            return value;
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T holder = consumer.apply(this);
            return Pair.of(holder, new ForgeConfigSpec(values));
        }
    }

    public abstract static class ConfigValue<T extends Comparable<T>> {
        private final Class<T> type;
        List<String> path;
        String comment;
        T defaultValue, min, max;
        private T value;

        ConfigValue(Class<T> type) {
            this.type = type;
        }

        public T get() {
            if (value == null) throw new IllegalStateException("config not loaded yet: " + path);
            return value;
        }

        private void read(Object raw) {
            boolean valid = type.isInstance(raw) && type.cast(raw).compareTo(min) >= 0 && type.cast(raw).compareTo(max) <= 0;
            value = valid ? type.cast(raw) : defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue() {
            super(Integer.class);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue() {
            super(Double.class);
        }
    }
}
