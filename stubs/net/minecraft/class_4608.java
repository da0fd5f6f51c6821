// Stand-in for Minecraft's OverlayTexture (class_4608): the packed overlay UV of no overlay (u 0, v 10).
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = 10 << 16;
}
