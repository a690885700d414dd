// Stand-in for Cloth Config's EnumListEntry.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

public class EnumListEntry<T extends Enum<?>> extends AbstractConfigListEntry<T> {
    /**
     * Cloth Config's constructor takes separate field arguments.
     */
    public EnumListEntry(FieldBuilder<T, EnumListEntry<T>> field) {
        super(field);
    }
}
