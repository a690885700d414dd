// Stand-in NeoForge client: loads the mod as the loader would, builds a world from a scene file, runs ticks and frames and prints what each frame drew and culled.
package standin;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.nio.file.*;
import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Stream;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public class StandInClient {
    static final Map<String, Supplier<Entity>> ENTITIES = Map.of("monster", Monster::new, "mob", Mob::new,
            "armor_stand", ArmorStand::new, "item", ItemEntity::new, "player", Player::new,
            "ender_dragon", EnderDragon::new, "wither", WitherBoss::new, "entity", Entity::new);
    static final Map<String, Supplier<BlockEntity>> BLOCK_ENTITIES = Map.of("chest", BaseContainerBlockEntity::new,
            "furnace", AbstractFurnaceBlockEntity::new, "beacon", BeaconBlockEntity::new, "sign", SignBlockEntity::new,
            "banner", BannerBlockEntity::new, "bed", BedBlockEntity::new);
    public static final List<KeyMapping> keyMappings = new ArrayList<>();
    public static final ModContainer container = new ModContainer();
    static final Map<Object, String> names = new IdentityHashMap<>();
    static int particlesDrawn;

    public static void main(String[] args) throws Exception {
        load(Path.of("config"));
        int frames = scene(Files.readAllLines(Path.of(args[0])));
        for (int i = 1; i <= frames; i++) {
            tick();
            System.out.print("frame " + i + ": " + frame());
        }
        System.out.println("F3:");
        Minecraft.getInstance().debugText().forEach(line -> System.out.println("  " + line));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent());
    }

    public static void load(Path configDir) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        Path root = Path.of(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    // Unlike FML, which constructs every @Mod class listed in mods.toml, only the
                    // last annotated class found here is built, with the one static container. If
                    // none is found, the annotation lookup after the walk fails with a
                    // NullPointerException.
                    if (a.desc.equals(Type.getDescriptor(Mod.class))) modClass = Class.forName(node.name.replace('/', '.'));
                    if (a.desc.equals(Type.getDescriptor(EventBusSubscriber.class))) subscribers.add(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        ModList.get().loaded.add(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (ModConfig config : container.configs) {
            ((ModConfigSpec) config.spec()).load(configDir.resolve(config.fileName()));
        }
        for (Class<?> subscriber : subscribers) {
            boolean modBusEvents = subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
            (modBusEvents ? modBus : NeoForge.EVENT_BUS).register(subscriber);
        }
        modBus.post(new RegisterKeyMappingsEvent(keyMappings));
    }

    public static ClothConfigScreen openConfigScreen() {
        return (ClothConfigScreen) container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, new Screen());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int scene(List<String> lines) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer();
        player.setLevel(level);
        player.setPos(0, 64, 0);
        names.clear();
        mc.levelRenderer.visibleSections.clear();
        mc.particleEngine.particles.clear();
        IrisApi.getInstance().shaderPackInUse = false;
        IrisApi.getInstance().renderingShadowPass = false;
        int frames = 3;
        for (String line : lines) {
            String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
            String name = String.join(" ", List.of(w).subList(1, Math.min(w.length, 5)));
            switch (w[0]) {
                case "player" -> {
                    player.setPos(d(w, 1), d(w, 2), d(w, 3));
                    player.setDeltaMovement(d(w, 4), d(w, 5), d(w, 6));
                }
                case "entity" -> {
                    Entity entity = ENTITIES.get(w[1]).get();
                    entity.setPos(d(w, 2), d(w, 3), d(w, 4));
                    if (w.length > 7) entity.setDeltaMovement(d(w, 5), d(w, 6), d(w, 7));
                    if (w.length > 9) {
                        entity.width = d(w, 8);
                        entity.height = d(w, 9);
                    }
                    names.put(entity, name);
                    level.addEntity(entity);
                }
                case "block" -> {
                    BlockEntity blockEntity = BLOCK_ENTITIES.get(w[1]).get();
                    blockEntity.setPosition(new BlockPos((int) d(w, 2), (int) d(w, 3), (int) d(w, 4)));
                    names.put(blockEntity, name);
                    level.blockEntities.add(blockEntity);
                }
                case "particle" -> {
                    ParticleRenderType type = w[1].equals("translucent") ? ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT : ParticleRenderType.PARTICLE_SHEET_OPAQUE;
                    for (int i = 0; i < (w.length > 5 ? (int) d(w, 5) : 1); i++) {
                        mc.particleEngine.particles.add(particle(type, d(w, 2), d(w, 3), d(w, 4)));
                    }
                }
                case "sections" -> {
                    for (int i = 0; i < (int) d(w, 1); i++) mc.levelRenderer.visibleSections.add(new SectionRenderDispatcher.RenderSection());
                }
                case "key" -> keyMappings.stream().filter(k -> k.getName().equals(w[1])).forEach(KeyMapping::click);
                case "iris" -> {
                    IrisApi.getInstance().shaderPackInUse |= w[1].equals("shaders");
                    IrisApi.getInstance().renderingShadowPass |= w[1].equals("shadowpass");
                }
                case "set" -> {
                    String[] setting = line.substring(4).split("=");
                    ClothConfigScreen screen = openConfigScreen();
                    AbstractConfigListEntry entry = screen.findEntry(setting[0].trim());
                    Object old = entry.getValue();
                    String value = setting[1].trim();
                    entry.setValue(old instanceof Integer ? Integer.valueOf(value) : old instanceof Boolean ? Boolean.valueOf(value) : Enum.valueOf(((Enum) old).getDeclaringClass(), value));
                    screen.saveAll(false);
                    System.out.println("config screen: " + setting[0].trim() + " = " + entry.getValue() + (entry.isEnabled() ? "" : " (locked)") + ", saved");
                }
                case "frames" -> frames = (int) d(w, 1);
                default -> { }
            }
        }
        mc.level = level;
        mc.player = player;
        return frames;
    }

    public static void tick() throws InterruptedException {
        Minecraft.getInstance().tick();
        Thread.sleep(50);
    }

    public static String frame() {
        Minecraft mc = Minecraft.getInstance();
        particlesDrawn = 0;
        mc.renderFrame();
        return "sections compiled " + mc.levelRenderer.sectionRenderDispatcher.compiled
                + "\n  entities " + report(mc.level.entitiesForRendering(), mc.entityRenderDispatcher.drawn)
                + "\n  shadows " + report(mc.entityRenderDispatcher.drawn, EntityRenderDispatcher.shadowsDrawn)
                + "\n  block entities " + report(mc.level.blockEntities, mc.blockEntityRenderDispatcher.drawn)
                + "\n  particles drawn " + particlesDrawn + " of " + mc.particleEngine.particles.size() + "\n";
    }

    private static String report(Iterable<?> all, List<?> drawn) {
        List<String> shown = new ArrayList<>();
        List<String> culled = new ArrayList<>();
        for (Object thing : all) (drawn.contains(thing) ? shown : culled).add(names.get(thing));
        return "drawn " + shown + " culled " + culled;
    }

    private static double d(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }

    private static Particle particle(ParticleRenderType type, double x, double y, double z) {
        return new Particle(x, y, z) {
            @Override
            public void render(VertexConsumer buffer, Camera camera, float partialTick) {
                particlesDrawn++;
            }

            @Override
            public ParticleRenderType getRenderType() {
                return type;
            }
        };
    }
}
