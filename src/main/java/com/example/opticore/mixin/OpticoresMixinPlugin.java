/*
 * Decides at load time which mixins apply. The LevelRenderer mixin is skipped when the main class
 * of any of the listed renderer or LOD mods is found on the classpath, and every other mixin is
 * applied. The remaining hooks do nothing, and getMixins adds no extra mixins.
 */
package com.example.opticore.mixin;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class OpticoresMixinPlugin implements IMixinConfigPlugin {
    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }

    private static boolean isResourcePresent(String classPath) {
        // A leading slash resolves the path from the classpath root, so presence is checked
        // without loading the class.
        return OpticoresMixinPlugin.class.getResource(classPath) != null;
    }

    /**
     * These flags are computed once, when the plugin class initialises.
     */
    private static final boolean HAS_SODIUM_OR_EMBEDDIUM = isResourcePresent("/me/jellysquid/mods/sodium/client/SodiumClientMod.class")
            || isResourcePresent("/org/embeddedt/embeddium/client/EmbeddiumClientMod.class");

    private static final boolean HAS_DH = isResourcePresent("/com/github/sekelia/distanthorizons/core/DistantHorizons.class");
    private static final boolean HAS_VOXY = isResourcePresent("/me/babbaj/voxy/Voxy.class");

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // This is a substring match, so any mixin whose name contains this text follows the rule.
        if (mixinClassName.contains("MixinLevelRenderer")) {
            return !HAS_SODIUM_OR_EMBEDDIUM && !HAS_DH && !HAS_VOXY;
        }
        return true;
    }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
