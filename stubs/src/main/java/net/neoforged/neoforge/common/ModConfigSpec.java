// Stand-in for NeoForge's ModConfigSpec: typed, validated, commented values bound to a TOML file (NightConfig).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Missing or invalid entries get their default, every entry gets its comment; the file is written when that changed it. */
    public void acceptConfig(CommentedFileConfig config) {
        // Entries the spec does not define stay in the file; NeoForge's correction removes them.
        this.config = config;
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            value.spec = this;
            if (!value.valueSpec.validator.test(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                changed = true;
            }
            if (!value.valueSpec.comment.equals(config.getComment(value.path))) {
                config.setComment(value.path, value.valueSpec.comment);
                changed = true;
            }
        }
        if (changed) {
            config.save();
        }
    }

    public void save() {
        config.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";
        private String translationKey;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder translation(String key) {
            translationKey = key;
            return this;
        }

        private <V, C extends ConfigValue<V>> C add(C value, String extraComment, Predicate<Object> validator) {
            value.valueSpec = new ValueSpec(comment.isEmpty() ? extraComment.strip() : (comment + extraComment), translationKey, validator);
            values.add(value);
            comment = "";
            translationKey = null;
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue), "", o -> o instanceof Boolean);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue), "\nRange: " + min + " ~ " + max,
                    o -> o instanceof Integer i && i >= min && i <= max);
        }

        /**
         * newElement is ignored here; NeoForge keeps it to create new list entries in its config
         * screen.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, defaultValue), "", o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ValueSpec {
        final String comment;
        final String translationKey;
        final Predicate<Object> validator;

        ValueSpec(String comment, String translationKey, Predicate<Object> validator) {
            this.comment = comment;
            this.translationKey = translationKey;
            this.validator = validator;
        }

        public String getTranslationKey() {
            return translationKey;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        final T defaultValue;
        ValueSpec valueSpec;
        ModConfigSpec spec;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return (T) spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return List.of(path.split("\\."));
        }

        public ValueSpec getSpec() {
            return valueSpec;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer defaultValue) {
            super(path, defaultValue);
        }
    }
}
