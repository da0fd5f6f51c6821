// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player's effects, inventory, hands, the item it
// is using and the chat messages sent to it. The main hand is hotbar slot 0.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_742 extends class_1297 {
    public final Set<class_1294> effects = new HashSet<>();
    public final List<class_2561> messages = new ArrayList<>();
    public boolean spectator;
    public class_1799 activeItem = class_1799.EMPTY;
    private final class_1661 inventory = new class_1661();

    public class_742(int id, String name) {
        super(id, name);
    }

    public boolean method_6059(class_1294 effect) {
        return effects.contains(effect);
    }

    public boolean method_7325() {
        return spectator;
    }

    public class_1799 method_6047() {
        return inventory.method_5438(0);
    }

    public class_1799 method_6079() {
        return inventory.method_5438(class_1661.OFF_HAND);
    }

    public boolean method_6115() {
        return !activeItem.method_7960();
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(36 + slot.ordinal());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * Overlay is ignored, so action-bar messages join chat ones.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
