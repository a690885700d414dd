// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

public class Level implements LevelReader {
    protected long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    public boolean isClientSide() {
        // Always false, whereas Minecraft returns the level's actual side.
        return false;
    }
}
