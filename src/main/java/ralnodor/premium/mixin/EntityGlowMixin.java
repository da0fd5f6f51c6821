package ralnodor.premium.mixin;

import ralnodor.premium.config.RalnodorConfig;
import ralnodor.premium.tracker.PlayerStatusTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class EntityGlowMixin {
    
    /**
     * require = 0 lets the mod load even if this target is not found. In that case the hook is
     * silently skipped.
     */
    @Inject(method = "method_5851()Z", at = @At("HEAD"), cancellable = true, require = 0)
    private void gearinfo$isGlowing(CallbackInfoReturnable<Boolean> cir) {
        Object self = this;
        if (self instanceof class_742 player) {
            class_310 client = class_310.method_1551();
            // Applies only to other players, never the local one, and does nothing before a local
            // player exists.
            if (client.field_1724 != null && client.field_1724 != player) {
                RalnodorConfig config = RalnodorConfig.getInstance();
                if (config.showStrengthGlow && PlayerStatusTracker.hasStrength(player)) {
                    // Only ever forces glowing on. In every other case the normal result is kept.
                    cir.setReturnValue(true);
                }
            }
        }
    }

    @Inject(method = "method_22861()I", at = @At("HEAD"), cancellable = true, require = 0)
    private void gearinfo$getTeamColorValue(CallbackInfoReturnable<Integer> cir) {
        Object self = this;
        if (self instanceof class_742 player) {
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null && client.field_1724 != player) {
                RalnodorConfig config = RalnodorConfig.getInstance();
                // Same condition as the glow hook, so the outline colour changes exactly when
                // glowing is forced.
                if (config.showStrengthGlow && PlayerStatusTracker.hasStrength(player)) {
                    cir.setReturnValue(0xFF0000); // Red outline color when glowing
                }
            }
        }
    }
}
