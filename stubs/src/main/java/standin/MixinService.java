// Stand-in host's Mixin service: classes and their bytes come from the class path.
package standin;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

/**
 * Supplies Mixin with classes, and with class bytes read from the system class loader's resources,
 * and keeps global properties in a plain map. The transformer comes from the transformer factory
 * that Mixin has registered as an internal of this service.
 */
public class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    public String getName() { return "StandIn"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, ClassLoader.getSystemClassLoader());
    }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }
    /**
     * The transform flag is ignored, so bytes are returned exactly as they sit on the class path.
     * A launcher's real service would first pass them through its own transformers when the flag
     * is true.
     */
    public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        } catch (Exception e) {
            throw new ClassNotFoundException(name, e);
        }
    }
    IMixinTransformer transformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }

    public static class Properties implements IGlobalPropertyService {
        record Key(String name) implements IPropertyKey {}
        final Map<IPropertyKey, Object> map = new HashMap<>();
        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        public void setProperty(IPropertyKey key, Object value) { map.put(key, value); }
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T def) { return (T) map.getOrDefault(key, def); }
        public String getPropertyString(IPropertyKey key, String def) {
            Object value = map.get(key);
            return value == null ? def : value.toString();
        }
    }
}
