package ralnodor.premium.renderer;

import ralnodor.premium.GearInfo;
import ralnodor.premium.config.RalnodorConfig;
import ralnodor.premium.tracker.PlayerStatusTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1306;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_591;

@Environment(EnvType.CLIENT)
public class HandRingLayer extends class_3887<class_10055, class_591> {
    private static final class_2960 WHITE = class_2960.method_60655(GearInfo.s(new int[]{116, 118, 118, 102, 112, 99, 98, 60, 97, 99, 116, 124, 120, 100, 124}), GearInfo.s(new int[]{101, 116, 105, 101, 100, 99, 116, 98, 62, 124, 120, 98, 114, 62, 102, 121, 120, 101, 116, 63, 97, 127, 118}));

    public HandRingLayer(class_3883<class_10055, class_591> ctx) {
        super(ctx);
    }

    @Override
    public void method_4199(class_4587 matrices, class_11659 consumers, int light, class_10055 state, float limbAngle, float limbDistance) {
        RalnodorConfig config = RalnodorConfig.getInstance();

        if (state.field_53333) return;

        class_310 client = class_310.method_1551();
        // Entities are matched by id against the local player.
        if (client.field_1724 != null && state.field_53528 == client.field_1724.method_5628()) {
            return; // Skip the local player
        }

        class_591 model = this.method_17165();
        int mainSword = config.showSwordType ? PlayerStatusTracker.getSwordColorByEntityId(state.field_53528, true) : -1;
        int offSword = config.showSwordType ? PlayerStatusTracker.getSwordColorByEntityId(state.field_53528, false) : -1;
        int mainGap = config.showGoldenAppleCount ? PlayerStatusTracker.getGapColorByEntityId(state.field_53528, true) : -1;
        int offGap = config.showGoldenAppleCount ? PlayerStatusTracker.getGapColorByEntityId(state.field_53528, false) : -1;
        
        // For each hand, the sword colour takes priority over the apple colour. -1 means nothing
        // to show, which is also the result when the option is off.
        int mainColor = mainSword != -1 ? mainSword : mainGap;
        int offColor = offSword != -1 ? offSword : offGap;

        class_1306 mainArm = state.field_55303;
        // The off arm is always the opposite of the main arm.
        class_1306 offArm = mainArm == class_1306.field_6183 ? class_1306.field_6182 : class_1306.field_6183;

        if (mainColor != -1) {
            drawBandOnArm(matrices, consumers, light, model, state, mainArm, mainColor, config);
        }
        if (offColor != -1) {
            drawBandOnArm(matrices, consumers, light, model, state, offArm, offColor, config);
        }
    }

    private static void drawBandOnArm(class_4587 matrices, class_11659 consumers, int light, class_591 model, class_10055 state, class_1306 arm, int color, RalnodorConfig config) {
        // The push/pop pair keeps the arm transform from leaking into the next band or into later
        // layers.
        matrices.method_22903();
        model.method_72859(state, arm, matrices);
        // The X offset is negated on one side so both bands sit at mirrored positions.
        float mirroredX = arm == class_1306.field_6183 ? -config.ringOffsetX : config.ringOffsetX;
        matrices.method_46416(mirroredX, config.ringOffsetY, config.ringOffsetZ);
        drawBand(matrices, consumers, light, color, config);
        matrices.method_22909();
    }

