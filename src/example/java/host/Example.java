// The start. The game loads this mod, and the game can't run here, so this class does the host's part and no more:
// it starts the mod as Fabric does, fills a stand-in world, ticks the client, renders the players and opens the
// settings screen with its key. The tests start the mod through it too.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import javax.imageio.ImageIO;

import ralnodor.premium.GearInfo;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5321;
import net.minecraft.class_5617;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_746;

/**
 * Runs the mod outside the game: main plays one scripted scene and prints what the mod produced,
 * while the static helpers are shared with Game so the tests start and feed the mod the same way.
 */
public final class Example {
    /**
     * Pressing this key does nothing until the next tick, as main's press-then-tick and StartTest
     * show; only after that tick does field_1755 hold the settings screen.
     */
    public static final int SETTINGS_KEY = 93;

    /**
     * Order matters here: launch runs the mod's initializer, which registers the listener that
     * adds HandRingLayer, so registerRenderers must come after it or the renderer would get no
     * ring layer.
     */
    public static void main(String[] args) throws Exception {
        launch();
        System.out.println("EntityGlowMixin is not applied: weaving it needs the game's loader.");
        class_1007 renderer = registerRenderers();

        class_310 client = class_310.method_1551();
        class_746 you = new class_746(1, "You");
        class_742 swordsman = new class_742(2, "Swordsman");
        class_1799 sword = new class_1799(class_1802.field_8802, 1);
        // Sharpness 5 together with Erosion is the pairing the tracker maps to
        // swordSharp5ErosionColor, so this arm's band should print as FF00FF with the defaults.
        sword.enchantments.levels.put(enchantment(class_2960.method_60655("minecraft", "sharpness")), 5);
        sword.enchantments.levels.put(enchantment(GearInfo.EROSION_ENCHANT_ID), 1);
        swordsman.method_31548().stacks[0] = sword;
        class_742 eater = new class_742(3, "Eater");
        // Ten of field_8463, which the tracker counts as golden apples, in slot 0, the hand that
        // takes the apple band.
        eater.method_31548().stacks[0] = new class_1799(class_1802.field_8463, 10);
        eater.effects.add(class_1294.field_5910);
        client.field_1687 = new class_638();
        client.field_1687.players.addAll(List.of(you, swordsman, eater));
        client.field_1724 = you;

        // Colours are worked out during a tick and looked up by entity id when rendering, so this
        // tick must come before the render calls.
        tick(client);
        for (class_742 other : List.of(swordsman, eater)) {
            List<class_4588.Vertex> vertices = render(renderer, other).consumer.vertices;
            // Each band is 24 vertices; the left arm's pivot is at +x
            for (int i = 0; i < vertices.size(); i += 24) {
                // Vertices 0 and 4 lie on opposite sides of a band, so their x sum has the sign of
                // its centre: with the default offset the right arm's centre is -5/16 - 0.0625 =
                // -0.375, giving a negative sum and "right".
                String arm = vertices.get(i).x + vertices.get(i + 4).x > 0 ? "left" : "right";
                System.out.printf("%s, %s arm: band #%06X%n", other.method_5477().getString(), arm, vertices.get(i).color & 0xFFFFFF);
            }
        }

        // The eater's Strength runs out; the swordsman drinks a potion for two seconds
        eater.effects.clear();
        // Using field_8574 for 40 ticks is more than the 31 TrackingTest shows are needed, so the
        // release tick infers Strength and posts "has Strength!". Meanwhile the cleared effect
        // produces the eater's "no longer has Strength" line.
        swordsman.activeItem = new class_1799(class_1802.field_8574, 1);
        for (int i = 0; i < 40; i++) tick(client);
        swordsman.activeItem = class_1799.EMPTY;
        tick(client);
        for (class_2561 message : you.messages) System.out.println("Chat: " + message.getString());

        class_304.press(SETTINGS_KEY);
        tick(client);
        File png = new File(args.length > 0 ? args[0] : "target/settings-screen.png");
        ImageIO.write(draw(client.field_1755, 2), "png", png);
        System.out.println("Settings screen saved to " + png);
    }

    /**
     * Mirrors Fabric: reads the first "client" entrypoint class name from fabric.mod.json, builds
     * it with its no-argument constructor and calls onInitializeClient. Each call makes a new
     * instance and runs the initializer again, which is why Game.start calls it only once.
     */
    public static ClientModInitializer launch() throws Exception {
        String entrypoint = readJson("/fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ClientModInitializer mod = (ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance();
        mod.onInitializeClient();
        return mod;
    }

    public static JsonObject readJson(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(Example.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * Fires the registration event once for a new player renderer, letting every registered
     * listener add layers through addFeature; the returned renderer keeps those layers in its
     * features list, as StartTest checks.
     */
    public static class_1007 registerRenderers() {
        class_1007 renderer = new class_1007();
        LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker()
                .registerRenderers(new class_1299<>(), renderer, renderer::addFeature, new class_5617.class_5618());
        return renderer;
    }

    public static void tick(class_310 client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public static class_11659 render(class_1007 renderer, class_742 player) {
        class_10055 state = new class_10055();
        state.field_53528 = player.method_5628();
        class_11659 queue = new class_11659();
        renderer.render(state, new class_4587(), queue, 0xF000F0);
        return queue;
    }

    public static class_6880<class_1887> enchantment(class_2960 id) {
        return new class_6880<>(new class_5321<>(id));
    }

    /**
     * The image is the screen size times scale, and the graphics are scaled to match, so the
     * screen draws in its own coordinates; a 427-wide screen at scale 2 gives an 854-pixel-wide
     * image.
     */
    public static BufferedImage draw(class_437 screen, int scale) {
        BufferedImage image = new BufferedImage(screen.field_22789 * scale, screen.field_22790 * scale, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.scale(scale, scale);
        screen.method_25394(new class_332(graphics), 0, 0, 0.0F);
        graphics.dispose();
        return image;
    }
}
