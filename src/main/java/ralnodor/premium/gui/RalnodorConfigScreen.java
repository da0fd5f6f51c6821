/*
 * Edits the shared RalnodorConfig in place. Each init lays buttons out row by row in a four-column
 * grid: four on/off switches, then one button per colour field, plus a centred Done button. Each
 * colour button opens a ColorPickerScreen bound to that field's getter and setter. Swatches are
 * kept as draw actions made at init and painted over the buttons on every render, reading the
 * current colour each time. method_25419, which Done calls, saves the config and shows the parent
 * screen.
 */
package ralnodor.premium.gui;

import ralnodor.premium.config.RalnodorConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * A button per switch (its label says ON or OFF) and per colour (it opens the colour picker, and a swatch on it shows
 * the colour), laid out in a grid. Done and close save the config.
 */
@Environment(EnvType.CLIENT)
public class RalnodorConfigScreen extends class_437 {
    private static final String TITLE = "Ralnodor settings";
    /**
     * A full row is 4 × (102 + 4) - 4 = 420 pixels, so on a 427-wide screen it starts at x = 3.
     */
    private static final int COLS = 4;
    private static final int BUTTON_WIDTH = 102;
    private static final int BUTTON_HEIGHT = 20;
    private static final int GAP = 4;

    /**
     * May be null, as in the tests; closing then leaves no screen open.
     */
    private final class_437 parent;
    private final List<Consumer<class_332>> swatches = new ArrayList<>();
    private int slot;

    public RalnodorConfigScreen(class_437 parent) {
        super(class_2561.method_43470(TITLE));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        RalnodorConfig c = RalnodorConfig.getInstance();
        // Reset so that running init again lays buttons out from the first cell, instead of
        // continuing after the old ones and drawing every swatch twice.
        slot = 0;
        swatches.clear();

        toggle("Alerts", () -> c.showStrengthIndicator, v -> c.showStrengthIndicator = v);
        toggle("Glow", () -> c.showStrengthGlow, v -> c.showStrengthGlow = v);
        toggle("Swords", () -> c.showSwordType, v -> c.showSwordType = v);
        toggle("Gapples", () -> c.showGoldenAppleCount, v -> c.showGoldenAppleCount = v);

        color("Sharp V + Erosion", () -> c.swordSharp5ErosionColor, v -> c.swordSharp5ErosionColor = v);
        color("Sharp V", () -> c.swordSharp5Color, v -> c.swordSharp5Color = v);
        color("Sharp II + Erosion", () -> c.swordSharp2ErosionColor, v -> c.swordSharp2ErosionColor = v);
        color("Sharp II", () -> c.swordSharp2Color, v -> c.swordSharp2Color = v);
        color("Armour 91%+", () -> c.armorColor91, v -> c.armorColor91 = v);
        color("Armour 81%+", () -> c.armorColor81, v -> c.armorColor81 = v);
        color("Armour 71%+", () -> c.armorColor71, v -> c.armorColor71 = v);
        color("Armour 61%+", () -> c.armorColor61, v -> c.armorColor61 = v);
        color("Armour 51%+", () -> c.armorColor51, v -> c.armorColor51 = v);
        color("Armour 41%+", () -> c.armorColor41, v -> c.armorColor41 = v);
        color("Armour 31%+", () -> c.armorColor31, v -> c.armorColor31 = v);
        color("Armour 21%+", () -> c.armorColor21, v -> c.armorColor21 = v);
        color("Armour 11%+", () -> c.armorColor11, v -> c.armorColor11 = v);
        color("Armour 2%+", () -> c.armorColor2, v -> c.armorColor2 = v);
        color("Armour 1%", () -> c.armorColor1, v -> c.armorColor1 = v);
        color("Gapples 25+", () -> c.gapColor25Plus, v -> c.gapColor25Plus = v);
        color("Gapples 20-24", () -> c.gapColor24To20, v -> c.gapColor24To20 = v);
        color("Gapples 12-19", () -> c.gapColor19To12, v -> c.gapColor19To12 = v);
        color("Gapples 8-11", () -> c.gapColor11To8, v -> c.gapColor11To8 = v);
        color("Gapples 4-7", () -> c.gapColor7To4, v -> c.gapColor7To4 = v);
        color("Gapples 2-3", () -> c.gapColor3To2, v -> c.gapColor3To2 = v);
        color("Gapples 1", () -> c.gapColor1, v -> c.gapColor1 = v);

        // Built directly rather than through add, so it takes no grid cell; it is 100 wide,
        // centred, and 28 pixels above the bottom.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(this.field_22789 / 2 - 50, this.field_22790 - 28, 100, BUTTON_HEIGHT).method_46431());
    }

    private void toggle(String name, BooleanSupplier getter, Consumer<Boolean> setter) {
        // The press flips the value read through the getter and relabels from the getter again, so
        // the label follows the stored value: "Glow: ON" becomes "Glow: OFF" with showStrengthGlow
        // false.
        add(switchLabel(name, getter.getAsBoolean()), b -> {
            setter.accept(!getter.getAsBoolean());
            b.method_25355(switchLabel(name, getter.getAsBoolean()));
        });
    }

    private static class_2561 switchLabel(String name, boolean on) {
        return class_2561.method_43470(name + ": " + (on ? "ON" : "OFF"));
    }

    private void color(String name, IntSupplier getter, Consumer<Integer> setter) {
        class_4185 button = add(class_2561.method_43470(name),
                b -> this.field_22787.method_1507(new ColorPickerScreen(this, name, getter, setter)));
        // The swatch is an 8 by 8 square 12 pixels in from the button's right edge and 6 down,
        // spanning x+90 to x+98. Its position is fixed at init while its colour is read on every
        // draw, and ORing 0xFF000000 makes the stored 0xRRGGBB opaque.
        int x = button.method_46426() + BUTTON_WIDTH - 12;
        int y = button.method_46427() + 6;
        swatches.add(context -> context.method_25294(x, y, x + 8, y + 8, 0xFF000000 | getter.getAsInt()));
    }

    // Puts the button in the next cell of the grid
    private class_4185 add(class_2561 message, class_4185.class_4241 onPress) {
        // The column comes from slot % 4 and the row from slot / 4: on a 427-wide screen slot 5
        // lands at x = 3 + 106 = 109, y = 24 + 22 = 46. The 26 buttons fill six rows and two cells
        // of a seventh.
        int x = (this.field_22789 - COLS * (BUTTON_WIDTH + GAP) + GAP) / 2 + slot % COLS * (BUTTON_WIDTH + GAP);
        int y = 24 + slot / COLS * (BUTTON_HEIGHT + 2);
        slot++;
        return this.method_37063(class_4185.method_46430(message, onPress)
                .method_46434(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF101010);
        context.method_51433(this.field_22793, TITLE, this.field_22789 / 2 - 40, 8, 0xFFFFFFFF, false);
        super.method_25394(context, mouseX, mouseY, delta);
        // Drawn after super so the swatches sit on top of the buttons they belong to.
        for (Consumer<class_332> swatch : swatches) swatch.accept(context);
    }

    @Override
    public void method_25419() {
        RalnodorConfig.getInstance().save();
        this.field_22787.method_1507(parent);
    }
}
