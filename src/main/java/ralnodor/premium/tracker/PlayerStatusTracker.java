package ralnodor.premium.tracker;

import ralnodor.premium.GearInfo;
import ralnodor.premium.config.RalnodorConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_9304;

/**
 * Central scanner that pre-computes per-player sword glow colours and gapple colours on each
 * tick and caches the results by entity id. It also tracks strength state of other players.
 */
@Environment(EnvType.CLIENT)
public final class PlayerStatusTracker {

    // --- per-player state maps ---
    private static final Map<UUID, Boolean> HAD_STRENGTH = new HashMap<>();
    private static final Map<UUID, Long> INFERRED_STRENGTH_UNTIL = new HashMap<>();
    private static final Map<UUID, Boolean> WAS_DRINKING_STRENGTH_POTION = new HashMap<>();
    private static final Map<UUID, Integer> DRINKING_STRENGTH_TICKS = new HashMap<>();
    /**
     * Colour maps are keyed by entity id and pruned to the current player list at the end of every
     * tick. The UUID-keyed strength maps are not pruned; they are emptied only when there is no
     * level or local player.
     */
    private static final Map<Integer, Integer> MAIN_HAND_SWORD_COLOR = new HashMap<>();
    private static final Map<Integer, Integer> OFF_HAND_SWORD_COLOR = new HashMap<>();
    private static final Map<Integer, Integer> MAIN_HAND_GAP_COLOR = new HashMap<>();
    private static final Map<Integer, Integer> OFF_HAND_GAP_COLOR = new HashMap<>();
    private static final Map<Integer, UUID> ENTITY_TO_UUID = new HashMap<>();
    /**
     * Advanced once per client tick, including ticks with no level, and never reset. It is the
     * only clock for inferred strength, so each deadline in INFERRED_STRENGTH_UNTIL is a value of
     * this counter.
     */
    private static long tickCounter = 0L;

    // Encoded string constants for potion/enchantment matching, decoded at class load
    private static final String STR_STRENGTH = GearInfo.s(new int[]{98,101,99,116,127,118,101,121});
    private static final String STR_JUMP = GearInfo.s(new int[]{123,100,124,97});
    private static final String STR_LEAP = GearInfo.s(new int[]{125,116,112,97});
    private static final String STR_SPEED = GearInfo.s(new int[]{98,97,116,116,117});
    private static final String STR_SWIFT = GearInfo.s(new int[]{98,102,120,119,101,127,116,98,98});
    private static final String STR_HEALTH = GearInfo.s(new int[]{121,116,112,125,101,121});
    private static final String STR_HEALING = GearInfo.s(new int[]{121,116,112,125,120,127,118});
    private static final String STR_REGEN = GearInfo.s(new int[]{99,116,118,116,127});
    private static final String STR_REGEN2 = GearInfo.s(new int[]{99,116,118,116,127,116,99,112,101,120,126,127});
    private static final String STR_FIRE = GearInfo.s(new int[]{119,120,99,116,49,99,116,98,120,98,101,112,127,114,116});
    private static final String STR_WATER = GearInfo.s(new int[]{102,112,101,116,99,49,115,99,116,112,101,121,120,127,118});
    private static final String STR_INVIS = GearInfo.s(new int[]{120,127,103,120,98,120,115,120,125,120,101,104});
    private static final String STR_NIGHTVIS = GearInfo.s(new int[]{127,120,118,121,101,49,103,120,98,120,126,127});
    private static final String STR_EROSION_SFX = GearInfo.s(new int[]{43,116,99,126,98,120,126,127});
    private static final String STR_EROSION_I = GearInfo.s(new int[]{116,99,126,98,120,126,127,49,120});
    private static final String STR_EROSION = GearInfo.s(new int[]{116,99,126,98,120,126,127});
    private static final String STR_SHARP5 = GearInfo.s(new int[]{98,121,112,99,97,127,116,98,98,49,103});
    private static final String STR_SHARP2 = GearInfo.s(new int[]{98,121,112,99,97,127,116,98,98,49,120,120});
    private static final String STR_SHARP_5 = GearInfo.s(new int[]{98,121,112,99,97,49,36});
    private static final String STR_SHARPV = GearInfo.s(new int[]{98,121,112,99,97,49,103});
    private static final String STR_S5 = GearInfo.s(new int[]{98,36});
    private static final String STR_SHARP_2 = GearInfo.s(new int[]{98,121,112,99,97,49,35});
    private static final String STR_SHARPII = GearInfo.s(new int[]{98,121,112,99,97,49,120,120});
    private static final String STR_S2 = GearInfo.s(new int[]{98,35});

