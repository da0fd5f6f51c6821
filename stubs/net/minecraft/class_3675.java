// Stand-in for Minecraft's InputUtil (class_3675): the kind of input a key binding listens to.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668 // KEYSYM
    }
}
