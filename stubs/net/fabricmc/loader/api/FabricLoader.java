// Stand-in for Fabric Loader's FabricLoader: the game runs in run/, so its config folder is run/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("run", "config");
    }
}
