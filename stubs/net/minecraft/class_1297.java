// Stand-in for Minecraft's Entity (class_1297): id, UUID and name; method_5851 and method_22861 are the targets of
// EntityGlowMixin, which the game's loader weaves in.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final int id;
    private final UUID uuid = UUID.randomUUID();
    private final class_2561 name;

    public class_1297(int id, String name) {
        this.id = id;
        this.name = class_2561.method_43470(name);
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return name;
    }

    /**
     * Always false here, unlike Minecraft, whose value follows the entity's glowing state.
     */
    public boolean method_5851() {
        return false;
    }

    public int method_22861() {
        return 0xFFFFFF;
    }
}
