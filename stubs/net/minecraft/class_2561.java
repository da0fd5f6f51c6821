// Stand-in for Minecraft's Text (class_2561): a piece of chat or label text.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }
}
