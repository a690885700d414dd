/*
 * Reads and sets a cull flag and last-check time mixed into block entities.
 */
package com.example.opticore.api;

public interface ICullableEntity {
    boolean performanceAddon$isCulled();

    void performanceAddon$setCulled(boolean culled);

    long performanceAddon$getLastCheckTime();

    void performanceAddon$setLastCheckTime(long time);
}
