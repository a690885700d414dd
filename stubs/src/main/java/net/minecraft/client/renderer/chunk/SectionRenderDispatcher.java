// Stand-in for Minecraft's SectionRenderDispatcher: counts the sections it rebuilt.
package net.minecraft.client.renderer.chunk;

public class SectionRenderDispatcher {
    public int compiled;

    public static class RenderSection {
        private boolean dirty = true;

        public boolean isDirty() {
            return dirty;
        }

        public void setNotDirty() {
            dirty = false;
        }

        /**
         * Only counts the call; no compile task is built.
         */
        public void rebuildSectionAsync(SectionRenderDispatcher dispatcher) {
            dispatcher.compiled++;
        }
    }
}
