/*
 * Drives the mod end to end and prints what it sees rather than asserting anything. It launches
 * the loader on a fresh temporary game directory and starts the game. It then changes the camera
 * type, key C, wheel and mouse in turn, printing four frames after each change, and last saves a
 * value through the mod's config screen. Both main and frames use the static mc, so frames works
 * only after Minecraft.start has set it.
 */
import java.nio.file.Files;
import java.nio.file.Path;

import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigScreen;
import me.shedaniel.clothconfig2.api.FloatListEntry;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

// The host's part: loads the mod from a new game directory, then plays as a player would.
public class Example {
    static Minecraft mc;

    public static void main(String[] args) throws Exception {
        Path config = Files.createTempDirectory("raltaza-game").resolve("config/raltaza.json");
        // The temporary directory becomes the game directory, so the loader's config folder is
        // exactly the folder this path points into.
        FabricLoader.launch(config.getParent().getParent());
        mc = Minecraft.start();
        // readString throws here if nothing has written the config file by this point.
        System.out.println(config + ":\n" + Files.readString(config));

        frames(true, "first person, holding C");
        mc.scroll(1.0);
        frames(true, "scrolled up once");
        mc.mouseHandler.turnPlayer(100.0, 0.0);
        frames(false, "moved the mouse 100, then released C");
        mc.mouseHandler.turnPlayer(100.0, 0.0);
        frames(false, "moved the mouse 100");
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        frames(true, "third person, holding C");
        frames(false, "released C");
        mc.scroll(1.0);
        System.out.println("scrolled up once without C: hotbar slot " + mc.selectedSlot);

        // Mod Menu's config button
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ConfigScreen screen = (ConfigScreen) api.getModConfigScreenFactory().create(null);
        FloatListEntry fov = screen.categories.get(0).entries.get(0);
        fov.text = "40";
        System.out.println(fov.fieldName.key() + " 40: saved " + screen.save() + "\n" + Files.readString(config));
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        frames(true, "first person, holding C");
    }

    // Four frames 20 ms apart, C held or not, and what each shows
    private static void frames(boolean zoomKey, String what) throws InterruptedException {
        // Only mappings registered for key code 67 change state; the four frames then show the
        // zoom easing over about 80 ms.
        KeyMapping.set(67, zoomKey); // C
        System.out.print(what + ":");
        for (int i = 0; i < 4; i++) {
            Thread.sleep(20);
            System.out.printf(" [FOV %.1f, distance %.2f, yaw %.2f]", mc.renderFrame(), mc.getCamera().getDistance(), mc.player.getYRot());
        }
        System.out.println();
    }
}
