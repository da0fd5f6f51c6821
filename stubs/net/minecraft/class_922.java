// Stand-in for Minecraft's LivingEntityRenderer (class_922): its model and its feature renderers. addFeature(...) and
// render(...) are the host's part: render runs every feature renderer for one entity's render state.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_922<S, M> implements class_3883<S, M> {
    public final List<class_3887<S, M>> features = new ArrayList<>();
    private final M model;

    public class_922(M model) {
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    @SuppressWarnings("unchecked")
    public void addFeature(class_3887<?, ?> feature) {
        features.add((class_3887<S, M>) feature);
    }

    public void render(S state, class_4587 matrices, class_11659 queue, int light) {
        // Angles fixed at 0; Minecraft passes the state's.
        for (class_3887<S, M> feature : features) feature.method_4199(matrices, queue, light, state, 0.0F, 0.0F);
    }
}
