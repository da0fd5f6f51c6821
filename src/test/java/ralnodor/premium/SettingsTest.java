/*
 * Drives the settings screen and colour picker by simulated clicks on the shared Game client.
 * Buttons are found by their label among the open screen's children. Each click goes to whatever
 * field_1755 holds at that moment, so every step acts on the screen the step before opened.
 * Colours are read from drawn images rather than written as literals.
 */
package ralnodor.premium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Example;
import ralnodor.premium.config.RalnodorConfig;
import ralnodor.premium.gui.ColorPickerScreen;
import ralnodor.premium.gui.RalnodorConfigScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.class_11909;
import net.minecraft.class_304;
import net.minecraft.class_4185;
import net.minecraft.class_437;

class SettingsTest {
    // ColorPickerScreen's layout on the 427-wide screen: 32-pixel boxes 10 apart, 8 to a row, from (50, 60)
    private static final int GRID_X = 50;
    private static final int GRID_Y = 60;
    /**
     * A 32-pixel box plus a 10-pixel gap, so box n spans x = 50 + 42n to 50 + 42n + 31.
     */
    private static final int PITCH = 42;

    @Test
    void settingsKeyOpensNothingWithoutAPlayerOrOverAnOpenScreen() throws Exception {
        Game.newWorld();
        Game.CLIENT.field_1724 = null;
        class_304.press(Example.SETTINGS_KEY);
        Game.tick();
        assertNull(Game.CLIENT.field_1755);

        Game.newWorld();
        class_437 open = new RalnodorConfigScreen(null);
        Game.CLIENT.method_1507(open);
        class_304.press(Example.SETTINGS_KEY);
        Game.tick();
        assertSame(open, Game.CLIENT.field_1755);
    }

    @Test
    void settingsScreenFlipsSwitchesOpensPickersAndSavesOnDone() throws Exception {
        Game.newWorld();
        Game.CLIENT.method_1507(new RalnodorConfigScreen(null));
        clickButton("Glow: ON");
        assertFalse(RalnodorConfig.getInstance().showStrengthGlow);
        assertNotNull(button("Glow: OFF"));

        clickButton("Sharp V");
        assertInstanceOf(ColorPickerScreen.class, Game.CLIENT.field_1755);
        // A fresh settings screen replaces the picker instead of cancelling it, so Done below
        // closes to its null parent.
        Game.CLIENT.method_1507(new RalnodorConfigScreen(null));

        Path file = Path.of("run", "config", "ralnodor.json");
        // Deleted first so that its existence afterwards proves Done wrote it; load then reads the
        // file rather than the cached instance.
        Files.deleteIfExists(file);
        clickButton("Done");
        assertNull(Game.CLIENT.field_1755);
        assertTrue(Files.exists(file));
        assertFalse(RalnodorConfig.load().showStrengthGlow);
    }

    @Test
    void colourPickerSetsTheClickedBoxOnlyAndReturns() throws Exception {
        Game.newWorld();
        RalnodorConfig config = RalnodorConfig.getInstance();
        int before = config.swordSharp5Color;
        Game.CLIENT.method_1507(new RalnodorConfigScreen(null));
        class_437 settings = Game.CLIENT.field_1755;
        clickButton("Sharp V");
        class_437 picker = Game.CLIENT.field_1755;

        // Between two boxes, or with the right button, nothing is picked
        click(GRID_X + PITCH * 3 - 5, GRID_Y + 16, 0);
        click(GRID_X + PITCH * 3 + 16, GRID_Y + 16, 1);
        assertEquals(before, config.swordSharp5Color);
        assertSame(picker, Game.CLIENT.field_1755);

        // The expected colour is sampled from the picker's own drawing at box 3's centre, so the
        // test does not depend on the palette.
        int boxColour = Example.draw(picker, 1).getRGB(GRID_X + PITCH * 3 + 16, GRID_Y + 16) & 0xFFFFFF;
        click(GRID_X + PITCH * 3 + 16, GRID_Y + 16, 0);
        assertEquals(boxColour, config.swordSharp5Color);
        assertSame(settings, Game.CLIENT.field_1755);
        class_4185 sharp5 = button("Sharp V");
        // (x + 94, y + 10) is the middle of the swatch drawn at x + 90 to x + 98, y + 6 to y + 14.
        int swatch = Example.draw(settings, 1).getRGB(sharp5.method_46426() + 94, sharp5.method_46427() + 10) & 0xFFFFFF;
        assertEquals(boxColour, swatch);

        clickButton("Sharp V");
        press(Game.CLIENT.field_1755.method_25396().get(0)); // Cancel, its only button
        assertSame(settings, Game.CLIENT.field_1755);
        assertEquals(boxColour, config.swordSharp5Color);
    }

    /**
     * Returns null when no button has the label, so clickButton throws a NullPointerException for
     * a missing label.
     */
    private static class_4185 button(String label) {
        for (class_4185 button : Game.CLIENT.field_1755.method_25396()) {
            if (button.method_25369().getString().equals(label)) return button;
        }
        return null;
    }

    private static void clickButton(String label) {
        press(button(label));
    }

    private static void press(class_4185 button) {
        // Clicks 2 pixels inside the button's top-left corner with the left button.
        click(button.method_46426() + 2, button.method_46427() + 2, 0);
    }

    private static void click(int x, int y, int mouseButton) {
        Game.CLIENT.field_1755.method_25402(new class_11909(x, y, mouseButton), false);
    }
}
