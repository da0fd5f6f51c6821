/*
 * Checks what PlayerStatusTracker records each tick and what HandRingLayer draws from it. Each
 * test builds a fresh world with Game.newWorld, equips extra players through their inventory slot
 * arrays and ticks. It then reads the tracker's lookups by player or entity id, where -1 means no
 * colour. Expected colours come from the config fields, not literals.
 */
package ralnodor.premium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Example;
import ralnodor.premium.config.RalnodorConfig;
import ralnodor.premium.tracker.PlayerStatusTracker;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_742;
import net.minecraft.class_746;

class TrackingTest {
    /**
     * The same object Game.newWorld resets, so a switch one test turns off is on again for the
     * next.
     */
    private final RalnodorConfig config = RalnodorConfig.getInstance();

    @Test
    void strengthEffectIsTrackedAndItsEndToldOnce() throws Exception {
        class_746 you = Game.newWorld();
        class_742 other = Game.addPlayer();
        other.effects.add(class_1294.field_5910);
        // One tick is enough for an effect the player already has, and no chat line is posted for
        // it, as the final message list shows.
        Game.tick();
        assertTrue(PlayerStatusTracker.hasStrength(other));

        other.effects.clear();
        Game.tick();
        Game.tick();
        assertFalse(PlayerStatusTracker.hasStrength(other));
        assertEquals(List.of(GearInfo.PREFIX + "Player" + GearInfo.MSG_NO_STRENGTH), chat(you));
    }

    @Test
    void potionDrunkFor31TicksInfersStrengthUntilTheDeadline() throws Exception {
        class_746 you = Game.newWorld();
        class_742 drinker = Game.addPlayer();
        class_742 sipper = Game.addPlayer();
        drinker.activeItem = new class_1799(class_1802.field_8574, 1);
        sipper.activeItem = new class_1799(class_1802.field_8574, 1);
        // The drinker holds field_8574 in use for all 31 ticks (i = 0 to 30); the sipper stops
        // before the last one, so 30 ticks of use infer nothing.
        for (int i = 0; i < 31; i++) {
            if (i == 30) sipper.activeItem = class_1799.EMPTY;
            Game.tick();
        }
        drinker.activeItem = class_1799.EMPTY;
        Game.tick();
        assertTrue(PlayerStatusTracker.hasStrength(drinker));
        assertFalse(PlayerStatusTracker.hasStrength(sipper));
        assertEquals(List.of(GearInfo.PREFIX + "Player" + GearInfo.MSG_HAS_STRENGTH), chat(you));

        // The inferred Strength holds for 599 more ticks and ends on the 600th after the release
        // tick; its end posts the second message.
        for (int i = 0; i < 599; i++) Game.tick();
        assertTrue(PlayerStatusTracker.hasStrength(drinker));
        Game.tick();
        assertFalse(PlayerStatusTracker.hasStrength(drinker));
        assertEquals(2, you.messages.size());
    }

    @Test
    void spectatorsAreSkippedAndTheSwitchOffFreezesStrength() throws Exception {
        Game.newWorld();
        class_742 spectator = Game.addPlayer();
        spectator.spectator = true;
        spectator.effects.add(class_1294.field_5910);
        class_742 other = Game.addPlayer();
        other.effects.add(class_1294.field_5910);
        Game.tick();
        assertFalse(PlayerStatusTracker.hasStrength(spectator));

        // With the indicator off, a cleared effect leaves the old Strength state in place and
        // posts nothing.
        config.showStrengthIndicator = false;
        other.effects.clear();
        Game.tick();
        assertTrue(PlayerStatusTracker.hasStrength(other));
        assertTrue(Game.CLIENT.field_1724.messages.isEmpty());
    }

