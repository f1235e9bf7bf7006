// Stand-in for the game's resource and data packs: lists the files under data/ or assets/ of every
// class path entry (folders and jars), keyed by namespace and path.
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiPredicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class ClasspathPack {
    private ClasspathPack() {
    }

    /** Files under root/namespace/path for which the filter (namespace, path) holds. */
    public static Map<ResourceLocation, URL> list(String root, BiPredicate<String, String> filter) {
        Map<ResourceLocation, URL> files = new TreeMap<>();
        try {
            Enumeration<URL> roots = ClasspathPack.class.getClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path base = Path.of(URI.create(url.toString()));
                    try (Stream<Path> walk = Files.walk(base)) {
                        walk.filter(Files::isRegularFile).forEach(file -> add(files, filter, base.relativize(file).toString().replace(File.separatorChar, '/'), toUrl(file)));
                    }
                } else if (url.openConnection() instanceof JarURLConnection connection) {
                    try (JarFile jar = connection.getJarFile()) {
                        for (JarEntry entry : jar.stream().toList()) {
                            if (!entry.isDirectory() && entry.getName().startsWith(root + "/")) {
                                add(files, filter, entry.getName().substring(root.length() + 1), new URL("jar:" + connection.getJarFileURL() + "!/" + entry.getName()));
                            }
                        }
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return files;
    }

    private static void add(Map<ResourceLocation, URL> files, BiPredicate<String, String> filter, String relative, URL url) {
        int slash = relative.indexOf('/');
        if (slash < 0) return;
        String namespace = relative.substring(0, slash);
        String path = relative.substring(slash + 1);
        if (filter.test(namespace, path)) files.put(ResourceLocation.fromNamespaceAndPath(namespace, path), url);
    }

    private static URL toUrl(Path file) {
        try {
            return file.toUri().toURL();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
