// Stand-in for Minecraft's MatrixStack (class_4587): a stack of translations (the project only translates).
// peek() is the host's part.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665());
    }

    public void method_22903() {
        class_4665 top = stack.peek();
        class_4665 copy = new class_4665();
        copy.x = top.x;
        copy.y = top.y;
        copy.z = top.z;
        stack.push(copy);
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        class_4665 top = stack.peek();
        top.x += x;
        top.y += y;
        top.z += z;
    }

    public class_4665 peek() {
        return stack.peek();
    }

    public static final class class_4665 {
        public float x, y, z;
    }
}
