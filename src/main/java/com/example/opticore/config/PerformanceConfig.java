/*
 * Declares the mod's NeoForge config spec in one static initializer, which defines each value
 * inside named sections opened with push and closed with pop, then builds SPEC from the shared
 * builder. FastAccessConfig.updateCache reads most of these values with get() and copies them into
 * plain static fields, squaring the particle cutoff and turning the shader cull mode and
 * percentage into a multiplier.
 */
package com.example.opticore.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class PerformanceConfig {

    /**
     * All define calls in the static block share this builder, so their order decides which
     * section each key lands in, and SPEC must be built only after every value is defined.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The mob, entity and block distances are stored already squared and copied unchanged by
     * updateCache, so the default 4096 means 64 blocks and the floor of 256 means 16 blocks.
     */
    public static final ModConfigSpec.ConfigValue<Integer> PASSIVE_MOB_DISTANCE;
    public static final ModConfigSpec.ConfigValue<Integer> HOSTILE_MOB_DISTANCE;

    /**
     * These two use a lower floor of 64 (8 blocks) and a default of 1024 (32 blocks), so they can
     * be set tighter than the other distances.
     */
    public static final ModConfigSpec.ConfigValue<Integer> ARMOR_STAND_DISTANCE;
    public static final ModConfigSpec.ConfigValue<Integer> DROPPED_ITEM_DISTANCE;
    public static final ModConfigSpec.ConfigValue<Integer> MISC_ENTITY_DISTANCE;

    public static final ModConfigSpec.ConfigValue<Integer> STORAGE_DISTANCE;
    public static final ModConfigSpec.ConfigValue<Integer> DECORATIVE_DISTANCE;
    public static final ModConfigSpec.ConfigValue<Integer> MACHINE_DISTANCE;

    public static final ModConfigSpec.ConfigValue<Boolean> AGGRESSIVE_PARTICLE_CULLING;
    public static final ModConfigSpec.ConfigValue<Boolean> DISABLE_DISTANT_ANIMATIONS;
    public static final ModConfigSpec.ConfigValue<Boolean> DISABLE_DISTANT_SHADOWS;

    // Shader cull mode: "AUTO" or "MANUAL"
    // AUTO   = scale truncation depth based on available CPU threads
    // MANUAL = use manualShaderCullPercentage below
    public static final ModConfigSpec.ConfigValue<String>  SHADER_CULL_MODE;
    // When MANUAL mode is active, what % closer (0-100) to cull when shaders are on
    public static final ModConfigSpec.ConfigValue<Integer> MANUAL_SHADER_CULL_PERCENTAGE;

    // ===== Chunk update throttle =====
    // Controls how many chunk compilations per frame are allowed in each movement state.
    public static final ModConfigSpec.ConfigValue<Integer> CHUNK_UPDATES_RESTING;
    public static final ModConfigSpec.ConfigValue<Integer> CHUNK_UPDATES_SPRINTING;
    public static final ModConfigSpec.ConfigValue<Integer> CHUNK_UPDATES_ELYTRA;

    // ===== Particle optimizations =====
    // Distance in blocks past which particles are culled (only when aggressive culling active)
    public static final ModConfigSpec.ConfigValue<Integer> PARTICLE_DISTANCE_CUTOFF;
    // Hard cap on translucent particles rendered per frame to prevent overdraw spikes
    public static final ModConfigSpec.ConfigValue<Integer> TRANSLUCENT_PARTICLE_CAP;

    public static final ModConfigSpec SPEC;

    static {
        // Every define until the matching pop is keyed under this section; each push here is
        // closed by a pop before the next push, so no section nests inside another.
        BUILDER.push("Opticore - Culling Settings");

        PASSIVE_MOB_DISTANCE = BUILDER.comment("The square distance up to which passive mobs will be rendered.")
                .defineInRange("passiveMobDistanceSq", 4096, 256, Integer.MAX_VALUE);

        HOSTILE_MOB_DISTANCE = BUILDER.comment("The square distance up to which hostile mobs will be rendered.")
                .defineInRange("hostileMobDistanceSq", 4096, 256, Integer.MAX_VALUE);

        ARMOR_STAND_DISTANCE = BUILDER.comment("The square distance up to which armor stands will be rendered. High impact, keep low.")
                .defineInRange("armorStandDistanceSq", 1024, 64, Integer.MAX_VALUE);

        DROPPED_ITEM_DISTANCE = BUILDER.comment("The square distance up to which dropped items will be rendered.")
                .defineInRange("droppedItemDistanceSq", 1024, 64, Integer.MAX_VALUE);

        MISC_ENTITY_DISTANCE = BUILDER.comment("The square distance up to which miscellaneous entities will be rendered.")
                .defineInRange("miscEntityDistanceSq", 4096, 256, Integer.MAX_VALUE);

        STORAGE_DISTANCE = BUILDER.comment("The square distance up to which storage blocks (chests, barrels) will be rendered.")
                .defineInRange("storageDistanceSq", 4096, 256, Integer.MAX_VALUE);

        DECORATIVE_DISTANCE = BUILDER.comment("The square distance up to which decorative blocks (signs, banners) will be rendered.")
                .defineInRange("decorativeDistanceSq", 4096, 256, Integer.MAX_VALUE);

        MACHINE_DISTANCE = BUILDER.comment("The square distance up to which machines (furnaces, pistons) will be rendered.")
                .defineInRange("machineDistanceSq", 4096, 256, Integer.MAX_VALUE);

        AGGRESSIVE_PARTICLE_CULLING = BUILDER.comment("Enable aggressive culling of particles outside of FOV or during heavy lag.")
                .define("aggressiveParticleCulling", true);

        DISABLE_DISTANT_ANIMATIONS = BUILDER.comment("Disable animations for entities further than their cull distance (if applicable).")
                .define("disableDistantAnimations", true);

        DISABLE_DISTANT_SHADOWS = BUILDER.comment("Skip rendering entity shadows beyond 16 blocks to save VRAM.")
                .define("disableDistantShadows", true);

        // This is a free string with no validation here; CullMode.fromString upper-cases it and
        // returns AUTO for anything that is not a constant name, so "manual" gives MANUAL and
        // "off" gives AUTO.
        SHADER_CULL_MODE = BUILDER
                .comment("AUTO = scale by CPU thread count. MANUAL = use the percentage below.")
                .define("shaderCullMode", "AUTO");

        // updateCache clamps this to 0–100 again and sets the multiplier to 1 - pct/100, so the
        // default 25 gives 0.75 and 100 gives 0.0.
        MANUAL_SHADER_CULL_PERCENTAGE = BUILDER
                .comment("When mode is MANUAL, what % closer to cull when shaders are active (0-100).")
                .defineInRange("manualShaderCullPercentage", 25, 0, 100);

        BUILDER.pop();

        BUILDER.push("Opticore - Chunk Throttle Settings");

        // Each throttle value has a floor of 1 and a ceiling of 64, so a valid config never asks
        // for zero compilations per frame.
        CHUNK_UPDATES_RESTING = BUILDER
                .comment("Max chunk compilations per frame when the player is stationary or walking. Default: 10")
                .defineInRange("chunkUpdatesResting", 10, 1, 64);

        CHUNK_UPDATES_SPRINTING = BUILDER
                .comment("Max chunk compilations per frame while the player is sprinting. Default: 4")
                .defineInRange("chunkUpdatesSprinting", 4, 1, 64);

        CHUNK_UPDATES_ELYTRA = BUILDER
                .comment("Max chunk compilations per frame during Elytra flight. Default: 1")
                .defineInRange("chunkUpdatesElytra", 1, 1, 64);

        BUILDER.pop();

        BUILDER.push("Opticore - Particle Optimizations");

        // Unlike the distances above, this is in plain blocks; updateCache squares it, so 16
        // becomes 256 and the maximum of 256 becomes 65536.
        PARTICLE_DISTANCE_CUTOFF = BUILDER
                .comment("Max block distance for rendering particles (when aggressive culling is on). Default: 16")
                .defineInRange("particleDistanceCutoff", 16, 4, 256);

        // Copied unchanged by updateCache; the range of 10 to 500 keeps it from being set to zero.
        TRANSLUCENT_PARTICLE_CAP = BUILDER
                .comment("Maximum translucent particles rendered per frame to prevent overdraw lag. Default: 150")
                .defineInRange("translucentParticleCap", 150, 10, 500);

        BUILDER.pop();

        // Called last, after the final pop, so the spec holds every section and value defined
        // above.
        SPEC = BUILDER.build();
    }
}
