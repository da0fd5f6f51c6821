// Stand-in for Minecraft's VertexConsumer (class_4588): keeps each vertex's position, moved by its matrix entry, and
// its colour (0xAARRGGBB). Texture, overlay, light and normal are taken and dropped.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4588 {
    public final List<Vertex> vertices = new ArrayList<>();

    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        vertices.add(new Vertex(entry.x + x, entry.y + y, entry.z + z));
        return this;
    }

    public class_4588 method_1336(int r, int g, int b, int a) {
        vertices.get(vertices.size() - 1).color = a << 24 | r << 16 | g << 8 | b;
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_60803(int light) {
        return this;
    }

    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        return this;
    }

    public static final class Vertex {
        public final float x, y, z;
        public int color;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
