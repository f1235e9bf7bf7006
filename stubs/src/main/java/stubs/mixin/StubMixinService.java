// Test-host stand-in for the mod loader's Mixin service: loads classes and bytecode from the system class path.
package stubs.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformer;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class StubMixinService extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, ITransformerProvider, IClassTracker {

    /** The transformer Mixin hands over during bootstrap; used by {@link MixinAgent}. */
    static volatile IMixinTransformer transformer;

    private static ClassLoader loader() {
        return ClassLoader.getSystemClassLoader();
    }

    @Override public String getName() { return "stand-in"; }
    @Override public boolean isValid() { return true; }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
        super.offer(internal);
    }

    @Override public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_22; }
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return this; }
    @Override public IClassTracker getClassTracker() { return this; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return Collections.emptyList(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }

    // IClassProvider
    @Deprecated @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader()); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, loader()); }

    // IClassBytecodeProvider
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
    /**
     * In this stub the runTransformers flag is ignored and bytes are read unchanged from the
     * system class path. The Mixin contract for this method runs the class through the service's
     * transformers when the flag is true.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }

    // ITransformerProvider
    @Override public Collection<ITransformer> getTransformers() { return Collections.emptyList(); }
    @Override public Collection<ITransformer> getDelegatedTransformers() { return Collections.emptyList(); }
    @Override public void addTransformerExclusion(String name) {}

    // IClassTracker
    @Override public void registerInvalidClass(String className) {}
    /**
     * This stub always answers false. Mixin expects this method to report whether the service's
     * class loader has already loaded the named class.
     */
    @Override public boolean isClassLoaded(String className) { return false; }
    @Override public String getClassRestrictions(String className) { return ""; }

    /** Global property store Mixin keeps its bootstrap state in. */
    public static class GlobalProperties implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {
            @Override public String toString() { return name; }
        }

        private final Map<IPropertyKey, Object> values = new HashMap<>();

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked")
        @Override public synchronized <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
        @Override public synchronized void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
        @SuppressWarnings("unchecked")
        @Override public synchronized <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(key, defaultValue); }
        @Override public synchronized String getPropertyString(IPropertyKey key, String defaultValue) {
            Object v = values.get(key);
            return v != null ? v.toString() : defaultValue;
        }
    }
}
