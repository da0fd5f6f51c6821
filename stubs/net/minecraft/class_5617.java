// Stand-in for Minecraft's EntityRendererFactory (class_5617): its Context is only named as a parameter type.
package net.minecraft;

public interface class_5617 {
    final class class_5618 {}
}
