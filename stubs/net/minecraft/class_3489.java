// Stand-in for Minecraft's ItemTags (class_3489): the swords tag.
package net.minecraft;

public final class class_3489 {
    public static final class_6862<class_1792> field_42611 = new class_6862<>(class_1802.field_8802);
}
