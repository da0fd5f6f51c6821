// Stand-in for Minecraft's ItemStack (class_1799): an item and its count, damage and enchantments. Its name is its
// item's name, and its tooltip is that name alone.
package net.minecraft;

import java.util.List;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;
    public int maxDamage;
    public int damage;
    public final class_9304 enchantments = new class_9304();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public int method_7936() {
        return maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return tag.values.contains(item);
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(item == null ? "Air" : item.name);
    }

    public List<class_2561> method_7950(class_1792.class_9635 context, class_742 player, class_1836 type) {
        return List.of(method_7964());
    }

    public int method_7947() {
        return count;
    }
}
