// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.EnumSelectorBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;
import net.minecraft.network.chat.Component;

public interface ConfigEntryBuilder {
    default IntSliderBuilder startIntSlider(Component name, int value, int min, int max) {
        return new IntSliderBuilder(name, value);
    }

    default BooleanToggleBuilder startBooleanToggle(Component name, boolean value) {
        return new BooleanToggleBuilder(name, value);
    }

    default <T extends Enum<?>> EnumSelectorBuilder<T> startEnumSelector(Component name, Class<T> clazz, T value) {
        return new EnumSelectorBuilder<>(name, value);
    }

    default SubCategoryBuilder startSubCategory(Component name) {
        return new SubCategoryBuilder(name);
    }
}
