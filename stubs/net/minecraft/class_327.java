// Stand-in for Minecraft's TextRenderer (class_327): the font that class_332 draws text in.
package net.minecraft;

import java.awt.Font;

public class class_327 {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
}
