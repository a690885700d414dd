// Stand-in for Cloth Config's BooleanListEntry.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    /**
     * Cloth Config's constructor takes separate field arguments.
     */
    public BooleanListEntry(FieldBuilder<Boolean, BooleanListEntry> field) {
        super(field);
    }
}
