// Stand-in for Minecraft's FeatureRenderer (class_3887): an extra layer drawn with an entity.
package net.minecraft;

public abstract class class_3887<S, M> {
    private final class_3883<S, M> context;

    public class_3887(class_3883<S, M> context) {
        this.context = context;
    }

    public abstract void method_4199(class_4587 matrices, class_11659 queue, int light, S state, float limbAngle, float limbDistance);

    public M method_17165() {
        return context.getModel();
    }
}
