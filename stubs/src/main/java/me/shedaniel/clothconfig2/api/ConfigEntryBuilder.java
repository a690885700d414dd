// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.*;
import me.shedaniel.clothconfig2.impl.builders.*;
import net.minecraft.network.chat.Component;

public interface ConfigEntryBuilder {
    /**
     * Drops min and max, which Cloth Config's slider uses as its bounds.
     */
    default FieldBuilder<Integer, IntegerSliderEntry> startIntSlider(Component name, int value, int min, int max) {
        return new FieldBuilder<>(name, value, IntegerSliderEntry::new);
    }

    default FieldBuilder<Boolean, BooleanListEntry> startBooleanToggle(Component name, boolean value) {
        return new FieldBuilder<>(name, value, BooleanListEntry::new);
    }

    default <T extends Enum<?>> FieldBuilder<T, EnumListEntry<T>> startEnumSelector(Component name, Class<T> clazz, T value) {
        return new FieldBuilder<>(name, value, EnumListEntry::new);
    }

    default SubCategoryBuilder startSubCategory(Component name) {
        return new SubCategoryBuilder(name);
    }
}
