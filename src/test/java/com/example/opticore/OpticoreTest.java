/*
 * Runs the mod inside a simulated client: load writes a partial config file and starts the client
 * once, and each test then builds a scene from text lines, advances ticks and renders frames. The
 * tests check the text report a frame returns, the saved config values or the debug text. Scene
 * lines place the player, entities, block entities, particles and dirty sections, press keys, turn
 * on the shader pack or shadow pass, and change settings by their screen label through set lines.
 * load runs once before all tests, so they all share the client it starts.
 */
package com.example.opticore;

import static org.junit.jupiter.api.Assertions.*;

import com.example.opticore.config.CullMode;
import com.example.opticore.config.FastAccessConfig;
import com.example.opticore.config.PerformanceConfig;

import java.nio.file.*;
import java.util.List;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInClient;

class OpticoreTest {
    /**
     * Kept so the first test can read back the file after the mod has rewritten it.
     */
    static Path config;

    @BeforeAll
    static void load(@TempDir Path dir) throws Exception {
        config = dir.resolve("opticore-client.toml");
        // Only one setting is written, and its value is out of range: the first test expects the
        // missing entries and their comments to be filled in and 500 to come back as 10.
        Files.writeString(config, "[\"Opticore - Chunk Throttle Settings\"]\nchunkUpdatesResting = 500\n");
        // Must follow the write, or the mod would read no file.
        StandInClient.load(dir);
    }

    // Builds the scene, runs the ticks, then renders one frame and returns its report
    static String run(int ticks, String... scene) throws Exception {
        // The scene is set before the ticks, so ticks see it; with zero ticks the frame is
        // rendered at once.
        StandInClient.scene(List.of(scene));
        for (int i = 0; i < ticks; i++) StandInClient.tick();
        return StandInClient.frame();
    }

    @Test
    void loadRegistersKeyConfigAndScreenAndCorrectsTheFile() throws Exception {
        assertEquals("key.opticore.debug", StandInClient.keyMappings.get(0).getName());
        String file = Files.readString(config);
        assertTrue(file.contains("# The square distance up to which storage blocks"));
        assertTrue(file.contains("storageDistanceSq = 4096"));
        assertTrue(file.contains("chunkUpdatesResting = 10"));
        assertNotNull(StandInClient.openConfigScreen());
    }

    @Test
    void configScreenSavesValuesAndLocksManualPercentInAuto() {
        ClothConfigScreen screen = StandInClient.openConfigScreen();
        assertEquals(5, screen.categories.size());
        // AUTO goes first because it disables the manual percent entry, and setValue on a disabled
        // entry keeps the old value, so 60 never reaches the saved config.
        screen.findEntry("Shader Cull Mode").setValue(CullMode.AUTO);
        screen.findEntry("Manual Shader Cull %").setValue(60);
        screen.findEntry("Storage Distance Sq").setValue(1024);
        screen.saveAll(false);
        assertEquals(1024, PerformanceConfig.STORAGE_DISTANCE.get());
        // Saving also refreshes the cached copy, not only the config value.
        assertEquals(1024, FastAccessConfig.STORAGE_DISTANCE_SQ);
        assertNotEquals(60, PerformanceConfig.MANUAL_SHADER_CULL_PERCENTAGE.get());
    }

    @Test
    void blockEntitiesCulledByCategoryDistanceRecheckedEveryTenTicks() throws Exception {
        String out = run(1, "set Storage Distance Sq = 1024", "block chest 0 64 20", "block chest 0 64 40", "block sign 0 64 40", "block sign 0 64 70", "block furnace 0 64 50");
        // With 1024, the square of 32, the chest is kept at 20 and cut at 40; signs and furnaces
        // follow their own limits, which still draw a sign at 40 and a furnace at 50 but cut the
        // sign at 70.
        assertTrue(out.contains("block entities drawn [chest 0 64 20, sign 0 64 40, furnace 0 64 50] culled [chest 0 64 40, sign 0 64 70]"));
        // The player moves 1 block per tick away from the furnace at z 60, so it starts 61 blocks
        // off after the first tick.
        StandInClient.scene(List.of("player 0 64 0 0 0 -1", "block furnace 0 64 60"));
        // Index 0 stays unused so that frames[i] is the frame after tick i.
        String[] frames = new String[12];
        for (int i = 1; i < 12; i++) {
            StandInClient.tick();
            frames[i] = StandInClient.frame();
        }
        assertTrue(frames[10].contains("block entities drawn [furnace")); // 70 blocks away, last checked at 61
        // Tick 11 is the next check, ten ticks after the first; it sees 71 blocks and culls the
        // furnace.
        assertTrue(frames[11].contains("block entities drawn [] culled [furnace"));
    }

    @Test
    void frustumWidensForLargeEntitiesAndShadowPassSkipsPast32Blocks() throws Exception {
        // Behind the camera at z -3, the plain monster and the chest are culled, while the mob
        // with the larger box stays because its box is widened.
        String out = run(1, "entity monster 0 64 -3", "entity mob 0 64 -3 0 0 0 5 5", "block chest 0 64 -3");
        assertTrue(out.contains("entities drawn [mob 0 64 -3] culled [monster 0 64 -3]"));
        assertTrue(out.contains("block entities drawn [] culled [chest 0 64 -3]"));
        // In the shadow pass the targets behind the camera at 20 blocks are drawn, and those at
        // 40, past 32 blocks, are skipped.
        out = run(1, "iris shadowpass", "entity monster 0 64 -20", "entity monster 0 64 40", "block chest 0 64 -20", "block chest 0 64 40");
        assertTrue(out.contains("entities drawn [monster 0 64 -20] culled [monster 0 64 40]"));
        assertTrue(out.contains("block entities drawn [chest 0 64 -20] culled [chest 0 64 40]"));
    }

