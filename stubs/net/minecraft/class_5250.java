// Stand-in for Minecraft's MutableText (class_5250): its own string followed by the texts appended to it.
// It keeps no style, so formatting leaves the text as it is.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final StringBuilder string;

    public class_5250(String string) {
        this.string = new StringBuilder(string);
    }

    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        string.append(text.getString());
        return this;
    }

    @Override
    public String getString() {
        return string.toString();
    }
}
