package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import net.fabricmc.api.ClientModInitializer;

// Stand-in for Fabric Loader: applies fabric.mod.json's mixins and hands out its entrypoints.
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir;
    private Mod mod;

    private record Mod(Map<String, List<String>> entrypoints, List<String> mixins) {}

    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getConfigDir() { return gameDir.resolve("config"); }

    /** Runs once, before anything loads a mixin target. */
    public static void launch(Path gameDir) throws Exception {
        INSTANCE.gameDir = gameDir;
        INSTANCE.mod = new Gson().fromJson(new String(FabricLoader.class.getResourceAsStream("/fabric.mod.json").readAllBytes()), Mod.class);
        LoaderMixinService.apply(INSTANCE.mod.mixins());
        INSTANCE.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        // A key absent from fabric.mod.json throws a NullPointerException here, where Fabric
        // Loader gives an empty list.
        for (String name : mod.entrypoints().get(key)) {
            entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
        }
        return entrypoints;
    }
}
