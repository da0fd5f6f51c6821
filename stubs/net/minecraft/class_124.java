// Stand-in for Minecraft's Formatting (class_124): the chat formats the project uses.
package net.minecraft;

public enum class_124 {
    field_1065, // GOLD
    field_1054, // YELLOW
    field_1079, // DARK_RED
    field_1067, // BOLD
    field_1060  // GREEN
}
