package com.raltaza.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class RaltaZaConfig {

    /**
     * Holds the defaults until onInitializeClient replaces it with load().
     */
    public static RaltaZaConfig INSTANCE = new RaltaZaConfig();

    // The first-person FOV when fully zoomed in
    public float firstPersonZoomFov = 20.0F;

    // The third-person camera's distance at the start of zooming
    public float thirdPersonStartDistance = 4.0F;

    // The third-person camera's distance when zoomed all the way.
    // NOTE: this has no effect in first-person - first-person zoom is
    // done entirely via FOV.
    public float thirdPersonMaxDistance = 40.0F;

    // How fast the zoom progress moves toward its target, per second.
    // Higher -> snappier, lower -> smoother
    public float zoomSpeed = 8.0F;

    // The zoom level the scroll wheel starts from each time the key is pressed
    public float minimumZoomLevel = 0.2F;

    // Mouse scroll sensitivity
    public float scrollSensitivity = 0.08F;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("raltaza.json");
    }

    /**
     * Fields missing from the file keep their initializer values. Nothing is range-checked here;
     * ZoomState and CameraMixin clamp values where they use them.
     */
    public static RaltaZaConfig load() {
        Path path = configPath();
        if (Files.exists(path)) {
            try (Reader r = Files.newBufferedReader(path)) {
                RaltaZaConfig loaded = GSON.fromJson(r, RaltaZaConfig.class);
                // An empty file parses to null and falls through to the defaults.
                if (loaded != null) return loaded;
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        // Reached when the file is absent, empty or unreadable. The defaults are then written over
        // it.
        RaltaZaConfig fresh = new RaltaZaConfig();
        fresh.save();
        return fresh;
    }

    public void save() {
        try {
            Path path = configPath();
            // Creates the config directory if it does not exist yet.
            if (path.getParent() != null) Files.createDirectories(path.getParent());
            try (Writer w = Files.newBufferedWriter(path)) {
                GSON.toJson(this, w);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
