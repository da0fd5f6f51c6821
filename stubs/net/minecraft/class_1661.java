// Stand-in for Minecraft's PlayerInventory (class_1661): slots 0 to 35 are the main stacks, 36 to 39 the armour
// (feet, legs, chest, head) and 40 the off hand.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1661 {
    public static final int OFF_HAND = 40;

    public final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    public List<class_1799> method_67533() {
        return Arrays.asList(stacks).subList(0, 36);
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }
}
