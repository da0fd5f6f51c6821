package ralnodor.premium.keybind;

import ralnodor.premium.GearInfo;
import ralnodor.premium.gui.RalnodorConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class RalnodorKeybinds {
    public static class_304 CONFIG_KEY;

    public static void init() {
        // Register the key binding
        CONFIG_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                GearInfo.s(new int[]{122, 116, 104, 63, 116, 118, 118, 102, 112, 99, 98, 60, 97, 99, 116, 124, 120, 100, 124, 63, 114, 126, 127, 119, 120, 118}),
                class_3675.class_307.field_1668,
                93, // Default to ] key
                class_304.class_11900.method_74698(class_2960.method_60655(
                        GearInfo.s(new int[]{116, 118, 118, 102, 112, 99, 98, 60, 97, 99, 116, 124, 120, 100, 124}),
                        GearInfo.s(new int[]{114, 112, 101, 116, 118, 126, 99, 104})))
        ));
        
        ClientTickEvents.END_CLIENT_TICK.register(RalnodorKeybinds::onKeyTick);
    }

    private static void onKeyTick(class_310 client) {
        // No player means no world is loaded, so the key does nothing on the title screen.
        if (client.field_1724 == null) return;
        // Does not open while any other screen is showing.
        if (client.field_1755 != null) return;

        // Drain every queued press of the key
        while (CONFIG_KEY.method_1436()) {
            client.method_1507(new RalnodorConfigScreen(client.field_1755));
        }
    }
}
