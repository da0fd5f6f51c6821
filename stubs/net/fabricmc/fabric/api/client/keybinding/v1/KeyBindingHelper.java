// Stand-in for Fabric API's KeyBindingHelper: a key binding is live once built (see class_304), so this hands it back.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    /**
     * Registers nothing here; Fabric's version adds the binding to the game's key list.
     */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
