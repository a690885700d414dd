// Stand-in for Cloth Config's field builders.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;
import me.shedaniel.clothconfig2.api.Requirement;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.minecraft.network.chat.Component;

public class FieldBuilder<T, A extends AbstractConfigListEntry<T>> {
    private final Function<FieldBuilder<T, A>, A> entry;
    public final Component name;
    public final T value;
    public Consumer<T> saveConsumer;
    public Requirement requirement;

    public FieldBuilder(Component name, T value, Function<FieldBuilder<T, A>, A> entry) {
        this.name = name;
        this.value = value;
        this.entry = entry;
    }

    public FieldBuilder<T, A> setRequirement(Requirement requirement) {
        this.requirement = requirement;
        return this;
    }

    /**
     * Discards the default, which Cloth Config keeps for the reset button.
     */
    public FieldBuilder<T, A> setDefaultValue(T defaultValue) {
        return this;
    }

    /**
     * Tooltips are discarded too.
     */
    public FieldBuilder<T, A> setTooltip(Component... tooltip) {
        return this;
    }

    public FieldBuilder<T, A> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public A build() {
        return entry.apply(this);
    }
}
