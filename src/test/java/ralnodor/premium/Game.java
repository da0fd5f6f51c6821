package ralnodor.premium;

import host.Example;
import ralnodor.premium.config.RalnodorConfig;
import ralnodor.premium.keybind.RalnodorKeybinds;

import net.minecraft.class_1007;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;

/**
 * The host's part for the tests: the mod is started once per JVM, as Fabric does, and each test gets a new world.
 */
final class Game {
    static final class_310 CLIENT = class_310.method_1551();
    /**
     * Non-null once the mod has started. A second launch would register its listeners again.
     */
    private static class_1007 playerRenderer;
    private static int nextId = 1;

    static synchronized class_1007 start() throws Exception {
        if (playerRenderer == null) {
            Example.launch();
            playerRenderer = Example.registerRenderers();
        }
        return playerRenderer;
    }

    // A new world holding only the local player: no screen open, no key press waiting, every switch on
    static class_746 newWorld() throws Exception {
        start();
        // Ids keep growing across the JVM, so tracker state keyed by id can't leak between tests.
        class_746 you = new class_746(nextId++, "You");
        CLIENT.field_1687 = new class_638();
        CLIENT.field_1687.players.add(you);
        CLIENT.field_1724 = you;
        CLIENT.field_1755 = null;
        while (RalnodorKeybinds.CONFIG_KEY.method_1436()) ;
        RalnodorConfig config = RalnodorConfig.getInstance();
        // Earlier tests switch these off on the shared config.
        config.showStrengthIndicator = config.showStrengthGlow = config.showSwordType = config.showGoldenAppleCount = true;
        return you;
    }

    static class_742 addPlayer() {
        class_742 player = new class_742(nextId++, "Player");
        CLIENT.field_1687.players.add(player);
        return player;
    }

    static void tick() {
        Example.tick(CLIENT);
    }
}
