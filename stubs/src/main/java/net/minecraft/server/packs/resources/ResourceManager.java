// Stand-in for Minecraft's ResourceManager over the data/ folders of the class path.
package net.minecraft.server.packs.resources;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    /** Every file under data/<namespace>/<folder>/ whose id passes the filter, in id order. */
    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> resources = new LinkedHashMap<>();
        ClasspathPack.list("data", (namespace, path) -> path.startsWith(folder + "/")).forEach((id, url) -> {
            if (filter.test(id)) resources.put(id, new Resource(url));
        });
        return resources;
    }
}
