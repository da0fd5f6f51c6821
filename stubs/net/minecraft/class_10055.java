// Stand-in for Minecraft's PlayerEntityRenderState (class_10055): what a player is drawn from.
package net.minecraft;

public class class_10055 {
    public boolean field_53333;                      // invisible
    public int field_53528;                          // entity id
    public class_1306 field_55303 = class_1306.field_6183; // main arm
}
