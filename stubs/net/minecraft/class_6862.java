// Stand-in for Minecraft's TagKey (class_6862): the stand-in tag holds its values itself.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class class_6862<T> {
    public final Set<T> values;

    @SafeVarargs
    public class_6862(T... values) {
        this.values = new HashSet<>(List.of(values));
    }
}
