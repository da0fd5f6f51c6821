// Stand-in for Minecraft's Items (class_1802): the items the project looks for.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8802 = new class_1792("Diamond Sword");
    public static final class_1792 field_8574 = new class_1792("Potion");
    public static final class_1792 field_8463 = new class_1792("Golden Apple");
    public static final class_1792 field_8367 = new class_1792("Enchanted Golden Apple");
}
