package com.example.opticore.util;

/** Per-frame culling counts shown by the debug overlay; reset each frame by MixinLevelRenderer. */
public final class CullingTracker {
    public static int entitiesCulledThisFrame = 0;
    public static int skippedLargeEntitiesThisFrame = 0;

    private CullingTracker() {}

    public static void reset() {
        entitiesCulledThisFrame = 0;
        skippedLargeEntitiesThisFrame = 0;
    }
}
