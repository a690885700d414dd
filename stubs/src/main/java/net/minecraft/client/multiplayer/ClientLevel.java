// Stand-in for Minecraft's ClientLevel: holds the entities and block entities of the stand-in world.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();
    /**
     * Plain public list; Minecraft keeps block entities in chunks.
     */
    public final List<BlockEntity> blockEntities = new ArrayList<>();

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    public void tick() {
        gameTime++;
        entities.forEach(Entity::tick);
    }
}
