// Stand-in for Minecraft's EntityType (class_1299): only named as a parameter type of the renderer registration.
package net.minecraft;

public final class class_1299<T> {}
