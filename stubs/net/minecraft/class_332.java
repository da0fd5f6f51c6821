// Stand-in for Minecraft's DrawContext (class_332): draws on a java.awt Graphics2D, such as a BufferedImage's, so
// that what a screen shows can be saved or read back. Colours are 0xAARRGGBB; text is drawn without a shadow.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;

public class class_332 {
    private final Graphics2D graphics;

    public class_332(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        graphics.setColor(new Color(color, true));
        graphics.setFont(textRenderer.font);
        graphics.drawString(text, x, y + 7);
    }

    public void method_73198(int x, int y, int width, int height, int color) {
        graphics.setColor(new Color(color, true));
        graphics.drawRect(x, y, width - 1, height - 1);
    }
}