    @Test
    void diamondSwordColourFollowsSharpnessAndErosion() throws Exception {
        Game.newWorld();
        class_742 first = Game.addPlayer();
        first.method_31548().stacks[0] = sword(class_1802.field_8802, 5, true);
        first.method_31548().stacks[class_1661.OFF_HAND] = sword(class_1802.field_8802, 2, false);
        class_742 second = Game.addPlayer();
        second.method_31548().stacks[0] = sword(class_1802.field_8802, 5, false);
        second.method_31548().stacks[class_1661.OFF_HAND] = sword(class_1802.field_8802, 2, true);
        class_742 third = Game.addPlayer();
        class_1792 ironSword = new class_1792("Iron Sword");
        // Adding an item to the class_3489.field_42611 tag is not enough: only field_8802 swords
        // with Sharpness 5 or 2 get a colour, so both of third's hands give -1, the off hand
        // because of its Sharpness 3.
        class_3489.field_42611.values.add(ironSword);
        third.method_31548().stacks[0] = sword(ironSword, 5, true);
        third.method_31548().stacks[class_1661.OFF_HAND] = sword(class_1802.field_8802, 3, true);
        Game.tick();

        assertEquals(config.swordSharp5ErosionColor, PlayerStatusTracker.getSwordColorByEntityId(first.method_5628(), true));
        assertEquals(config.swordSharp2Color, PlayerStatusTracker.getSwordColorByEntityId(first.method_5628(), false));
        assertEquals(config.swordSharp5Color, PlayerStatusTracker.getSwordColorByEntityId(second.method_5628(), true));
        assertEquals(config.swordSharp2ErosionColor, PlayerStatusTracker.getSwordColorByEntityId(second.method_5628(), false));
        assertEquals(-1, PlayerStatusTracker.getSwordColorByEntityId(third.method_5628(), true));
        assertEquals(-1, PlayerStatusTracker.getSwordColorByEntityId(third.method_5628(), false));
    }

    @Test
    void goldenApplesAreCountedEverywhereAndShownOnTheHandHoldingThem() throws Exception {
        Game.newWorld();
        class_742 eater = Game.addPlayer();
        class_1799[] slots = eater.method_31548().stacks;
        slots[0] = new class_1799(class_1802.field_8463, 10);
        // Apples are counted across slots 0, 20 and 37, mixing field_8463 and field_8367: 10 + 8 +
        // 3 = 21, which falls in the 20-24 band.
        slots[20] = new class_1799(class_1802.field_8367, 8);
        slots[37] = new class_1799(class_1802.field_8463, 3);
        slots[class_1661.OFF_HAND] = new class_1799(class_1802.field_8802, 1);
        class_742 hoarder = Game.addPlayer();
        // Four stacks of 64 plus one in the off hand make 257 items, yet the count reads 64.
        for (int i = 1; i < 5; i++) hoarder.method_31548().stacks[i] = new class_1799(class_1802.field_8463, 64);
        hoarder.method_31548().stacks[class_1661.OFF_HAND] = new class_1799(class_1802.field_8463, 1);
        Game.tick();

        assertEquals(21, PlayerStatusTracker.getGoldenAppleCount(eater));
        assertEquals(config.gapColor24To20, PlayerStatusTracker.getGapColorByEntityId(eater.method_5628(), true));
        assertEquals(-1, PlayerStatusTracker.getGapColorByEntityId(eater.method_5628(), false));
        assertEquals(64, PlayerStatusTracker.getGoldenAppleCount(hoarder));
        assertEquals(-1, PlayerStatusTracker.getGapColorByEntityId(hoarder.method_5628(), true));
        // The hand colour comes from the player's count, not the stack held: the single apple in
        // the off hand gets gapColor25Plus, while slot 0, empty, gives -1.
        assertEquals(config.gapColor25Plus, PlayerStatusTracker.getGapColorByEntityId(hoarder.method_5628(), false));
        assertEquals(config.gapColor1, PlayerStatusTracker.getGoldenAppleColor(1));
        assertEquals(-1, PlayerStatusTracker.getGoldenAppleColor(0));
    }