    private PlayerStatusTracker() {}

    /**
     * Call once. Each call adds another listener, which would advance tickCounter more than once
     * per tick and repeat every chat message.
     */
    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(PlayerStatusTracker::onEndClientTick);
    }

    private static void onEndClientTick(class_310 client) {
        tickCounter++;
        class_638 level = client.field_1687;
        class_746 self = client.field_1724;
        // With no level or local player, all state is dropped so colours and strength flags from
        // one world do not carry into the next under reused entity ids.
        if (level == null || self == null) {
            HAD_STRENGTH.clear();
            INFERRED_STRENGTH_UNTIL.clear();
            WAS_DRINKING_STRENGTH_POTION.clear();
            DRINKING_STRENGTH_TICKS.clear();
            MAIN_HAND_SWORD_COLOR.clear();
            OFF_HAND_SWORD_COLOR.clear();
            MAIN_HAND_GAP_COLOR.clear();
            OFF_HAND_GAP_COLOR.clear();
            ENTITY_TO_UUID.clear();
            return;
        }

        RalnodorConfig config = RalnodorConfig.getInstance();

        for (class_742 other : level.method_18456()) {
            if (other == self) continue; // Skip yourself
            UUID uuid = other.method_5667();
            int entityId = other.method_5628();
            // Recorded before the method_7325 skip, so those players still get an id-to-UUID
            // mapping even though their colours and strength are not refreshed.
            ENTITY_TO_UUID.put(entityId, uuid);

            if (other.method_7325()) continue;

            // --- Strength state tracking ---
            if (config.showStrengthIndicator) {
                boolean vanillaStrength = other.method_6059(class_1294.field_5910);
                boolean currentlyDrinkingStrength = isLikelyDrinkingStrengthPotion(other);
                boolean wasDrinkingStrength = WAS_DRINKING_STRENGTH_POTION.getOrDefault(uuid, false);
                int drinkTicks = DRINKING_STRENGTH_TICKS.getOrDefault(uuid, 0);

                // Counts consecutive drinking ticks. It resets only when drinking stops, never
                // while it continues.
                if (currentlyDrinkingStrength) {
                    DRINKING_STRENGTH_TICKS.put(uuid, drinkTicks + 1);
                }

                // If the player was drinking a strength potion and stopped after at least
                // 31 ticks, infer strength for the next 600 ticks.
                if (wasDrinkingStrength && !currentlyDrinkingStrength) {
                    int finishedDrinkTicks = DRINKING_STRENGTH_TICKS.getOrDefault(uuid, 0);
                    // A drink that stops before 31 counted ticks infers nothing. For example,
                    // stopping after 40 ticks at tickCounter 1000 infers strength until 1600. This
                    // message is sent even if the effect is already visible.
                    if (finishedDrinkTicks >= 31) {
                        INFERRED_STRENGTH_UNTIL.put(uuid, tickCounter + 600);
                        self.method_7353(class_2561.method_43470(GearInfo.PREFIX).method_27692(class_124.field_1065)
                                .method_10852(class_2561.method_43470(other.method_5477().getString()).method_27692(class_124.field_1054))
                                .method_10852(class_2561.method_43470(GearInfo.MSG_HAS_STRENGTH).method_27695(new class_124[]{class_124.field_1079, class_124.field_1067})), false);
                    }
                    DRINKING_STRENGTH_TICKS.put(uuid, 0);
                }

                WAS_DRINKING_STRENGTH_POTION.put(uuid, currentlyDrinkingStrength);

                // The comparison is strict, so inference has already ended on the tick where
                // tickCounter equals the deadline.
                boolean inferredStrength = INFERRED_STRENGTH_UNTIL.getOrDefault(uuid, 0L) > tickCounter;
                boolean hasStrength = vanillaStrength || inferredStrength;
                boolean hadStrength = HAD_STRENGTH.getOrDefault(uuid, false);
                // Fires only on a true-to-false transition, so a player first seen without
                // strength produces no message.
                if (!hasStrength && hadStrength) {
                    self.method_7353(class_2561.method_43470(GearInfo.PREFIX).method_27692(class_124.field_1065)
                            .method_10852(class_2561.method_43470(other.method_5477().getString()).method_27692(class_124.field_1054))
                            .method_10852(class_2561.method_43470(GearInfo.MSG_NO_STRENGTH).method_27692(class_124.field_1060)), false);
                }
                // hasStrength() reads this map. While showStrengthIndicator is off it is not
                // updated, so it keeps its last value.
                HAD_STRENGTH.put(uuid, hasStrength);
            }

            // --- Sword glow colour scanning ---
            int mainSword = getSwordGlowColorForHand(other, true);
            int offSword = getSwordGlowColorForHand(other, false);
            MAIN_HAND_SWORD_COLOR.put(entityId, mainSword);
            OFF_HAND_SWORD_COLOR.put(entityId, offSword);

            // --- Gapple colour scanning ---
            int gapCount = getGoldenAppleCount(other);
            int gapColor = getGoldenAppleColor(gapCount);
            // Both hands show the colour for the player's whole golden apple count, but only a
            // hand holding a non-empty golden apple stack gets it. Otherwise the hand gets -1.
            int mainGap = (isGoldenApple(other.method_6047()) && other.method_6047().method_7947() > 0) ? gapColor : -1;
            int offGap = (isGoldenApple(other.method_6079()) && other.method_6079().method_7947() > 0) ? gapColor : -1;
            MAIN_HAND_GAP_COLOR.put(entityId, mainGap);
            OFF_HAND_GAP_COLOR.put(entityId, offGap);
        }

        // --- Clean up stale entries for players no longer in the world ---
        Set<Integer> allIds = level.method_18456().stream()
                .filter(p -> p != self)
                .map(class_1297::method_5628)
                .collect(Collectors.toSet());
        MAIN_HAND_SWORD_COLOR.keySet().retainAll(allIds);
        OFF_HAND_SWORD_COLOR.keySet().retainAll(allIds);
        MAIN_HAND_GAP_COLOR.keySet().retainAll(allIds);
        OFF_HAND_GAP_COLOR.keySet().retainAll(allIds);
        ENTITY_TO_UUID.keySet().retainAll(allIds);
    }

    // --- read API ---

    public static int getSwordColorByEntityId(int entityId, boolean mainHand) {
        // -1 means no colour, either because the id was not scanned on the last tick or because
        // the hand qualified for nothing.
        return mainHand
                ? MAIN_HAND_SWORD_COLOR.getOrDefault(entityId, -1)
                : OFF_HAND_SWORD_COLOR.getOrDefault(entityId, -1);
    }

    public static int getGapColorByEntityId(int entityId, boolean mainHand) {
        return mainHand
                ? MAIN_HAND_GAP_COLOR.getOrDefault(entityId, -1)
                : OFF_HAND_GAP_COLOR.getOrDefault(entityId, -1);
    }

    public static boolean hasStrength(class_742 player) {
        return HAD_STRENGTH.getOrDefault(player.method_5667(), false);
    }

    public static int getArmorPieceOverlayColor(class_742 player, class_1304 slot) {
        class_1799 stack = player.method_6118(slot);
        return getDurabilityColorForStack(stack);
    }

    public static int getArmorPieceOverlayColorByEntityId(int entityId, class_1304 slot) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return -1;
        class_1297 entity = client.field_1687.method_8469(entityId);
        if (entity instanceof class_742 player) {
            return getArmorPieceOverlayColor(player, slot);
        }
        return -1;
    }

    // --- private scanning helpers ---

    private static int getDurabilityColorForStack(class_1799 stack) {
        if (stack.method_7960() || !stack.method_7963()) return -1;
        int max = stack.method_7936();
        int remaining = Math.max(0, max - stack.method_7919());
        // Example: max 363 with damage 36 gives remaining 327 and 32700/363 = 90.08, which rounds
        // to 90 and maps to armorColor81.
        int pct = Math.round(remaining * 100.0F / max);
        // Because pct is rounded, slight wear on a large durability shows no overlay. For example,
        // max 528 with damage 1 gives 527*100/528 = 99.8, which rounds to 100.
        if (pct >= 100) return -1; // Full durability = no overlay
        return durabilityPctToColor(pct);
    }

    public static int getSwordGlowColorForHand(class_742 player, boolean mainHand) {
        RalnodorConfig config = RalnodorConfig.getInstance();
        class_1799 stack = mainHand ? player.method_6047() : player.method_6079();
        if (!stack.method_31573(class_3489.field_42611)) return -1;

        int sharpness = 0;
        int erosion = 0;

        class_9304 enchants = class_1890.method_57532(stack);
        for (class_6880<class_1887> entry : enchants.method_57534()) {
            String enchantId = entry.method_40230()
                    .map(k -> k.method_29177().toString())
                    .orElse("");
            int enchantLevel = enchants.method_57536(entry);
            // Takes the highest level if several entries match.
            if (GearInfo.SHARPNESS_ID.equals(enchantId)) {
                sharpness = Math.max(sharpness, enchantLevel);
            }
            // Matches either the exact configured id or any id ending in STR_EROSION_SFX.
            if (GearInfo.EROSION_ENCHANT_ID.toString().equals(enchantId) ||
                    enchantId.endsWith(STR_EROSION_SFX)) {
                erosion = Math.max(erosion, enchantLevel);
            }
        }

        // Name or tooltip text only counts when no matching enchantment was found, and it always
        // yields level 1.
        if (erosion == 0 && (hasLoreToken(player, stack, STR_EROSION_I) ||
                hasLoreToken(player, stack, STR_EROSION))) {
            erosion = 1;
        }

        // Fall back to name/lore tokens if no sharpness enchantment was found
        if (sharpness == 0) {
            if (hasLoreToken(player, stack, STR_SHARP5)) {
                sharpness = 5;
            } else if (hasLoreToken(player, stack, STR_SHARP2)) {
                sharpness = 2;
            } else if (hasLoreToken(player, stack, STR_SHARP_5) || hasLoreToken(player, stack, STR_SHARPV) || hasLoreToken(player, stack, STR_S5)) {
                sharpness = 5;
            } else if (hasLoreToken(player, stack, STR_SHARP_2) || hasLoreToken(player, stack, STR_SHARPII) || hasLoreToken(player, stack, STR_S2)) {
                sharpness = 2;
            }
        }

        // Only diamond items get a colour, and this is checked after all enchantment and tooltip
        // scanning.
        boolean diamond = stack.method_31574(class_1802.field_8802);
        if (!diamond) return -1;
        if (sharpness == 5 && erosion > 0) return config.swordSharp5ErosionColor;
        if (sharpness == 5) return config.swordSharp5Color;
        if (sharpness == 2 && erosion > 0) return config.swordSharp2ErosionColor;
        if (sharpness == 2) return config.swordSharp2Color;
        return -1;
    }

    /**
     * The item name is checked before the tooltip. Within each text, the non-strength tokens are
     * tested first, so a text matching both counts as not strength.
     */
    private static boolean isLikelyDrinkingStrengthPotion(class_742 player) {
        if (!player.method_6115()) return false;

        class_1799 active = player.method_6030();
        if (!active.method_31574(class_1802.field_8574)) return false;

        String lowerName = active.method_7964().getString().toLowerCase(Locale.ROOT);
        if (isNonStrengthPotion(lowerName)) return false;
        if (lowerName.contains(STR_STRENGTH)) return true;

        // The first tooltip line that matches either kind of token decides the result.
        for (class_2561 line : active.method_7950(class_1792.class_9635.field_51353, player, class_1836.class_1837.field_41070)) {
            String s = line.getString().toLowerCase(Locale.ROOT);
            if (isNonStrengthPotion(s)) return false;
            if (s.contains(STR_STRENGTH)) return true;
        }

        // A potion not identified as another effect is assumed to be strength.
        return true;
    }

    private static boolean isNonStrengthPotion(String lowerText) {
        return lowerText.contains(STR_JUMP) || lowerText.contains(STR_LEAP) ||
                lowerText.contains(STR_SPEED) || lowerText.contains(STR_SWIFT) ||
                lowerText.contains(STR_HEALTH) || lowerText.contains(STR_HEALING) ||
                lowerText.contains(STR_REGEN) || lowerText.contains(STR_REGEN2) ||
                lowerText.contains(STR_FIRE) || lowerText.contains(STR_WATER) ||
                lowerText.contains(STR_INVIS) || lowerText.contains(STR_NIGHTVIS);
    }

    /**
     * The token is lowercased here, so callers may pass any case. The display name is checked
     * first, then each tooltip line, and the tooltip is rebuilt on every call.
     */
    private static boolean hasLoreToken(class_742 viewer, class_1799 stack, String token) {
        String wanted = token.toLowerCase(Locale.ROOT);
        if (stack.method_7964().getString().toLowerCase(Locale.ROOT).contains(wanted)) return true;
        for (class_2561 line : stack.method_7950(class_1792.class_9635.field_51353, viewer, class_1836.class_1837.field_41070)) {
            if (line.getString().toLowerCase(Locale.ROOT).contains(wanted)) return true;
        }
        return false;
    }

    /**
     * Here pct is 0..99 because 100 is filtered out earlier. Both 0 and 1 map to armorColor1.
     */
    private static int durabilityPctToColor(int pct) {
        RalnodorConfig config = RalnodorConfig.getInstance();
        if (pct >= 91) return config.armorColor91;
        if (pct >= 81) return config.armorColor81;
        if (pct >= 71) return config.armorColor71;
        if (pct >= 61) return config.armorColor61;
        if (pct >= 51) return config.armorColor51;
        if (pct >= 41) return config.armorColor41;
        if (pct >= 31) return config.armorColor31;
        if (pct >= 21) return config.armorColor21;
        if (pct >= 11) return config.armorColor11;
        if (pct >= 2) return config.armorColor2;
        return config.armorColor1;
    }

    /**
     * Sums the method_67533 list, the off hand and slots 36 to 39, then caps the total at 64. As a
     * result, getGoldenAppleColor never sees more than 64.
     */
    public static int getGoldenAppleCount(class_742 player) {
        int count = 0;
        for (class_1799 stack : player.method_31548().method_67533()) {
            if (isGoldenApple(stack)) count += stack.method_7947();
        }
        class_1799 offHand = player.method_6079();
        if (isGoldenApple(offHand)) count += offHand.method_7947();

        for (int i = 36; i < 40; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (isGoldenApple(stack)) count += stack.method_7947();
        }
        return Math.min(count, 64);
    }

    public static boolean isGoldenApple(class_1799 stack) {
        return stack.method_31574(class_1802.field_8463) || stack.method_31574(class_1802.field_8367);
    }

    /**
     * Bands are inclusive lower bounds: 25+, 20–24, 12–19, 8–11, 4–7, 2–3, and 1. A count of zero
     * or less gives -1.
     */
    public static int getGoldenAppleColor(int count) {
        RalnodorConfig config = RalnodorConfig.getInstance();
        if (count <= 0) return -1;
        if (count >= 25) return config.gapColor25Plus;
        if (count >= 20) return config.gapColor24To20;
        if (count >= 12) return config.gapColor19To12;
        if (count >= 8) return config.gapColor11To8;
        if (count >= 4) return config.gapColor7To4;
        if (count >= 2) return config.gapColor3To2;
        return config.gapColor1;
    }
}
