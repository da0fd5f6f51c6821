// Stand-in for Minecraft's FeatureRendererContext (class_3883): what a feature renderer draws on, and its model.
package net.minecraft;

public interface class_3883<S, M> {
    M getModel();
}
