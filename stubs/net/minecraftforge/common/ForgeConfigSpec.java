// Stand-in for Forge's ForgeConfigSpec: a mod's config values, readable once the config is loaded.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Stand-in only: loads the config as a new file holds it, every value at its default. */
    public void load() {
        this.values.forEach(ConfigValue::reset);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** The comment written above the next value. */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String path) {
            return this;
        }

        public Builder pop() {
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(defaultValue);
            this.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(this.values));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        /** The loaded value; reading before the config is loaded is an error, as in Forge. */
        @Override
        public T get() {
            if (this.value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return this.value;
        }

        public void set(T value) {
            this.value = value;
        }

        void reset() {
            this.value = this.defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue) {
            super(defaultValue);
        }
    }
}
