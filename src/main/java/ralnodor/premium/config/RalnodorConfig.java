/*
 * Holds every user setting in public fields with defaults, shared through one instance created on
 * the first getInstance call. That call reads ralnodor.json from Fabric's config directory if it
 * exists. The settings screen then edits the fields in place, and save writes the whole object
 * back as pretty-printed JSON. load reads the file fresh each time, which lets tests check what
 * save wrote.
 */
package ralnodor.premium.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept as JSON in Fabric's config folder. Colours are 0xRRGGBB.
 */
@Environment(EnvType.CLIENT)
public class RalnodorConfig {
    /**
     * Gson maps JSON keys to these field names and builds the object with the no-argument
     * constructor, so keys missing from the file keep their defaults and a renamed field loses its
     * saved value.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static RalnodorConfig instance;

    public boolean showStrengthIndicator = true;
    public boolean showStrengthGlow = true;
    public boolean showSwordType = true;
    public boolean showGoldenAppleCount = true;

    // Ring geometry, in model units relative to the arm's pivot: a band round the lower arm
    public float ringOffsetX = 0.0625F;
    public float ringOffsetY = 0.0F;
    public float ringOffsetZ = 0.0F;
    public float ringWidthX = 0.135F;
    public float ringWidthZ = 0.125F;
    public float ringMinY = 0.45F;
    public float ringMaxY = 0.6F;
    public float ringHeightScale = 1.0F;

    public int swordSharp5ErosionColor = 0xFF00FF;
    public int swordSharp5Color = 0xFF0000;
    public int swordSharp2ErosionColor = 0x7F00FF;
    public int swordSharp2Color = 0x0000FF;

    // Armour colours by remaining durability, named after the lowest percent of each band
    public int armorColor91 = 0x00FF00;
    public int armorColor81 = 0x66FF66;
    public int armorColor71 = 0x7FFF00;
    public int armorColor61 = 0xB2FF66;
    public int armorColor51 = 0xFFFF00;
    public int armorColor41 = 0xFFFF66;
    public int armorColor31 = 0xFFB266;
    public int armorColor21 = 0xFF7F00;
    public int armorColor11 = 0xCC6600;
    /**
     * Worked example: a piece with 327 of 363 durability left is at 90.1%, under 91, so it gets
     * armorColor81; one with none left gets armorColor1.
     */
    public int armorColor2 = 0xFF6666;
    public int armorColor1 = 0xCC0000;

    /**
     * Golden-apple colours by count: 21 gets gapColor24To20, 2 gets gapColor3To2, 1 gets
     * gapColor1, 64 gets gapColor25Plus, and 0 gets no colour at all.
     */
    public int gapColor25Plus = 0xFFFFFF;
    public int gapColor24To20 = 0x00FFFF;
    public int gapColor19To12 = 0x00CCCC;
    public int gapColor11To8 = 0x007FFF;
    public int gapColor7To4 = 0x66B2FF;
    public int gapColor3To2 = 0xC0C0C0;
    public int gapColor1 = 0x808080;

    public static RalnodorConfig getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    /**
     * Reads the file; with no file every setting keeps its default.
     */
    public static RalnodorConfig load() {
        Path file = file();
        if (!Files.exists(file)) return new RalnodorConfig();
        try (Reader reader = Files.newBufferedReader(file)) {
            return GSON.fromJson(reader, RalnodorConfig.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        Path file = file();
        try {
            // The config folder may not exist yet, and newBufferedWriter would fail without it;
            // the writer then replaces the whole file.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("ralnodor.json");
    }
}
