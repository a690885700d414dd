// Stand-in for Cloth Config's IntegerSliderEntry.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.Requirement;
import net.minecraft.network.chat.Component;

public class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {
    public IntegerSliderEntry(Component name, Integer value, Consumer<Integer> saveConsumer, Requirement requirement) {
        super(name, value, saveConsumer, requirement);
    }
}
