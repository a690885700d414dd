/*
 * Builds the in-game settings screen from the values stored in PerformanceConfig at the moment it
 * opens. Each slider or toggle starts at its stored value, offers a reset-to-default, and writes
 * back through its own save consumer when the screen is saved; the saving runnable then refreshes
 * FastAccessConfig's cache. Entries are grouped into categories for entity culling, block entity
 * culling, experimental options, chunk throttling and particles. A shader cull sub-category
 * couples a mode selector with a manual percentage slider that is editable only while the selector
 * shows MANUAL.
 */
package com.example.opticore.client;

import com.example.opticore.config.CullMode;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.config.PerformanceConfig;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.EnumListEntry;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds the Cloth Config in-game configuration screen.
 */
public class ConfigScreenBuilder {

    /**
     * Builds a new screen on each call, so it always shows current config values; parent is the
     * screen returned to when this one closes.
     */
    public static Screen createConfigScreen(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.literal("Opticore Settings"));

        // A single entry builder is shared by every entry in every category.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // ── Entity Culling ────────────────────────────────────────────────────
        ConfigCategory entityCategory = builder.getOrCreateCategory(Component.literal("Entity Culling"));

        // Values are squared block distances: the range 256 to 16384 is 16 to 128 blocks, and the
        // default 4096 is 64 blocks.
        entityCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Passive Mob Distance Sq"),
                        PerformanceConfig.PASSIVE_MOB_DISTANCE.get(), 256, 16384)
                .setDefaultValue(4096)
                .setSaveConsumer(val -> PerformanceConfig.PASSIVE_MOB_DISTANCE.set(val))
                .build());

        entityCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Hostile Mob Distance Sq"),
                        PerformanceConfig.HOSTILE_MOB_DISTANCE.get(), 256, 16384)
                .setDefaultValue(4096)
                .setSaveConsumer(val -> PerformanceConfig.HOSTILE_MOB_DISTANCE.set(val))
                .build());

        // Armor stands and dropped items use a lower floor and default: 64 is 8 blocks and 1024 is
        // 32 blocks.
        entityCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Armor Stand Distance Sq"),
                        PerformanceConfig.ARMOR_STAND_DISTANCE.get(), 64, 16384)
                .setDefaultValue(1024)
                .setTooltip(
                        Component.literal("High Impact - Keep Low"))
                .setSaveConsumer(val -> PerformanceConfig.ARMOR_STAND_DISTANCE.set(val))
                .build());

        entityCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Dropped Item Distance Sq"),
                        PerformanceConfig.DROPPED_ITEM_DISTANCE.get(), 64, 16384)
                .setDefaultValue(1024)
                .setSaveConsumer(val -> PerformanceConfig.DROPPED_ITEM_DISTANCE.set(val))
                .build());

        entityCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Misc Entity Distance Sq"),
                        PerformanceConfig.MISC_ENTITY_DISTANCE.get(), 256, 16384)
                .setDefaultValue(4096)
                .setSaveConsumer(val -> PerformanceConfig.MISC_ENTITY_DISTANCE.set(val))
                .build());

        // ── Block Entity Culling ─────────────────────────────────────────────
        ConfigCategory blockCategory = builder.getOrCreateCategory(Component.literal("Block Entity Culling"));

        // Block entity groups share the 16 to 128 block range and the 64 block default used for
        // mobs.
        blockCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Storage Distance Sq"),
                        PerformanceConfig.STORAGE_DISTANCE.get(), 256, 16384)
                .setDefaultValue(4096)
                .setSaveConsumer(val -> PerformanceConfig.STORAGE_DISTANCE.set(val))
                .build());

        blockCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Decorative Distance Sq"),
                        PerformanceConfig.DECORATIVE_DISTANCE.get(), 256, 16384)
                .setDefaultValue(4096)
                .setSaveConsumer(val -> PerformanceConfig.DECORATIVE_DISTANCE.set(val))
                .build());

        blockCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Machine Distance Sq"),
                        PerformanceConfig.MACHINE_DISTANCE.get(), 256, 16384)
                .setDefaultValue(4096)
                .setSaveConsumer(val -> PerformanceConfig.MACHINE_DISTANCE.set(val))
                .build());

        // ── Advanced / Experimental ───────────────────────────────────────────
        ConfigCategory experimentalCategory = builder.getOrCreateCategory(Component.literal("Advanced / Experimental"));

        // All three experimental toggles default to on, so resetting them enables the extra
        // culling.
        experimentalCategory.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("Aggressive Particle Culling"),
                        PerformanceConfig.AGGRESSIVE_PARTICLE_CULLING.get())
                .setDefaultValue(true)
                .setSaveConsumer(val -> PerformanceConfig.AGGRESSIVE_PARTICLE_CULLING.set(val))
                .build());

        experimentalCategory.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("Disable Distant Animations"),
                        PerformanceConfig.DISABLE_DISTANT_ANIMATIONS.get())
                .setDefaultValue(true)
                .setSaveConsumer(val -> PerformanceConfig.DISABLE_DISTANT_ANIMATIONS.set(val))
                .build());

        experimentalCategory.addEntry(entryBuilder
                .startBooleanToggle(Component.literal("Disable Distant Shadows"),
                        PerformanceConfig.DISABLE_DISTANT_SHADOWS.get())
                .setDefaultValue(true)
                .setTooltip(
                        Component.literal("Skips rendering entity shadows beyond 16 blocks."))
                .setSaveConsumer(val -> PerformanceConfig.DISABLE_DISTANT_SHADOWS.set(val))
                .build());

        // ── Shader Culling (sub-category) ────────────────────────────────────
        SubCategoryBuilder shaderSubCategory = entryBuilder
                .startSubCategory(Component.literal("Shader Culling Adjustments"))
                .setExpanded(false);

        // The mode is stored as a string; fromString turns it into the enum here, and the save
        // consumer below stores val.name(), so the value round-trips through the enum's name.
        CullMode currentMode = CullMode.fromString(PerformanceConfig.SHADER_CULL_MODE.get());
        // In AUTO the slider shows the computed percentage instead of the stored manual one, so
        // the locked slider reflects what AUTO will apply rather than a stale manual value.
        int sliderDisplayValue = (currentMode == CullMode.AUTO)
                ? CullMode.computeAutoPercentage()
                : PerformanceConfig.MANUAL_SHADER_CULL_PERCENTAGE.get();

        // Kept in a local variable, not added inline, because the slider's requirement below reads
        // its live value.
        EnumListEntry<CullMode> shaderCullModeEntry = entryBuilder
                .startEnumSelector(Component.literal("Shader Cull Mode"), CullMode.class, currentMode)
                .setDefaultValue(CullMode.AUTO)
                .setTooltip(
                        Component.literal("AUTO scales by CPU thread count. MANUAL lets you set a fixed %."))
                .setSaveConsumer(val -> PerformanceConfig.SHADER_CULL_MODE.set(val.name()))
                .build();
        shaderSubCategory.add(shaderCullModeEntry);

        // Range 0 to 100 percent; the reset default of 25 applies only to the slider and does not
        // change the mode.
        IntegerSliderEntry manualShaderCullPct = entryBuilder
                .startIntSlider(Component.literal("Manual Shader Cull %"), sliderDisplayValue, 0, 100)
                .setDefaultValue(25)
                .setTooltip(
                        Component.literal("% reduction in cull distances. Locked in AUTO mode."))
                .setRequirement(() -> shaderCullModeEntry.getValue() == CullMode.MANUAL)
                .setSaveConsumer(val -> PerformanceConfig.MANUAL_SHADER_CULL_PERCENTAGE.set(val))
                .build();
        shaderSubCategory.add(manualShaderCullPct);

        // Both shader entries go in as one collapsed group; they must be added to the sub-category
        // before build is called here.
        experimentalCategory.addEntry(shaderSubCategory.build());

        // ── Chunk Throttling ──────────────────────────────────────────────────
        ConfigCategory chunkCategory = builder.getOrCreateCategory(Component.literal("Chunk Throttling"));

        // Chunk budgets range from 1 to 64 compilations; the defaults 10, 4 and 1 fall as speed
        // rises, matching the resting, sprinting and elytra tiers chosen by speed in
        // ChunkThrottleManager.
        chunkCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Resting Updates"),
                        PerformanceConfig.CHUNK_UPDATES_RESTING.get(), 1, 64)
                .setDefaultValue(10)
                .setSaveConsumer(val -> PerformanceConfig.CHUNK_UPDATES_RESTING.set(val))
                .build());

        chunkCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Sprinting Updates"),
                        PerformanceConfig.CHUNK_UPDATES_SPRINTING.get(), 1, 64)
                .setDefaultValue(4)
                .setSaveConsumer(val -> PerformanceConfig.CHUNK_UPDATES_SPRINTING.set(val))
                .build());

        chunkCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Elytra Updates"),
                        PerformanceConfig.CHUNK_UPDATES_ELYTRA.get(), 1, 64)
                .setDefaultValue(1)
                .setSaveConsumer(val -> PerformanceConfig.CHUNK_UPDATES_ELYTRA.set(val))
                .build());

        // ── Particle Optimizations ────────────────────────────────────────────
        ConfigCategory particleCategory = builder.getOrCreateCategory(Component.literal("Particle Optimizations"));

        // Unlike the culling sliders, this is a plain block distance, not a squared one: 4 to 256
        // blocks, default 16.
        particleCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Particle Distance Cutoff"),
                        PerformanceConfig.PARTICLE_DISTANCE_CUTOFF.get(), 4, 256)
                .setDefaultValue(16)
                .setTooltip(
                        Component.literal("Max block distance for rendering particles (needs Aggressive Particle Culling on)."))
                .setSaveConsumer(val -> PerformanceConfig.PARTICLE_DISTANCE_CUTOFF.set(val))
                .build());

        // Caps translucent particles per frame between 10 and 500, default 150.
        particleCategory.addEntry(entryBuilder
                .startIntSlider(Component.literal("Translucent Particle Cap"),
                        PerformanceConfig.TRANSLUCENT_PARTICLE_CAP.get(), 10, 500)
                .setDefaultValue(150)
                .setTooltip(
                        Component.literal("Max translucent particles per frame (needs Aggressive Particle Culling on)."))
                .setSaveConsumer(val -> PerformanceConfig.TRANSLUCENT_PARTICLE_CAP.set(val))
                .build());

        // ── Global save hook ──────────────────────────────────────────────────
        builder.setSavingRunnable(() -> FastAccessConfig.updateCache());

        // Nothing is written until the user saves; saving runs each entry's save consumer plus the
        // runnable set above, which refreshes FastAccessConfig so later reads see the new values.
        return builder.build();
    }
}
