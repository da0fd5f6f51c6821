// Stand-in for Minecraft's Enchantment (class_1887): only named as the type of an enchantment's registry entry.
package net.minecraft;

public final class class_1887 {}