    @Test
    void armourWearGivesTheColourOfItsDurabilityBand() throws Exception {
        Game.newWorld();
        class_742 other = Game.addPlayer();
        // Damage 36 of 363 leaves 327, or 90.1%, so armorColor81; damage 363 leaves nothing, so
        // armorColor1. An undamaged piece and a non-armour item both give -1, as does an unknown
        // id.
        other.method_31548().stacks[38] = armour(363, 36);
        other.method_31548().stacks[37] = armour(363, 363);
        other.method_31548().stacks[36] = armour(363, 0);
        other.method_31548().stacks[39] = new class_1799(class_1802.field_8463, 1);
        // No tick is made before these lookups, so armour colours don't depend on tick
        // bookkeeping.
        int id = other.method_5628();

        assertEquals(config.armorColor81, PlayerStatusTracker.getArmorPieceOverlayColorByEntityId(id, class_1304.field_6174));
        assertEquals(config.armorColor1, PlayerStatusTracker.getArmorPieceOverlayColorByEntityId(id, class_1304.field_6172));
        assertEquals(-1, PlayerStatusTracker.getArmorPieceOverlayColorByEntityId(id, class_1304.field_6166));
        assertEquals(-1, PlayerStatusTracker.getArmorPieceOverlayColorByEntityId(id, class_1304.field_6169));
        assertEquals(-1, PlayerStatusTracker.getArmorPieceOverlayColorByEntityId(-5, class_1304.field_6174));
    }

    @Test
    void ringsAreDrawnOnTheArmsOfHandsWithAColour() throws Exception {
        class_746 you = Game.newWorld();
        class_742 other = Game.addPlayer();
        other.method_31548().stacks[0] = sword(class_1802.field_8802, 5, false);
        other.method_31548().stacks[class_1661.OFF_HAND] = new class_1799(class_1802.field_8463, 2);
        Game.tick();

        List<class_4588.Vertex> bands = render(other, false).consumer.vertices;
        // Two bands of 24 vertices, one per hand holding something coloured.
        assertEquals(48, bands.size());
        // The main arm is the right one, at -x; its band mirrors the X offset
        assertEquals(-5 / 16.0F - config.ringOffsetX, (bands.get(0).x + bands.get(4).x) / 2, 1e-6);
        assertEquals(5 / 16.0F + config.ringOffsetX, (bands.get(24).x + bands.get(28).x) / 2, 1e-6);
        assertTrue(bands.subList(0, 24).stream().allMatch(v -> v.color == (0xFF000000 | config.swordSharp5Color)));
        // Two apples fall in the 2-3 band, and the layer ORs in full alpha.
        assertTrue(bands.subList(24, 48).stream().allMatch(v -> v.color == (0xFF000000 | config.gapColor3To2)));

        // No bands are drawn for the local player or when the state is invisible, and none once
        // both colour switches are off.
        assertTrue(render(you, false).consumer.vertices.isEmpty());
        assertTrue(render(other, true).consumer.vertices.isEmpty());
        config.showSwordType = config.showGoldenAppleCount = false;
        assertTrue(render(other, false).consumer.vertices.isEmpty());
    }

    private static class_11659 render(class_742 player, boolean invisible) throws Exception {
        class_10055 state = new class_10055();
        state.field_53528 = player.method_5628();
        // field_53333, set from invisible, is the flag that stops the layer drawing.
        state.field_53333 = invisible;
        class_11659 queue = new class_11659();
        Game.start().render(state, new class_4587(), queue, 0);
        return queue;
    }

    private static class_1799 sword(class_1792 item, int sharpness, boolean erosion) {
        class_1799 sword = new class_1799(item, 1);
        sword.enchantments.levels.put(Example.enchantment(class_2960.method_60655("minecraft", "sharpness")), sharpness);
        if (erosion) sword.enchantments.levels.put(Example.enchantment(GearInfo.EROSION_ENCHANT_ID), 1);
        return sword;
    }

    private static class_1799 armour(int maxDamage, int damage) {
        class_1799 piece = new class_1799(new class_1792("Iron Chestplate"), 1);
        // Durability is set directly: what remains is maxDamage - damage.
        piece.maxDamage = maxDamage;
        piece.damage = damage;
        return piece;
    }

    private static List<String> chat(class_742 player) {
        return player.messages.stream().map(message -> message.getString()).toList();
    }
}
