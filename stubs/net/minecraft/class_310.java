// Stand-in for Minecraft's MinecraftClient (class_310): the local player, the world and the open screen.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    // The window is 1280x720 at GUI scale 3, so a screen is 427x240.
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
