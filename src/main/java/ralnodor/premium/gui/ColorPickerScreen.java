package ralnodor.premium.gui;

import ralnodor.premium.GearInfo;

import java.util.function.Consumer;
import java.util.function.IntSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Palette picker for one named colour. Picking a swatch with the left button passes its RGB value
 * to the setter and returns to the parent screen; Escape returns without calling the setter.
 */
@Environment(EnvType.CLIENT)
public class ColorPickerScreen extends class_437 {
    private final class_437 parent;
    private final String colorName;
    private final Consumer<Integer> colorSetter;
    
    private static final int BOX_SIZE = 32;
    private static final int BOX_GAP = 10;
    private static final int COLS = 8;
    /**
     * Plain 0xRRGGBB values with no alpha. Alpha is added only when drawing.
     */
    private static final int[] PALETTE = {
            0xFF0000, 0xCC0000, 0xFF6666, 0xFF7F00, 0xCC6600, 0xFFB266, 0xFFFF00,
            0xCCCC00, 0xFFFF66, 0x7FFF00, 0x66CC00, 0xB2FF66, 0x00FF00, 0x00CC00,
            0x66FF66, 0x00FF7F, 0x00CC66, 0x66FFB2, 0x00FFFF, 0x00CCCC, 0x66FFFF,
            0x007FFF, 0x0066CC, 0x66B2FF, 0x0000FF, 0x0000CC, 0x6666FF, 0x7F00FF,
            0x6600CC, 0xB266FF, 0xFF00FF, 0xCC00CC, 0xFF66FF, 0xFF007F, 0xCC0066,
            0xFF66B2, 0xFFFFFF, 0xC0C0C0, 0x808080, 0x404040, 0x202020, 0x000000,
            0x8B4513, 0xA0522D, 0xD2B48C
    };

    private int selectedColor;

    private int gridStartX;
    private int gridStartY;
    private int gridWidth;
    private int gridHeight;

    public ColorPickerScreen(class_437 parent, String colorName, IntSupplier currentColorGetter, Consumer<Integer> colorSetter) {
        super(class_2561.method_43470(GearInfo.s(new int[]{82, 126, 125, 126, 99, 49, 97, 120, 114, 122, 116, 99})));
        this.parent = parent;
        this.colorName = colorName;
        this.colorSetter = colorSetter;
        // Read once at construction and used only to highlight the matching swatch.
        this.selectedColor = currentColorGetter.getAsInt();
    }

    @Override
    protected void method_25426() {
        // Rounds up so a partial last row counts: 45 colours over 8 columns gives 6 rows.
        int rows = (PALETTE.length + COLS - 1) / COLS;
        // With 32 px boxes and 10 px gaps: 8*32 + 7*10 = 326 px wide, and 6*32 + 5*10 = 242 px
        // tall.
        gridWidth = COLS * BOX_SIZE + (COLS - 1) * BOX_GAP;
        gridHeight = rows * BOX_SIZE + (rows - 1) * BOX_GAP;
        gridStartX = (this.field_22789 - gridWidth) / 2;
        gridStartY = 60;

        // Sits 20 px below the grid, at y = 60 + 242 + 20 = 322.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(GearInfo.s(new int[]{82, 112, 127, 114, 116, 125})), b -> method_25419())
                .method_46434(this.field_22789 / 2 - 90, gridStartY + gridHeight + 20, 180, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF101010);
        context.method_51433(this.field_22793, GearInfo.s(new int[]{65, 120, 114, 122, 49, 114, 126, 125, 126, 99, 49, 119, 126, 99, 43, 49}) + colorName, this.field_22789 / 2 - 90, 20, 0xFFFFFFFF, false);
        context.method_51433(this.field_22793, GearInfo.s(new int[]{82, 125, 120, 114, 122, 49, 112, 49, 114, 126, 125, 126, 99, 49, 101, 126, 49, 112, 97, 97, 125, 104, 49, 57, 120, 127, 98, 101, 112, 127, 101, 125, 104, 56}), this.field_22789 / 2 - 90 - 12, 36, 0xFFCFCFCF, false);
        renderPalette(context, mouseX, mouseY);
        // Runs after the palette so the button is drawn on top of it.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        // Only the left button picks. Other buttons fall through to the default handling.
        if (button != 0) return super.method_25402(click, doubled);
        int index = colorIndexAt((int) mouseX, (int) mouseY);
        if (index >= 0) {
            selectedColor = PALETTE[index];
            colorSetter.accept(selectedColor);
            method_25419();
            return true;
        }
        return super.method_25402(click, doubled);
    }

    private void renderPalette(class_332 context, int mouseX, int mouseY) {
        for (int i = 0; i < PALETTE.length; i++) {
            int col = i % COLS;
            int row = i / COLS;
            int x = gridStartX + col * (BOX_SIZE + BOX_GAP);
            int y = gridStartY + row * (BOX_SIZE + BOX_GAP);
            int color = PALETTE[i];
            // Forces full alpha, because the palette entries carry none.
            context.method_25294(x, y, x + BOX_SIZE, y + BOX_SIZE, 0xFF000000 | color);
            int borderColor = 0xFF202020;
            // Matched by value, so no box is highlighted when the current colour is not in the
            // palette. The selection outline wins over the hover outline.
            if (color == selectedColor) {
                borderColor = 0xFFFFFFFF;
            } else if (mouseX >= x && mouseX <= x + BOX_SIZE && mouseY >= y && mouseY <= y + BOX_SIZE) {
                borderColor = 0xFFB0B0B0;
            }
            context.method_73198(x, y, BOX_SIZE, BOX_SIZE, borderColor);
        }
        // Frame with an 8 px margin around the whole grid.
        context.method_73198(gridStartX - 8, gridStartY - 8, gridWidth + 16, gridHeight + 16, 0xFF555555);
    }

    private int colorIndexAt(int mouseX, int mouseY) {
        for (int i = 0; i < PALETTE.length; i++) {
            int col = i % COLS;
            int row = i / COLS;
            int x = gridStartX + col * (BOX_SIZE + BOX_GAP);
            int y = gridStartY + row * (BOX_SIZE + BOX_GAP);
            // Bounds include x + BOX_SIZE, so each hit area is 33 px wide. The 10 px gap keeps
            // neighbours from overlapping, so the first match is the only one.
            if (mouseX >= x && mouseX <= x + BOX_SIZE && mouseY >= y && mouseY <= y + BOX_SIZE) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scroll events are always consumed here and never reach anything else.
        return true;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25422() {
        return true;
    }
}
