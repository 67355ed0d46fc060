package com.raltaza;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.raltaza.config.RaltaZaConfig;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigScreen;
import me.shedaniel.clothconfig2.api.FloatListEntry;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job as the game runs it, through the loader and game stand-ins.
class RaltaZaTest {
    static Path CONFIG;
    static Minecraft MC;

    @BeforeAll
    static void launch() throws Exception {
        CONFIG = Files.createTempDirectory("raltaza-test").resolve("config/raltaza.json");
        // Must run before Minecraft.start, because mixin targets are woven as they are defined and
        // so must not be loaded yet.
        FabricLoader.launch(CONFIG.getParent().getParent());
        MC = Minecraft.start();
    }

    @BeforeEach
    void reset() throws Exception {
        // Tests assign config fields directly, so a fresh default object keeps one test's values
        // out of the next.
        RaltaZaConfig.INSTANCE = new RaltaZaConfig();
        MC.getCamera().setPanoramicMode(false);
        MC.options.setCameraType(CameraType.FIRST_PERSON);
        hold(false);
    }

    private static void hold(boolean down) throws Exception {
        KeyMapping.set(67, down); // C
        ease();
    }

    private static void thirdPerson() throws Exception {
        MC.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        ease();
    }

    // Frames apart by more than the zoom needs to reach its target; returns the FOV.
    private static double ease() throws Exception {
        MC.renderFrame();
        Thread.sleep(200);
        return MC.renderFrame();
    }

    private static double distance() {
        return MC.getCamera().getDistance();
    }

    @Test
    void loadRegistersTheKeyAndKeepsDefaultsForAnAbsentEmptyMalformedOrPartialFile() throws Exception {
        assertEquals(Identifier.fromNamespaceAndPath("raltaza", "general"), RaltaZaClient.ZOOM_KEY.getCategory().id());
        hold(true);
        assertTrue(RaltaZaClient.ZOOM_KEY.isDown());
        Files.delete(CONFIG);
        assertEquals(20.0F, RaltaZaConfig.load().firstPersonZoomFov);
        Files.writeString(CONFIG, "");
        assertEquals(20.0F, RaltaZaConfig.load().firstPersonZoomFov);
        assertTrue(Files.readString(CONFIG).contains("\"zoomSpeed\": 8.0"));
        Files.writeString(CONFIG, "{");
        assertEquals(20.0F, RaltaZaConfig.load().firstPersonZoomFov);
        Files.writeString(CONFIG, "{\"zoomSpeed\": 3.0}");
        assertEquals(3.0F, RaltaZaConfig.load().zoomSpeed);
        assertEquals(40.0F, RaltaZaConfig.load().thirdPersonMaxDistance);
    }

    @Test
    void firstPersonZoomNarrowsTheFovButNotInPanoramicMode() throws Exception {
        hold(true);
        // 54.5 is 70 x (20/70)^0.2 to one decimal: the default zoom FOV of 20 against the stub's
        // FOV of 70. The config screen test checks the same form with 30.
        assertEquals(54.5, ease(), 0.1);
        hold(false);
        assertEquals(70.0, ease());
        MC.getCamera().setPanoramicMode(true);
        hold(true);
        assertEquals(70.0, ease());
    }

    @Test
    void thirdPersonZoomPullsTheCameraBack() throws Exception {
        thirdPerson();
        assertEquals(4.0, distance());
        hold(true);
        // 6.34 is 4 x (40/4)^0.2: the default start distance of 4 and maximum of 40, in the same
        // form as the FOV.
        assertEquals(6.34, distance(), 0.01);
    }

    @Test
    void scrollChangesTheZoomLevelWithinBoundsOnlyWhileHeld() throws Exception {
        hold(true);
        MC.scroll(1.0);
        assertEquals(0.28, ZoomState.getZoomLevel(), 1e-6);
        thirdPerson();
        MC.scroll(1.0);
        assertEquals(0.2, ZoomState.getZoomLevel(), 1e-6);
        MC.scroll(100.0);
        assertEquals(0.02, ZoomState.getZoomLevel());
        MC.scroll(-100.0);
        assertEquals(1.0, ZoomState.getZoomLevel());
        hold(false);
        int slot = MC.selectedSlot;
        MC.scroll(1.0);
        // Without C, the wheel reaches the game's callback, which moves to (slot - 1) mod 9 for y
        // = 1; written as (slot + 8) % 9, slot 0 gives 8.
        assertEquals((slot + 8) % 9, MC.selectedSlot);
        assertEquals(1.0, ZoomState.getZoomLevel());
        RaltaZaConfig.INSTANCE.minimumZoomLevel = 0.5F;
        hold(true);
        assertEquals(0.5, ZoomState.getZoomLevel());
    }

