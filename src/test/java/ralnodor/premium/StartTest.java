/*
 * Checks that starting the mod through its fabric.mod.json entrypoint joins the parts. The player
 * renderer gets a HandRingLayer, and a single tick both records another player's Strength and
 * opens the settings screen after the key press. The mixin config named in the metadata lists
 * EntityGlowMixin.
 */
package ralnodor.premium;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import host.Example;
import ralnodor.premium.gui.RalnodorConfigScreen;
import ralnodor.premium.renderer.HandRingLayer;
import ralnodor.premium.tracker.PlayerStatusTracker;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1294;
import net.minecraft.class_304;
import net.minecraft.class_742;

class StartTest {
    @Test
    void fabricStartsTheModAndJoinsItsParts() throws Exception {
        assertTrue(Game.start().features.stream().anyMatch(feature -> feature instanceof HandRingLayer));

        Game.newWorld();
        class_742 other = Game.addPlayer();
        other.effects.add(class_1294.field_5910);
        class_304.press(Example.SETTINGS_KEY);
        Game.tick();
        assertTrue(PlayerStatusTracker.hasStrength(other));
        assertInstanceOf(RalnodorConfigScreen.class, Game.CLIENT.field_1755);

        String mixins = Example.readJson("/fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString();
        JsonObject mixinConfig = Example.readJson("/" + mixins);
        assertTrue(mixinConfig.getAsJsonArray("client").contains(new JsonPrimitive("EntityGlowMixin")));
        // Class.forName throws if the class is absent from the package the mixin config names,
        // failing the test.
        Class.forName(mixinConfig.get("package").getAsString() + ".EntityGlowMixin");
    }
}
