// Stand-in for Minecraft's Item (class_1792): an item type with its name.
package net.minecraft;

public class class_1792 {
    final String name;

    public class_1792(String name) {
        this.name = name;
    }

    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {}; // DEFAULT
    }
}