    private static void drawBand(class_4587 matrices, class_11659 consumers, int light, int color, RalnodorConfig config) {
        // Only the low 24 bits are used. Any alpha in the colour is ignored, and vertices get 255.
        final int r = (color >> 16) & 0xFF;
        final int g = (color >> 8) & 0xFF;
        final int b = color & 0xFF;

        // The 0.08 floor keeps the band from shrinking to nothing when the configured width is
        // tiny or negative.
        final float widthX = Math.max(0.08F, config.ringWidthX);
        final float widthZ = Math.max(0.08F, config.ringWidthZ);
        // The Z half-extent is 0.01 larger than the configured width: 0.10 gives faces at ±0.11.
        final float zHalf = widthZ + 0.01F;

        // Sorting the two bounds tolerates min and max being entered the wrong way round.
        final float yLo = Math.min(config.ringMinY, config.ringMaxY);
        final float yHi = Math.max(config.ringMinY, config.ringMaxY);
        final float centerY = (yLo + yHi) * 0.5F;
        // The scale is clamped to 0.4..2.0. For example, min 0.2, max 0.6 and scale 1.5 give
        // centre 0.4, half-height 0.3, so the band spans y 0.1..0.7.
        final float halfHeight = (yHi - yLo) * 0.5F * Math.max(0.4F, Math.min(2.0F, config.ringHeightScale));
        final float y0 = centerY - halfHeight;
        final float y1 = centerY + halfHeight;

        // A closed box of six quads, four vertices each, with each quad's normal pointing outward
        // along its own axis.
        consumers.method_73483(matrices, class_12249.method_75994(WHITE), (pose, vc) -> {
            vtx(vc, pose, widthX, y0, -zHalf, r, g, b, light, 1.0F, 0.0F, 0.0F);
            vtx(vc, pose, widthX, y1, -zHalf, r, g, b, light, 1.0F, 0.0F, 0.0F);
            vtx(vc, pose, widthX, y1, zHalf, r, g, b, light, 1.0F, 0.0F, 0.0F);
            vtx(vc, pose, widthX, y0, zHalf, r, g, b, light, 1.0F, 0.0F, 0.0F);

            vtx(vc, pose, -widthX, y0, zHalf, r, g, b, light, -1.0F, 0.0F, 0.0F);
            vtx(vc, pose, -widthX, y1, zHalf, r, g, b, light, -1.0F, 0.0F, 0.0F);
            vtx(vc, pose, -widthX, y1, -zHalf, r, g, b, light, -1.0F, 0.0F, 0.0F);
            vtx(vc, pose, -widthX, y0, -zHalf, r, g, b, light, -1.0F, 0.0F, 0.0F);

            vtx(vc, pose, -widthX, y0, zHalf, r, g, b, light, 0.0F, 0.0F, 1.0F);
            vtx(vc, pose, -widthX, y1, zHalf, r, g, b, light, 0.0F, 0.0F, 1.0F);
            vtx(vc, pose, widthX, y1, zHalf, r, g, b, light, 0.0F, 0.0F, 1.0F);
            vtx(vc, pose, widthX, y0, zHalf, r, g, b, light, 0.0F, 0.0F, 1.0F);

            vtx(vc, pose, widthX, y0, -zHalf, r, g, b, light, 0.0F, 0.0F, -1.0F);
            vtx(vc, pose, widthX, y1, -zHalf, r, g, b, light, 0.0F, 0.0F, -1.0F);
            vtx(vc, pose, -widthX, y1, -zHalf, r, g, b, light, 0.0F, 0.0F, -1.0F);
            vtx(vc, pose, -widthX, y0, -zHalf, r, g, b, light, 0.0F, 0.0F, -1.0F);

            vtx(vc, pose, -widthX, y1, -zHalf, r, g, b, light, 0.0F, 1.0F, 0.0F);
            vtx(vc, pose, widthX, y1, -zHalf, r, g, b, light, 0.0F, 1.0F, 0.0F);
            vtx(vc, pose, widthX, y1, zHalf, r, g, b, light, 0.0F, 1.0F, 0.0F);
            vtx(vc, pose, -widthX, y1, zHalf, r, g, b, light, 0.0F, 1.0F, 0.0F);

            vtx(vc, pose, -widthX, y0, zHalf, r, g, b, light, 0.0F, -1.0F, 0.0F);
            vtx(vc, pose, widthX, y0, zHalf, r, g, b, light, 0.0F, -1.0F, 0.0F);
            vtx(vc, pose, widthX, y0, -zHalf, r, g, b, light, 0.0F, -1.0F, 0.0F);
            vtx(vc, pose, -widthX, y0, -zHalf, r, g, b, light, 0.0F, -1.0F, 0.0F);
        });
    }

    private static void vtx(class_4588 vc, class_4587.class_4665 entry, float x, float y, float z, int r, int g, int b, int light, float nx, float ny, float nz) {
        // A fixed UV of (0.5, 0.5) samples a single texel, so the colour comes from the vertex
        // tint alone.
        vc.method_56824(entry, x, y, z)
                .method_1336(r, g, b, 255)
                .method_22913(0.5F, 0.5F)
                .method_22922(class_4608.field_21444)
                .method_60803(light)
                .method_60831(entry, nx, ny, nz);
    }
}