    @Test
    void floorsInCameraMixinAndZoomState() throws Exception {
        RaltaZaConfig cfg = RaltaZaConfig.INSTANCE;
        cfg.firstPersonZoomFov = 0.0F;
        hold(true);
        assertEquals(70.0, ease());
        hold(false);
        cfg.zoomSpeed = 0.0F;
        cfg.thirdPersonStartDistance = 0.0F;
        thirdPerson();
        // A start distance of 0 is floored to 0.1.
        assertEquals(0.1, distance(), 1e-6);
        hold(true);
        assertTrue(distance() > 0.1);
        cfg.thirdPersonStartDistance = 4.0F;
        cfg.thirdPersonMaxDistance = 2.0F;
        ease();
        // A maximum below the start leaves the camera at the start distance, 4.
        assertEquals(4.0, distance());
    }

    private static double turn() {
        float yRot = MC.player.getYRot();
        MC.mouseHandler.turnPlayer(100.0, 0.0);
        // The stub player's yaw grows by 0.15 per unit of dx, so an unzoomed turn of 100 gives 15.
        return MC.player.getYRot() - yRot;
    }

    @Test
    void mouseLookSlowsOnlyWhileZoomedInFirstPerson() throws Exception {
        assertEquals(15.0, turn(), 1e-4);
        hold(true);
        // Zoomed, the turn shrinks by the current FOV over 70, for example to about 54.5/70 of 15.
        assertEquals(15.0 * ease() / 70, turn(), 1e-4);
        thirdPerson();
        assertEquals(15.0, turn(), 1e-4);
    }

    @Test
    void configScreenRefusesBadTextAndSavesGoodText() throws Exception {
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ConfigScreen screen = (ConfigScreen) api.getModConfigScreenFactory().create(null);
        FloatListEntry fov = screen.categories.get(0).entries.get(0);
        String saved = Files.readString(CONFIG);
        // Empty text and "abc" fail to parse; 0.5 and 111 parse but fall outside the bounds set on
        // this field.
        for (String text : new String[] {"", "abc", "0.5", "111"}) {
            fov.text = text;
            assertFalse(screen.save());
        }
        assertEquals(saved, Files.readString(CONFIG));
        fov.text = "30";
        assertTrue(screen.save());
        assertTrue(Files.readString(CONFIG).contains("\"firstPersonZoomFov\": 30.0"));
        hold(true);
        // About 59.1, which is 70 x (30/70)^0.2, so zoom now uses the saved 30.
        assertEquals(70 * Math.pow(3.0 / 7.0, 0.2), ease(), 0.01);
    }

    @Test
    void jarHoldsTheModAloneWithATextForEachKey() throws Exception {
        // Opens the built jar by a relative path, so the test needs the packaged artifact, with
        // the project directory as the working directory.
        try (JarFile jar = new JarFile("target/raltaza-1.0.0.jar")) {
            assertNotNull(jar.getEntry("com/raltaza/mixin/CameraMixin.class"));
            String english = new String(jar.getInputStream(jar.getEntry("assets/raltaza/lang/en_us.json")).readAllBytes());
            assertTrue(english.contains("\"key.category.raltaza.general\""));
            for (JarEntry entry : jar.stream().toList()) {
                // Only directories, the mod's own classes, its two JSON descriptors, the lang
                // file, and the manifest and Maven metadata may appear, so no library is bundled.
                assertTrue(entry.getName().matches(".*/|com/raltaza/.*|fabric.mod.json|raltaza.mixins.json"
                        + "|assets/raltaza/lang/en_us.json|META-INF/(MANIFEST.MF|maven/.*)"), entry.getName());
                // ISO-8859-1 maps every byte to one char, so key names inside binary class files
                // can be matched as text.
                String bytes = new String(jar.getInputStream(entry).readAllBytes(), "ISO-8859-1");
                // Every key or config translation key found in any entry must appear, quoted, in
                // the English lang file.
                Matcher key = Pattern.compile("(key|config)\\.raltaza[\\w.]*").matcher(bytes);
                while (key.find()) assertTrue(english.contains('"' + key.group() + '"'), key.group());
            }
        }
    }
}
