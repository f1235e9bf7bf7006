// Test-host stand-in for the mod loader's Mixin bootstrap: a Java agent that weaves @Mixin configs into classes as they load.
package stubs.mixin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] SKIPPED = {"java.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "stubs.mixin."};
    private static final Pattern CONFIG_LINE = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]*)\"");

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        Set<String> configs = new LinkedHashSet<>(readModsTomlConfigs());
        if (args != null) {
            for (String s : args.split(",")) if (!s.isBlank()) configs.add(s.trim());
        }
        // Pick this service by name: Mixin's own service entries (LaunchWrapper, ModLauncher) throw from
        // ServiceLoader.hasNext() when their jar precedes ours on the class path and their launcher is absent.
        if (System.getProperty("mixin.service") == null) System.setProperty("mixin.service", StubMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : configs) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StubMixinService.transformer;
        if (transformer == null) {
            System.err.println("[MixinAgent] Mixin offered no transformer; mixins will not be applied");
            return;
        }
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (internalName == null) return null;
                String name = internalName.replace('/', '.');
                for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
                try {
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    return out == null || Arrays.equals(out, bytes) ? null : out;
                } catch (Throwable t) {
                    System.err.println("[MixinAgent] Failed to apply mixins to " + name + ": " + t);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** The config value of every [[mixins]] table in each META-INF/neoforge.mods.toml on the class path. */
    static Set<String> readModsTomlConfigs() throws Exception {
        Set<String> configs = new LinkedHashSet<>();
        Enumeration<URL> tomls = ClassLoader.getSystemResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(tomls.nextElement().openStream(), StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                // This stub only scans lines: any line starting with [ ends the current table,
                // only a table headed [[mixins]] is read, and only a double-quoted config value on
                // its own line counts; FML parses the whole file as TOML.
                for (String line; (line = in.readLine()) != null; ) {
                    String t = line.trim();
                    if (t.startsWith("[")) {
                        inMixins = t.replace(" ", "").startsWith("[[mixins]]");
                    } else if (inMixins) {
                        Matcher m = CONFIG_LINE.matcher(t);
                        if (m.find()) configs.add(m.group(1));
                    }
                }
            }
        }
        return configs;
    }
}
