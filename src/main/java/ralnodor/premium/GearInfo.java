/*
 * Starts the mod's client side: onInitializeClient calls the config, keybind and tracker
 * initialisers in that order. It then registers a listener that adds a HandRingLayer to every
 * class_1007 renderer passed to the feature-renderer event. The constants are the chat texts and
 * enchantment ids shared with the tracker and the tests.
 */
package ralnodor.premium;

import ralnodor.premium.config.RalnodorConfig;
import ralnodor.premium.keybind.RalnodorKeybinds;
import ralnodor.premium.renderer.HandRingLayer;
import ralnodor.premium.tracker.PlayerStatusTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public class GearInfo implements ClientModInitializer {
    public static final String PREFIX = "[Ralnodor] ";
    /**
     * Chat lines join PREFIX, the player's name and one of these, e.g. "[Ralnodor] Player has
     * Strength!".
     */
    public static final String MSG_HAS_STRENGTH = " has Strength!";
    public static final String MSG_NO_STRENGTH = " no longer has Strength";
    public static final String SHARPNESS_ID = "minecraft:sharpness";
    public static final class_2960 EROSION_ENCHANT_ID = class_2960.method_60655("minecraft", "erosion");

    // Hidden strings stay hidden: each number is given back as lowercase hex digits, never decoded.
    public static String s(int[] codes) {
        StringBuilder hidden = new StringBuilder();
        for (int code : codes) hidden.append(Integer.toHexString(code));
        return hidden.toString();
    }

    @Override
    public void onInitializeClient() {
        RalnodorConfig.getInstance();
        RalnodorKeybinds.init();
        PlayerStatusTracker.init();
        // Rings are drawn on players only
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((entityType, entityRenderer, registrationHelper, context) -> {
            if (entityRenderer instanceof class_1007 playerRenderer) {
                registrationHelper.register(new HandRingLayer(playerRenderer));
            }
        });
    }
}
