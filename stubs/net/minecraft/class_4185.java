// Stand-in for Minecraft's ButtonWidget (class_4185): a labelled box that runs its action on a left click inside it.
// click(...) and render(...) are the host's part.
package net.minecraft;

public class class_4185 {
    private class_2561 message;
    private final class_4241 onPress;
    private final int x, y, width, height;

    private class_4185(class_7840 builder) {
        this.message = builder.message;
        this.onPress = builder.onPress;
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    /**
     * Unlike Minecraft's button, this stub has no active or visible state to check and plays no
     * click sound before the action runs.
     */
    public boolean click(class_11909 click) {
        if (click.method_74245() != 0 || click.comp_4798() < x || click.comp_4798() >= x + width
                || click.comp_4799() < y || click.comp_4799() >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    /**
     * Drawn flat here, with a grey fill, a black outline and the label 4 pixels from the left,
     * where Minecraft draws a button texture and centres the label.
     */
    public void render(class_332 context, class_327 textRenderer) {
        context.method_25294(x, y, x + width, y + height, 0xFF404040);
        context.method_73198(x, y, width, height, 0xFF000000);
        context.method_51433(textRenderer, message.getString(), x + 4, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
