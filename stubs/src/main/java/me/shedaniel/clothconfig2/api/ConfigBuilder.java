// Stand-in for Cloth Config's ConfigBuilder.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final Map<String, List<AbstractConfigListEntry<?>>> categories = new LinkedHashMap<>();
    private Runnable savingRunnable;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /**
     * Ignores the parent screen, which Cloth Config's builder stores for the built screen to
     * return to.
     */
    public ConfigBuilder setParentScreen(Screen parent) {
        return this;
    }

    /**
     * The title is ignored as well.
     */
    public ConfigBuilder setTitle(Component title) {
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder() {};
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        List<AbstractConfigListEntry<?>> entries = categories.computeIfAbsent(name.getString(), k -> new ArrayList<>());
        return new ConfigCategory() {
            public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
                entries.add(entry);
                return this;
            }
        };
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public Screen build() {
        return new ClothConfigScreen(categories, savingRunnable);
    }
}
