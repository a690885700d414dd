// Stand-in for Cloth Config's IntegerSliderEntry.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;

public class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {
    /**
     * Cloth Config's constructor takes the bounds and value separately.
     */
    public IntegerSliderEntry(FieldBuilder<Integer, IntegerSliderEntry> field) {
        super(field);
    }
}
