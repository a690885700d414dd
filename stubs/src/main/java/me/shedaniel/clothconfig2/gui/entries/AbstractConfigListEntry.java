// Stand-in for Cloth Config's AbstractConfigListEntry.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.Requirement;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.network.chat.Component;

public abstract class AbstractConfigListEntry<T> {
    private final Component name;
    private final Consumer<T> saveConsumer;
    private final Requirement requirement;
    private T value;

    /**
     * Built from a FieldBuilder here; Cloth Config's constructor takes the field name and a
     * restart flag.
     */
    protected AbstractConfigListEntry(FieldBuilder<T, ?> field) {
        name = field.name;
        value = field.value;
        saveConsumer = field.saveConsumer;
        requirement = field.requirement;
    }

    public Component getFieldName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        if (isEnabled()) {
            this.value = value;
        }
    }

    public boolean isEnabled() {
        return requirement == null || requirement.check();
    }

    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }
}
