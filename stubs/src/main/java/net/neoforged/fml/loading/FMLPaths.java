// Stand-in for FML's game paths. The config folder is a setting: the system property
// fml.configDir, else ./config.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("fml.configDir", "config"));
    }
}
