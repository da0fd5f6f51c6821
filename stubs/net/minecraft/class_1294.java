// Stand-in for Minecraft's StatusEffects (class_1294): the Strength effect.
package net.minecraft;

public final class class_1294 {
    public static final class_1294 field_5910 = new class_1294();

    private class_1294() {}
}
