// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304): each enchantment on a stack with its level.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_9304 {
    public final Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();

    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    public int method_57536(class_6880<class_1887> entry) {
        return levels.getOrDefault(entry, 0);
    }
}
