// Stand-in for Cloth Config's SubCategoryListEntry.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.network.chat.Component;

public class SubCategoryListEntry extends AbstractConfigListEntry<List<AbstractConfigListEntry<?>>> {
    /**
     * Cloth Config's constructor also takes a default-expanded flag.
     */
    public SubCategoryListEntry(Component name, List<AbstractConfigListEntry<?>> entries) {
        super(new FieldBuilder<>(name, entries, null));
    }

    @Override
    public void save() {
        getValue().forEach(AbstractConfigListEntry::save);
    }
}
