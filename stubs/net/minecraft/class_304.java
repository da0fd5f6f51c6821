// Stand-in for Minecraft's KeyBinding (class_304): each binding counts the presses of its key until they are
// drained; press(code) is the host's part, a press of that key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
        ALL.add(this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public static void press(int code) {
        for (class_304 key : ALL) {
            if (key.code == code) key.timesPressed++;
        }
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
