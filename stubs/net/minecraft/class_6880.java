// Stand-in for Minecraft's RegistryEntry (class_6880): an entry that knows its registry key.
package net.minecraft;

import java.util.Optional;

public final class class_6880<T> {
    private final class_5321<T> key;

    public class_6880(class_5321<T> key) {
        this.key = key;
    }

    /**
     * Never empty here, unlike Minecraft's direct entries.
     */
    public Optional<class_5321<T>> method_40230() {
        return Optional.of(key);
    }
}
