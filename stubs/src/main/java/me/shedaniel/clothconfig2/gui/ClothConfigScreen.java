// Stand-in for Cloth Config's ClothConfigScreen.
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import java.util.Map;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import net.minecraft.client.gui.screens.Screen;

public class ClothConfigScreen extends Screen {
    public final Map<String, List<AbstractConfigListEntry<?>>> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Map<String, List<AbstractConfigListEntry<?>>> categories, Runnable savingRunnable) {
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    /**
     * openOtherScreens is ignored here; Cloth Config returns to the parent screen after saving
     * when it is true.
     */
    public void saveAll(boolean openOtherScreens) {
        categories.values().forEach(entries -> entries.forEach(AbstractConfigListEntry::save));
        if (savingRunnable != null) {
            savingRunnable.run();
        }
    }

    @SuppressWarnings("rawtypes")
    public AbstractConfigListEntry findEntry(String name) {
        return find(categories.values().stream().flatMap(List::stream).toList(), name);
    }

    private static AbstractConfigListEntry<?> find(List<AbstractConfigListEntry<?>> entries, String name) {
        for (AbstractConfigListEntry<?> entry : entries) {
            AbstractConfigListEntry<?> found = entry instanceof SubCategoryListEntry sub ? find(sub.getValue(), name) : null;
            if (entry.getFieldName().getString().equals(name)) return entry;
            if (found != null) return found;
        }
        return null;
    }
}