    @Test
    void entitiesCulledByTypeAndDistanceExceptPlayersAndBosses() throws Exception {
        String out = run(4, "entity monster 0 64 40", "entity monster 0 64 80", "entity armor_stand 0 64 40", "entity item 0 64 20", "entity player 0 64 200", "entity ender_dragon 0 64 200");
        // Monsters are kept at 40 and cut at 80, and armor stands are cut at 40 and items kept at
        // 20; players and the dragon are kept even at 200.
        assertTrue(out.contains("entities drawn [monster 0 64 40, item 0 64 20, player 0 64 200, ender_dragon 0 64 200] culled [monster 0 64 80, armor_stand 0 64 40]"));
    }

    @Test
    void shaderPackShrinksCullDistancesByManualPercent() throws Exception {
        String out = run(4, "iris shaders", "set Shader Cull Mode = MANUAL", "set Manual Shader Cull % = 50", "entity monster 0 64 20", "entity monster 0 64 40");
        // At 50 percent the monster at 40, which the plain distance keeps, is culled.
        assertTrue(out.contains("entities drawn [monster 0 64 20] culled [monster 0 64 40]"));
    }

    @Test
    void distantShadowsSkippedOnlyWhileEnabled() throws Exception {
        assertTrue(run(1, "entity monster 0 64 10", "entity monster 0 64 20").contains("shadows drawn [monster 0 64 10] culled [monster 0 64 20]"));
        // Turned off, the shadow at 20 is drawn as well.
        assertTrue(run(1, "set Disable Distant Shadows = false", "entity monster 0 64 10", "entity monster 0 64 20").contains("shadows drawn [monster 0 64 10, monster 0 64 20] culled []"));
    }

    @Test
    void debugKeyTogglesCulledCountOnF3() throws Exception {
        // Both monsters are culled, one behind the camera and one too far, which gives the count
        // of 2.
        run(4, "key key.opticore.debug", "entity monster 0 64 -20", "entity monster 0 64 80");
        assertTrue(Minecraft.getInstance().debugText().contains("Opticore: culled 2 entities, kept 0 large entities by their wider box"));
        // A second press turns the line off again.
        run(1, "key key.opticore.debug");
        assertFalse(String.join("\n", Minecraft.getInstance().debugText()).contains("Opticore"));
    }

    @Test
    void chunkCompilationsCappedPerFrameByMovement() throws Exception {
        // 25 dirty sections with a resting cap of 10 take three frames: 10, 10, then the last 5.
        assertTrue(run(1, "sections 25").startsWith("sections compiled 10"));
        assertTrue(StandInClient.frame().startsWith("sections compiled 10"));
        assertTrue(StandInClient.frame().startsWith("sections compiled 5"));
        assertTrue(run(1, "player 0 64 0 0.5 0 0", "sections 25").startsWith("sections compiled 4"));
        assertTrue(run(1, "set Resting Updates = 3", "sections 25").startsWith("sections compiled 3"));
        // The newline makes sure the count is exactly 1 and not 10.
        assertTrue(run(1, "player 0 64 0 1.5 0 0", "sections 25").startsWith("sections compiled 1\n"));
        run(1, "sections 60");
        // 60 waiting sections are enough to raise the stutter flag.
        assertTrue(FastAccessConfig.isStutterRisk);
    }

    @Test
    void particlesCulledByDistanceAndTranslucentCap() throws Exception {
        // The empty fourth line is a free slot, so the second run changes one setting and keeps
        // the same scene.
        String[] scene = {"particle opaque 0 65 10", "particle opaque 0 65 20", "particle translucent 1 65 5 200", ""};
        // 151 of 202 means 51 particles were culled, out of 2 opaque and 200 translucent ones.
        assertTrue(run(0, scene).contains("particles drawn 151 of 202"));
        scene[3] = "set Aggressive Particle Culling = false";
        assertTrue(run(0, scene).contains("particles drawn 202 of 202"));
    }

    @Test
    void distantAnimationsFrozenOnlyWhileEnabled() throws Exception {
        for (String setting : new String[] {"true", "false"}) {
            run(4, "set Disable Distant Animations = " + setting, "entity monster 0 64 40 0.2 0 0", "entity monster 0 64 80 0.2 0 0");
            float[] before = walk();
            StandInClient.tick();
            float[] after = walk();
            assertTrue(after[0] > before[0]);
            // The monster at 40 always animates; the one at 80 animates only with the setting off.
            assertEquals(setting.equals("false"), after[1] > before[1]);
        }
    }

    /**
     * Reads the walk position of each entity in level order; the scene must hold exactly two
     * living entities, or this fails with an index or cast error.
     */
    static float[] walk() {
        float[] positions = new float[2];
        int i = 0;
        for (Entity entity : Minecraft.getInstance().level.entitiesForRendering()) positions[i++] = ((LivingEntity) entity).walkAnimation.position();
        return positions;
    }
}
