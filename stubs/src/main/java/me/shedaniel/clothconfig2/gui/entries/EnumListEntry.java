// Stand-in for Cloth Config's EnumListEntry.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.Requirement;
import net.minecraft.network.chat.Component;

public class EnumListEntry<T extends Enum<?>> extends AbstractConfigListEntry<T> {
    public EnumListEntry(Component name, T value, Consumer<T> saveConsumer, Requirement requirement) {
        super(name, value, saveConsumer, requirement);
    }
}
