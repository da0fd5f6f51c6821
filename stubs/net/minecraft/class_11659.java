// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): runs each custom command at once on the top
// matrix entry and keeps every vertex it is given, for the host to read.
package net.minecraft;

import java.util.function.BiConsumer;

public class class_11659 {
    public final class_4588 consumer = new class_4588();

    public void method_73483(class_4587 matrices, class_1921 layer, BiConsumer<class_4587.class_4665, class_4588> custom) {
        custom.accept(matrices.peek(), consumer);
    }
}
