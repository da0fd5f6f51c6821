// Stand-in for Minecraft's Screen (class_437): a sized screen with its buttons. init(...) is the host's part of
// opening it: it drops the old buttons and runs method_25426.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) {}

    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = new class_327();
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_4185> T method_37063(T button) {
        children.add(button);
        return button;
    }

    public List<class_4185> method_25396() {
        return children;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4185 button : children) button.render(context, field_22793);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_4185 button : children) {
            if (button.click(click)) return true;
        }
        return false;
    }

    /**
     * This stub always returns false, so scrolling reaches no button, while Minecraft passes it on
     * to the element under the mouse.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25422() {
        return true;
    }
}
