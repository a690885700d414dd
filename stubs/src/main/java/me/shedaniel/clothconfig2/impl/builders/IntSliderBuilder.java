// Stand-in for Cloth Config's IntSliderBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;
import net.minecraft.network.chat.Component;

public class IntSliderBuilder extends FieldBuilder<Integer, IntegerSliderEntry, IntSliderBuilder> {
    public IntSliderBuilder(Component name, int value) {
        super(name, value);
    }

    @Override
    public IntegerSliderEntry build() {
        return new IntegerSliderEntry(name, value, saveConsumer, requirement);
    }
}
