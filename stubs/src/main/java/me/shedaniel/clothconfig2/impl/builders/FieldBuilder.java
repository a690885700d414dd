// Stand-in for Cloth Config's FieldBuilder.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.Requirement;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

@SuppressWarnings("unchecked")
public abstract class FieldBuilder<T, A extends AbstractConfigListEntry<T>, SELF extends FieldBuilder<T, A, SELF>> {
    protected final Component name;
    protected final T value;
    protected Consumer<T> saveConsumer;
    protected Requirement requirement;

    protected FieldBuilder(Component name, T value) {
        this.name = name;
        this.value = value;
    }

    public SELF setRequirement(Requirement requirement) {
        this.requirement = requirement;
        return (SELF) this;
    }

    public SELF setDefaultValue(T defaultValue) {
        return (SELF) this;
    }

    public SELF setTooltip(Component... tooltip) {
        return (SELF) this;
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return (SELF) this;
    }

    public abstract A build();
}
