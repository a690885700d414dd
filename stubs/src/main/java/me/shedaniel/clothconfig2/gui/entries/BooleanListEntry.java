// Stand-in for Cloth Config's BooleanListEntry.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.Requirement;
import net.minecraft.network.chat.Component;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    public BooleanListEntry(Component name, Boolean value, Consumer<Boolean> saveConsumer, Requirement requirement) {
        super(name, value, saveConsumer, requirement);
    }
}
