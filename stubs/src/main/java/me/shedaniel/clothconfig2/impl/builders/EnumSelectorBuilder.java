// Stand-in for Cloth Config's EnumSelectorBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.EnumListEntry;
import net.minecraft.network.chat.Component;

public class EnumSelectorBuilder<T extends Enum<?>> extends FieldBuilder<T, EnumListEntry<T>, EnumSelectorBuilder<T>> {
    public EnumSelectorBuilder(Component name, T value) {
        super(name, value);
    }

    @Override
    public EnumListEntry<T> build() {
        return new EnumListEntry<>(name, value, saveConsumer, requirement);
    }
}
