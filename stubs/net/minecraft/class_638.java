// Stand-in for Minecraft's ClientWorld (class_638): the players in the world, the local one among them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    public final List<class_742> players = new ArrayList<>();

    public List<class_742> method_18456() {
        return players;
    }

    /**
     * Searches players only, unlike Minecraft, which finds any entity.
     */
    public class_1297 method_8469(int id) {
        for (class_742 player : players) {
            if (player.method_5628() == id) return player;
        }
        return null;
    }
}
