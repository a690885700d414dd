// Stand-in for NeoForge's ModConfigSpec, handing the ranges, corrections and the TOML file to night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final ConfigSpec spec;
    private final Map<List<String>, String> comments;
    private CommentedConfig config;

    private ModConfigSpec(ConfigSpec spec, Map<List<String>, String> comments) {
        this.spec = spec;
        this.comments = comments;
    }

    public void load(Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file).build();
        fileConfig.load();
        spec.correct(fileConfig);
        comments.forEach(fileConfig::setComment);
        fileConfig.save();
        fileConfig.close();
        config = fileConfig;
    }

    public static class Builder {
        static {
            Config.setInsertionOrderPreserved(true);
        }

        private final ConfigSpec spec = new ConfigSpec();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            // Adds the name as a single key, whereas NeoForge's builder splits a dotted name into
            // nested sections.
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, null, null);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(), name, defaultValue, null, null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, min, max);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T defaultValue, Integer min, Integer max) {
            value.path = new ArrayList<>(currentPath);
            value.path.add(name);
            if (min != null) {
                spec.defineInRange(value.path, (Integer) defaultValue, min, max);
            } else {
                spec.define(value.path, defaultValue, defaultValue.getClass()::isInstance);
            }
            comments.put(value.path, " " + comment);
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec built = new ModConfigSpec(spec, comments);
            values.forEach(value -> value.owner = built);
            return built;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        ModConfigSpec owner;

        public T get() {
            if (owner.config == null) throw new IllegalStateException("Config not loaded yet: " + path);
            return owner.config.get(path);
        }

        public void set(T value) {
            owner.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }
}
