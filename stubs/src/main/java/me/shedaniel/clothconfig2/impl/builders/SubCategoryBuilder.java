// Stand-in for Cloth Config's SubCategoryBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.ArrayList;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryListEntry;
import net.minecraft.network.chat.Component;

public class SubCategoryBuilder extends ArrayList<AbstractConfigListEntry<?>> {
    private final Component name;

    public SubCategoryBuilder(Component name) {
        this.name = name;
    }

    /**
     * Ignored here; Cloth Config stores whether the subcategory starts expanded.
     */
    public SubCategoryBuilder setExpanded(boolean expanded) {
        return this;
    }

    public SubCategoryListEntry build() {
        return new SubCategoryListEntry(name, this);
    }
}
