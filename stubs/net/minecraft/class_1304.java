// Stand-in for Minecraft's EquipmentSlot (class_1304): the four armour slots, in inventory order (36 to 39).
package net.minecraft;

public enum class_1304 {
    field_6166, // FEET
    field_6172, // LEGS
    field_6174, // CHEST
    field_6169  // HEAD
}
