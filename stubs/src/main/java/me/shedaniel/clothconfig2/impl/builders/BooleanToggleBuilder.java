// Stand-in for Cloth Config's BooleanToggleBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.minecraft.network.chat.Component;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanListEntry, BooleanToggleBuilder> {
    public BooleanToggleBuilder(Component name, boolean value) {
        super(name, value);
    }

    @Override
    public BooleanListEntry build() {
        return new BooleanListEntry(name, value, saveConsumer, requirement);
    }
}
